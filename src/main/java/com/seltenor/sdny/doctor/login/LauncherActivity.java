/*
 * Entry screen with a login button and a register button. initUI inflates the layout and finds
 * both, initListener routes their clicks to onClick, and onClick opens LoginActivity or
 * RegisterActivity. It implements RetContentListener, but its result and notice callbacks do
 * nothing.
 */
package com.seltenor.sdny.doctor.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;

/***
 * 进入App页面
 */
public class LauncherActivity extends BaseActivity implements RetContentListener,View.OnClickListener{

	private Button btnLogin;
	
	private Button btnRegister;
	
	private String mURL;
	
	@Override
	protected void initUI() {
		setContentView(R.layout.activity_launcher);
		btnLogin = (Button)findViewById(R.id.btnLogin);
		btnRegister = (Button)findViewById(R.id.btnRegister);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		// Relies on initUI having run first; otherwise both buttons are still null here.
		btnLogin.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		Intent mIntent;
		switch (v.getId()) {
		case R.id.btnLogin:
			mIntent = new Intent(this,LoginActivity.class);
			startActivity(mIntent);
			break;

		case R.id.btnRegister:
			mIntent = new Intent(this,RegisterActivity.class);
			// RegisterActivity reads "log": "0" opens the register form, as LoginActivity's register
			// button gives it.
			mIntent.putExtra("log", "0");
			startActivity(mIntent);
			break;
		// Clicks from any other view id are ignored.
		default:
			break;
		}
	}

	@Override
	protected void msgReceive(Notice notice) {

	}

	@Override
	public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> clazz, T content) {
	}

}
