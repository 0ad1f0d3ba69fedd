/*
 * Shows the signed-in doctor's profile header (photo, name, signature, average score and flower
 * count) above a row of tabs, each of which swaps one of six child fragments into a shared
 * container. The view is inflated once and reused whenever the framework asks for it again. Each
 * onResume requests profile data and reapplies the current tab. Three network engines report back
 * to this fragment through onRetContent, which fills the score and flower labels or announces a
 * newer app version. The stored login bean gates the profile screen and four of the six tabs;
 * without it a login prompt appears instead.
 */
package com.seltenor.sdny.doctor.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.PhoneUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.DoctorInforBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.bean.ScoreAndFlowerBean;
import com.seltenor.sdny.doctor.bean.lastestAppBean;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.DoctorFlowerAndScoreEngine;
import com.seltenor.sdny.doctor.engine.DoctorInfoByIdEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.engine.lastestAppInfoEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.me.MyChargeStandFragment;
import com.seltenor.sdny.doctor.me.MyDoctorEvaluationListFragment;
import com.seltenor.sdny.doctor.me.MyDoctorMoneyFragment;
import com.seltenor.sdny.doctor.me.MyFriendsFragment;
import com.seltenor.sdny.doctor.me.MyPrestigeFragment;
import com.seltenor.sdny.doctor.me.MyShareFragment;
import com.seltenor.sdny.doctor.me.PrivateInfoActivity;
import com.seltenor.sdny.doctor.roundimage.CircleDraw;
import com.seltenor.sdny.doctor.utils.ClientUtils;
import com.seltenor.sdny.doctor.utils.PermissionHelper;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;

/**
 * Serves as the click listener for the tab rows and the profile area, and as the result listener
 * for all three engines, so every response arrives in onRetContent.
 */
public class MyMeFragment  extends BaseFrament implements View.OnClickListener, RetContentListener {
	private DisplayImageOptions mOptions;
	private ImageLoader mImageLoader;
	private DoctorInfoByIdEngine mDoctorInfoByIdEngine;
	private DoctorFlowerAndScoreEngine mScoreEngine;
	private LoginBean mLoginBean;
	/**
	 * Cached root view, kept while this fragment instance lives, so initUI, initData and
	 * initListener run only once.
	 */
	private View mContainerView;

	private LinearLayout ll_myInfo;
	private TextView tv_flowers, tv_stars;
	private ScrollView outer;
	private CircleDraw ivHeadPhoto;
	private RelativeLayout rl_container, rl_contacts, rl_wallet, rl_prestige, rl_comment, rl_charge,rl_share;
	private TextView tv_Username, tv_Signature;

	/**
	 * Selected tab number, matched by tabChanged against 1 to 6; starting at 2 means the first
	 * resume shows the wallet tab (fm2) when a user is stored.
	 */
	private int curPage = 2;
	/**
	 * Created once in initUI and reused on every tab switch, so each tab keeps the same fragment
	 * object.
	 */
	public Fragment fm1, fm2, fm3, fm4, fm5, fm6;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (null == mContainerView) {
			mContainerView = inflater.inflate(R.layout.fragment_my_me, container, false);
			initUI();
			initData();
			initListener();
		}
		// A view that still has a parent cannot be added to another one, so the cached view is
		// detached from its previous parent before it is returned.
		ViewGroup parent = (ViewGroup) mContainerView.getParent();
		if (parent != null) {
			parent.removeView(mContainerView);
		}
		return mContainerView;
	}

	private void initUI() {
		outer = (ScrollView) mContainerView.findViewById(R.id.outer);
		ll_myInfo = (LinearLayout) mContainerView.findViewById(R.id.ll_myInfo);
		ivHeadPhoto = (CircleDraw) mContainerView.findViewById(R.id.ivHeadPhoto);
		tv_Username = (TextView) mContainerView.findViewById(R.id.tv_Username);
		tv_Signature = (TextView) mContainerView.findViewById(R.id.tv_Signature);
		tv_stars = (TextView) mContainerView.findViewById(R.id.tv_stars);
		tv_flowers = (TextView) mContainerView.findViewById(R.id.tv_flowers);

		rl_container = (RelativeLayout) mContainerView.findViewById(R.id.rl_container);
		rl_contacts = (RelativeLayout) mContainerView.findViewById(R.id.rl_contacts);
		rl_wallet = (RelativeLayout) mContainerView.findViewById(R.id.rl_wallet);
		rl_prestige = (RelativeLayout) mContainerView.findViewById(R.id.rl_prestige);
		rl_comment = (RelativeLayout) mContainerView.findViewById(R.id.rl_comment);
		rl_charge = (RelativeLayout) mContainerView.findViewById(R.id.rl_charge);
		rl_share = (RelativeLayout) mContainerView.findViewById(R.id.rl_share);

		// 内容容器高度与外层滚动区域一致
		outer.post(new Runnable() {
			@Override
			public void run() {
				ViewGroup.LayoutParams params = rl_container.getLayoutParams();
				params.height = outer.getHeight();
				rl_container.setLayoutParams(params);
			}
		});

		fm1 = new MyFriendsFragment();
		fm2 = new MyDoctorMoneyFragment();
		fm3 = new MyPrestigeFragment();
		fm4 = new MyDoctorEvaluationListFragment();
		fm5 = new MyChargeStandFragment();
		fm6 = new MyShareFragment();
	}

	private void initData() {
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = BaseApplication.mheadOption;
		// Null when no user is stored; later methods check for that before using it.
		mLoginBean = SpHelper.getUser(mParentActivity);
		mDoctorInfoByIdEngine = new DoctorInfoByIdEngine();
		mDoctorInfoByIdEngine.setRetContentListener(this);
		mScoreEngine = new DoctorFlowerAndScoreEngine();
		mScoreEngine.setRetContentListener(this);

		mlastestAppEngine = new lastestAppInfoEngine();
		mlastestAppEngine.setRetContentListener(this);
		Curversion = ClientUtils.getAppVersion(mParentActivity) + "";
		// The version check runs only when the view is first created, not on every resume.
		getNewVersion();
	}

	private void initListener() {
		rl_contacts.setOnClickListener(this);
		rl_wallet.setOnClickListener(this);
		rl_prestige.setOnClickListener(this);
		rl_comment.setOnClickListener(this);
		rl_charge.setOnClickListener(this);
		rl_share.setOnClickListener(this);
		ll_myInfo.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		// Profile requests go out before the tab is reapplied; with network available,
		// SetheadoName reloads mLoginBean from storage, so tabChanged checks the latest stored
		// user.
		loadData();
		tabChanged();
		super.onResume();
	}

	/**
	 * Does nothing without a stored user; otherwise shows a loading dialog and sends two requests,
	 * and onRetContent dismisses the dialog when a response comes back.
	 */
	private void loadData() {
		if (mLoginBean == null) {
			return;
		}
		if (NetStatus.checkNet(mParentActivity)) {// 网络好用
			mParentActivity.showAppProgressDialog(getString(R.string.str_loading), true);
			mDoctorInfoByIdEngine.getDoctorInforList(mLoginBean.getUserId(), "GET");
			mScoreEngine.getList(mLoginBean.getUserId(), "GET");
			SetheadoName();
		} else {// 网络不可用
			String msg = getString(R.string.str_net_error);
			Toast.makeText(mParentActivity, msg, Toast.LENGTH_SHORT).show();
		}
	}

	private lastestAppInfoEngine mlastestAppEngine;
	private String Curversion = "";

	@SuppressLint("MissingPermission")
	private void getNewVersion() {
		if (NetStatus.checkNet(mParentActivity)) {
			// The IMEI is read only inside the grant callback for READ_PHONE_STATE; an empty user
			// id is sent when no one is logged in.
			PermissionHelper.requestPermission(requireContext(),
					permissions -> mlastestAppEngine.lastestAppInfo(Curversion, PhoneUtils.getIMEI(), mLoginBean == null ? "" : mLoginBean.getUserId(), "GET"),
					new String[]{"android.permission.READ_PHONE_STATE"});
		} else {// 网络不可用
			String msg = getString(R.string.str_net_error);
			Toast.makeText(mParentActivity, msg, Toast.LENGTH_SHORT).show();
		}
	}

	private void SetheadoName() {
		// Rereads the stored user so that changes saved since the last load appear on resume; an
		// empty real name or signature falls back to the fixed default texts.
		mLoginBean = SpHelper.getUser(mParentActivity);
		mImageLoader.displayImage(AppParamater.connetsUpPhoto + mLoginBean.getHead(), ivHeadPhoto, mOptions);
		tv_Username.setText(TextUtils.isEmpty(mLoginBean.getRealname()) ? "云伴用户" : mLoginBean.getRealname());
		tv_Signature.setText(TextUtils.isEmpty(mLoginBean.getSignature()) ? "感谢您对云伴母婴的支持！" : mLoginBean.getSignature());
	}

	public void tabChanged() {
		// Resets every row to white, then gives only the selected row the none_color background.
		clearAllBar();
		android.support.v4.app.FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		switch (curPage) {
			case 1:
				rl_contacts.setBackgroundResource(R.color.none_color);
				// Only this tab is added with a tag ("fm1"); the other replace calls pass no tag.
				ft.replace(R.id.rl_container, fm1, "fm1");
				ft.commit();
				break;
			case 2:
				rl_wallet.setBackgroundResource(R.color.none_color);
				// For a gated tab the row is still highlighted, but the transaction is never
				// committed, so the previous child fragment stays and a login dialog is shown.
				if (null == mLoginBean) {
					new DialogManager(mParentActivity).showIsLogin(true);
					return;
				}
				ft.replace(R.id.rl_container, fm2);
				ft.commit();
				break;
			case 3:
				rl_prestige.setBackgroundResource(R.color.none_color);
				if (null == mLoginBean) {
					new DialogManager(mParentActivity).showIsLogin(true);
					return;
				}
				ft.replace(R.id.rl_container, fm3);
				ft.commit();
				break;
			case 4:
				rl_comment.setBackgroundResource(R.color.none_color);
				if (null == mLoginBean) {
					new DialogManager(mParentActivity).showIsLogin(true);
					return;
				}
				ft.replace(R.id.rl_container, fm4);
				ft.commit();
				break;
			case 5:
				rl_charge.setBackgroundResource(R.color.none_color);
				if (null == mLoginBean) {
					new DialogManager(mParentActivity).showIsLogin(true);
					return;
				}
				ft.replace(R.id.rl_container, fm5);
				ft.commit();
				break;
			case 6:
				// The share tab, like the contacts tab, needs no stored user.
				rl_share.setBackgroundResource(R.color.none_color);
				ft.replace(R.id.rl_container, fm6);
				ft.commit();
				break;
			default:
				break;
		}
	}

	/**
	 * 清除所有barchoose背景
	 */
	protected void clearAllBar() {
		rl_contacts.setBackgroundResource(R.color.white);// 我的好友
		rl_wallet.setBackgroundResource(R.color.white);// 我的咨询费
		rl_prestige.setBackgroundResource(R.color.white);// 我的威望
		rl_comment.setBackgroundResource(R.color.white);// 我的评价
		rl_charge.setBackgroundResource(R.color.white);// 收费标准
		rl_share.setBackgroundResource(R.color.white);// 转发设置
	}

	@Override
	public void onClick(View v) {
		// Every row except ll_myInfo only sets curPage and reruns tabChanged, which works out the
		// highlight and the child fragment.
		switch (v.getId()) {
			case R.id.rl_wallet:
				curPage = 2;
				tabChanged();
				break;
			case R.id.rl_charge:
				curPage = 5;
				tabChanged();
				break;
			case R.id.rl_prestige:
				curPage = 3;
				tabChanged();
				break;
			case R.id.rl_comment:
				curPage = 4;
				tabChanged();
				break;
			case R.id.rl_contacts:
				curPage = 1;
				tabChanged();
				break;
			case R.id.ll_myInfo:
				if (null == mLoginBean) {
					new DialogManager(mParentActivity).showIsLogin(true);
					return;
				}
				Intent intent = new Intent();
				intent.setClass(mParentActivity, PrivateInfoActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_share:
				curPage = 6;
				tabChanged();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onPositive(int requestCode) {
		super.onPositive(requestCode);
		// When the dialog callback carries request code 888, opens LoginActivity and finishes the
		// host activity, so back navigation does not return to this screen.
		if (requestCode == 888) {
			Intent intent = new Intent();
			intent.setClass(mParentActivity, LoginActivity.class);
			startActivity(intent);
			mParentActivity.finish();
		}
	}

	@Override
	public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> clazz, T content) {
		// The dialog is dismissed on every response, including the version check, which never
		// showed one.
		mParentActivity.dismissCurAppDialog();
		if (clazz == DoctorInfoByIdEngine.class && content.getStatus() == 1) {
			DoctorInforBean bean = (DoctorInforBean) content;
			double d = 0;
			try {
				// A score that is null or cannot be parsed leaves d at 0, since the catch takes
				// any exception from parseDouble.
				d = Double.parseDouble(bean.getAvgScore());
			} catch (Exception ignore) {
			}
			// 保留两位小数
			tv_stars.setText(Math.round(d * 100) / 100.0 + "");
		} else if (clazz == DoctorInfoByIdEngine.class && content.getStatus() != 1) {
			// Any status other than 1 from either profile engine shows "0" rather than keeping the
			// old value.
			tv_stars.setText("0");
		}
		if (clazz == DoctorFlowerAndScoreEngine.class && content.getStatus() == 1) {
			ScoreAndFlowerBean bean = (ScoreAndFlowerBean) content;
			// The flower count is shown as the text the bean returns, with no parsing or
			// formatting.
			tv_flowers.setText(bean.getFlower());
		} else if (clazz == DoctorFlowerAndScoreEngine.class && content.getStatus() != 1) {
			tv_flowers.setText("0");
		}
		if (clazz == lastestAppInfoEngine.class && content.getStatus() == 1) {
			lastestAppBean bean = (lastestAppBean) content;
			// A status of 1 from the version engine is taken to mean a newer version exists, and
			// its version string is shown in a short message.
			DialogManager.showMsgShortTime("有新版本哦~\n版本号：" + bean.getVersion());
		}
	}

	/**
	 * Both notice hooks from BaseFrament are overridden with empty bodies, so notices delivered to
	 * this fragment change nothing here.
	 */
	@Override
	protected void msgReceive(Notice notice) {
	}

	@Override
	protected void msgReceive2(String notice) {
	}

}
