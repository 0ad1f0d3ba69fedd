/*
 * Keeps the doctor's XMPP session logged in from a background service. onStartCommand starts a
 * java.util.Timer whose first tick comes after 2000 ms and then every logintime ms. Each tick
 * reads the stored user, network state and the "0" refresh flag. It then either confirms the live
 * session or logs in again with the stored credentials, and broadcasts the outcome. The connection
 * field and TaxiConnectionListener are shared between the timer thread and the listener callbacks.
 * onDestroy cancels the timer and detaches the listener.
 */
package com.seltenor.sdny.doctor.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.blankj.utilcode.util.LogUtils;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;
import com.seltenor.sdny.doctor.utils.MD5Utils;
import com.seltenor.sdny.doctor.utils.NotificationHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.XMPPError;

import xg.jusmki.network.base.NetStatus;

/**
 *重连和登录openfire
 */
public class ReLoginService extends Service{
    /**
     * The service itself, set in onCreate before any tick runs; the timer task uses it for
     * preference reads.
     */
    private Context context;
    private LoginBean mloginBean;
    private XMPPConnection connection;
    private Timer tExit;
    /**
     * Period in milliseconds between ticks after the 2000 ms initial delay, so ticks fall at about
     * 2 s, 7 s, 12 s and so on.
     */
    private int logintime = 5000;
    @Override
    public void onCreate() {
        context=this;
        super.onCreate();
        LogUtils.d("ReLoginService onCreate");
        // From API 26 the service promotes itself to the foreground with notification id 5.
        if (Build.VERSION.SDK_INT >= 26) {
            Notification notification = NotificationHelper.getNotification();
            startForeground(5, notification);
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d("ReLoginService onStartCommand");
        // The guard keeps repeated starts, including START_STICKY restarts, from scheduling a
        // second timer or fetching the connection again.
        if (tExit==null){
            tExit = new Timer();
            tExit.schedule(new timetask(), 2000, logintime);
            // On the first start the connection field is still null, so the manager is initialised
            // before getConnection2 is read.
            if (connection == null) {
                XmppConnectionManager.getInstance().init();
            }
            connection = XmppConnectionManager.getInstance().getConnection2();
        }
        // The listener is built once here and attached to the connection in loginStates on each
        // login attempt, and on each tick that finds the session already up.
        if (TaxiConnectionListener == null) {
            TaxiConnectionListener = new ConnectionListener() {
                @Override
                public void reconnectionSuccessful() {
                    LogUtils.d("重连成功");
                    Presence presence = new Presence(Presence.Type.available);
                    presence.setMode(Presence.Mode.available);
                    connection.sendPacket(presence);

                }

                @Override
                public void reconnectionFailed(Exception e) {
                    LogUtils.d("重连失败");
                }

                @Override
                public void reconnectingIn(int arg0) {
                    LogUtils.d("重连中" + arg0);
                }

                @Override
                public void connectionClosedOnError(Exception e) {
                    // A close whose message contains "conflict" counts as the session being taken
                    // by another login. The "0" refresh flag is set false, and ticks only log in
                    // while getIsrefresh for "0" is true. Then "tomore.login" is broadcast.
                    LogUtils.d("连接出错");
                    String errormsg = e.getMessage();
                    if (errormsg != null && errormsg.contains("conflict")) {
                        LogUtils.d("被挤掉了");
                        SpHelper.setIsrefreshone(getApplicationContext(), "0",false);
                        Intent intent1 = new Intent("tomore.login");
                        sendBroadcast(intent1);
                    }
                }

                @Override
                public void connectionClosed() {
                    LogUtils.d("连接关闭");
                }
            };
        }
        return START_STICKY;
    }

    /**
     * Broadcasts whether a login refresh is under way: true before a login attempt or when
     * offline, false when the session is already authenticated.
     */
    private void SendIsLoginOpenfire(boolean isloginresh) {
        Intent intent1 = new Intent("doctor.loginopenfire");
        intent1.putExtra("isLoginRefresh", isloginresh);
        sendBroadcast(intent1);
    }


    /**
     * Connects, attaches the listener, logs in with the stored mobile and MD5-encoded password,
     * then sends an available presence. Failures map to codes: an XMPPException with code 401 or
     * 403 gives LOGIN_ERROR_ACCOUNT_PASS, and any other code gives SERVER_UNAVAILABLE. Any other
     * exception gives LOGIN_ERROR.
     */
    private Integer loginStates(XMPPConnection connection) {
        Integer msg;
        String userName = SpHelper.getAcountAndPw(context, "mmobile");
        String passWord = SpHelper.getAcountAndPw(context, "mpassword");
        try {
            LogUtils.d("医生端正在登录");
            connection.connect();
            connection.addConnectionListener(TaxiConnectionListener);
            connection.login(userName, MD5Utils.encode(passWord));

            Presence presence = new Presence(Presence.Type.available);
            connection.sendPacket(presence);
            msg = ConstantValue.LOGIN_SECCESS;
            LogUtils.d("医生端登录成功");
        } catch (Exception xe) {
            if (xe instanceof XMPPException) {
                // Stays 0 when the exception carries no XMPPError, which sends it to
                // SERVER_UNAVAILABLE.
                int errorcode = 0;
                XMPPError mXmppError = ((XMPPException) xe).getXMPPError();
                if (mXmppError != null) {
                    errorcode = mXmppError.getCode();
                }
                LogUtils.d("Openfire登录出错" + errorcode);
                if (401 == errorcode) {
                    msg = ConstantValue.LOGIN_ERROR_ACCOUNT_PASS;
                } else if (403 == errorcode) {
                    msg = ConstantValue.LOGIN_ERROR_ACCOUNT_PASS;
                } else {
                    msg = ConstantValue.SERVER_UNAVAILABLE;
                }
            } else {
                msg = ConstantValue.LOGIN_ERROR;
            }

        }

        return msg;

    }

    @Override
    public void onDestroy() {
        tExit.cancel();
        if (connection != null && TaxiConnectionListener != null) {
            connection.removeConnectionListener(TaxiConnectionListener);
        }
        super.onDestroy();
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * Null until the first onStartCommand builds it.
     */
    private ConnectionListener TaxiConnectionListener;
    /**
     * Runs on the Timer's single thread, so ticks never overlap, and a slow blocking login delays
     * the next tick.
     */
    private class timetask extends TimerTask {
        @Override
        public void run() {
            LogUtils.d("医生端定时一次 ");
            mloginBean= SpHelper.getUser(context);
            // With no saved user a tick does nothing, so no login is tried before a user is
            // stored.
            if (mloginBean==null){
                return;
            }

            if (NetStatus.checkNet(BaseApplication.mContext)) {
                if (SpHelper.getIsrefresh(getApplicationContext(), "0")) {
                    connection = XmppConnectionManager.getInstance().getConnection2();
                    if (connection == null) {
                        connection = XmppConnectionManager.getInstance().init();
                    }
                    // An authenticated session just gets the listener re-attached, and the "11"
                    // flag and the broadcast both report that no refresh is needed.
                    if (connection.isConnected() && connection.isAuthenticated()) {
                        connection.addConnectionListener(TaxiConnectionListener);
                        SpHelper.setIsrefreshone(getApplicationContext(), "11", false);
                        SendIsLoginOpenfire(false);
                    } else {
                        // Marks a refresh in progress before the blocking login call, so receivers
                        // can show it while loginStates runs.
                        SpHelper.setIsrefreshone(getApplicationContext(), "11", true);
                        SendIsLoginOpenfire(true);
                        Integer msg = loginStates(connection);
                        // On success the chat service is started, using a foreground start from
                        // API 26. On failure the code goes out on the same "doctor.loginopenfire"
                        // action under "msg", so receivers tell the two cases apart by the extra.
                        if (msg == ConstantValue.LOGIN_SECCESS) {
                            Intent intent = new Intent(getApplicationContext(), IMChatService.class);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                BaseApplication.mContext.startForegroundService(intent);
                            } else {
                                BaseApplication.mContext.startService(intent);
                            }
                            ConstantValue.LOGIN_STATE = 0;
                        } else {
                            Intent intent = new Intent("doctor.loginopenfire");
                            intent.putExtra("msg", msg);
                            sendBroadcast(intent);
                        }
                    }

                }
            }else {
                // When offline, no login is tried; the refresh flag is set and announced, so the
                // next tick with network retries.
                SpHelper.setIsrefreshone(getApplicationContext(), "11", true);
                SendIsLoginOpenfire(true);
            }
        }
    }
}
