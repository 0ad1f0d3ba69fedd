/*
 * Runs the chat screen between the logged-in user and one doctor. Messages go over an XMPP chat
 * and are also stored in a local SQLite database, and that database is the only source for what
 * the list shows. initData reads the intent extras and opens the XMPP chat when a usable mobile is
 * present. It then builds the adapter over a shared list and loads the history. Each outgoing
 * text, image or audio message is first inserted locally and then reloaded into the list through
 * SetRefreshChatContent; images and audio are uploaded with RecordUpTask. Incoming notices and
 * chat messages trigger the same reload, while connection-state callbacks enable or disable the
 * input controls.
 */
package com.seltenor.sdny.doctor.chat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.ChatMyDoListAdapter;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.MyDoctorChatDB;
import com.seltenor.sdny.doctor.bean.MyDoctorChatList;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;
import com.seltenor.sdny.doctor.only.PatientDateActivity;
import com.seltenor.sdny.doctor.task.RecordUpTask;
import com.seltenor.sdny.doctor.utils.DateUtil;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.utils.SDUtil;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.telrerex.media.audiorecordbutton.AudioRecordButton;
import org.jivesoftware.smack.Chat;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.pulltorefreshview.PullToRefreshView;

/**
 * 专属医生详情聊天界面
 *
 */
public class ChatMyDoctorActiviity extends AChatActivity implements AudioRecordButton.OnAudioRecordFinishListener, View.OnClickListener {


    /**
     * Backing list owned by the adapter. SetRefreshChatContent clears and refills this same
     * instance, so assigning a new list here would leave the adapter showing stale rows.
     */
    private List<MyDoctorChatDB> mMyDoChatDBs;


    /**
     * Trimmed text of the message being sent. If sending throws, it gets the "#false#" suffix
     * before it is stored.
     */
    private String ettConent;
    private MDatebaseHelper mdbHelper;
    /**
     * Timestamp string for the row being inserted, taken fresh from Calendar for each send, image
     * or recording.
     */
    private String time;
    private String name;
    private String mobile;
    private String mymobile;
    private String head;
    private Calendar c;
    /**
     * Not used for chatting; it is only forwarded to PatientDateActivity.
     */
    private String toUserId;

    private HeaderWidget mHeaderWidget;
    private ListView lvChatList;
    private EditText etConent;
    private Button btsend;
    private Button btmore;
    private AudioRecordButton btn_Record;
    private Button btSoc;
    private ImageView ivChange;
    private PullToRefreshView ptrvChat;

    private LoginBean loginBean;
    private ChatMyDoListAdapter mChatMyDoListAdapter;

    /**
     * Stays null when the mobile extra is missing or the literal "null". It is still passed to
     * sendMessage and RecordUpTask.
     */
    private Chat chat = null;
    private InputMethodManager imm;
    /**
     * True while the record button replaces the text field; ivChange flips it.
     */
    private boolean isRecord = false;


    /**
     * 获取从上个界面传递的值
     */
    private void getIntentFromPre() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        mobile = intent.getStringExtra("mobile");
        head = intent.getStringExtra("head");
        toUserId = intent.getStringExtra("toUserId");
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_chat);

        mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
        lvChatList = (ListView) findViewById(R.id.lvChatList);
        etConent = (EditText) findViewById(R.id.etConent);
        btsend = (Button) findViewById(R.id.btsend);
        btmore = (Button) findViewById(R.id.btmore);
        btn_Record = (AudioRecordButton) findViewById(R.id.btn_Record);
        btSoc = (Button) findViewById(R.id.btSoc);
        ivChange = (ImageView) findViewById(R.id.ivChange);
        ptrvChat = (PullToRefreshView) findViewById(R.id.ptrvChat);
    }

    @Override
    protected void initData() {
        // Must run first, because the title, the chat target and the database query all read the
        // extras it sets.
        getIntentFromPre();

        btmore.setVisibility(View.VISIBLE);
        btn_Record.setAudioDirPath(ConstantValue.DATA_AUDIO_PATH);
        btn_Record.setOnAudioRecordFinishListener(this);
        mHeaderWidget.setOnButtonClickListener(this);
        mHeaderWidget.setTitle(name);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        loginBean = SpHelper.getUser(ChatMyDoctorActiviity.this);

        // The extra is checked both for null and for the text "null", and either skips creating
        // the XMPP chat.
        if (mobile != null && !mobile.equals("null")) {
            initXmppChat();
        }

        // The list must exist before the adapter, which keeps this reference and the doctor's head
        // value.
        mMyDoChatDBs = new ArrayList<>();
        mChatMyDoListAdapter = new ChatMyDoListAdapter(mMyDoChatDBs, ChatMyDoctorActiviity.this, head);
        lvChatList.setAdapter(mChatMyDoListAdapter);

        // Opens the local chat database file at schema version 2. It is closed in onDestroy.
        mdbHelper = new MDatebaseHelper(ChatMyDoctorActiviity.this, "mychatdb.db3", null, 2);

        // Placed last because it needs mdbHelper, loginBean and the adapter, all set above.
        SetRefreshChatContent();
    }

    @Override
    protected void initListener() {
        btsend.setOnClickListener(this);
        btSoc.setOnClickListener(this);
        btmore.setOnClickListener(this);
        ivChange.setOnClickListener(this);

        // Both pull directions only end the refresh indicator at once, without loading anything.
        ptrvChat.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                ptrvChat.onHeaderRefreshComplete();
            }
        });

        ptrvChat.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                ptrvChat.onFooterRefreshComplete();
            }
        });


        etConent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field shows the more button and any text shows send. Whitespace alone
                // still shows send, but the send branch trims it and rejects it.
                if (s.length() == 0) {
                    btsend.setVisibility(View.GONE);
                    btmore.setVisibility(View.VISIBLE);
                } else {
                    btsend.setVisibility(View.VISIBLE);
                    btmore.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable edit) {
            }
        });


    }

    protected void onPause() {
        super.onPause();
        if (mChatMyDoListAdapter != null) {
            // Stops any voice playback started from the list when the screen leaves the
            // foreground.
            mChatMyDoListAdapter.releasePlayer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // A true flag under key "11" means the connection is not ready, so a connecting dialog is
        // shown and input is dimmed to 0.3 alpha and disabled. Otherwise everything is restored.
        if (SpHelper.getIsrefresh(ChatMyDoctorActiviity.this, "11")) {
            showAppProgressDialog("正在连接...", true);
            etConent.setEnabled(false);
            btmore.setEnabled(false);
            etConent.setAlpha(0.3f);
            ivChange.setEnabled(false);
        } else {
            dismissCurAppDialog();
            etConent.setEnabled(true);
            btmore.setEnabled(true);
            ivChange.setEnabled(true);
            etConent.setAlpha(1.0f);
        }
        SpHelper.setIsrefreshone(ChatMyDoctorActiviity.this, "1", true);
    }

    private void initXmppChat() {
        // When getConnection2 returns null, init is called before the chat is created. Either way,
        // the chat's address is the doctor's mobile joined to the service name by "@".
        if (XmppConnectionManager.getInstance().getConnection2() != null) {
            chat = XmppConnectionManager.getInstance().getConnection().getChatManager().createChat(mobile + "@" + ConstantValue.XmppServiceName, null);
        } else {
            XmppConnectionManager.getInstance().init();
            chat = XmppConnectionManager.getInstance().getConnection().getChatManager().createChat(mobile + "@" + ConstantValue.XmppServiceName, null);
        }
    }

    private void SetRefreshChatContent() {

        // Rows are selected by the peer's mobile and the user's own mobile. The whole list is
        // replaced on each call rather than appended to.
        MyDoctorChatList mDoctorChatList = DbManager.getDbManager().searchdb(mdbHelper.getWritableDatabase(), mobile, loginBean.getMobile());
        mMyDoChatDBs.clear();
        mMyDoChatDBs.addAll(mDoctorChatList.getSaleList());
        mChatMyDoListAdapter.notifyDataSetChanged();
        // Scrolls to the newest row, which is the last index (size minus one).
        lvChatList.setSelection(mDoctorChatList.getSaleList().size() - 1);
    }

    @Override
    protected void msgReceive(Notice recData) {

        // Notice types "0", "1" and "2" all cause the same reload; any other type is ignored.
        if (recData.getNoticeType().equals("0")) {
            SetRefreshChatContent();
        }
        if (recData.getNoticeType().equals("2")) {
            SetRefreshChatContent();
        }
        if (recData.getNoticeType().equals("1")) {
            SetRefreshChatContent();
        }
    }

    @Override
    protected void ChatmsgReceive(String from) {
        // Any incoming chat message reloads the list, whatever the sender is.
        SetRefreshChatContent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btSoc:
                Intent intent1 = new Intent();
                intent1.setClass(ChatMyDoctorActiviity.this, PatientDateActivity.class);
                intent1.putExtra("toUserId", toUserId);
                intent1.putExtra("mobile", mobile);
                startActivity(intent1);
                break;
            case R.id.btmore:
                showCameraOption();
                break;
            case R.id.btsend:
                ettConent = etConent.getText().toString().trim();
                c = Calendar.getInstance();
                time = DateUtil.getMillon(c.getTimeInMillis());
                // The head and mobile are read again from the saved user at send time instead of
                // from loginBean.
                String myHead = SpHelper.getUser(ChatMyDoctorActiviity.this).getHead();
                mymobile = SpHelper.getUser(ChatMyDoctorActiviity.this).getMobile();

                if (!ettConent.equals("")) {
                    Boolean isStatus = true;
                    try {
                        // "0" is passed as the message type for plain text, with an empty third
                        // argument.
                        sendMessage(ettConent, "0", "", chat);
                    } catch (Exception e) {
                        // On any exception, startService is called and the message is marked as
                        // failed, but it is still saved locally below.
                        startService();
                        e.printStackTrace();
                        isStatus = false;
                    }
                    //true发送成功
                    if (isStatus == false) {
                        // Example: a failed "hello" is stored as "hello#false#". A successful send
                        // is stored unchanged.
                        ettConent = ettConent + "#false#";
                    }


                    // Columns after the peer mobile are the audio path and the image path. Both
                    // are "false" for text, whereas recordings fill the first and images fill the
                    // second.
                    DbManager.getDbManager().insertData(mdbHelper.getWritableDatabase(), time, ettConent, myHead, mymobile, mobile, "false", "false");
                    // Clearing the field fires the watcher, which swaps the send button back to
                    // the more button.
                    etConent.setText("");
                    SetRefreshChatContent();
                    // Hides the keyboard after sending.
                    imm.hideSoftInputFromWindow(etConent.getWindowToken(), 0); //强制隐藏键盘
                } else {
                    showMsgShortTime("`(*∩_∩*)′ ~回复不能为空哈");
                }
                break;
            case R.id.ivChange:
                // Toggles between voice and text input. Entering voice mode also hides the
                // keyboard, and the icon shows the mode that a tap would switch to.
                if (isRecord) {
                    isRecord = false;
                    btn_Record.setVisibility(View.GONE);
                    etConent.setVisibility(View.VISIBLE);
                    ivChange.setBackgroundResource(R.drawable.sendmessage_audio);
                } else {
                    isRecord = true;
                    btn_Record.setVisibility(View.VISIBLE);
                    etConent.setVisibility(View.GONE);
                    imm.hideSoftInputFromWindow(etConent.getWindowToken(), 0);
                    ivChange.setBackgroundResource(R.drawable.input);
                }
                break;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void ChatAbout(int enable) {
        // 0 re-enables input and 1 shows the connecting state. Any other value leaves the controls
        // unchanged.
        if (enable == 0) {
            dismissCurAppDialog();
            etConent.setEnabled(true);
            etConent.setAlpha(1.0f);
            btmore.setEnabled(true);
            ivChange.setEnabled(true);
        } else if (enable == 1) {
            showAppProgressDialog("正在连接...", true);
            etConent.setEnabled(false);
            btmore.setEnabled(false);
            ivChange.setEnabled(false);
            etConent.setAlpha(0.3f);
        }
    }

    @Override
    protected void onWeightNumSelectComplete(String height, String weight, String bmi, String msg) {

    }

    @Override
    protected void onpersonInfoSetComplet(String agetype, String birthsex) {

    }

    protected void onDestroy() {
        super.onDestroy();
        // The helper is null if initData never ran, so it is checked before being closed.
        if (mdbHelper != null) {
            mdbHelper.close();
        }
    }

    @Override
    protected void onImageComplete(String filePath) {
        // An image row stores empty text and puts the full image path in the last column. The list
        // updates before the upload starts.
        c = Calendar.getInstance();
        time = DateUtil.getMillon(c.getTimeInMillis());
        LogPrintUtils.printSystem("专属医生图片path = " + filePath);
        DbManager.getDbManager().
                insertData(mdbHelper.getWritableDatabase(), time, "", SpHelper.getUser(ChatMyDoctorActiviity.this).getHead(), SpHelper.getUser(ChatMyDoctorActiviity.this).getMobile(), mobile, "false", ConstantValue.DATA_IMG_PATH + filePath.trim());
        SetRefreshChatContent();
        // Creates the image directory if it is missing, before the File for the upload is built.
        File des = new File(ConstantValue.DATA_IMG_PATH);
        if (!des.exists()) {
            des.mkdirs();
        }
        File file = new File(ConstantValue.DATA_IMG_PATH + filePath);
        LogPrintUtils.printSystem("filefilefilefilefilefile:::" + file);
        // The upload URL carries the current user id and uploadIdType=115. The false flag marks
        // the file as an image, while the audio path passes true.
        new RecordUpTask(chat, ChatMyDoctorActiviity.this, AppParamater.connetsUpPhoto + "uploadFiles?userId=" + SpHelper.getUser(ChatMyDoctorActiviity.this).getUserId() + "&uploadIdType=115", file,
                filePath, false, "0").execute();
    }

    /**
     * 专属医生语音录制完成之后调用
     */
    @Override
    public void onAudioRecordFinished(float recorderSeconds, String filePath, String fileName) {
        // Joins the directory and the file name. For example, "/rec" and "a.amr" give
        // "/rec/a.amr".
        String audioPath = filePath + File.separator + fileName;
        LogPrintUtils.printSystem("专属audioPath：" + audioPath);
        c = Calendar.getInstance();
        time = DateUtil.getMillon(c.getTimeInMillis());
        // The text column holds the recording length in whole seconds, cast by truncation, so 3.7
        // seconds is stored as "3". The audio path goes in the audio column.
        DbManager.getDbManager().
                insertData(mdbHelper.getWritableDatabase(), time, "" + (int) recorderSeconds, SpHelper.getUser(ChatMyDoctorActiviity.this).getHead(), SpHelper.getUser(ChatMyDoctorActiviity.this).getMobile(), mobile, audioPath, "false");
        SetRefreshChatContent();
        // If the recorded file is missing, the local row is kept but no upload happens.
        if (!SDUtil.isFileExist(audioPath)) {
            return;
        } else {
            File file = new File(audioPath);
            String url = AppParamater.connetsUpPhoto + "uploadFiles?userId=" + SpHelper.getUser(ChatMyDoctorActiviity.this).getUserId() + "&uploadIdType=115";
            new RecordUpTask(chat, ChatMyDoctorActiviity.this, url, file,
                    audioPath, true, "0").execute();
        }
    }
}
