/*
 * Base for chat screens that passes two app broadcasts to subclass hooks and sends chat messages
 * wrapped in JSON. onCreate creates the receiver, onResume registers it for the new-message and
 * login actions, and onDestroy unregisters it. sendMessage writes a JSON text to the given Smack
 * chat, then broadcasts a Notice with the same three fields to this app's own package.
 */
package com.seltenor.sdny.doctor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.utils.DateUtil;
import com.seltenor.sdny.doctor.widgets.BaseCameraActivity;

import java.util.Calendar;

import org.jivesoftware.smack.Chat;
import org.json.JSONObject;

public abstract class AChatActivity extends BaseCameraActivity {
	private ContacterReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so that onResume and onDestroy register and unregister the same instance.
		receiver = new ContacterReceiver();
	}

	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("chat.newmessage");
		filter.addAction("doctor.loginopenfire");
		registerReceiver(receiver, filter);
	}

	private class ContacterReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("chat.newmessage".equals(action)) {
				ChatmsgReceive();
			}
			if ("doctor.loginopenfire".equals(action)) {
				boolean isLoginRefresh = intent.getBooleanExtra("isLoginRefresh", false);
				// A missing extra defaults to false, so the subclass gets 1 only for an explicit
				// login refresh and 0 otherwise.
				int flag=isLoginRefresh?1:0;
				ChatAbout(flag);
			}
		}

	}

	/**
	 * @param Message
	 *            发送内容
	 * @param MessageContentType
	 *            消息类型
	 * @param MessageSign
	 *            消息标识
	 * @throws Exception
	 */
	protected void sendMessage(String Message, String MessageContentType, String MessageSign,
			Chat chat) throws Exception {
		// These keys are the field names a receiving side must parse, and the chat body is this
		// object's JSON text.
		JSONObject headParam = new JSONObject();
		headParam.put("Message", Message);// 发送内容
		headParam.put("MessageContentType", MessageContentType);// 消息类型
		headParam.put("MessageSign", MessageSign);// 消息标识

		System.out.println("-----内容-----：" + headParam.toString());
		DateUtil.date2Str(Calendar.getInstance(),
				"yyyy-MM-dd HH:mm:ss SSS");
		chat.sendMessage(headParam.toString());

		/**
		 * 给自己发送消息通知
		 */
		Intent intent = new Intent("doc.newmessager");
		// Limits delivery of the local notice to receivers inside this app.
		intent.setPackage(getPackageName());
		Notice notice1 = new Notice();
		notice1.setNoticeType(MessageContentType);// 消息类型
		notice1.setContent(Message);// 消息内容
		notice1.setMessageSign(MessageSign);// 消息标识
		intent.putExtra("notice", notice1);
		sendBroadcast(intent);

	}

	/**
	 * 新消息通知
	 */
	protected abstract void ChatmsgReceive();
	/**
	 * 关于聊天的操作 如登录成功操作方法
	 */
	protected abstract void ChatAbout(int refreshState);

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

}
