package com.seltenor.sdny.doctor.me;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.GiftDetailBean;
import com.seltenor.sdny.doctor.bean.GiftLogisticsBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.engine.ShowGiftOrdersEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.utils.DensityUtil;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;

/**
 * Shows the order of a claimed gift (the "gid" extra): the gift, the delivery address and the
 * logistics history, from ShowGiftOrdersEngine.
 */
public class GiftStatusDetailActivity extends BaseActivity implements RetContentListener {
    private HeaderWidget mHeaderWidget;
    private ImageView iv_GiftImg;
    private TextView tv_GiftName;
    private TextView tv_OrderId;
    private TextView tv_Express;
    private TextView tv_Telephone;
    private TextView tv_Name;
    private TextView tv_Phone;
    private TextView tv_Address;
    private LinearLayout ll_Logistics;
    private LoginBean mLoginBean;
    private ShowGiftOrdersEngine mShowGiftOrdersEngine;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private String gid = "";//跳转页面携带

    private void getPreInfo() {
        gid = getIntent().getStringExtra("gid");
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_gift_status);
        mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
        mHeaderWidget.setOnButtonClickListener(this);
        mHeaderWidget.setTitle("礼品详情");
        iv_GiftImg = (ImageView) findViewById(R.id.iv_GiftImg);
        tv_GiftName = (TextView) findViewById(R.id.tv_GiftName);
        tv_OrderId = (TextView) findViewById(R.id.tv_OrderId);
        tv_Express = (TextView) findViewById(R.id.tv_Express);
        tv_Telephone = (TextView) findViewById(R.id.tv_Telephone);
        tv_Name = (TextView) findViewById(R.id.tv_Name);
        tv_Phone = (TextView) findViewById(R.id.tv_Phone);
        tv_Address = (TextView) findViewById(R.id.tv_Address);
        ll_Logistics = (LinearLayout) findViewById(R.id.ll_Logistics);
    }

    @Override
    protected void initData() {
        getPreInfo();
        mImageLoader = BaseApplication.mImageLoader;
        mOptions = BaseApplication.mOptions;
        mLoginBean = SpHelper.getUser(this);
        mShowGiftOrdersEngine = new ShowGiftOrdersEngine();
        mShowGiftOrdersEngine.setRetContentListener(this);
        loadData();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    private void loadData() {
        if (mLoginBean == null) {
            showIsLogin(getString(R.string.toLogin), "去登录~", 888);
            return;
        }
        if (NetStatus.checkNet(this)) {
            showAppProgressDialog("正在加载...", false);
            mShowGiftOrdersEngine.getList(gid, mLoginBean.getUserId(), "GET");
        } else {
            Toast.makeText(this, getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPositive(int code) {
        super.onPositive(code);
        if (code == 888) {
            //登陆
            Intent i = new Intent();
            i.setClass(GiftStatusDetailActivity.this, LoginActivity.class);
            startActivity(i);
            finishThis();
        }
    }

    private void displayData(GiftDetailBean bean) {
        mImageLoader.displayImage(AppParamater.connetsUpPhoto + bean.getImg(), iv_GiftImg, mOptions);
        tv_GiftName.setText(bean.getGiftName());
        tv_OrderId.setText("订单号：" + bean.getOrderId());
        tv_Express.setText("快递公司：" + bean.getExpress());
        tv_Telephone.setText("快递电话：" + bean.getTelephone());
        tv_Name.setText("收货人：" + bean.getName());
        tv_Phone.setText("联系电话：" + bean.getPhone());
        tv_Address.setText("收货地址：" + bean.getAddress());
        // One row per logistics step, in the order the server sends them.
        ll_Logistics.removeAllViews();
        int padding = DensityUtil.dip2px(this, 10);
        for (GiftLogisticsBean logistics : bean.getList()) {
            TextView tv = new TextView(this);
            tv.setPadding(padding, padding, padding, padding);
            tv.setTextSize(13);
            tv.setText(logistics.getTime() + "  " + logistics.getStatussString());
            ll_Logistics.addView(tv);
        }
    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> aClass, T tBaseBean) {
        dismissCurAppDialog();
        if (aClass == ShowGiftOrdersEngine.class && tBaseBean.getStatus() == 1) {
            displayData((GiftDetailBean) tBaseBean);
        } else if (aClass == ShowGiftOrdersEngine.class && tBaseBean.getStatus() != 1) {
            showMsgShortTime("获取订单信息失败:" + tBaseBean.getStatus());
        }
    }
}
