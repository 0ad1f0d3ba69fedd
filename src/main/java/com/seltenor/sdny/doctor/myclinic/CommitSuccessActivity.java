/*
 * Confirms that a patient's record was submitted, showing a coloured HTML message built from
 * intent extras. The finish text, the header back button and the hardware back key all open the
 * same dialog, which either goes to goToFixDescription or closes the screen.
 */
package com.seltenor.sdny.doctor.myclinic;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

/**
 * 描述：提交成功
 */

public class CommitSuccessActivity extends BaseActivity {
    @BindView(R.id.mHeaderWidget)
    HeaderWidget mMHeaderWidget;
    @BindView(R.id.tv_Finish)
    TextView mTvFinish;
    @BindView(R.id.btn_GoNext)
    Button mBtnGoNext;
    @BindView(R.id.tv_Result)
    TextView mTvResult;
    private String userName;
    private String doctorName;
    private String hosName;
    private String result;

    /**
     * hasHosName is checked before wrapping, because the wrapped string is never empty. A missing
     * extra is joined into the text as "null". When a hospital name is given, the hospital
     * sentence replaces the doctor sentence.
     */
    private void getPreInfo() {
        Intent intent = getIntent();
        userName = intent.getStringExtra("userName");
        doctorName = intent.getStringExtra("doctorName");
        hosName = intent.getStringExtra("hosName");
        boolean hasHosName = !TextUtils.isEmpty(hosName);
        userName = "<font color='#07affc'>" + userName + "</font>";
        hosName = "<font color='#07affc'>" + hosName + "</font>";
        doctorName = "<font color='#07affc'>" + doctorName + "</font>";
        result = "已将患者" + userName + "的病历提交给" + doctorName + "医生";
        if (hasHosName)
            result = "已将患者" + userName + "的病历提交到" + hosName;
    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    /**
     * The layout must be set before ButterKnife.bind, which finds the views in it.
     */
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_commitsuccess);
        ButterKnife.bind(this);
    }

    /**
     * getPreInfo must run first, because it builds result, which is rendered here with its font
     * colour tags through Html.fromHtml.
     */
    @Override
    protected void initData() {
        getPreInfo();
        mMHeaderWidget.setTitle("提交成功");
        mMHeaderWidget.setOnButtonClickListener(this);
        mTvResult.setText(Html.fromHtml(result));
    }

    @Override
    protected void initListener() {
        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipsDialog();
            }
        });
        mBtnGoNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToFixDescription();
            }
        });
    }

    /**
     * The positive button calls goToFixDescription; the negative button calls finishThis.
     */
    private void showTipsDialog() {
        DialogManager manager = new DialogManager(mContext);
        manager.setDialogTitle("您还未给医生发送病情描述");
        manager.setDialogPositive("马上填写");
        manager.setDialogNegative("依旧退出");
        manager.showAppDialog(0, "医院和医生会根据病情描述给患者提供及时准确的转诊和诊疗", true, null);
        manager.setOnDialogBtnListener(new DialogManager.OnDialogBtnListener() {
            @Override
            public void onPositive(int DialogId, Object obj) {
                goToFixDescription();
            }

            @Override
            public void onNegative(int DialogId, Object obj) {
                finishThis();
            }
        });
    }

    /**
     * The header back button shows the same prompt as the hardware back key.
     */
    @Override
    public void onClickBack() {
        showTipsDialog();
    }

    /**
     * Returning true consumes the back key, so the activity stays open until the dialog is
     * answered; other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 按返回键
            showTipsDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goToFixDescription() {
    }
}
