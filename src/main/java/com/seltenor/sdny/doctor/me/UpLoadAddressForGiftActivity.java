/*
 * Form screen where a logged-in user claims the gift whose id arrives in the "gid" intent extra,
 * by entering a receiver name, phone, province/city and address. The confirm button reads and
 * trims all four fields and refuses to submit if any is empty. loadData then checks the login and
 * the network before sending the values through GetDoctorGiftEngine. The reply comes back to
 * onRetContent, which closes the screen on status 1 and otherwise shows the failing status. A
 * logged-out user is sent to login through dialog code 888.
 */
package com.seltenor.sdny.doctor.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.GetDoctorGiftEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.utils.ClientUtils;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import xg.jusmki.network.base.NetStatus;

public class UpLoadAddressForGiftActivity extends BaseActivity implements RetContentListener {
    private HeaderWidget mHeaderWidget;
    private EditText et_Receiver;//收货人姓名
    private EditText et_Phone;//电话号码
    private EditText et_Province; //省份城市
    private EditText et_Address; //地址
    private Button btn_confirm; //确定按钮
    private LoginBean mLoginBean;
    private GetDoctorGiftEngine mGetDoctorGiftEngine;
    /**
     * Replaced in getPreInfo by the "gid" extra, which is null if the caller did not set it.
     */
    private String gid = "";//跳转页面携带

    /**
     * These fields hold the trimmed form values from the last confirm tap, which loadData reads
     * again.
     */
    private String name = "";
    private String phone = "";
    private String provience = "";
    private String address = "";

    private void getPreInfo() {
        gid = getIntent().getStringExtra("gid");
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_gift_fill);
        mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
        mHeaderWidget.setOnButtonClickListener(this);
        mHeaderWidget.setTitle("领取礼品");
        et_Receiver = (EditText) findViewById(R.id.et_Receiver);
        et_Phone = (EditText) findViewById(R.id.et_Phone);
        et_Province = (EditText) findViewById(R.id.et_Province);
        et_Address = (EditText) findViewById(R.id.et_Address);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        // Button width is two thirds of the screen width, in integer steps: 1080 px gives 1080 / 3
        // = 360, times 2 = 720; 1000 px gives 333 * 2 = 666.
        int w = ClientUtils.getScreenX(this) / 3 * 2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn_confirm.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        btn_confirm.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {
        getPreInfo();
        mLoginBean = SpHelper.getUser(this);
        mGetDoctorGiftEngine = new GetDoctorGiftEngine();
        mGetDoctorGiftEngine.setRetContentListener(this);
    }

    @Override
    protected void initListener() {
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = et_Receiver.getText().toString().trim();
                phone = et_Phone.getText().toString().trim();
                provience = et_Province.getText().toString().trim();
                address = et_Address.getText().toString().trim();

                // All four fields are required; because of the trims above, input of only spaces
                // counts as empty.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(provience) || TextUtils.isEmpty(address)) {
                    showMsgShortTime("请填写完整信息");
                    return;
                }
                loadData();
            }
        });
    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    private void loadData() {
        // A logged-out user gets the login prompt; confirming it sends code 888 to onPositive.
        if (mLoginBean == null) {
            showIsLogin(getString(R.string.toLogin), "去登录~", 888);
            return;
        }
        if (NetStatus.checkNet(this)) {
            showAppProgressDialog("正在加载...", false);
            // Province and address are joined with no separator into one address string, so "Hubei
            // Wuhan" plus "No. 1 Road" is sent as "Hubei WuhanNo. 1 Road"; the progress dialog
            // shown above is closed in onRetContent.
            mGetDoctorGiftEngine.getList(mLoginBean.getUserId(), gid, name, phone, provience + address, "GET");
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
            i.setClass(UpLoadAddressForGiftActivity.this, LoginActivity.class);
            startActivity(i);
            finishThis();
        }

    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> aClass, T tBaseBean) {
        dismissCurAppDialog();
        // Only status 1 counts as success and closes the form; any other status is shown, and the
        // fields stay filled so the user can submit again.
        if (aClass == GetDoctorGiftEngine.class && tBaseBean.getStatus() == 1) {
            showMsgShortTime("提交成功");
            finishThis();
        } else if (aClass == GetDoctorGiftEngine.class && tBaseBean.getStatus() != 1) {
            showMsgShortTime("提交失败:" + tBaseBean.getStatus());

        }
    }
}
