/*
 * Base fragment that ties each subclass to its hosting BaseActivity and passes app broadcasts on
 * to hooks that subclasses can override. onAttach stores the activity. onCreate registers a
 * receiver on that activity, and onDestroy unregisters the same instance, so the activity
 * reference must already be set when onCreate runs. The receiver maps each action to a call to
 * msgReceive, msgReceive2, newMsgNum, newMsgCall or mainFragmentCommand. The three showInput
 * methods build an input dialog kept in mAppDialog and hand the trimmed field text, tagged by
 * dialog kind, to onWeightNumSelectComplete.
 */
package com.seltenor.sdny.doctor.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.utils.ClientUtils;

public abstract class BaseFrament extends Fragment {
	/**
	 * Set in onAttach; the dialog builders and receiver registration and unregistration all use
	 * it.
	 */
	public BaseActivity mParentActivity;
	/**
	 * Holds only the most recently shown input dialog; each showInput call replaces it, and
	 * dismissCurAppDialog clears it.
	 */
	protected Dialog mAppDialog;
	private ContacterReceiver receiver = null;

	protected abstract void msgReceive(Notice notice);

	protected abstract void msgReceive2(String msgs);

	/**
	 * No-op hook; subclasses override it to react to the unread-count broadcast.
	 */
	protected void newMsgNum(int n, boolean isFree) {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity is not a BaseActivity.
		mParentActivity = (BaseActivity) activity;
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// 注册广播接收器
		receiver = new ContacterReceiver();
		// An action registered here reaches a hook only if ContacterReceiver has a matching branch
		// for it.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("doc.newmessager");
		intentFilter.addAction("doc.newmessagernum");
		intentFilter.addAction("action_reconnect_state");
		intentFilter.addAction("doctorrefresh.weibo");
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction("chat.newmessage");
		intentFilter.addAction("doc.newmessagercall");
		intentFilter.addAction("doctor.fragmentcommand");
		// Registered on the activity so the receiver lives from onCreate to onDestroy;
		// unregistering needs this same instance.
		mParentActivity.registerReceiver(receiver, intentFilter);
	}

	/**
	 * Fills the three fields with p1 to p3. On confirm it passes their trimmed values with the tag
	 * "setonly". Cancel, back or an outside tap closes the dialog without a callback.
	 */
	protected void showInputOnly(int d, String p1, String p2, String p3) {
		View view = View.inflate(mParentActivity,
				R.layout.dialog_input_charge, null);
		final EditText et1 = (EditText) view.findViewById(R.id.et1);
		final EditText et2 = (EditText) view.findViewById(R.id.et2);
		final EditText et3 = (EditText) view.findViewById(R.id.et3);
		et1.setText(p1);
		et2.setText(p2);
		et3.setText(p3);
		TextView tv_positive = (TextView) view.findViewById(R.id.tvPositive);
		TextView tv_negtive = (TextView) view.findViewById(R.id.tvNegtive);
		tv_positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String in1 = et1.getText().toString().trim();
				String in2 = et2.getText().toString().trim();
				String in3 = et3.getText().toString().trim();
				onWeightNumSelectComplete("setonly", in1, in2, in3);
				dismissCurAppDialog();
			}
		});

		tv_negtive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissCurAppDialog();
			}
		});
		mAppDialog = new Dialog(mParentActivity, R.style.ThemeTransparent);

		mAppDialog.setCancelable(true);
		mAppDialog.setCanceledOnTouchOutside(true);
		// The integer division runs first, so a 1080-pixel screen gives 1080 / 6 * 5 = 900, and a
		// 1079-pixel screen gives 179 * 5 = 895.
		int width = ClientUtils.getScreenX(mParentActivity) / 6 * 5;
		LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
		mAppDialog.setContentView(view, params);
		mAppDialog.show();
	}

	/**
	 * Same flow as showInputOnly, with a different layout and the tag "setcall".
	 */
	protected void showInputSetCALL(int d, String p1, String p2, String p3) {
		View view = View.inflate(mParentActivity, R.layout.dialog_input_call,
				null);
		final EditText et1 = (EditText) view.findViewById(R.id.et1);
		final EditText et2 = (EditText) view.findViewById(R.id.et2);
		final EditText et3 = (EditText) view.findViewById(R.id.et3);
		TextView tv_positive = (TextView) view.findViewById(R.id.tvPositive);
		TextView tv_negtive = (TextView) view.findViewById(R.id.tvNegtive);
		et1.setText(p1);
		et2.setText(p2);
		et3.setText(p3);
		tv_positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String in1 = et1.getText().toString().trim();
				String in2 = et2.getText().toString().trim();
				String in3 = et3.getText().toString().trim();
				onWeightNumSelectComplete("setcall", in1, in2, in3);
				dismissCurAppDialog();
			}
		});

		tv_negtive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissCurAppDialog();
			}
		});
		mAppDialog = new Dialog(mParentActivity, R.style.ThemeTransparent);
		mAppDialog.setCancelable(true);
		mAppDialog.setCanceledOnTouchOutside(true);
		int width = ClientUtils.getScreenX(mParentActivity) / 6 * 5;
		LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
		mAppDialog.setContentView(view, params);
		mAppDialog.show();
	}

	/**
	 * Single-field variant; the second and third values passed on are empty strings.
	 */
	protected void showInputSetAsk(int d, String p1) {
		View view = View.inflate(mParentActivity, R.layout.dialog_input_ask,
				null);
		final EditText et1 = (EditText) view.findViewById(R.id.et1);
		et1.setText(p1);
		TextView tv_positive = (TextView) view.findViewById(R.id.tvPositive);
		TextView tv_negtive = (TextView) view.findViewById(R.id.tvNegtive);
		tv_positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing before reading works because et1 keeps its text after the dialog
				// closes.
				dismissCurAppDialog();
				String in1 = et1.getText().toString().trim();
				onWeightNumSelectComplete("setask", in1, "", "");
			}
		});

		tv_negtive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissCurAppDialog();
			}
		});
		mAppDialog = new Dialog(mParentActivity, R.style.ThemeTransparent);
		mAppDialog.setCancelable(true);
		mAppDialog.setCanceledOnTouchOutside(true);
		int width = ClientUtils.getScreenX(mParentActivity) / 6 * 5;
		LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
		mAppDialog.setContentView(view, params);
		mAppDialog.show();
	}

	/**
	 * No-op hook; text is "setonly", "setcall" or "setask", depending on which dialog was
	 * confirmed.
	 */
	protected void onWeightNumSelectComplete(String text, String t1, String t2,
			String t3) {
	}

	protected void onPositive(int id) {

	}

	/**
	 * A second call does nothing because the field is nulled after the first dismiss; any
	 * exception from dismiss is printed and swallowed.
	 */
	private void dismissCurAppDialog() {
		try {
			if (mAppDialog != null) {
				mAppDialog.dismiss();
				mAppDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		mParentActivity.unregisterReceiver(receiver);
	}

	/**
	 * Each branch is checked on its own, but an intent carries one action, so at most one hook
	 * runs per broadcast.
	 */
	private class ContacterReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Read for every action, so it is null when the sender attached no "notice" extra;
			// only the doc.newmessager branch uses it.
			Notice notice = (Notice) intent.getSerializableExtra("notice");
			if ("doc.newmessager".equals(action)) {
				msgReceive(notice);
			}

			if ("doc.newmessagernum".equals(action)) {
				// When the extras are absent, the count defaults to 0 and isFree to true.
				int n = intent.getIntExtra("newmgsnum", 0);
				boolean isFree = intent.getBooleanExtra("isFree", true);
				newMsgNum(n, isFree);

			}
			if ("doctorrefresh.weibo".equals(action)) {
				// The weibo refresh and screen-on broadcasts reach msgReceive2 as fixed strings,
				// while chat.newmessage forwards its "refreshlog" extra, which is null if the
				// sender omitted it.
				msgReceive2("reweibo");
			}
			if ("chat.newmessage".equals(action)) {
				String ss = intent.getStringExtra("refreshlog");
				msgReceive2(ss);
			}
			if ("doc.newmessagercall".equals(action)) {
				// Defaults to true when the extra is missing.
				boolean isCall = intent.getBooleanExtra("isCall", true);
				newMsgCall(isCall);
			}
			if ("doctor.fragmentcommand".equals(action)) {
				String command = intent.getStringExtra("command");
				mainFragmentCommand(command);
			}
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				msgReceive2("action_screen_on");
			}
		}
	}

	/**
	 * No-op hook for the doc.newmessagercall broadcast.
	 */
	protected void newMsgCall(boolean isCall) {
	}

	/**
	 * No-op hook that receives the "command" extra of doctor.fragmentcommand.
	 */
	protected void mainFragmentCommand(String command) {

	}

}
