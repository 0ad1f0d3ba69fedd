/*
 * Lists one month of text health records of one kind for the user in the toUserId extra. The
 * launching intent supplies the kind as a log code plus the starting year and month.
 * initHealthDateList maps the code to a title and request arguments and asks findRecordsEngine for
 * that month. Replies arrive in onRetContent, which copies the returned records into the list the
 * adapter shows, while the previous and next buttons move Fyear and Fmonth by one month and
 * request again.
 */
package com.seltenor.sdny.doctor.health;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.LayRecordAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.HealthDateDB;
import com.seltenor.sdny.doctor.bean.HealthDateList;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.engine.findRecordsEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.List;

import xg.jusmki.network.base.NetStatus;

public class LayRecordActivity extends BaseActivity implements RetContentListener,View.OnClickListener {
    private SQLiteDatabase db;
    private MDatebaseHelper mdbHelper;
    private String TABLE="health_detection";

    private LoginBean mloginBean;

    private findRecordsEngine mfindRecordsEngine;


    /**
     * Shared with mLayRecordAdapter, so it is only cleared and refilled, never replaced;
     * notifyDataSetChanged then redraws the rows.
     */
    private List<HealthDateDB> mHealthDateDBList;

    private LayRecordAdapter mLayRecordAdapter;

    private ListView lvList;

    private HeaderWidget mHeaderWidget;
    private HealthDateList mHealthDateList;

    /**
     * log, toUserId, Fyear and Fmonth are replaced by the intent extras in initData; Fmonth is
     * expected as a two-digit string such as "03".
     */
    private String log="401";
    private String myid="0";
    private String toUserId;

    private TextView tvpre,tvnext;
    private String Fyear="2014";
    private String Fmonth="12";

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_layrecord);
        lvList=(ListView) this.findViewById(R.id.lvList);
        mHeaderWidget=(HeaderWidget) this.findViewById(R.id.mHeaderWidget);
        tvpre=(TextView) this.findViewById(R.id.tvpre);
        tvnext=(TextView) this.findViewById(R.id.tvnext);
    }

    @Override
    protected void initData() {
        mfindRecordsEngine=new findRecordsEngine(this);
        mfindRecordsEngine.setRetContentListener(this);
        mHeaderWidget.setOnButtonClickListener(this);
        mdbHelper=new MDatebaseHelper(this,"myhealthdb.db3",null,1);
        db=mdbHelper.getWritableDatabase();
        mloginBean= SpHelper.getUser(this);
        if(mloginBean!=null){
            myid =mloginBean.getUserId();
        }
        log=this.getIntent().getStringExtra("log");
        toUserId=this.getIntent().getStringExtra("toUserId");
        Fyear=this.getIntent().getStringExtra("Fyear");
        Fmonth=this.getIntent().getStringExtra("Fmonth");

        // The list must exist before the adapter is built on it, and both before the first request
        // whose reply fills them.
        mHealthDateDBList=new ArrayList<HealthDateDB>();
        mLayRecordAdapter=new LayRecordAdapter(mHealthDateDBList, this);
        lvList.setAdapter(mLayRecordAdapter);
        initHealthDateList();
    }
    private void initHealthDateList(){
        // Log codes "401", "201" and "301" request category "4", "2" or "3" with the log code as
        // the rule; any other code sets no title and sends no request.
        if(log.equals("401")){
            mHeaderWidget.setTitle("产检记录");
            loadhealthsoc("4","401");
        }else if(log.equals("201")){
            mHeaderWidget.setTitle("营养记录");
            loadhealthsoc("2","201");
        }else if(log.equals("301")){
            mHeaderWidget.setTitle("症状记录");
            loadhealthsoc("3","301");
        }

    }
    @Override
    protected void initListener() {
        tvpre.setOnClickListener(this);
        tvnext.setOnClickListener(this);
    }
    private void loadhealthsoc(String Drtype,String rule){
        if(NetStatus.checkNet(this)){
            showAppProgressDialog(this.getString(R.string.str_loading), false);
            // The period argument joins year and month, e.g. "2014" and "12" give "201412".
            mfindRecordsEngine.FindRecords(toUserId, Drtype,Fyear+Fmonth, "GET", rule);
        }else{
            Toast.makeText(this, this.getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
        }

    }
    private void refreshDate(){
        // Without a result the shown rows stay as they were.
        if(mHealthDateList==null){
            showMsgShortTime("该患者，无当月数据~");
            return ;
        }
        // An empty result still runs on, so the old rows are cleared.
        if(mHealthDateList.getLength()==0){
            showMsgShortTime("还没有记录");
        }
        LogPrintUtils.printSystem("mHealthDateList.getLength()"+mHealthDateList.getLength());

        mHealthDateDBList.clear();
        mHealthDateDBList.addAll(mHealthDateList.getSaleList());
        mLayRecordAdapter.notifyDataSetChanged();
    }
    @Override
    protected void msgReceive(Notice notice) {

    }
    @Override
    protected void onDestroy() {
        // Unlike ChartActivity, the base class is torn down before the database is closed.
        super.onDestroy();
        if(db!=null){
            db.close();
        }
        if(mdbHelper!=null){
            mdbHelper.close();
        }
    }
    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> classz, T result) {
        // Closes the loading dialog on every reply before checking the status.
        dismissCurAppDialog();
            if (classz == findRecordsEngine.class && result.getStatus() == 1) {//同步数据成功
                showMsgShortTime("同步分析数据"+Fyear+"年"+Fmonth+"月成功");
                mHealthDateList = (HealthDateList) result;
                refreshDate();
            }else if(classz == findRecordsEngine.class && result.getStatus() == 101){//该月暂无数据
                // Status 101 still carries a record list, which replaces the shown rows directly
                // without the checks in refreshDate.
                mHealthDateList = (HealthDateList) result;

                    mHealthDateDBList.clear();
                    mHealthDateDBList.addAll(mHealthDateList.getSaleList());
                    mLayRecordAdapter.notifyDataSetChanged();
                showMsgShortTime("该用户还未更新"+Fyear+"年"+Fmonth+"月数据");
            }else if(classz == findRecordsEngine.class && result.getStatus() != 1){//同步失败
                showMsgShortTime("同步失败数据，请检查网络");
            }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both buttons first shift the month and then reload with the same log code.
            case R.id.tvnext:
                getNextYearMonth();
                initHealthDateList();
                break;
            case R.id.tvpre:
                getPreYearMonth();
                initHealthDateList();
                break;
        }
    }
    private void getPreYearMonth(){
        // January steps back to December of the previous year, e.g. "2015"/"01" becomes
        // "2014"/"12"; otherwise e.g. "05" becomes "04".
        if(Fmonth.equals("01")){
            Fyear=(Integer.parseInt(Fyear+"")-1)+"";
            Fmonth="12";
        }else {
            Fmonth=format(Integer.parseInt(Fmonth+"")-1);
        }

    }
    private void getNextYearMonth(){
        // December rolls over to January of the next year; otherwise e.g. "09" becomes "10".
        if(Fmonth.equals("12")){
            Fyear=(Integer.parseInt(Fyear+"")+1)+"";
            Fmonth="01";
        }else {
            Fmonth=format(Integer.parseInt(Fmonth+"")+1);
        }
    }

    // 补零成两位月份
    private String format(int month){
        // Pads one-digit months, e.g. 4 gives "04", while 11 stays "11".
        String Fmont=month+"";
        if(Fmont.length()==1){
            return "0"+month;
        }else{
            return month+"";
        }

    }
}
