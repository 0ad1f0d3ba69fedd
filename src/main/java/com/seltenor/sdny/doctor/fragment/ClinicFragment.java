package com.seltenor.sdny.doctor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.myclinic.ClinicPatientFragment;
import com.seltenor.sdny.doctor.myclinic.ReferralArchiveActivity;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.utils.QRCodeUtil;

import java.io.File;

import oy.sdny.core.sdnycore.main.AppParamater;

/**
 * 我的诊所 (tab 3 of MainActivity): the fragment form of MyClinicActivity. The title comes from
 * MainActivity's header; the patient list is the child ClinicPatientFragment.
 */
public class ClinicFragment extends BaseFrament {

	public ClinicFragment() {
	}

	//--------------------------------自定义变量-------------------------------//
	private int CurBar = 1;
	private LoginBean mLoginBean;
	private ClinicPatientFragment mPatientFragment;
	private Context mContext;
	private View mContainerView;

	//--------------------------------控件属性-------------------------------//
	private RelativeLayout mRlBottom;
	private ImageView mIvPatient;
	private TextView mTvPatient;
	private RelativeLayout mRlPatient;
	private ImageView mIvReferral;
	private TextView mTvReferral;
	private RelativeLayout mRlReferral;
	private ImageView mIvSetCode;
	private Button mBtnSend;
	private Button mBtnReceive;
	private RelativeLayout mRlButton;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and reused when the tab comes back.
		if (null == mContainerView) {
			mContainerView = inflater.inflate(R.layout.fragment_myclinic, container, false);
			initUI();
			initData();
			initListener();
		}
		ViewGroup parent = (ViewGroup) mContainerView.getParent();
		if (parent != null) {
			parent.removeView(mContainerView);
		}
		return mContainerView;
	}

	//--------------------------------业务逻辑-------------------------------//
	private void initUI() {
		mRlBottom = (RelativeLayout) mContainerView.findViewById(R.id.rl_Bottom);
		mIvPatient = (ImageView) mContainerView.findViewById(R.id.iv_Patient);
		mTvPatient = (TextView) mContainerView.findViewById(R.id.tv_Patient);
		mRlPatient = (RelativeLayout) mContainerView.findViewById(R.id.rl_Patient);
		mIvReferral = (ImageView) mContainerView.findViewById(R.id.iv_Referral);
		mTvReferral = (TextView) mContainerView.findViewById(R.id.tv_Referral);
		mRlReferral = (RelativeLayout) mContainerView.findViewById(R.id.rl_Referral);
		mIvSetCode = (ImageView) mContainerView.findViewById(R.id.iv_setCode);
		mBtnSend = (Button) mContainerView.findViewById(R.id.btn_Send);
		mBtnReceive = (Button) mContainerView.findViewById(R.id.btn_Receive);
		mRlButton = (RelativeLayout) mContainerView.findViewById(R.id.rl_Button);

		// As in MyClinicActivity: the bottom bar and both tabs start hidden, so the tab shows the
		// patient fragment with CurBar at 1.
		mRlBottom.setVisibility(View.GONE);
		mRlReferral.setVisibility(View.GONE);
		mRlPatient.setVisibility(View.GONE);
	}

	private void initData() {
		mLoginBean = SpHelper.getUser(mParentActivity);
		mPatientFragment = new ClinicPatientFragment();
		setItemBackground(CurBar);
	}

	private void initListener() {
		mIvSetCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new DialogManager(mContext).showAppProgressDialog("二维码生成中", false);
				//URL
				final String UrlPath = AppParamater.connectServerURL + "pageshtml/ErCodeJumpUser.html?docotrId=" + mLoginBean.getUserId();
				final String filepath = ConstantValue.SYSTEM_CACHE_PATH + "DoctorCode.jpg";
				File file = new File(filepath);
				if (file.exists()){
					file.delete();
					LogPrintUtils.printSystem("删除了原来的二维码");
				}
				LogPrintUtils.printSystem("二维码Url = "+UrlPath);

				new Thread(new Runnable() {
					@Override
					public void run() {
						if (QRCodeUtil.createQRImage(UrlPath, 800, 800, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher), filepath)){
							mParentActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									new DialogManager(mContext).showQrCodeFriend(BitmapFactory.decodeFile(filepath));
								}
							});
						} else {
							mParentActivity.runOnUiThread(new Runnable() {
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
				if (CurBar == 1) {
					return;
				}
				CurBar = 1;
				setItemBackground(CurBar);
				mRlButton.setVisibility(View.GONE);
				mRlButton.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.sharedialog_exit));
			}
		});
		//转诊档案
		mRlReferral.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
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

		mRlButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		mBtnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, ReferralArchiveActivity.class);
				intent.putExtra("type", ReferralArchiveActivity.Type_Send);
				startActivity(intent);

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

	@Override
	public void onResume() {
		super.onResume();
		// The child fragment manager is new each time MainActivity adds this tab again, so the
		// patient fragment is put back on every resume (a no-op while it is still there).
		setCurFragment(mPatientFragment);
	}

	@Override
	protected void msgReceive(Notice notice) {

	}

	@Override
	protected void msgReceive2(String msgs) {

	}

	/**
	 * 设置当前Fragment
	 */
	private void setCurFragment(BaseFrament frament) {
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.rl_Content, frament);
		transaction.commit();
	}

	/**
	 * 设置选中背景
	 */
	private void setItemBackground(int position) {
		this.clearItemBackground();
		switch (position) {
			case 1:
				mIvPatient.setBackgroundResource(R.drawable.myclinic_patientfocused);
				mTvPatient.setTextColor(mContext.getResources().getColor(R.color.main_blue));
				break;
			case 2:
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
}
