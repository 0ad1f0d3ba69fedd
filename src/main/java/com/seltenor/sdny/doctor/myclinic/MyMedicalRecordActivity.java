/*
 * Shows a paged list of one user's medical records, taking the user's name and id from the
 * launching intent. Pulling the header, pulling the footer and each onResume with a known id all
 * go through RequestData, which asks the engine for a page of five records. The engine answers
 * through onRetContent, which ends the loading state and passes successful results to RefreshData.
 * mRefreshState records whether the pending reply should replace the list or append to it, and
 * mCurIndex holds the number of the last page that was loaded.
 */
package com.seltenor.sdny.doctor.myclinic;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.MyMedicalRecordAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.bean.UserMedicalRecordInfoBean;
import com.seltenor.sdny.doctor.bean.UserMedicalRecordInfoList;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.QueryAllUserMedicalRecordEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.List;

import xg.jusmki.network.base.NetStatus;
import xg.jusmki.pulltorefreshview.PullToRefreshView;

//我的病历界面  病历列表
public class MyMedicalRecordActivity extends BaseActivity implements RetContentListener{


    @BindView(R.id.mHeaderWidget)
    HeaderWidget mHeaderWidget;
    @BindView(R.id.ptrvList)
    PullToRefreshView ptrvList;
    @BindView(R.id.lvMedicalRecord)
    ListView lvMedicalRecord;

    /**
     * Shared with the adapter: RefreshData edits this list in place and then notifies the adapter,
     * so the list object must not be replaced after initData.
     */
    private List<UserMedicalRecordInfoBean> medicalRecordInfoBeans;
    private MyMedicalRecordAdapter medicalRecordAdapter;

    private QueryAllUserMedicalRecordEngine medicalRecordEngine;

    private final int REFRESH_STATE_UPDATE = 0;
    private final int REFRESH_STATE_MORE = 1;
    /**
     * Set just before each request and read only when the reply arrives, so a reply is handled
     * according to the most recent pull.
     */
    private int mRefreshState = REFRESH_STATE_UPDATE;
    /**
     * Advances only when a page is actually merged. A failed or empty-status reply leaves it
     * unchanged, so the next footer pull asks for the same page again.
     */
    private int mCurIndex = 1;
    private String username = "";
    private String userId = "";

    /**
     * Either extra may be missing and then yields null. The TextUtils.isEmpty check in onResume
     * treats null the same as an empty string.
     */
    private void getPreInfo(){
        Intent intent = getIntent();
        username = intent.getStringExtra("username");
        userId = intent.getStringExtra("userId");
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_my_medical_record);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Must run after initUI, because the header widget bound there is used right away.
        getPreInfo();
        //显示名字
        mHeaderWidget.setTitle(username);
        mHeaderWidget.setOnButtonClickListener(this);

        medicalRecordEngine = new QueryAllUserMedicalRecordEngine();
        medicalRecordEngine.setRetContentListener(this);
        medicalRecordInfoBeans = new ArrayList<>();
        medicalRecordAdapter = new MyMedicalRecordAdapter(medicalRecordInfoBeans,this);
        lvMedicalRecord.setAdapter(medicalRecordAdapter);
    }

    @Override
    protected void initListener() {
        ptrvList.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_UPDATE;
                RequestData(userId,"1");
            }
        });
        ptrvList.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_MORE;
                // Asks for the page after the last loaded one; with mCurIndex 3 this sends "4".
                RequestData(userId,(mCurIndex+1)+"");
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, so the list reloads from page 1 and
        // any pages loaded by footer pulls are dropped.
        if(!TextUtils.isEmpty(userId)) {
            mRefreshState = REFRESH_STATE_UPDATE;
            RequestData(userId,"1");
        }
    }
    /**
     * Page size is fixed at 5 records. Offline, the pull ends with a toast and no request is sent.
     */
    private void RequestData(String userId,String pageIndext){
        // The progress dialog shown here is dismissed in onRetContent when the reply comes back.
        if(NetStatus.checkNet(this)) {
            showAppProgressDialog(getString(R.string.str_loading), false);
            medicalRecordEngine.getMedicalRecord(userId,pageIndext, "5", "GET");
        }else{
            showImgToast(getString(R.string.str_net_error),R.drawable.icon_cry, Gravity.CENTER);
            // Both pull indicators are finished because this method is not told which pull started
            // it.
            ptrvList.onHeaderRefreshComplete();
            ptrvList.onFooterRefreshComplete();
        }
    }
    /**
     * In update mode, page 1 replaces the whole list and mCurIndex resets to 1. In more mode, the
     * results are appended and mCurIndex goes from, for example, 2 to 3.
     */
    private void RefreshData(List<UserMedicalRecordInfoBean>  lstDatas){
        switch (mRefreshState) {
            case REFRESH_STATE_UPDATE: {
                mCurIndex = 1;
                medicalRecordInfoBeans.clear();
                medicalRecordInfoBeans.addAll(lstDatas);
                medicalRecordAdapter.notifyDataSetChanged();
                break;
            }
            case REFRESH_STATE_MORE: {
                mCurIndex++;
                medicalRecordInfoBeans.addAll(lstDatas);
                medicalRecordAdapter.notifyDataSetChanged();
                break;
            }
        }

    }
    @Override
    protected void onPositive(int num) {
        super.onPositive(num);
        // Only dialog code 888 sends the user to the login screen and closes this one; other codes
        // get only the base handling.
        if (num == 888) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finishThis();
        }
    }
    @Override
    protected void msgReceive(Notice notice) {

    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> eClass, T ret) {
        // The dialog and both indicators are ended before the status is checked, so even a failed
        // reply ends the loading state.
        dismissCurAppDialog();
        ptrvList.onHeaderRefreshComplete();
        ptrvList.onFooterRefreshComplete();
        // Only status 1 changes the list. Status 101 only shows a short message, and any other
        // status is ignored.
        if(eClass == QueryAllUserMedicalRecordEngine.class && ret.getStatus() == 1){
            List<UserMedicalRecordInfoBean> saleInfoBeans = ((UserMedicalRecordInfoList)ret).getSaleList();
            RefreshData(saleInfoBeans);
        }else if(eClass == QueryAllUserMedicalRecordEngine.class && ret.getStatus() == 101){
            showMsgShortTime("到底了~");
        }

    }
}
