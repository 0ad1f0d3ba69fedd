/*
 * Shows one patient's profile to the doctor and links out to that patient's records. The intent
 * supplies the patient id and an optional mobile number. initData sends a UserPersonEngine
 * request. On a success status, onRetContent stores the returned PatientBean and SetUserData fills
 * the views with nickname, real name, sex, blood type, height, age and pregnancy week. The row
 * that opens the patient's posts stays dimmed and disabled until that data arrives, because its
 * click reads patientBean. initData uses the views found in initUI, so initUI must run first.
 */
package com.seltenor.sdny.doctor.only;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.activity.WeiboListByUserIdActivity;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.bean.PatientBean;
import com.seltenor.sdny.doctor.chat.ChatHistoryActivity;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.engine.UserPersonEngine;
import com.seltenor.sdny.doctor.health.ChartActivity;
import com.seltenor.sdny.doctor.utils.DateUtil;
import com.seltenor.sdny.doctor.utils.DateUtils;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;

public class PatientDateActivity extends BaseActivity implements RetContentListener,View.OnClickListener{

	/**
	 * tv1 to tv7 show, in order, nickname, signature, sex, blood type, height, age and pregnancy
	 * week; tv_name shows the real name.
	 */
	private TextView tv1,tv2,tv_name,tv3,tv4,tv5,tv6,tv7;
	private ImageView ivHeadPhoto;
	private RelativeLayout rlprenatalcheck,ll6,ll7;
	private HeaderWidget mHeaderWidget;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	/**
	 * toUserId is sent with the profile request and passed to every click target; mobile is null
	 * when the caller passed none.
	 */
	private String toUserId,mobile;
	private UserPersonEngine mUserPersonEngine;
	private PatientBean patientBean;
	private Button btChatHistory;
	private void getPreInfo(){
		toUserId = getIntent().getStringExtra("toUserId");	
		mobile = getIntent().getStringExtra("mobile");
	}
	@Override
	protected void initUI() {
		setContentView(R.layout.activity_patient_data);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		tv5 = (TextView) findViewById(R.id.tv5);
		tv6 = (TextView) findViewById(R.id.tv6);
		tv7 = (TextView) findViewById(R.id.tv7);
		ivHeadPhoto = (ImageView) findViewById(R.id.ivHeadPhoto);
		rlprenatalcheck = (RelativeLayout) findViewById(R.id.rlprenatalcheck);
		ll6 = (RelativeLayout) findViewById(R.id.ll6);
		ll7 = (RelativeLayout) findViewById(R.id.ll7);
		mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
		btChatHistory = (Button) findViewById(R.id.btChatHistory);
	}

	@Override
	protected void initData() {
		getPreInfo();
		mUserPersonEngine = new UserPersonEngine();
		mUserPersonEngine.setRetContentListener(this);
		mHeaderWidget.setTitle("用户资料信息");
		mHeaderWidget.setOnButtonClickListener(this);
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = BaseApplication.mUserheadOption;
		// Without a mobile number there is nothing to open the chat history with, so the button is
		// removed from the layout.
		if (mobile == null) {
			btChatHistory.setVisibility(View.GONE);
		}
		loadsoc();
		// Kept disabled until SetUserData runs, because its click passes patientBean's name and
		// head, and patientBean is still unset before the reply.
		ll7.setAlpha(0.3f);
		ll7.setEnabled(false);
	}

	@Override
	protected void initListener() {
		rlprenatalcheck.setOnClickListener(this);
		ll6.setOnClickListener(this);
		ll7.setOnClickListener(this);
		btChatHistory.setOnClickListener(this);
	}

	@Override
	protected void msgReceive(Notice notice) {
	}
	
	private void loadsoc(){
		// With no network no request is sent and no dialog is shown; the toast is the only
		// feedback and the fields stay empty.
		if (NetStatus.checkNet(this)) {
			showAppProgressDialog(getString(R.string.str_loading), true);
			mUserPersonEngine.getUserPerson(toUserId,"GET");
		} else {
			Toast.makeText(this, getString(R.string.str_net_error),
					Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public <T extends BaseBean> void onRetContent(
			Class<? extends BaseEngine> engineClass, T bean) {
		dismissCurAppDialog();
		// Only status 1 counts as success; any other status just closes the dialog and leaves the
		// screen and the post row unchanged.
		if (engineClass == UserPersonEngine.class && bean.getStatus() == 1) {
			patientBean = (PatientBean) bean;
			SetUserData();
		}else if (engineClass == UserPersonEngine.class && bean.getStatus() != 1) {
			
		}
	}

	
	
	private void SetUserData(){
		mImageLoader.displayImage(AppParamater.connetsUpPhoto+patientBean.getHead(),
				ivHeadPhoto, mOptions);
		
		// The nickname falls back to the default text when realname is empty or is the literal
		// string "null".
		String name = "云伴新用户";
		if (!patientBean.getRealname().equals("null")) {
			if (patientBean.getRealname().equals("")) {
				name = "云伴新用户";
			} else {
				name = patientBean.getRealname();
			}
		}
		String name1 ;
		// The real-name line stays blank when the name is empty or starts with "云伴", the same
		// prefix as the default nickname.
		if (TextUtils.isEmpty(patientBean.getName())) {
			name1 = "";
		} else {
			if (patientBean.getName().startsWith("云伴")) name1 = ""; else 
			name1 = patientBean.getName();
		}
		
		
		tv_name.setText("姓名:"+name1);
		tv1.setText("昵称:"+ name);
		tv2.setText("个签:"+patientBean.getSignature());
		String str = "男";
		// Any sex value other than "1" is shown as 女.
		if(patientBean.getSex().equals("1")){
			str = "男";
		}else{
			str = "女";
		}
		tv3.setText(str);
		tv4.setText(patientBean.getBloodType());
		tv5.setText(patientBean.getHeight());
		
		String strt = patientBean.getBirthday();
		// Keeps the date part before "T", so "1990-05-01T08:00:00" gives "1990-05-01"; a value
		// without "-" leaves the age blank.
		String str1 = strt.split("T")[0];
		String str5 = "";
		if (str1.contains("-")) {
			// 当前日期
			String nowDate = DateUtil.getCurDateStr("yyyy-MM-dd");
			// 生日
			String birthdayCurDate = str1;
			int day = DateUtils.getTwoDay(nowDate, birthdayCurDate);
			// Integer division by 365 truncates and ignores leap days, so 10957 days gives "30岁".
			str5 = "" + day / 365 + "岁";
		}
		tv6.setText(str5);
		
		String strt1 = patientBean.getDueDate();
		String str11 = strt1.split("T")[0];
		// 当前日期
		String nowDate = DateUtil.getCurDateStr("yyyy-MM-dd");
		// 预产期
		String birthdayCurDate = str11;
		// 预产期 减去 当前日期
		int day = DateUtils.getTwoDay(birthdayCurDate, nowDate);
		// 设置孕周
		int prenantDay = 280 - day;
		// A pregnancy is counted as 280 days, so the days elapsed are 280 minus the days left:
		// with 100 days to the due date that is 180, shown as "25周+5天".
		int prenantWeek = prenantDay / 7;
		int prenantDay1 = prenantDay % 7;
		tv7.setText(prenantWeek + "周+" + prenantDay1 + "天");
		// The data is now loaded, so the post-list row goes back to full opacity and becomes
		// clickable.
		ll7.setAlpha(1.0f);
		ll7.setEnabled(true);
	}
	@Override
	public void onClick(View v) {
		// One Intent is reused; each case sets its own target class and extras before starting it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rlprenatalcheck:
			intent.setClass(this, LayArchivesActivity.class);
			intent.putExtra("pregnantId", toUserId);
			startActivity(intent);
			break;
		case R.id.ll6:
			intent.setClass(this, ChartActivity.class);
			intent.putExtra("toUserId", toUserId);
			startActivity(intent);
			break;
		case R.id.ll7:
			intent.setClass(this, WeiboListByUserIdActivity.class);
			intent.putExtra("userId", toUserId);
			intent.putExtra("name", patientBean.getRealname());
			intent.putExtra("head", patientBean.getHead());
			startActivity(intent);
			break;
		case R.id.btChatHistory:
			// The button can be tapped before the profile reply arrives, so patientBean may still
			// be null here.
			if (mobile != null && patientBean != null) {
				intent.setClass(this, ChatHistoryActivity.class);
				intent.putExtra("theOtherMobile", mobile);
				intent.putExtra("patientHead", patientBean.getHead());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

}
