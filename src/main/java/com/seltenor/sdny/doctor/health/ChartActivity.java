/*
 * Shows a menu of ten health record rows for the user named by the toUserId extra. Tapping a row
 * opens GraphicActivity for a numeric measure, or LayRecordActivity for a text record list.
 * initData reads the logged-in user and opens the local health database. It also turns today's
 * date into a year string and a two-digit month string, which every click passes on so the next
 * screen starts at the current month. Each chart row writes its record type code, title, value
 * bounds and unit into shared fields before copying them into the intent, and replies from
 * findRecordsEngine come back through onRetContent.
 */
package com.seltenor.sdny.doctor.health;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.engine.findRecordsEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.Calendar;
import java.util.Locale;

import xg.jusmki.network.base.NetStatus;

/**
 * 图表 分析 记录 统计等
 * 这个界面就 列表就行了 比如 你 体重 一个列表 点体重就直接到图表展开了
 */
public class ChartActivity extends BaseActivity implements View.OnClickListener,RetContentListener{

    /**
     * Read from SpHelper in initData; when it is null, myId falls back to "0".
     */
    private LoginBean mLoginBean;
    private HeaderWidget mHeaderWidget;
    //获取系统时间
    private Calendar calendar;
    //当前年
    private int mYear;
    /**
     * Filled from the Calendar in initData; only mYear and mMouth feed Fyear and Fmonth.
     */
    private int mDay;
    //当前月
    private int mMouth;
    //数据
    private String Fyear="2014";
    private String Fmonth="12";
    //单位
    private String unit="kg";
    /**
     * drtype, AllTitle, mlow, mhigh and unit hold the settings of the last tapped chart row;
     * onClick overwrites all five before building its intent, and loadhealthsoc reads drtype.
     */
    private String drtype="101";
    private String AllTitle="体重";
    private String toUserId;
    /**
     * Lower and upper bounds sent to GraphicActivity as the int extras mlow and mhigh, e.g. 30 and
     * 150 for weight in kg.
     */
    private int mlow=30;
    private int mhigh=150;

    /**
     * Opened in initData and closed, together with its helper, in onDestroy.
     */
    private SQLiteDatabase db;
    private MDatebaseHelper mdbHelper;
    private String myId="0";

    /**
     * Sends record requests; its replies arrive in onRetContent because initData registers this
     * activity as its listener.
     */
    private findRecordsEngine mfindRecordsEngine;

    /**
     * The ten tappable rows from activity_chartgraph; all report to onClick, which tells them
     * apart by view id.
     */
    private LinearLayout ll1,ll2,ll3,ll4,ll5,ll6,ll7,ll8,ll9,ll10;

    @Override
    protected void initUI() {
        // The layout must be set before findViewById, or every lookup returns null; initData and
        // initListener then use the views found here, so this must run first.
        setContentView(R.layout.activity_chartgraph);
        mHeaderWidget=(HeaderWidget) this.findViewById(R.id.mHeaderWidget);
        ll1=(LinearLayout) findViewById(R.id.ll1);
        ll2=(LinearLayout) findViewById(R.id.ll2);
        ll3=(LinearLayout) findViewById(R.id.ll3);
        ll4=(LinearLayout) findViewById(R.id.ll4);
        ll5=(LinearLayout) findViewById(R.id.ll5);
        ll6=(LinearLayout) findViewById(R.id.ll6);
        ll7=(LinearLayout) findViewById(R.id.ll7);
        ll8=(LinearLayout) findViewById(R.id.ll8);
        ll9=(LinearLayout) findViewById(R.id.ll9);
        ll10=(LinearLayout) findViewById(R.id.ll10);
    }

    @Override
    protected void initData() {
        mfindRecordsEngine=new findRecordsEngine(this);
        mfindRecordsEngine.setRetContentListener(this);
        mHeaderWidget.setOnButtonClickListener(this);
        mHeaderWidget.setTitle("健康记录");
        mLoginBean= SpHelper.getUser(this);
        // Target user for all requests and screens; it is null if the launching intent has no
        // toUserId extra, and is then passed on as null.
        toUserId=this.getIntent().getStringExtra("toUserId");
        if(mLoginBean==null){
            myId="0";
        }else{
            myId=mLoginBean.getUserId();
        }

        // Opens the same database file and version as LayRecordActivity; getWritableDatabase may
        // create or upgrade it through the helper.
        mdbHelper=new MDatebaseHelper(this,"myhealthdb.db3",null,1);
        db=mdbHelper.getWritableDatabase();

        calendar=Calendar.getInstance(Locale.CHINA);
        mYear=calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January is 0; format() converts it, e.g. 0 becomes
        // "01".
        mMouth=calendar.get(Calendar.MONTH);
        mDay=calendar.get(Calendar.DAY_OF_MONTH);
        Fyear=""+mYear;
        Fmonth=format(mMouth);

    }

    @Override
    protected void initListener() {
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
        ll6.setOnClickListener(this);
        ll7.setOnClickListener(this);
        ll8.setOnClickListener(this);
        ll9.setOnClickListener(this);
        ll10.setOnClickListener(this);

    }
    /**
     * Checks connectivity first; with a network it shows a loading dialog that onRetContent
     * dismisses, otherwise it only shows a network error toast.
     */
    private void loadhealthsoc(){
        if(NetStatus.checkNet(this)){
            showAppProgressDialog(this.getString(R.string.str_loading), false);
            mfindRecordsEngine.FindRecords(toUserId, "0", "201412", "GET", drtype);
        }else{
            Toast.makeText(this, this.getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View v) {
        // Built once per click with the viewer and target ids; only the chart rows use it, while
        // the text record rows build their own intents without myId.
        Intent mIntent=new Intent();
        mIntent.putExtra("myId", myId);
        mIntent.putExtra("toUserId", toUserId);
        switch (v.getId()){
            // Each chart case sets the type code, title, bounds and unit, then sends them with
            // Fyear and Fmonth; e.g. weight is type "101" with bounds 30 to 150 kg.
            case R.id.ll1://体重
                drtype="101";
                AllTitle="体重";
                mlow=30;
                mhigh=150;
                unit="kg";
                mIntent.putExtra("drtype",drtype);
                mIntent.putExtra("AllTitle",AllTitle);
                mIntent.putExtra("mlow",mlow);
                mIntent.putExtra("mhigh",mhigh);
                mIntent.putExtra("unit",unit);
                mIntent.putExtra("Fyear",Fyear);
                mIntent.putExtra("Fmonth",Fmonth);
                mIntent.setClass(this, GraphicActivity.class);
                startActivity(mIntent);
                break;
            case R.id.ll2://胎心
                drtype="103";
                AllTitle="胎心";
                mlow=30;
                mhigh=200;
                unit="次";
                mIntent.putExtra("drtype",drtype);
                mIntent.putExtra("AllTitle",AllTitle);
                mIntent.putExtra("mlow",mlow);
                mIntent.putExtra("mhigh",mhigh);
                mIntent.putExtra("unit",unit);
                mIntent.putExtra("Fyear",Fyear);
                mIntent.putExtra("Fmonth",Fmonth);
                mIntent.setClass(this, GraphicActivity.class);
                startActivity(mIntent);
                break;
            case R.id.ll3://血压
                drtype="105";
                AllTitle="血压";
                mlow=30;
                mhigh=200;
                unit="mmhg";
                mIntent.putExtra("drtype",drtype);
                mIntent.putExtra("AllTitle",AllTitle);
                mIntent.putExtra("mlow",mlow);
                mIntent.putExtra("mhigh",mhigh);
                mIntent.putExtra("unit",unit);
                mIntent.putExtra("Fyear",Fyear);
                mIntent.putExtra("Fmonth",Fmonth);
                mIntent.setClass(this, GraphicActivity.class);
                startActivity(mIntent);
                break;
            // Step counting uses type "001" and a wider 0 to 20000 range than the body measures.
            case R.id.ll4://记步
                drtype="001";
                AllTitle="记步";
                mlow=0;
                mhigh=20000;
                unit="步";
                mIntent.putExtra("drtype",drtype);
                mIntent.putExtra("AllTitle",AllTitle);
                mIntent.putExtra("mlow",mlow);
                mIntent.putExtra("mhigh",mhigh);
                mIntent.putExtra("unit",unit);
                mIntent.putExtra("Fyear",Fyear);
                mIntent.putExtra("Fmonth",Fmonth);
                mIntent.setClass(this, GraphicActivity.class);
                startActivity(mIntent);
                break;
            case R.id.ll5://腹围
                drtype="104";
                AllTitle="腹围";
                mlow=45;
                mhigh=130;
                unit="cm";
                mIntent.putExtra("drtype",drtype);
                mIntent.putExtra("AllTitle",AllTitle);
                mIntent.putExtra("mlow",mlow);
                mIntent.putExtra("mhigh",mhigh);
                mIntent.putExtra("unit",unit);
                mIntent.putExtra("Fyear",Fyear);
                mIntent.putExtra("Fmonth",Fmonth);
                mIntent.setClass(this, GraphicActivity.class);
                startActivity(mIntent);
                break;
            // Text record rows open LayRecordActivity with a log code instead of chart settings:
            // "301" symptoms, "201" nutrition, "401" checkups.
            case R.id.ll6://症状记录
                Intent layIntent=new Intent();
                layIntent.setClass(this, LayRecordActivity.class);
                layIntent.putExtra("log", "301");
                layIntent.putExtra("toUserId", toUserId);
                layIntent.putExtra("Fyear", Fyear);
                layIntent.putExtra("Fmonth", Fmonth);
                startActivity(layIntent);
                break;
            case R.id.ll7://营养记录
                Intent LayIntent=new Intent();
                LayIntent.setClass(this, LayRecordActivity.class);
                LayIntent.putExtra("log", "201");
                LayIntent.putExtra("toUserId",toUserId);
                LayIntent.putExtra("Fyear", Fyear);
                LayIntent.putExtra("Fmonth", Fmonth);
                startActivity(LayIntent);
                break;
            case R.id.ll8://胎动
                drtype="107";
                AllTitle="胎动";
                mlow=0;
                mhigh=20;
                unit=" 次/小时";
                mIntent.putExtra("drtype",drtype);
                mIntent.putExtra("AllTitle",AllTitle);
                mIntent.putExtra("mlow",mlow);
                mIntent.putExtra("mhigh",mhigh);
                mIntent.putExtra("unit",unit);
                mIntent.putExtra("Fyear", Fyear);
                mIntent.putExtra("Fmonth", Fmonth);
                mIntent.setClass(this, GraphicActivity.class);
                startActivity(mIntent);
                break;
            case R.id.ll9://血糖
                drtype="102";
                AllTitle="血糖";
                mlow=1;
                mhigh=15;
                unit=" mmol/L";
                mIntent.putExtra("drtype",drtype);
                mIntent.putExtra("AllTitle",AllTitle);
                mIntent.putExtra("mlow",mlow);
                mIntent.putExtra("mhigh",mhigh);
                mIntent.putExtra("unit",unit);
                mIntent.putExtra("Fyear",Fyear);
                mIntent.putExtra("Fmonth",Fmonth);
                mIntent.setClass(this, GraphicActivity.class);
                startActivity(mIntent);
                break;
            case R.id.ll10:// 产检记录
                Intent layIntent2=new Intent();
                layIntent2.setClass(this, LayRecordActivity.class);
                layIntent2.putExtra("log","401");
                layIntent2.putExtra("Fyear", Fyear);
                layIntent2.putExtra("Fmonth", Fmonth);
                layIntent2.putExtra("toUserId",toUserId);
                startActivity(layIntent2);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // Closes the database before its helper, then lets the base class finish teardown.
        if(db!=null){
            db.close();
        }
        if(mdbHelper!=null){
            mdbHelper.close();
        }
        super.onDestroy();
    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    // 把从 0 开始的月份转成两位的 1 起月份字符串
    private String format(int month){
        Log.i("5", "5");
        int result=0;
        // Months 0 to 9 become their 1-based number padded to two digits, e.g. 0 gives "01" and 9
        // gives "10".
        if(month<10){
            result=month+1;
            if(Integer.toString(result).length()==1){
                return "0"+Integer.toString(result);
            }else{
                return Integer.toString(result);
            }

        }else if(month==10){
            result=11;
            return Integer.toString(result);
        }else if(month==11){
            result=12;
            return Integer.toString(result);
        }else if(month==12){
            result=1;
            return "0"+Integer.toString(result);
        }else{
            // Any other value, such as -1, is returned unchanged as text.
            return month+"";
        }

    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> classz, T result) {
        // The dialog shown by loadhealthsoc is closed before the status is checked, so it closes
        // on every reply.
        dismissCurAppDialog();
        // Status 1 means the sync succeeded and 101 that the user has no data of this kind; any
        // other status shows nothing here.
        if (classz == findRecordsEngine.class && result.getStatus() == 1) {//同步数据成功
            showMsgShortTime("同步分析数据成功");
        } else if (classz == findRecordsEngine.class && result.getStatus() == 101) {//该用户暂无数据
            showMsgShortTime("该用户还未更新此数据");
        } else if (classz == findRecordsEngine.class && result.getStatus() != 1) {
        }
    }

}
