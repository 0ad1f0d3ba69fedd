/*
 * Opens on the chat action and hands each "chat.newmessage" broadcast to ChatmsgReceive and each
 * "doctor.loginopenfire" broadcast to ChatAbout. Subclasses send chat text through sendMessage,
 * which writes a JSON payload to a Smack Chat and then announces it with its own "doc.newmessager"
 * broadcast.
 */
package com.seltenor.sdny.doctor.chat;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.utils.PermissionHelper;
import com.seltenor.sdny.doctor.widgets.BaseCameraActivity;

import org.jivesoftware.smack.Chat;
import org.json.JSONObject;

/**
 * Base for chat screens. From creation to destruction it listens for two broadcasts and forwards
 * them to the abstract hooks below.
 */
public abstract class AChatActivity extends BaseCameraActivity {

    /**
     * Set in onCreate and unregistered in onDestroy; those two calls must stay paired.
     */
    private ContacterReceiver receiver;

    protected abstract void ChatmsgReceive(String msg);

    protected abstract void ChatAbout(int isLoginRefresh);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is created and registered once here, and unregistered in onDestroy.
        receiver = new ContacterReceiver();
        IntentFilter inf = new IntentFilter();
        inf.addAction("chat.newmessage");
        inf.addAction("doctor.loginopenfire");
        registerReceiver(receiver, inf);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the audio and storage permissions are asked for again whenever
        // the screen comes back.
        PermissionHelper.requestPermission(this, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private class ContacterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("chat.newmessage".equals(action)) {
                // The new-message broadcast carries no content to this hook; subclasses receive
                // null and must fetch the message themselves.
                ChatmsgReceive(null);
            }

            //刷新登录openfire
            if ("doctor.loginopenfire".equals(action)) {
                // A missing extra counts as false; true becomes 1 and false 0 before reaching
                // ChatAbout.
                boolean isLoginRefreshYY = intent.getBooleanExtra("isLoginRefresh", false);
                int isLoginRefresh = isLoginRefreshYY ? 1 : 0;
                ChatAbout(isLoginRefresh);
            }
        }
    }

   /**
    * Builds a JSON object with Message, MessageContentType and MessageSign, sends its text to the
    * chat's participant, then broadcasts a Notice with the same three values. A JSON or send
    * failure throws before the broadcast, so the broadcast only follows a send that returned
    * normally.
    */
   protected void sendMessage(String msg,String msgContentType,String sign,Chat chat) throws Exception {
       JSONObject object = new JSONObject();
       object.put("Message", msg);
       object.put("MessageContentType", msgContentType);
       object.put("MessageSign",sign);
       String s = object.toString();
       String participant = chat.getParticipant();
       LogPrintUtils.printSystem(AChatActivity.class,"发送内容："+s+"—>发给："+participant);
       //发送
       chat.sendMessage(object.toString());
       Intent it = new Intent("doc.newmessager");
       Notice notice = new Notice();
       notice.setNoticeType(msgContentType);
       notice.setContent(msg);
       notice.setMessageSign(sign);
       it.putExtra("notice",notice);
       sendBroadcast(it);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, matching the single registration made in
        // onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
