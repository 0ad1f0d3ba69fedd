/*
 * Shows one check-up's details. The date and week come from Intent extras, while measured values
 * are read from the local checkitemdetail.db3 database. A findCheckDetailEngine request, keyed by
 * the checkId stored in SpHelper, is sent on creation; when it reports status 1 the screen reads
 * the database again for types 101 and 102 and fills the text views by item id. onResume performs
 * the same database read, and the special-checks row opens LookSpecialActivity, which reads other
 * types from the same database.
 */
package com.seltenor.sdny.doctor.only;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.bean.findCheckDetailBean;
import com.seltenor.sdny.doctor.bean.findCheckDetailList;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.engine.findCheckDetailEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.List;

import xg.jusmki.network.base.NetStatus;

/**
 * 查看某个产检详情
 */
public class LookLayRecordActivity extends BaseActivity implements RetContentListener {
    private Bundle mBundle;
    private HeaderWidget mHeaderWidget;
    private String checkDate,week;
    private TextView tvTodayTime, tvWeight, tvblood, tvHeight,tvCircumference,tvHeart,tvFuZhong,tvDanBaiNiao,tvNiaoTang,tvlayWeek;
    private ImageView ivTodayTime,ivlayWeek,ivWeight,ivblood,ivHeight,ivCircumference,ivHeart;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private findCheckDetailEngine mfindCheckDetailEngine;
    /**
     * Read from SpHelper rather than the Intent; both the network request and every database read
     * use this id.
     */
    private String checkId;
    private MDatebaseHelper mdbHelper;
    private SQLiteDatabase db;
    private RelativeLayout rlSpecialCheck;//专科检查

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_look_layrecord);
        rlSpecialCheck = (RelativeLayout) findViewById(R.id.rlSpecialCheck);
        tvTodayTime = (TextView) findViewById(R.id.tvTodayTime);
        tvlayWeek = (TextView) findViewById(R.id.tvlayWeek);
        tvWeight = (TextView) findViewById(R.id.tvWeight);
        tvblood = (TextView) findViewById(R.id.tvblood);
        tvHeight = (TextView) findViewById(R.id.tvHeight);
        tvCircumference = (TextView) findViewById(R.id.tvCircumference);
        tvHeart = (TextView) findViewById(R.id.tvHeart);
        tvFuZhong = (TextView) findViewById(R.id.tvFuZhong);
        tvDanBaiNiao = (TextView) findViewById(R.id.tvDanBaiNiao);
        tvNiaoTang = (TextView) findViewById(R.id.tvNiaoTang);

        ivTodayTime = (ImageView) findViewById(R.id.ivTodayTime);
        ivlayWeek = (ImageView) findViewById(R.id.ivlayWeek);
        ivWeight = (ImageView) findViewById(R.id.ivWeight);
        ivblood = (ImageView) findViewById(R.id.ivblood);
        ivHeight = (ImageView) findViewById(R.id.ivHeight);
        ivCircumference = (ImageView) findViewById(R.id.ivCircumference);
        ivHeart = (ImageView) findViewById(R.id.ivHeart);

        mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
    }

    @Override
    protected void initData() {
        mHeaderWidget.setTitle("查看产检记录");
        mHeaderWidget.setOnButtonClickListener(this);
        mfindCheckDetailEngine= new findCheckDetailEngine(this);
        mfindCheckDetailEngine.setRetContentListener(this);
        mImageLoader = BaseApplication.mImageLoader;
        mOptions = BaseApplication.mOptions;
        mImageLoader.displayImage("drawable://2131165603",ivTodayTime,mOptions);
        mImageLoader.displayImage("drawable://2131165604",ivlayWeek,mOptions);
        mImageLoader.displayImage("drawable://2131165605",ivWeight,mOptions);
        mImageLoader.displayImage("drawable://2131165598",ivblood,mOptions);
        mImageLoader.displayImage("drawable://2131165601",ivHeight,mOptions);
        mImageLoader.displayImage("drawable://2131165599",ivCircumference,mOptions);
        mImageLoader.displayImage("drawable://2131165602",ivHeart,mOptions);
        // Precondition: the launching Intent must carry extras including checkDate, since the
        // Bundle and checkDate are used without null checks.
        mBundle = getIntent().getExtras();
        checkDate = mBundle.getString("checkDate");
        week = mBundle.getString("week");
        // Keeps only the text before the first T, so a value such as d1Tt1 shows as d1; a value
        // with no T leaves the view's layout text as it is.
        if (checkDate.contains("T")){
            tvTodayTime.setText(checkDate.split("T")[0]);
        }
        // week is shown as given with 周 appended; a missing extra would show as null周 through
        // string concatenation.
        tvlayWeek.setText(week+"周");
        checkId= SpHelper.getNeedOneofInfor(LookLayRecordActivity.this,"checkId");
        // The result is handled in onRetContent, which refreshes the values from the database.
        loadCheckItemDetail(checkId);
    }

    @Override
    protected void initListener() {
        rlSpecialCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extras are passed; LookSpecialActivity reads checkId from SpHelper itself.
                Intent intent = new Intent(LookLayRecordActivity.this, LookSpecialActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads locally stored values each time the screen comes to the foreground, independent of
        // the network request.
        initLayCheckList(checkId,"101");//巡检
        initLayCheckList(checkId,"102");//辅检
    }
    /**
     * Sends the given check id to the detail engine; when offline the request is skipped and an
     * error toast is shown instead.
     */
    private void loadCheckItemDetail(String no) {
        if (NetStatus.checkNet(LookLayRecordActivity.this)) {
            showAppProgressDialog("加载中...", true);
            mfindCheckDetailEngine.getfindCheckDetail(no,"GET");
        } else {
            dismissCurAppDialog();
            showImgToast(getString(R.string.str_net_error), R.drawable.icon_cry, Gravity.CENTER);
        }
    }
    /**
     * 初始化化验单列表
     * @param pregnantId 检查ID
     * @param type 101产检巡检、102产检辅检
     */
    private void initLayCheckList(String pregnantId, String type) {
        // Each call opens and closes its own helper around one query, so the two calls made
        // together in onResume or onRetContent each open the database separately.
        mdbHelper=new MDatebaseHelper(LookLayRecordActivity.this,"checkitemdetail.db3",null,1);
        db=mdbHelper.getWritableDatabase();
        findCheckDetailList mfindCheckDetailList=DbManager.getDbManager().searchlayCheckItemDetail(db,pregnantId,type);
        mdbHelper.close();
        List<findCheckDetailBean> findCheckDetailBeanList=mfindCheckDetailList.getSaleList();
        // Only the eight listed item ids update a view, and any other id is ignored. If an id
        // appears more than once, the last row sets the view. Type 101 and 102 results share this
        // switch, so views with no matching row keep their previous text.
        for (int i = 0; i <findCheckDetailBeanList.size(); i++) {
            findCheckDetailBean mfindCheckDetailBean=findCheckDetailBeanList.get(i);
            switch (mfindCheckDetailBean.getItemId()){
                case "01001":
                    // Units are appended here, so a stored value of 60.5 shows as 60.5kg.
                    tvWeight.setText(mfindCheckDetailBean.getValueString()+"kg");
                    break;
                case "01002":
                    tvblood.setText(mfindCheckDetailBean.getValueString()+"mmHg");
                    break;
                case "01003":
                    tvHeight.setText(mfindCheckDetailBean.getValueString()+"cm");
                    break;
                case "01004":
                    tvCircumference.setText(mfindCheckDetailBean.getValueString()+"cm");
                    break;
                case "01005":
                    tvHeart.setText(mfindCheckDetailBean.getValueString()+"次");
                    break;
                case "01006":
                    tvFuZhong.setText(mfindCheckDetailBean.getValueString());
                    break;
                case "02001":
                    tvDanBaiNiao.setText(mfindCheckDetailBean.getValueString());
                    break;
                case "02002":
                    tvNiaoTang.setText(mfindCheckDetailBean.getValueString());
                    break;
            }
        }
    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> engine, T bean) {
        dismissCurAppDialog();
        // Only the status of the answer is used. On status 1 the values shown come from reading
        // the database again for both types; any other status shows 获取失败 followed by the code.
        if (engine == findCheckDetailEngine.class && bean.getStatus()==1){
            initLayCheckList(checkId,"101");//巡检
            initLayCheckList(checkId,"102");//辅检
        }else if (engine == findCheckDetailEngine.class && bean.getStatus()!=1){
            showMsgShortTime("获取失败"+bean.getStatus());
        }

    }
}
