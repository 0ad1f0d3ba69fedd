/*
 * Runs a follow-up chat screen between the logged-in doctor and one patient, identified by the
 * intent's name, mobile, avatar, user id and follow-up id extras. initData builds an XMPP chat to
 * the patient's mobile, wires four request engines and loads the conversation from a local SQLite
 * database. When a patient id is present, it also fetches the patient's medical records and checks
 * whether follow-up is open. Outgoing text, voice and image messages are written to the database
 * first and then sent or uploaded, and incoming notices reload the list from the database. Engine
 * replies arrive in onRetContent, which sets isopen and can raise dialogs 1 and 2; onPositive and
 * onNegative map those dialogs to open, close or leave.
 */
package com.seltenor.sdny.doctor.myclinic;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.chat.AChatActivity;
import com.seltenor.sdny.doctor.adapter.ChartMyDoListAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.MyDoctorChatDB;
import com.seltenor.sdny.doctor.bean.MyDoctorChatList;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.bean.UserMedicalRecordInfoBean;
import com.seltenor.sdny.doctor.bean.UserMedicalRecordInfoList;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.CheckStatusEngine;
import com.seltenor.sdny.doctor.engine.CloseFollowUpEngine;
import com.seltenor.sdny.doctor.engine.OpenFollowUpEngine;
import com.seltenor.sdny.doctor.engine.QueryAllUserMedicalRecordEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;
import com.seltenor.sdny.doctor.task.RecordUpFollowUpTask;
import com.seltenor.sdny.doctor.utils.ClientUtils;
import com.seltenor.sdny.doctor.utils.DateUtil;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;
import com.seltenor.sdny.doctor.widgets.RecordButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jivesoftware.smack.Chat;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;

/**
 * 咨询
 *
 */
public class FollowUpChatActivity extends AChatActivity implements RetContentListener, RecordButton.OnFinishedRecordListener, View.OnClickListener {

    /**
     * Read from SpHelper in initData. loadState sends no request while it is null.
     */
    private LoginBean mLoginBean;

    private ListView lvChatList;
    private EditText etConent;
    private Button btsend;
    private Button btmore;
    private RecordButton btRecord;
    private ImageView ivChange;
    private TextView tv2;
    private ImageView iv_more;

    private InputMethodManager imm;

    private QueryAllUserMedicalRecordEngine medicalRecordEngine;
    private CheckStatusEngine mCheckStatusEngine;
    private OpenFollowUpEngine mOpenFollowUpEngine;
    private CloseFollowUpEngine mCloseFollowUpEngine;

    /**
     * Stays null when the mobile extra is null or the literal text "null", because initXmppChat is
     * then skipped. The same instance is passed to sendMessage and to every upload task.
     */
    private Chat chat = null;
    private RelativeLayout rl_MedicalRecord;
    private ChartMyDoListAdapter mChartMyDoListAdapter;
    /**
     * The adapter holds this exact list. SetRefreshChatContent clears and refills it in place
     * rather than replacing it.
     */
    private List<MyDoctorChatDB> mMyDoChatDBs;
    private List<UserMedicalRecordInfoBean> medicalRecordInfoList;
    /**
     * getIntentFromPre overwrites these defaults with getStringExtra, which gives null for an
     * absent extra. For that reason the later checks use TextUtils.isEmpty or compare against
     * null.
     */
    private String username = "";
    private String mobile = "";
    private String head = "";
    private String toUserId = "";
    private String followupId = "";
    /**
     * Opened as version 2 in initData and closed in onDestroy.
     */
    private MDatebaseHelper mdbHelper;//聊天记录
    private Calendar c;
    private String ettConent;
    private String time;
    private String mymobile;
    /**
     * Flipped by the ivChange click to switch between the voice record button and the text field.
     */
    private boolean isRecord = false;
    /**
     * Set only from server replies in onRetContent. The popup's close item raises the confirm
     * dialog only while this is true.
     */
    private boolean isopen = false;

    /**
     * A new instance is created on each showPopupWindow call, and both menu items dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Made visible, with input disabled, either by the flag checked in onResume or by
     * ChatAbout(1).
     */
    private LinearLayout progressBar;//黑色遮罩页

    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    /**
     * The initializer copies the current values of iv1 to iv4, which are all null at that point.
     * initUI then stores the found views straight into the array slots, so setMedicalRecord reads
     * only the array.
     */
    private ImageView[] ivlist = {iv1, iv2, iv3, iv4};
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    private HeaderWidget mHeaderWidget;
    private MDatebaseHelper mDatebaseHelper;//消息数字
    /**
     * Copies five extras into fields; any extra that is missing becomes null.
     */
    private void getIntentFromPre() {
        Intent intent = getIntent();
        username = intent.getStringExtra("username");
        mobile = intent.getStringExtra("mobile");
        head = intent.getStringExtra("head");
        toUserId = intent.getStringExtra("toUserId");
        followupId = intent.getStringExtra("followupId");
    }

    /**
     * Binds layout views to fields. initData and initListener use these references, so they depend
     * on this having run first.
     */
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_medical_chat);

        mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
        lvChatList = (ListView) findViewById(R.id.lvChatList);
        etConent = (EditText) findViewById(R.id.etConent);
        btsend = (Button) findViewById(R.id.btsend);
        btmore = (Button) findViewById(R.id.btmore);
        btRecord = (RecordButton) findViewById(R.id.btRecord);
        ivChange = (ImageView) findViewById(R.id.ivChange);
        progressBar = (LinearLayout) findViewById(R.id.progressBar);
        rl_MedicalRecord = (RelativeLayout) findViewById(R.id.rl_MedicalRecord);

        ivlist[0] = (ImageView) findViewById(R.id.iv1);
        ivlist[1] = (ImageView) findViewById(R.id.iv2);
        ivlist[2] = (ImageView) findViewById(R.id.iv3);
        ivlist[3] = (ImageView) findViewById(R.id.iv4);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        tv2 = (TextView) findViewById(R.id.tv2);
        // Shows the header menu icon, whose click opens the follow-up popup.
        iv_more.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Extras are read first because the title, chat address, adapter avatar and database
        // queries below all use username, mobile, head or toUserId.
        getIntentFromPre();
        mLoginBean = SpHelper.getUser(this);
        mImageLoader = BaseApplication.mImageLoader;//创建ImageLoader
        mOptions = BaseApplication.mOptions;//创建固化选项

        btmore.setVisibility(View.VISIBLE);
        // Recordings go under this save path. The finished file is delivered to onFinishedRecord.
        btRecord.setSavePath("userrecord");
        btRecord.setOnFinishedRecordListener(this);
        mHeaderWidget.setOnButtonClickListener(this);
        mHeaderWidget.setTitle(username);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (mobile == null || mobile.equals("null")) {
        } else {
            initXmppChat();
        }

        //Engine初始化
        medicalRecordEngine = new QueryAllUserMedicalRecordEngine();
        // Every engine reports to this activity, and onRetContent tells the replies apart by
        // engine class.
        medicalRecordEngine.setRetContentListener(this);

        mCheckStatusEngine = new CheckStatusEngine();
        mCheckStatusEngine.setRetContentListener(this);

        mOpenFollowUpEngine = new OpenFollowUpEngine();
        mOpenFollowUpEngine.setRetContentListener(this);

        mCloseFollowUpEngine = new CloseFollowUpEngine();
        mCloseFollowUpEngine.setRetContentListener(this);


        medicalRecordInfoList = new ArrayList<>();
        mMyDoChatDBs = new ArrayList<>();
        // The adapter receives the patient's avatar from the intent, not the doctor's own.
        mChartMyDoListAdapter = new ChartMyDoListAdapter(mMyDoChatDBs, this, head);
        lvChatList.setAdapter(mChartMyDoListAdapter);
        // Chat history lives in mychatdb.db3 and unread counts in messagenum.db3, each through its
        // own helper.
        mdbHelper = new MDatebaseHelper(FollowUpChatActivity.this, "mychatdb.db3", null, 2);
        mDatebaseHelper = new MDatebaseHelper(FollowUpChatActivity.this, "messagenum.db3", null, 2);

        // This runs only after both helpers and the adapter exist, since SetRefreshChatContent
        // uses all three along with mLoginBean.
        SetRefreshChatContent();//本地加载数据

        // With no patient id, the records panel stays hidden and no status check is made. isopen
        // therefore stays false, and the popup's close item does nothing.
        if(!TextUtils.isEmpty(toUserId)) {
            //加载患者病例
            rl_MedicalRecord.setVisibility(View.VISIBLE);
            loadMedicalRecord();
            //随诊状态
            loadState("CHECK");
        }
    }

    /**
     * 获取患者病例
     */
    private void loadMedicalRecord() {
        // Requests records with the fixed arguments "1", "5", "GET"; setMedicalRecord shows only
        // the first record returned. When offline, any app dialog is dismissed and a network-error
        // toast is shown instead.
        if (NetStatus.checkNet(this)) {
            medicalRecordEngine.getMedicalRecord(toUserId, "1", "5", "GET");
        } else {
            dismissCurAppDialog();
            String msg = getString(R.string.str_net_error);
            showImgToast(msg, R.drawable.icon_cry, Gravity.CENTER);
        }
    }

    /**
     * 随诊状态：开启、查询或关闭
     */
    private void loadState(String Tag) {
        // The tag picks the engine: "OPEN", "CHECK" or "CLOSE". Any other tag sends nothing. A
        // null login sends nothing and shows nothing, while being offline shows a toast.
        if (mLoginBean != null) {
            if (NetStatus.checkNet(this)) {
                switch (Tag) {
                    case "OPEN":
                        mOpenFollowUpEngine.getList(mLoginBean.getUserId(), toUserId, "GET");
                        break;
                    case "CHECK":
                        mCheckStatusEngine.getList(mLoginBean.getUserId(), toUserId, "GET");
                        break;
                    case "CLOSE":
                        mCloseFollowUpEngine.getList(mLoginBean.getUserId(), toUserId, "GET");
                        break;
                }
            } else {
                String msg = getString(R.string.str_net_error);
                showImgToast(msg, R.drawable.icon_cry, Gravity.CENTER);
            }
        }
    }

    /**
     * 重写onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // If the flag under key "11" is true, the overlay shows and input, the more button and the
        // mode toggle are disabled, with the field dimmed to 0.3 alpha. This is the same state
        // ChatAbout(1) sets, and the else branch matches ChatAbout(0).
        if (SpHelper.getIsrefresh(FollowUpChatActivity.this, "11")) {
            progressBar.setVisibility(View.VISIBLE);
            etConent.setEnabled(false);
            btmore.setEnabled(false);
            etConent.setAlpha((float) 0.3);
            ivChange.setEnabled(false);
        } else {
            progressBar.setVisibility(View.GONE);
            etConent.setEnabled(true);
            btmore.setEnabled(true);
            ivChange.setEnabled(true);
            etConent.setAlpha(1);
        }
        // Writes true under key "1" every time the screen resumes, whichever branch ran above.
        SpHelper.setIsrefreshone(FollowUpChatActivity.this, "1", true);

    }

    private void initXmppChat() {
        // When getConnection2 already returns a connection, the chat is created directly.
        // Otherwise the manager is initialised first. Both paths address the peer as mobile + "@"
        // + the XMPP service name, for example 13800000000@<service>.
        if (XmppConnectionManager.getInstance().getConnection2() != null) {
            chat = XmppConnectionManager.getInstance().getConnection().getChatManager().createChat(mobile + "@" + ConstantValue.XmppServiceName, null);
        } else {
            XmppConnectionManager.getInstance().init();
            chat = XmppConnectionManager.getInstance().getConnection().getChatManager().createChat(mobile + "@" + ConstantValue.XmppServiceName, null);
        }
    }

    /**
     * 读取本地数据库的数据
     */
    private void SetRefreshChatContent() {
        // Loads the rows stored between the patient's mobile and the doctor's own mobile. It then
        // deletes the unread counters for notice types 70, 71 and 72, the same types msgReceive
        // reacts to, so every reload also marks them read.
        MyDoctorChatList mMyDoctorChatList = DbManager.getDbManager().searchFollowData(mdbHelper.getWritableDatabase(), mobile, mLoginBean.getMobile());
        DbManager.getDbManager().deleteMessageNum(mDatebaseHelper.getWritableDatabase(), mobile, mLoginBean.getMobile(), toUserId, "70");
        DbManager.getDbManager().deleteMessageNum(mDatebaseHelper.getWritableDatabase(), mobile, mLoginBean.getMobile(), toUserId, "71");
        DbManager.getDbManager().deleteMessageNum(mDatebaseHelper.getWritableDatabase(), mobile, mLoginBean.getMobile(), toUserId, "72");
        mMyDoChatDBs.clear();
        mMyDoChatDBs.addAll(mMyDoctorChatList.getSaleList());
        mChartMyDoListAdapter.notifyDataSetChanged();
        // Scrolls to the last row; with 12 messages that is index 11.
        lvChatList.setSelection(mMyDoctorChatList.getSaleList().size() - 1);
    }


    /**
     * 初始化监听事件
     */
    @Override
    protected void initListener() {
        btsend.setOnClickListener(this);
        btmore.setOnClickListener(this);
        ivChange.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        // Only one of the send and more buttons is visible at a time. An empty field shows the
        // more button, and any character swaps in send.
        etConent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
            public void afterTextChanged(Editable s) {
            }
        });

        // Opens the full record list for this patient, passing the name and id as "username" and
        // "userId".
        rl_MedicalRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FollowUpChatActivity.this, MyMedicalRecordActivity.class);
                i.putExtra("username", username);
                i.putExtra("userId", toUserId);
                startActivity(i);
            }
        });
    }

    /**
     * An empty list shows the tv2 placeholder. Otherwise only the first record's img string is
     * used, split on ';', and at most four parts go into ivlist. For example, "a;b;c;d;e" splits
     * into 5 parts, size becomes 4, and "e" is not shown. Each part is prefixed with
     * AppParamater.connetsUpPhoto before loading.
     */
    private void setMedicalRecord(List<UserMedicalRecordInfoBean> mList) {
        if (mList.size() != 0) {
            tv2.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mList.get(0).getImg())) {
                int size;
                String[] image = mList.get(0).getImg().split(";");

                if (image.length > 4) {
                    size = 4;
                } else {
                    size = image.length;
                }
                for (int i = 0; i < size; i++) {
                    mImageLoader.displayImage(
                            AppParamater.connetsUpPhoto + image[i], ivlist[i], mOptions);
                }
            }
        } else {
            tv2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void msgReceive(Notice notice) {
        // Only notice types 70 to 72 trigger a reload here; other types are ignored.
        if (notice.getNoticeType().equals("70")||notice.getNoticeType().equals("71")||notice.getNoticeType().equals("72")) {
            SetRefreshChatContent();
        }
    }


    /**
     * 录音完成后保存并上传
     */
    @Override
    public void onFinishedRecord(String audioname, String audioPath, int recordTime) {
        // Stamps the current time with DateUtil.getMillon, inserts the local row and reloads the
        // list before the upload starts. The recording therefore appears immediately, whatever the
        // upload's outcome.
        System.out.println("随诊audioPath：" + audioPath);
        c = Calendar.getInstance();
        time = DateUtil.getMillon(c.getTimeInMillis());
        System.out.println("随诊time：" + time);
        // The argument slots differ by message kind. A voice row puts the duration in the content
        // slot and the audio path where text rows put "false". An image row uses an empty content
        // slot and puts the photo path in the last slot.
        DbManager.getDbManager().insertFollowData(mdbHelper.getWritableDatabase(), time, recordTime + "",
                SpHelper.getUser(FollowUpChatActivity.this).getHead(), SpHelper.getUser(FollowUpChatActivity.this).getMobile(),
                mobile, audioPath, "false");
        SetRefreshChatContent();

        //录音上传
        File mfile = new File(audioPath);
        // The upload URL carries the doctor's userId and uploadIdType 115. The boolean is true
        // here for voice and false in onImageComplete for images.
        RecordUpFollowUpTask recordTask = new RecordUpFollowUpTask(
                chat,
                FollowUpChatActivity.this,
                AppParamater.connetsUpPhoto + "uploadFiles?userId=" + SpHelper.getUser(FollowUpChatActivity.this).getUserId() + "&uploadIdType=" + 115,
                mfile, audioname, true,
                "0"
        );
        recordTask.execute();
    }


    /**
     * 发送聊天图片
     *
     * @param filename
     */
    @Override
    protected void onImageComplete(String filename) {
        c = Calendar.getInstance();
        time = DateUtil.getMillon(c.getTimeInMillis());
        System.out.println("随诊filename:::" + filename);
        DbManager.getDbManager().insertFollowData(mdbHelper.getWritableDatabase(), time, "",
                SpHelper.getUser(FollowUpChatActivity.this).getHead(), SpHelper.getUser(FollowUpChatActivity.this).getMobile(),
                mobile, "false", ConstantValue.PHOTO_PATH + filename.trim());
        SetRefreshChatContent();

        // Creates the photo directory if needed before building the File to upload.
        File file = new File(ConstantValue.PHOTO_PATH);
        if (!file.exists())
            file.mkdirs();
        File mfile = new File(ConstantValue.PHOTO_PATH + filename);
        System.out.println("随诊file:::" + mfile);
        RecordUpFollowUpTask recordTask = new RecordUpFollowUpTask(
                chat,
                FollowUpChatActivity.this,
                AppParamater.connetsUpPhoto + "uploadFiles?userId=" + SpHelper.getUser(FollowUpChatActivity.this).getUserId() + "&uploadIdType=" + 115,
                mfile, filename, false,
                "0"
        );
        recordTask.execute();
    }

    /**
     * 聊天的通知
     */
    @Override
    protected void ChatmsgReceive(String msg) {
        // Ignores the message text and reloads everything from the database.
        SetRefreshChatContent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //发送短信
            case R.id.btsend:
                // Input is trimmed, so whitespace-only input counts as empty: it shows a toast and
                // stores nothing.
                ettConent = etConent.getText().toString().trim();

                c = Calendar.getInstance();
                time = DateUtil.getMillon(c.getTimeInMillis());
                // This local head, the doctor's own avatar, hides the field head, which holds the
                // patient's avatar.
                String head = SpHelper.getUser(FollowUpChatActivity.this).getHead();
                mymobile = SpHelper.getUser(FollowUpChatActivity.this).getMobile();
                if (!ettConent.equals("")) {
                    boolean isSuccessSend = true;
                    try {
                        // If sendMessage throws, startService is called and the stored text is
                        // marked, so "hello" is saved as "hello#false#". The row is stored whether
                        // or not the send succeeded.
                        sendMessage(ettConent, "70", toUserId, chat);
                    } catch (Exception e) {
                        isSuccessSend = false;
                        startService();
                        e.printStackTrace();
                    }
                    if (!isSuccessSend) {
                        ettConent += "#" + false + "#";
                    }
                    DbManager.getDbManager().insertFollowData(mdbHelper.getWritableDatabase(), time, ettConent,
                            head, mymobile, mobile, "false", false + "");

                    // After storing, the field is cleared, which also swaps the buttons back
                    // through the watcher. The list is then reloaded and the keyboard hidden.
                    etConent.setText("");
                    SetRefreshChatContent();
                    imm.hideSoftInputFromWindow(etConent.getWindowToken(), 0);
                } else {
                    showMsgShortTime("`(*∩_∩*)′ ~回复不能为空哈");
                }
                break;
            case R.id.iv_more:
                showPopupWindow(mHeaderWidget);
                break;
            //转换录音
            case R.id.ivChange:
                // Voice mode hides the text field and the keyboard. The toggle's icon always shows
                // the mode it will switch to.
                if (isRecord) {
                    isRecord = false;
                    btRecord.setVisibility(View.GONE);
                    etConent.setVisibility(View.VISIBLE);
                    ivChange.setBackgroundResource(R.drawable.sendmessage_audio);
                } else {
                    isRecord = true;
                    btRecord.setVisibility(View.VISIBLE);
                    etConent.setVisibility(View.GONE);
                    imm.hideSoftInputFromWindow(etConent.getWindowToken(), 0);
                    ivChange.setBackgroundResource(R.drawable.input);
                }
                break;
            //发送图片
            case R.id.btmore:
                // The more button is visible only while the text field is empty.
                showCameraOption();
                break;
        }
    }

    public void showPopupWindow(View anchor) {
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_followup, null);
        TextView tv_discuss = (TextView) view.findViewById(R.id.tv_discuss);
        TextView tv_close = (TextView) view.findViewById(R.id.tv_close);

        // xpos is the screen width minus the popup's configured width, used as the x offset from
        // the header anchor.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        int xpos = ClientUtils.getScreenX(this) - popupWindow.getWidth();
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // A background drawable is set so that setOutsideTouchable can dismiss the popup on
        // outside taps.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(anchor, xpos, 0);

        // Opens MyFriendActivity with this patient's id and name, then dismisses the menu.
        tv_discuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FollowUpChatActivity.this, MyFriendActivity.class);
                intent.putExtra("toUserId", toUserId);
                intent.putExtra("username", username);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog id 2 is the close confirmation and leads to onPositive. The menu is
                // dismissed whether or not the dialog is shown.
                if (isopen) {
                    showAppDialog(2, "结束随诊", "结束随诊后，患者将无法向您发起对话，是否结束随诊", true);
                }

                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onWeightNumSelectComplete(String state, String date1, String date2, String date3) {
    }

    @Override
    protected void onpersonInfoSetComplet(String log, String content) {

    }

    /**
     * n = 0 restores input and n = 1 locks it under the overlay; any other value changes nothing.
     */
    @Override
    protected void ChatAbout(int n) {
        if (n == 0) {
            progressBar.setVisibility(View.GONE);
            etConent.setEnabled(true);
            etConent.setAlpha(1);
            btmore.setEnabled(true);
            ivChange.setEnabled(true);
        } else if (n == 1) {
            progressBar.setVisibility(View.VISIBLE);
            etConent.setEnabled(false);
            btmore.setEnabled(false);
            ivChange.setEnabled(false);
            etConent.setAlpha((float) 0.3);
        }
    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> clazz, T content) {
        // Both status branches pass the returned list to setMedicalRecord, so a non-1 status still
        // renders whatever list came back, empty showing the placeholder.
        if (clazz == QueryAllUserMedicalRecordEngine.class && content.getStatus() == 1) {
            UserMedicalRecordInfoList medicalRecordInfoList = (UserMedicalRecordInfoList) content;
            setMedicalRecord(medicalRecordInfoList.getSaleList());
        } else if (clazz == QueryAllUserMedicalRecordEngine.class && content.getStatus() != 1) {
            UserMedicalRecordInfoList medicalRecordInfoList = (UserMedicalRecordInfoList) content;
            setMedicalRecord(medicalRecordInfoList.getSaleList());
        }

        // Status 1 means follow-up is open. Any other status raises dialog 1 offering to open it
        // and clears isopen.
        if (clazz == CheckStatusEngine.class && content.getStatus() == 1) {
            System.out.println("开始随诊");
            showMsgShortTime("开始随诊");
            isopen = true;
        } else if (clazz == CheckStatusEngine.class && content.getStatus() != 1) {
            System.out.println("开始随诊2");
            showAppDialog(1, "开启随诊", "当前随诊为关闭状态，是否开启随诊", false);
            isopen = false;
        }

        // A successful open sets isopen; a failure clears it and shows a failure toast.
        if (clazz == OpenFollowUpEngine.class && content.getStatus() == 1) {
            showMsgShortTime("开始随诊");
            isopen = true;
        } else if (clazz == OpenFollowUpEngine.class && content.getStatus() != 1) {
            isopen = false;
            showMsgShortTime("操作失败");
        }

        // A successful close ends the screen through finishThis. A failure leaves isopen true, so
        // the close item stays usable.
        if (clazz == CloseFollowUpEngine.class && content.getStatus() == 1) {
            showMsgShortTime("关闭随诊");
            isopen = false;
            finishThis();
        } else if (clazz == CloseFollowUpEngine.class && content.getStatus() != 1) {
            showMsgShortTime("操作失败");
            isopen = true;
        }
    }

    /**
     * Runs the base handler first. Dialog 1 then sends OPEN and dialog 2 sends CLOSE; their
     * replies return through onRetContent.
     */
    @Override
    protected void onPositive(int dialogId) {
        super.onPositive(dialogId);
        switch (dialogId) {
            case 1:
                loadState("OPEN");
                break;
            case 2:
                loadState("CLOSE");
                break;
        }
    }

    /**
     * Declining dialog 1, the offer to open follow-up, leaves the screen. Declining dialog 2 does
     * nothing beyond the base handler.
     */
    @Override
    protected void onNegative(int dialogId) {
        super.onNegative(dialogId);
        switch (dialogId) {
            case 1:
                finishThis();
                break;
        }
    }

    /**
     * Stops and releases the adapter's media player, if one exists, so playback does not continue
     * off screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MediaPlayer mediaPlayer = mChartMyDoListAdapter.getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * Closes both database helpers before the base teardown; either may be null if initData never
     * ran.
     */
    @Override
    protected void onDestroy() {
        if (mdbHelper != null) {
            mdbHelper.close();
        }
        if (mDatebaseHelper != null) {
            mDatebaseHelper.close();
        }
        super.onDestroy();
    }
}
