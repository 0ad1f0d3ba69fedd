/*
 * Logs the stored user into the XMPP server off the main thread, then reports the result on the UI
 * thread. onPreExecute shows a progress dialog and doInBackground runs loginStates, which
 * connects, registers a listener that resends available presence after a reconnect, logs in and
 * announces availability, mapping any failure to a ConstantValue code. onPostExecute dismisses the
 * dialog, calls the optional onLoginListener and toasts the outcome. On success it opens
 * MainActivity, starts the service through activitySupport and finishes the calling screen.
 */
package com.seltenor.sdny.doctor.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.seltenor.sdny.doctor.IActivitySupport;
import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.XMPPError;

public class LoginTask extends AsyncTask<String, Integer, Integer> {

	private Context context;
	private IActivitySupport activitySupport;
	private ProgressDialog pd;
	private onLoginListener listener;

	public LoginTask(Context context, IActivitySupport activitySupport) {
		super();
		this.activitySupport = activitySupport;
		this.context = context;
		// The dialog is built here, on the thread that creates the task; onPreExecute only sets
		// its text and shows it.
		pd = new ProgressDialog(context);
		pd.setCancelable(true);
		pd.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onPreExecute() {
		pd.setTitle("正在登录");
		pd.setMessage("请稍等");
		pd.show();
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(String... str) {
		return loginStates();
	}

	public void setOnLoginClickListener(onLoginListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(Integer integer) {
		if (pd.isShowing()) {
			pd.dismiss();
		}
		// The listener runs before the outcome switch, for success and failure alike.
		if (listener != null) {
			listener.onLoginBackAction();
		}
		switch (integer.intValue()) {
		case ConstantValue.LOGIN_SECCESS:
			getToast(context, "连接成功");
			Intent intent = new Intent();
			intent.setClass(context, MainActivity.class);
			context.startActivity(intent);
			activitySupport.startService();
			SpHelper.setFirstUse(context, false);
			((Activity) context).finish();
			break;
		case ConstantValue.LOGIN_ERROR_ACCOUNT_PASS:
			getToast(context, " 账号或者密码错误");
			break;
		case ConstantValue.SERVER_UNAVAILABLE:
			getToast(context, " 无法连接到服务器");
			break;
		case ConstantValue.LOGIN_ERROR:
			getToast(context, "连接失败");
			break;
		}
		super.onPostExecute(integer);
	}

	public interface onLoginListener {
		void onLoginBackAction();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	/**
	 * 登录 将数据的mobile 和 password获得
	 */
	private Integer loginStates() {
		Integer states = null;
		// The credentials come from the user saved by SpHelper, not from the execute arguments,
		// which are not read.
		String usString = SpHelper.getUser(context).getMobile();
		String passwordString = SpHelper.getUser(context).getPassword();
		try {
			// 创建连接
			final XMPPConnection connection = XmppConnectionManager
					.getInstance().getConnection();
			connection.connect();
			// 连接监听 重连成功后重新上线
			ConnectionListener connectionListener = new ConnectionListener() {

				@Override
				public void reconnectionSuccessful() {
					// 设置成功则设置在线
					Presence presence = new Presence(Presence.Type.available);
					connection.sendPacket(presence);
				}

				@Override
				public void reconnectionFailed(Exception arg0) {
				}

				@Override
				public void reconnectingIn(int arg0) {
				}

				@Override
				public void connectionClosedOnError(Exception arg0) {
				}

				@Override
				public void connectionClosed() {
				}
			};
			// The listener is attached before login, so any later reconnection announces presence
			// again.
			connection.addConnectionListener(connectionListener);
			connection.login(usString, passwordString);
			// 登陆完成进行上线
			Presence presence = new Presence(Presence.Type.available);
			connection.sendPacket(presence);
			states = ConstantValue.LOGIN_SECCESS;
		} catch (Exception e) {
			if (e instanceof XMPPException) {
				XMPPException xe = (XMPPException) e;
				XMPPError error = xe.getXMPPError();
				// An XMPPException without an XMPPError keeps code 0 and falls through to
				// SERVER_UNAVAILABLE; codes 401 and 403 both mean a bad account or password.
				int errorCode = 0;
				if (error != null) {
					errorCode = error.getCode();
				}
				if (errorCode == 401) {
					states = ConstantValue.LOGIN_ERROR_ACCOUNT_PASS;
				} else if (errorCode == 403) {
					states = ConstantValue.LOGIN_ERROR_ACCOUNT_PASS;
				} else {
					states = ConstantValue.SERVER_UNAVAILABLE;
				}
			} else {
				// Every catch branch assigns states, so onPostExecute never unboxes a null.
				states = ConstantValue.LOGIN_ERROR;
			}
		}
		return states;
	}

	private void getToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
