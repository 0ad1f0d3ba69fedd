/*
 * Lists special check records for the checkId kept in SpHelper, read from the local
 * checkitemdetail.db3 database for each type from 103 to 114. The database is opened in initData,
 * kept open for the life of the screen and closed in onDestroy. On the first onResume the rows of
 * each type are appended in order to the list shared with LookSpecialItemAdapter. Each non-empty
 * group starts with its first row marked with creation date head.
 */
package com.seltenor.sdny.doctor.only;

import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.LookSpecialItemAdapter;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.bean.findCheckDetailBean;
import com.seltenor.sdny.doctor.bean.findCheckDetailList;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看更多专科
 */

public class LookSpecialActivity extends BaseActivity {
    private HeaderWidget mHeaderWidget;
    private ListView lvList;
    private LookSpecialItemAdapter mLookSpecialItemAdapter;
    private List<findCheckDetailBean> list;
    private MDatebaseHelper mdbHelper;
    private SQLiteDatabase db;
    private String checkId;
    /**
     * Lets the load in onResume run only once, so returning to the screen does not append the
     * groups a second time.
     */
    private boolean isInitDate=true;
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_special);
        lvList = (ListView) findViewById(R.id.lvList);
        checkId=SpHelper.getNeedOneofInfor(LookSpecialActivity.this,"checkId");
        mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
    }

    @Override
    protected void initData() {
        mHeaderWidget.setTitle("查看记录");
        mHeaderWidget.setOnButtonClickListener(this);
        mdbHelper=new MDatebaseHelper(LookSpecialActivity.this, "checkitemdetail.db3", null, 1);
        db= mdbHelper.getWritableDatabase();
        list=new ArrayList<>();
        mLookSpecialItemAdapter=new LookSpecialItemAdapter(list,this);
        lvList.setAdapter(mLookSpecialItemAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isInitDate){
            isInitDate=false;
            list.clear();
            // Types 103 through 114 give twelve queries, each appending its group to list in
            // order.
            for (int i = 103; i <115; i++) {
                getRecordDetail(i+"");
            }
        }
    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    @Override
    protected void onDestroy() {
        // The null checks skip closing when initData never opened the helper or the database.
        if (db != null) {
            db.close();
        }
        if (mdbHelper != null) {
            mdbHelper.close();
        }
        super.onDestroy();
    }
    /**
     * 获取每个分类的记录
     */
    private void getRecordDetail(String type) {
        findCheckDetailList mfindCheckDetailList=new findCheckDetailList();
        findCheckDetailBean mfindCheckDetailBean=new findCheckDetailBean();
        // Replaces the empty list created just above with the query result for this type.
        mfindCheckDetailList = DbManager.getDbManager().searchlayCheckItemDetail(db, checkId, type);
        // For a type with rows, the first row gets creation date head and is placed before the
        // group's rows from a fresh query, so 3 stored rows become 4 entries. An empty type adds
        // nothing but shows a 无记录 toast, so each of the twelve types with no rows shows one.
        if (mfindCheckDetailList.getSize()>0){
            mfindCheckDetailBean=mfindCheckDetailList.getSaleList().get(0);
            mfindCheckDetailBean.setCreationDate("head");
            mfindCheckDetailList.clear();
            mfindCheckDetailList.add(mfindCheckDetailBean);
            mfindCheckDetailList.addAll(DbManager.getDbManager().searchlayCheckItemDetail(db, checkId, type).getSaleList());
        }else {
            showMsgShortTime("无记录");
        }
        refreshDate(mfindCheckDetailList.getSaleList());
    }
    /**
     * 刷新这一纪录
     */
    private void refreshDate(List<findCheckDetailBean> mfindCheckDetailBean) {
        // Appends rather than replaces, so groups build up across the twelve calls; onResume
        // clears list before the first call.
        list.addAll(mfindCheckDetailBean);
        mLookSpecialItemAdapter.notifyDataSetChanged();

    }
}
