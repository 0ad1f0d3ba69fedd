/*
 * Receives XMPP chat messages for the logged-in doctor, turns their JSON bodies into Notice
 * objects and fans each one out to notifications, local databases and in-app broadcasts.
 * onStartCommand opens the databases, loads the user and registers one packet listener on the
 * shared connection. Each incoming Message passes through JsonTranslate, which fills the string_*
 * fields, then through the type-based notification choice, SaveReceive and a "doc.newmessager"
 * broadcast. Image and voice messages are stored only after a RecordDownTask downloads the file
 * and calls back through the listener set on it; the callback reads the receive time parked in
 * downTimes.
 */
package com.seltenor.sdny.doctor.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.orhanobut.logger.Logger;
import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;
import com.seltenor.sdny.doctor.task.RecordDownTask;
import com.seltenor.sdny.doctor.utils.ClientUtils;
import com.seltenor.sdny.doctor.utils.DateUtil;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.utils.NotificationHelper;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONException;
import org.json.JSONObject;

public class IMChatService extends Service implements RecordDownTask.OnRecordBackClickListener {
    private XMPPConnection conn;
    private PacketListener pListener;
    private Context context;
    private NotificationManager notificationManager;
    /**
     * Parsed values of the latest message, written by JsonTranslate and read later in the same
     * packet handling and in SaveReceive; each message overwrites the previous one's values.
     */
    private String string_Messagebody = "";
    private String string_MessageContentType = "";
    /**
     * Only types 4, 6, 7, 8, 60-62 and 70-72 set this; for other types it keeps the value from an
     * earlier message.
     */
    private String string_MessageSign = "";

    /**
     * Writable handle on messagenum.db3, used for unread counts and patient check-ins.
     */
    private SQLiteDatabase dbDatabase;
    /**
     * Opens mychatdb.db3, which holds the chat rows and the "dict" table; mDatebaseHelper opens
     * messagenum.db3.
     */
    private MDatebaseHelper mdbHelper;
    private MDatebaseHelper mDatebaseHelper;
    private LoginBean mLoginBean;

    @Override
    public void onCreate() {
        context = this;
        super.onCreate();
        // Foreground id 2 keeps this notification apart from the update service's id 1 and from
        // chat notifications, which use id 0.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            //后台不会被杀死
            startForeground(2, NotificationHelper.getNotification());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Helpers are created once and reused on later start commands; both databases use version
        // 2.
        if (mdbHelper == null)
            mdbHelper = new MDatebaseHelper(this, "mychatdb.db3", null, 2);
        if (mDatebaseHelper == null)
            mDatebaseHelper = new MDatebaseHelper(this, "messagenum.db3", null,
                    2);
        // Reopened on each start command; onDestroy closes the helper rather than this handle.
        dbDatabase = mDatebaseHelper.getWritableDatabase();
        mLoginBean = SpHelper.getUser(this);

        // Runs on every start command; initChatManager removes the previous listener first, so
        // repeated starts leave one listener registered.
        initChatManager();
        // The intent is never read, so a sticky restart with a null intent sets up the same state.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Both must be set, since pListener stays null until initChatManager has run.
        if(null!=conn&&null!=pListener)
            conn.removePacketListener(pListener);
        if (mdbHelper != null)
            mdbHelper.close();
        if (mDatebaseHelper != null)
            mDatebaseHelper.close();
        super.onDestroy();
    }

    private void initChatManager() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // When getConnection2 returns null the manager is initialised first; either way conn comes
        // from getConnection.
        if (XmppConnectionManager.getInstance().getConnection2() != null) {
            conn = XmppConnectionManager.getInstance().getConnection();
        } else {
            XmppConnectionManager.getInstance().init();
            conn = XmppConnectionManager.getInstance().getConnection();
        }
        if (pListener != null)
            conn.removePacketListener(pListener);
        // Only Message packets reach the listener; other packet types are filtered out.
        PacketTypeFilter filter = new PacketTypeFilter(Message.class);

        pListener = new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                // The Message filter guarantees this cast holds; the body is logged before the
                // null and "null" checks below.
                Message msg = (Message) packet;
                Logger.d("医生端接收消息:getBody=" + msg.getBody() + "—>发送方："
                        + msg.getFrom() + "—>接收方：" + msg.getTo());
                // Bodies that are null or the literal text "null" are dropped with no notification
                // or storage.
                if (msg != null && msg.getBody() != null && !msg.getBody().equals("null")) {
                    // The pattern keeps milliseconds, so two messages in the same second get
                    // distinct times.
                    String sendTime = DateUtil.date2Str(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss SSS");
                    // Keeps the part before '@', so "abc@host/res" becomes "abc"; this id is the
                    // notice's sender and the notification's "mobile" extra.
                    String From = msg.getFrom().split("@")[0];
                    LogPrintUtils.printSystem("from：" + From);
                    // Only bodies mentioning both keys are parsed; anything else is logged and
                    // ignored.
                    if (msg.getBody().contains("Message") && msg.getBody().contains("MessageContentType")) {
                        try {
                            JsonTranslate(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not valid JSON or lacks a required key ends handling
                            // here, with no notice created.
                            return;
                        }


                        Notice setnotice = new Notice();
                        setnotice.setTitle("会话信息");
                        setnotice.setNoticeType(string_MessageContentType);//0表示文本信息,1表示图片,2表示语音
                        setnotice.setContent(string_Messagebody);
                        setnotice.setFrom(From);
                        setnotice.setStatus(1);
                        setnotice.setNoticeTime(sendTime);
                        setnotice.setMessageSign(string_MessageSign);

                        // Private (60-62) and follow-up (70-72) messages each add one unread count
                        // for this sender, user mobile and sign.
                        if (string_MessageContentType.equals("60")
                                || string_MessageContentType.equals("61") ||
                                string_MessageContentType.equals("62") ||
                                string_MessageContentType.equals("70") || string_MessageContentType.equals("71") ||
                                string_MessageContentType.equals("72")) {//私有专属with标志
                            DbManager.getDbManager().insertMessageNum(dbDatabase, From, mLoginBean.getMobile(), string_MessageSign, "1", string_MessageContentType);
                        }

                        // Images and voice get fixed labels and types 4 and 6 get fixed prompts;
                        // any other type shows the message body.
                        String content = "";
                        if (setnotice.getNoticeType().equals("1") || setnotice.getNoticeType().equals("61")
                                || setnotice.getNoticeType().equals("71")) {
                            content = "【图片】";
                        } else if (setnotice.getNoticeType().equals("2") || setnotice.getNoticeType().equals("62")
                                || setnotice.getNoticeType().equals("72")) {
                            content = "【语音】";
                        } else {
                            content = setnotice.getContent();
                        }
                        if (setnotice.getNoticeType().equals("4")) {
                            content = "病人在提问消息中向您咨询~";
                        }
                        if (setnotice.getNoticeType().equals("6")) {
                            content = "您被新用户绑定，请刷新您的专属列表~";
                        }
                        // The notification title depends on the type; types not listed here, such
                        // as 7 and 8, get no notification but are still saved and broadcast.
                        if (setnotice.getNoticeType().equals("4")) {
                            setNotiType(R.drawable.ic_launcher,
                                    "来自云伴医生的咨询", content, MainActivity.class, setnotice
                                            .getFrom());
                        } else if (setnotice.getNoticeType().equals("6")) {
                            setNotiType(R.drawable.ic_launcher,
                                    "来自云伴医生绑定消息", content, MainActivity.class, setnotice
                                            .getFrom());
                        } else if (setnotice.getNoticeType().equals("0") || setnotice.getNoticeType().equals("1")
                                || setnotice.getNoticeType().equals("2")) {
                            setNotiType(R.drawable.ic_launcher,
                                    "来自云伴医生的新消息", content, MainActivity.class, setnotice
                                            .getFrom());
                        } else if (setnotice.getNoticeType().equals("60") || setnotice.getNoticeType().equals("61") ||
                                setnotice.getNoticeType().equals("62")) {
                            setNotiType(R.drawable.ic_launcher,
                                    "您有新的好友消息", content, MainActivity.class, setnotice
                                            .getFrom());
                        } else if (setnotice.getNoticeType().equals("70") || setnotice.getNoticeType().equals("71") ||
                                setnotice.getNoticeType().equals("72")) {
                            setNotiType(R.drawable.ic_launcher,
                                    "您有新的随诊消息", content, MainActivity.class, setnotice
                                            .getFrom());
                        } else if (setnotice.getNoticeType().equals("12")){
                            setNotiType(R.drawable.ic_launcher,
                                    "来自云伴医生的新消息", "您有新的免费提问~", MainActivity.class, setnotice
                                            .getFrom());
                            // Free (12) and paid (11) questions also set refresh flags "14" and
                            // "15" in SpHelper.
                            SpHelper.setIsrefreshone(context,"14",true);
                        } else if (setnotice.getNoticeType().equals("11")){
                            setNotiType(R.drawable.ic_launcher,
                                    "来自云伴医生的新消息", "您有新的付费提问~", MainActivity.class, setnotice
                                            .getFrom());
                            SpHelper.setIsrefreshone(context,"15",true);
                        }else if(setnotice.getNoticeType().equals("10")){
                            setNotiType(R.drawable.ic_launcher,
                                    "来自云伴医生的新消息", "您有新的电话预约~", MainActivity.class, setnotice
                                            .getFrom());
                        }else if (setnotice.getNoticeType().equals("14")) {
                            setNotiType(R.drawable.ic_launcher,
                                    "您有新的患者报到~", content, MainActivity.class, setnotice
                                            .getFrom());
                        }
                        // Storage runs before the broadcast, though media rows are only written
                        // later, when their downloads finish.
                        SaveReceive(setnotice);
                        // Receivers in this package get the whole Notice under the "notice" extra.
                        Intent msgIntent = new Intent("doc.newmessager");
                        msgIntent.putExtra("notice", setnotice);
                        msgIntent.setPackage(getPackageName());
                        sendBroadcast(msgIntent);

                    }
                }
            }

        };
        // Registered on the shared connection; onDestroy removes it again.
        conn.addPacketListener(pListener, filter);
    }

    /**
     * getString throws JSONException when "Message" or "MessageContentType" is missing, and for
     * the listed types also when "MessageSign" is missing; a throw on a later key leaves the
     * earlier fields already replaced.
     */
    private void JsonTranslate(Message msg) throws JSONException {
        JSONObject jsonObject = new JSONObject(msg.getBody());
        string_Messagebody = jsonObject.getString("Message");//消息内容
        string_MessageContentType = jsonObject.getString("MessageContentType");//消息类型
        if (string_MessageContentType.equals("4") || string_MessageContentType.equals("6") ||
                string_MessageContentType.equals("7") || string_MessageContentType.equals("8") ||
                string_MessageContentType.equals("60") || string_MessageContentType.equals("61") ||
                string_MessageContentType.equals("62") || string_MessageContentType.equals("70") ||
                string_MessageContentType.equals("71") || string_MessageContentType.equals("72")) {
            string_MessageSign = jsonObject.getString("MessageSign");//病人身份
        }

    }

    /**
     * Receive time of each notice whose media is still downloading, keyed by the Notice instance
     * handed to RecordDownTask; the synchronized wrapper makes each put and remove atomic.
     */
    private final Map<Notice, String> downTimes = Collections.synchronizedMap(new HashMap<Notice, String>());

    /**
     * Posts a notification that opens the given activity with msgNotifyId as the "mobile" extra.
     * Every call uses id 0, so a new message replaces the previous notification rather than
     * stacking.
     */
    private void setNotiType(int iconId, String contentTitle, String content,
                             Class<?> activity, String msgNotifyId) {
        Intent notifyIntent = new Intent(this, activity);
        notifyIntent.putExtra("mobile", msgNotifyId);

        PendingIntent appIntent = PendingIntent.getActivity(this, 0,
                notifyIntent, 0);
        // Starts as a bare notification with only the icon, and is posted that way, with sound,
        // when the check below returns false.
        Notification myNoti = new NotificationCompat.Builder(context, getPackageName()).setSmallIcon(iconId).build();
        // Title, text, tap action and auto-cancel are added only when this check reports the app
        // in the background.
        if (ClientUtils.isApplicationBroughtToBackground(getApplicationContext())) {
            myNoti.flags = Notification.FLAG_AUTO_CANCEL;
            // Below API 16 setLatestEventInfo is reached by reflection; a failure there is printed
            // and the bare notification is still posted.
            if (android.os.Build.VERSION.SDK_INT < 16) {
                try {
                    myNoti.getClass()
                            .getDeclaredMethod("setLatestEventInfo", Context.class,
                                    CharSequence.class, CharSequence.class,
                                    PendingIntent.class)
                            .invoke(myNoti, context, contentTitle, content, appIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // From API 16 the bare notification is replaced by one with the same icon plus
                // title, text, tap intent and current time.
                myNoti = new NotificationCompat.Builder(context, getPackageName()).setAutoCancel(true)
                        .setContentTitle(contentTitle).setContentText(content)
                        .setContentIntent(appIntent).setSmallIcon(iconId)
                        .setWhen(System.currentTimeMillis()).build();
            }
        }

        // Assigning defaults drops any defaults set by the builder, leaving sound only.
        myNoti.defaults = Notification.DEFAULT_SOUND;
        // 开启提示
        notificationManager.notify(0, myNoti);
    }


    /**
     * 保存接受到的数据
     *
     * @param notice
     */
    private void SaveReceive(Notice notice) {

        // The same time goes into every row this notice produces, including rows written later by
        // the download callbacks.
        Calendar c = Calendar.getInstance();
        long millon = c.getTimeInMillis();
        String time = DateUtil.getMillon(millon);

        // Types 4, 12 and 11 record the sender in "dict" and set refresh flag "4"; 6 sets flag
        // "1"; 14 stores a patient check-in. This chain is separate from the text and media chain
        // below.
        if (notice.getNoticeType().equals("4") || notice.getNoticeType().equals("12") ||
                notice.getNoticeType().equals("11")) {//4是新病人提问（类似新朋友）型,12是免费提问,11是付费
            SQLiteDatabase dbdb = mdbHelper.getWritableDatabase();
            // The lookup uses notice.getContent() as the mobile, so a repeat question with the
            // same content adds no second row.
            if (!DbManager.getDbManager()
                    .isExistsByField(dbdb, "dict",
                            "frommobile", notice.getContent())) {//判断当前的mobile存不存在于数据库,再插入
                DbManager.getDbManager().insertData(this.mdbHelper.getWritableDatabase(), time, notice.getContent(), "1", notice.getContent(), "", "", "");
            }
            SpHelper.setIsrefreshone(this,"4",true);
        } else if (notice.getNoticeType().equals("6")) {
            SpHelper.setIsrefreshone(this,"1",true);
        } else if (notice.getNoticeType().equals("14") && mLoginBean != null) {//患者报到
            Logger.d("手机号=" + mLoginBean.getMobile() + ":内容=" + string_Messagebody + ":时间=" + time);
            DbManager.getDbManager().insertPatient(dbDatabase, mLoginBean.getMobile(), string_Messagebody, time, "0");
        }
        // Text types (0, 60, 70) are inserted at once, while image types (1, 61, 71) and voice
        // types (2, 62, 72) are downloaded first and inserted by the callbacks.
        if (notice.getNoticeType().equals("0")) {
            SpHelper.setIsrefreshone(this,"1",true);
            DbManager.getDbManager().insertData(this.mdbHelper.getWritableDatabase(), time, notice.getContent(), "1", notice.getFrom(), mLoginBean.getMobile(), "false", "false");
        } else if (notice.getNoticeType().equals("1")) {
            // The receive time is parked here so the later callback can write the row with it.
            downTimes.put(notice, time);
            // The file name is the current milliseconds plus ".jpg", and false marks an image
            // download; voice tasks pass true and use ".mp3".
            RecordDownTask rdtTask = new RecordDownTask(this, notice.getContent(),
                    ConstantValue.DATA_IMG_PATH + System.currentTimeMillis() + ".jpg", notice, false);
            rdtTask.setOnRecordBackClickListener(this);
            rdtTask.execute();

        } else if (notice.getNoticeType().equals("2")) {//下载完后,会往数据库插入Audio的地址
            downTimes.put(notice, time);
            RecordDownTask rdtTask = new RecordDownTask(this, notice.getContent(),
                    ConstantValue.DATA_AUDIO_PATH + System.currentTimeMillis() + ".mp3", notice, true);
            rdtTask.setOnRecordBackClickListener(this);
            rdtTask.execute();
        } else if (notice.getNoticeType().equals("60")) {
            // Private text also stores the sender's sign and "0" in the last column.
            DbManager.getDbManager().insertPrivateData(this.mdbHelper.getWritableDatabase(),
                    time, notice.getContent(), "1", notice.getFrom(), mLoginBean.getMobile(), "false",
                    "false", notice.getMessageSign(), "0");
        }//私有的文字
        else if (notice.getNoticeType().equals("61")) {
            downTimes.put(notice, time);
            RecordDownTask rdtTask = new RecordDownTask(this, notice.getContent(),
                    ConstantValue.DATA_IMG_PATH + System.currentTimeMillis() + ".jpg", notice, false);
            rdtTask.setOnRecordBackClickListener(this);
            rdtTask.execute();
        }//私有的图片
        else if (notice.getNoticeType().equals("62")) {//下载完后,会往数据库插入Audio的地址
            downTimes.put(notice, time);
            RecordDownTask rdtTask = new RecordDownTask(this, notice.getContent(),
                    ConstantValue.DATA_AUDIO_PATH + System.currentTimeMillis() + ".mp3", notice, true);
            rdtTask.setOnRecordBackClickListener(this);
            rdtTask.execute();
        }//私有的语音
        else if (notice.getNoticeType().equals("70")) {
            // Follow-up text goes to the follow table without a sign.
            String content = notice.getContent();
            DbManager.getDbManager().insertFollowData(this.mdbHelper.getWritableDatabase(),
                    time, content, "1", notice.getFrom(), mLoginBean.getMobile(), "false",
                    "false");
        }//随诊的文字
        else if (notice.getNoticeType().equals("71")) {
            downTimes.put(notice, time);
            RecordDownTask rdtTask = new RecordDownTask(this, notice.getContent(),
                    ConstantValue.DATA_IMG_PATH + System.currentTimeMillis() + ".jpg", notice, false);
            rdtTask.setOnRecordBackClickListener(this);
            rdtTask.execute();
        }//随诊的图片
        else if (notice.getNoticeType().equals("72")) {//下载完后,会往数据库插入Audio的地址
            downTimes.put(notice, time);
            RecordDownTask rdtTask = new RecordDownTask(this, notice.getContent(),
                    ConstantValue.DATA_AUDIO_PATH + System.currentTimeMillis() + ".mp3", notice, true);
            rdtTask.setOnRecordBackClickListener(this);
            rdtTask.execute();
        }//随诊的语音
    }

    /**
     * 音频下载完后写入数据库
     *
     * @param file 下载的文件
     * @param notice  收到的消息
     */
    @Override
    public void onRecordback(File file, Notice notice) {
        // The time is removed before the null check, so a failed download still clears its entry;
        // a missing entry gives a null time.
        String time = downTimes.remove(notice);
        if (file == null)
            return;
        String audioPath = file.toString();
        Logger.d("类型 = " + notice.getNoticeType() + "，下载完音频插入数据库 = " + audioPath);
        // Voice paths go in the seventh argument, the slot that image rows fill with "false".
        if (notice.getNoticeType().equals("2")) {
            DbManager.getDbManager().insertData(this.mdbHelper
                    .getWritableDatabase(), time, "", "1", notice.getFrom(), mLoginBean.getMobile(), audioPath, "false");
        } else if (notice.getNoticeType().equals("62")) {
            DbManager.getDbManager().insertPrivateData(this.mdbHelper
                    .getWritableDatabase(), time, "", "1", notice.getFrom(),
                    mLoginBean.getMobile(), audioPath, "false", notice.getMessageSign(), "0");
        } else if (notice.getNoticeType().equals("72")) {
            DbManager.getDbManager().insertFollowData(this.mdbHelper
                    .getWritableDatabase(), time, "", "1", notice.getFrom(), mLoginBean.getMobile(), audioPath, "false");
        }
        // Sent only after the row is written, so a receiver that refreshes can read it.
        Intent msgIntent = new Intent("chat.newmessage");
        msgIntent.putExtra("refreshlog", "onlydown");
        msgIntent.setPackage(getPackageName());
        sendBroadcast(msgIntent);
    }

    @Override
    public void onImageback(File file, Notice notice) {
        String time = downTimes.remove(notice);
        if (file == null)
            return;
        String imagePath = file.toString();
        Logger.d("类型 = " + notice.getNoticeType() + "，下载完图片插入数据库 = " + imagePath);
        // The trimmed image path goes in the eighth argument, leaving "false" in the voice slot.
        if (notice.getNoticeType().equals("1")) {
            DbManager.getDbManager().insertData(this.mdbHelper
                    .getWritableDatabase(), time, "", "1", notice.getFrom(), mLoginBean.getMobile(), "false", imagePath.trim());
        } else if (notice.getNoticeType().equals("61")) {
            DbManager.getDbManager().insertPrivateData(this.mdbHelper
                    .getWritableDatabase(), time, "", "1", notice.getFrom(), mLoginBean.getMobile(),
                    "false", imagePath.trim(), notice.getMessageSign(), "0");
        } else if (notice.getNoticeType().equals("71")) {
            DbManager.getDbManager().insertFollowData(this.mdbHelper
                    .getWritableDatabase(), time, "", "1", notice.getFrom(), mLoginBean.getMobile(), "false", imagePath.trim());
        }
        // Same refresh broadcast as for voice, sent after the row is written.
        Intent msgIntent = new Intent("chat.newmessage");
        msgIntent.putExtra("refreshlog", "onlydown");
        msgIntent.setPackage(getPackageName());
        sendBroadcast(msgIntent);
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

}
