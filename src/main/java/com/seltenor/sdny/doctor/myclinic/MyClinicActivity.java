/*
 * Shows the doctor's clinic screen: a patient fragment fills the content area, and a hidden
 * referral panel offers send and receive buttons. A header button builds a QR code of a server
 * link that carries the logged-in doctor's id. CurBar holds the selected tab (1 = patient, 2 =
 * referral) and setItemBackground restyles the tabs to match. The tab clicks, the two panel
 * buttons and a touch outside the panel set CurBar back to 1 when closing the panel, so the panel
 * and the highlighted tab stay in step. The QR listener reads mLoginBean, which initData fills.
 */
package com.seltenor.sdny.doctor.myclinic;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.fragment.BaseFrament;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.utils.DensityUtil;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.utils.QRCodeUtil;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.io.File;

import oy.sdny.core.sdnycore.main.AppParamater;

/**
 * Package:com.seltenor.sdny.doctor.myclinic
 * Class Name:MyClinicActivity
 * Description:我的诊所
 */
public class MyClinicActivity extends BaseActivity {

    //--------------------------------自定义变量-------------------------------//
    private int CurBar = 1;
    /**
     * X and Y hold the last touch-down point; top, bottom, left and right hold the panel's hit
     * rectangle, all rebuilt on each ACTION_DOWN in dispatchTouchEvent.
     */
    private int X = 0, Y = 0, top = 0, bottom = 0, left = 0, right = 0;
    /**
     * Cached user; only its user id is read here, to build the QR link.
     */
    private LoginBean mLoginBean;
    private ClinicPatientFragment mPatientFragment;
    /**
     * The activity itself, captured so the anonymous listeners and dialogs can reach a Context.
     */
    private Context mContext = this;

    //--------------------------------控件属性-------------------------------//
    @BindView(R.id.mHeaderWidget)
    HeaderWidget mMHeaderWidget;
    /**
     * Container that setCurFragment replaces with the patient fragment.
     */
    @BindView(R.id.rl_Content)
    RelativeLayout mRlContent;
    @BindView(R.id.rl_Bottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.iv_Patient)
    ImageView mIvPatient;
    @BindView(R.id.tv_Patient)
    TextView mTvPatient;
    @BindView(R.id.rl_Patient)
    RelativeLayout mRlPatient;
    @BindView(R.id.iv_Referral)
    ImageView mIvReferral;
    @BindView(R.id.tv_Referral)
    TextView mTvReferral;
    @BindView(R.id.rl_Referral)
    RelativeLayout mRlReferral;
    @BindView(R.id.iv_setCode)
    ImageView mIvSetCode;
    @BindView(R.id.btn_Send)
    Button mBtnSend;
    @BindView(R.id.btn_Receive)
    Button mBtnReceive;
    /**
     * Panel holding the send and receive buttons; its visibility doubles as "referral menu open".
     */
    @BindView(R.id.rl_Button)
    RelativeLayout mRlButton;
    @BindView(R.id.tv_NoticeSend)
    TextView mTvNoticeSend;
    @BindView(R.id.tv_NoticeReceive)
    TextView mTvNoticeReceive;


    //--------------------------------业务逻辑-------------------------------//
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_myclinic);
        ButterKnife.bind(this);

        // The bottom bar and both tab items start hidden, and nothing in this class shows them
        // again, so their click listeners only fire if the layout makes them reachable.
        mRlBottom.setVisibility(View.GONE);
        mRlReferral.setVisibility(View.GONE);
        mRlPatient.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        // Must run before any QR click, since the QR listener dereferences mLoginBean.
        mLoginBean = SpHelper.getUser(this);
        mPatientFragment = new ClinicPatientFragment();
        // Highlight tab 1 and set the header title before the fragment is attached.
        setItemBackground(CurBar);
        setCurFragment(mPatientFragment);

    }

    @Override
    protected void initListener() {
        mMHeaderWidget.setOnButtonClickListener(this);
        mIvSetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog opens on the UI thread before the background work; the
                // failure branch closes it through dismissCurAppDialog.
                new DialogManager(mContext).showAppProgressDialog("二维码生成中", false);
                //URL
                final String UrlPath = AppParamater.connectServerURL + "pageshtml/ErCodeJumpUser.html?docotrId=" + mLoginBean.getUserId();
                // The file name is fixed, so each tap reuses one cache file; deleting it first
                // means the file decoded after success is the one just written.
                final String filepath = ConstantValue.SYSTEM_CACHE_PATH + "DoctorCode.jpg";
                File file = new File(filepath);
                if (file.exists()){
                    file.delete();
                    LogPrintUtils.printSystem("删除了原来的二维码");
                }
                LogPrintUtils.printSystem("二维码Url = "+UrlPath);


                // Encoding and file writing run off the main thread; both outcomes post back with
                // runOnUiThread because dialogs must be touched on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 800 x 800 pixels, with the launcher icon as the overlay bitmap. On
                        // failure only the progress dialog is closed.
                        if (QRCodeUtil.createQRImage(UrlPath, 800, 800, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), filepath)){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Decodes the image just written to filepath and shows it in a
                                    // dialog.
                                    new DialogManager(mContext).showQrCodeFriend(BitmapFactory.decodeFile(filepath));
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogManager.dismissCurAppDialog();
                                }
                            });
                        }
                    }
                }).start();
            }
        });
        //我的诊所
        mRlPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tab that is already selected does nothing.
                if (CurBar == 1) {
                    return;
                }
                CurBar = 1;
                setItemBackground(CurBar);
                mRlButton.setVisibility(View.GONE);
                // The exit animation is attached right after hiding, so the panel animates out and
                // does not vanish at once.
                mRlButton.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.sharedialog_exit));
            }
        });
        //转诊档案
        mRlReferral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The referral tab toggles: a second tap closes the panel and falls back to tab 1,
                // and a first tap opens it with the enter animation.
                if (CurBar == 2) {
                    CurBar = 1;
                    setItemBackground(CurBar);
                    mRlButton.setVisibility(View.GONE);
                    mRlButton.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.sharedialog_exit));
                } else {
                    CurBar = 2;
                    setItemBackground(CurBar);
                    mRlButton.setVisibility(View.VISIBLE);
                    mRlButton.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.sharedialog_enter));
                }
            }
        });

        // The empty listener makes the panel clickable, so taps on its background are consumed and
        // do not reach views behind it.
        mRlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ReferralArchiveActivity.class);
                // The "type" extra tells ReferralArchiveActivity which list to open; the receive
                // button passes Type_Receive instead.
                intent.putExtra("type", ReferralArchiveActivity.Type_Send);
                startActivity(intent);

                // After launching the list, the panel is closed so it is not still open when the
                // user returns.
                if (CurBar == 2) {
                    CurBar = 1;
                    setItemBackground(CurBar);
                    mRlButton.setVisibility(View.GONE);
                    mRlButton.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.sharedialog_exit));
                }
            }
        });
        mBtnReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ReferralArchiveActivity.class);
                intent.putExtra("type", ReferralArchiveActivity.Type_Receive);
                startActivity(intent);

                if (CurBar == 2) {
                    CurBar = 1;
                    setItemBackground(CurBar);
                    mRlButton.setVisibility(View.GONE);
                    mRlButton.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.sharedialog_exit));
                }
            }
        });

    }


    /**
     * Incoming notices are ignored on this screen.
     */
    @Override
    protected void msgReceive(Notice notice) {

    }


    /**
     * 设置当前Fragment
     */
    private void setCurFragment(BaseFrament frament) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in rl_Content; commit schedules the change and does
        // not run it at once.
        transaction.replace(R.id.rl_Content, frament);
        transaction.commit();
    }

    /**
     * 设置选中背景
     */
    private void setItemBackground(int position) {
        // Both tabs are reset to unfocused first, so at most one is highlighted; a position other
        // than 1 or 2 leaves both plain and the title unchanged.
        this.clearItemBackground();
        switch (position) {
            case 1:
                mMHeaderWidget.setTitle("我的诊所");
                mIvPatient.setBackgroundResource(R.drawable.myclinic_patientfocused);
                mTvPatient.setTextColor(mContext.getResources().getColor(R.color.main_blue));
                break;
            case 2:
                mMHeaderWidget.setTitle("转诊档案");
                mIvReferral.setBackgroundResource(R.drawable.myclinic_referralfocused);
                mTvReferral.setTextColor(mContext.getResources().getColor(R.color.main_blue));
                break;
            default:
                break;
        }
    }

    /**
     * 清除item 的背景
     */
    private void clearItemBackground() {
        mIvReferral.setBackgroundResource(R.drawable.myclinic_referralunfocused);
        mTvReferral.setTextColor(mContext.getResources().getColor(R.color.main_word));

        mIvPatient.setBackgroundResource(R.drawable.myclinic_patientunfocused);
        mTvPatient.setTextColor(mContext.getResources().getColor(R.color.main_word));
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first finger-down of a gesture is tested, so drags and lifts never close the
        // panel.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int[] location = new int[2];
            mRlButton.getLocationOnScreen(location);

            top = location[1];
            // The rectangle reaches 50 dp below the panel, so taps just under it still count as
            // inside; if dip2px gives 150 px, a panel at y 1000 with height 300 accepts Y up to
            // 1450.
            bottom = location[1] + mRlButton.getHeight() + DensityUtil.dip2px(mContext, 50.0F);
            left = location[0];
            right = location[0] + mRlButton.getWidth();

            X = (int) event.getX();
            Y = (int) event.getY();

            // Non-short-circuit & evaluates all four bounds, but the result matches &&.
            boolean isInButtons =
                    (X >= left) & (X <= right) & (Y >= top) & (Y <= bottom);

            // A touch outside the rectangle while the referral tab is open closes the panel and
            // reselects tab 1.
            if (!isInButtons) {
                if (CurBar == 2) {
                    CurBar = 1;
                    setItemBackground(CurBar);
                    mRlButton.setVisibility(View.GONE);
                    mRlButton.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.sharedialog_exit));
                }
            }
        }
        // The event is always passed on, so the tap that closes the panel still reaches the view
        // under it.
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open panel; only when it is hidden does the activity handle back
        // normally.
        if (mRlButton.getVisibility() == View.VISIBLE) {
            mRlButton.setVisibility(View.GONE);
            mRlButton.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.sharedialog_exit));
        } else {
            super.onBackPressed();
        }
    }
}
