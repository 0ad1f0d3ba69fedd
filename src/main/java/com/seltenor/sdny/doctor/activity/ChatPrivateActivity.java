/*
 * Runs a one-to-one chat screen between the logged-in user and the peer whose mobile number, and
 * optionally user id, arrive in the launching intent. initData reads the intent and creates an
 * XMPP chat addressed to the peer. It loads stored messages from the local "mychatdb.db3" database
 * into the list adapter, clears unread counts in "messagenum.db3", and, when a toUserId is given,
 * asks for the peer's medical-record preview. Text, voice and image messages are written to the
 * local database and the list is rebuilt by SetRefreshChatContent; voice and image files are then
 * uploaded by RecordUpPrivateTask. Engine results return through onRetContent, and the input
 * controls are enabled or disabled by a stored flag in onResume and by ChatAbout.
 */
package com.seltenor.sdny.doctor.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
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
import com.seltenor.sdny.doctor.engine.ChatViaPrivacyEngine;
import com.seltenor.sdny.doctor.engine.QueryAllUserMedicalRecordEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;
import com.seltenor.sdny.doctor.myclinic.MyMedicalRecordActivity;
import com.seltenor.sdny.doctor.task.RecordUpPrivateTask;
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
import xg.jusmki.pulltorefreshview.PullToRefreshView;

/**
 * @purpose 提供者与消费者私密聊天
 */
public class ChatPrivateActivity extends AChatActivity implements RetContentListener, RecordButton.OnFinishedRecordListener, View.OnClickListener {
	/**
	 * Recreated on each send only to derive the time string stored with the message.
	 */
	private Calendar c;
	private InputMethodManager imm;

	private Chat chat = null;
	/**
	 * Timestamp from DateUtil.getMillon for the message being stored, overwritten on every send.
	 */
	private String time;
	private String mymobile;

	/**
	 * Helper for "mychatdb.db3", the message history; mDatebaseHelper below opens "messagenum.db3"
	 * for unread counts, and both are closed in onDestroy.
	 */
	private MDatebaseHelper mdbHelper;
	private HeaderWidget mHeaderWidget;
	private ChartMyDoListAdapter mChartMyDoListAdapter;
	private ListView lvChatList;
	private Button btsend, btmore;
	private EditText etConent;
	private PullToRefreshView ptrvChat;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private RelativeLayout rl_MedicalRecord;

	private MDatebaseHelper mDatebaseHelper;
	private LoginBean mLoginBean;

	private String ettConent;
	private RecordButton btRecord;
	private ImageView ivChange;
	/**
	 * True while the record button replaces the text field; flipped only by the ivChange click.
	 */
	private boolean isRecord = false;

	private QueryAllUserMedicalRecordEngine medicalRecordEngine;

	/**
	 * Backing list handed to the adapter; SetRefreshChatContent refills this same instance, so it
	 * must never be reassigned.
	 */
	private List<MyDoctorChatDB> mMyDoChatDBs;
	private String name = "";
	private String mobile = "";
	private String head = "";
	private String toUserId = "";
	private String username = "";
	private TextView tv2;

	private LinearLayout progressBar;
	private ImageView iv1, iv2, iv3, iv4;
	/**
	 * The initializer copies iv1..iv4 while they are still null; initUI fills the array slots
	 * directly, so the images are reached through ivlist, not the single fields.
	 */
	private ImageView[] ivlist = { iv1, iv2, iv3, iv4 };

	private ChatViaPrivacyEngine mChatViaPrivacyEngine;

	/**
	 * name, mobile and head take the extras as they are and can become null; toUserId and username
	 * are replaced only by non-empty extras, so they stay "" and the later equals("") checks
	 * cannot hit null.
	 */
	private void getIntentFromPre() {
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		mobile = intent.getStringExtra("mobile");
		head = intent.getStringExtra("head");
		if (!TextUtils.isEmpty(intent.getStringExtra("toUserId"))) {
			toUserId = intent.getStringExtra("toUserId");
		}
		if (!TextUtils.isEmpty(intent.getStringExtra("username"))) {
			username = intent.getStringExtra("username");
		}
	}

	@Override
	protected void initUI() {
		// The layout must be set before any findViewById, and initData uses every view found here.
		setContentView(R.layout.activity_medical_chat);
		mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
		lvChatList = (ListView) findViewById(R.id.lvChatList);
		etConent = (EditText) findViewById(R.id.etConent);
		ptrvChat = (PullToRefreshView) findViewById(R.id.ptrvChat);
		btsend = (Button) findViewById(R.id.btsend);
		btmore = (Button) findViewById(R.id.btmore);
		btRecord = (RecordButton) findViewById(R.id.btRecord);
		ivChange = (ImageView) findViewById(R.id.ivChange);
		progressBar = (LinearLayout) findViewById(R.id.progressBar);
		rl_MedicalRecord = (RelativeLayout) findViewById(R.id.rl_MedicalRecord);

		// Four preview slots for medical-record images; setMedicalRecord fills at most these four.
		ivlist[0] = (ImageView) findViewById(R.id.iv1);
		ivlist[1] = (ImageView) findViewById(R.id.iv2);
		ivlist[2] = (ImageView) findViewById(R.id.iv3);
		ivlist[3] = (ImageView) findViewById(R.id.iv4);
		tv2 = (TextView) findViewById(R.id.tv2);

	}

	@Override
	protected void initData() {
		getIntentFromPre();
		// Logged-in user read through SpHelper; its mobile is the local side of every database
		// query below.
		mLoginBean = SpHelper.getUser(this);
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = BaseApplication.mOptions;
		btmore.setVisibility(View.VISIBLE);
		// Recordings are saved under "userrecord", and the finished file comes back through
		// onFinishedRecord.
		btRecord.setSavePath("userrecord");
		btRecord.setOnFinishedRecordListener(this);
		mHeaderWidget.setOnButtonClickListener(this);
		mHeaderWidget.setTitle(name);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Skips chat creation when the peer mobile is null or the literal text "null"; chat then
		// stays null and is passed on as is to sendMessage and the upload tasks.
		if (mobile != null && !mobile.equals("null"))
			initXmppChat();

		medicalRecordEngine = new QueryAllUserMedicalRecordEngine();
		medicalRecordEngine.setRetContentListener(this);
		mChatViaPrivacyEngine = new ChatViaPrivacyEngine();
		mChatViaPrivacyEngine.setRetContentListener(this);
		mMyDoChatDBs = new ArrayList<MyDoctorChatDB>();
		mChartMyDoListAdapter = new ChartMyDoListAdapter(mMyDoChatDBs, this, head);
		lvChatList.setAdapter(mChartMyDoListAdapter);
		mdbHelper = new MDatebaseHelper(this, "mychatdb.db3", null, 2);
		mDatebaseHelper = new MDatebaseHelper(this, "messagenum.db3", null, 2);
		// Needs the adapter, both database helpers and mLoginBean created above, so it has to stay
		// after them.
		SetRefreshChatContent();
		// 查询病历
		if (!toUserId.equals("")) {
			rl_MedicalRecord.setVisibility(View.VISIBLE);
			loadMedicalRecord();
		}

		if (mLoginBean != null && !TextUtils.isEmpty(mobile)) {
			// Sends own mobile, peer mobile and toUserId; the reply is only logged in
			// onRetContent.
			mChatViaPrivacyEngine.getList(mLoginBean.getMobile(), mobile, toUserId, "GET");
		}
	}

	/**
	 * 查询病历
	 */
	private void loadMedicalRecord() {
		// 获取网络情况
		if (NetStatus.checkNet(this)) {
			// The reply arrives in onRetContent, which passes the record list to setMedicalRecord.
			medicalRecordEngine.getMedicalRecord(toUserId, "1", "5", "GET");
		} else {
			// 关闭网络加载提示
			dismissCurAppDialog();
			// Without a network nothing is requested and the preview panel stays empty.
			String msg = getString(R.string.str_net_error);
			showImgToast(msg, R.drawable.icon_cry, Gravity.CENTER);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The stored "11" flag puts the input in the same disabled state as ChatAbout(1);
		// otherwise it matches ChatAbout(0).
		if (SpHelper.getIsrefresh(this, "11")) {// 控制发送禁用
			progressBar.setVisibility(View.VISIBLE);
			etConent.setEnabled(false);
			btmore.setEnabled(false);
			etConent.setAlpha(0.3f);
			ivChange.setEnabled(false);
		} else {
			progressBar.setVisibility(View.GONE);
			etConent.setEnabled(true);
			btmore.setEnabled(true);
			ivChange.setEnabled(true);
			etConent.setAlpha(1f);
		}
		// Sets the "1" refresh flag to true on every resume.
		SpHelper.setIsrefreshone(this, "1", true);
	}

	/**
	 * If getConnection2() returns null, init() runs first; either way the chat comes from
	 * getConnection()'s ChatManager, addressed to mobile@XmppServiceName with no message listener.
	 */
	private void initXmppChat() {
		if (XmppConnectionManager.getInstance().getConnection2() != null) {
			chat = XmppConnectionManager.getInstance().getConnection().getChatManager().createChat(mobile + "@" + ConstantValue.XmppServiceName, null);
		} else {
			XmppConnectionManager.getInstance().init();
			chat = XmppConnectionManager.getInstance().getConnection().getChatManager().createChat(mobile + "@" + ConstantValue.XmppServiceName, null);
		}
	}

	/**
	 * 设置刷新
	 */
	private void SetRefreshChatContent() {
		// Loads the history for the pair of peer mobile and own mobile, narrowed by toUserId.
		MyDoctorChatList mMyDoctorChatList = DbManager.getDbManager().searchPrivateData(mdbHelper.getWritableDatabase(), mobile, mLoginBean.getMobile(), toUserId);
		// Clears the unread counters for notice types "60", "61" and "62", the same types
		// msgReceive reloads on, so an open conversation keeps no unread count.
		DbManager.getDbManager().deleteMessageNum(mDatebaseHelper.getWritableDatabase(), mobile, mLoginBean.getMobile(), toUserId, "60");
		DbManager.getDbManager().deleteMessageNum(mDatebaseHelper.getWritableDatabase(), mobile, mLoginBean.getMobile(), toUserId, "61");
		DbManager.getDbManager().deleteMessageNum(mDatebaseHelper.getWritableDatabase(), mobile, mLoginBean.getMobile(), toUserId, "62");
		// Cleared and refilled in place because the adapter holds this list.
		mMyDoChatDBs.clear();
		mMyDoChatDBs.addAll(mMyDoctorChatList.getSaleList());
		mChartMyDoListAdapter.notifyDataSetChanged();
		// Scrolls to the newest message; an empty history passes -1.
		lvChatList.setSelection(mMyDoctorChatList.getSaleList().size() - 1);
	}

	@Override
	protected void initListener() {
		btsend.setOnClickListener(this);
		btmore.setOnClickListener(this);
		ivChange.setOnClickListener(this);
		etConent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Empty text shows the "more" button and any text shows "send"; whitespace-only
				// text still shows "send", and onClick then trims and rejects it.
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
		rl_MedicalRecord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ChatPrivateActivity.this, MyMedicalRecordActivity.class);
				i.putExtra("username", username);
				i.putExtra("userId", toUserId);
				startActivity(i);
			}
		});
		// Both pull directions finish at once; no paging is done because the whole history is read
		// from the database.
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
	}

	/**
	 * 设置病历
	 */
	private void setMedicalRecord(List<UserMedicalRecordInfoBean> mList) {
		// 更新UI
		if (mList.size() != 0) {
			tv2.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(mList.get(0).getImg())) {
				int j = 4;
				String[] image = mList.get(0).getImg().split(";");
				// Caps j at the four available slots, so j = min(image.length, 4).
				if (image.length > 4) {
					j = 4;
				} else {
					j = image.length;
				}
				for (int i = 0; i < j; i++) {
					// Each entry is a relative path joined to the upload base address.
					mImageLoader.displayImage(AppParamater.connetsUpPhoto + image[i], ivlist[i], mOptions);

				}
			}
		} else {
			tv2.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void msgReceive(Notice notice) {
		// Only these three notice types reload the conversation; others are ignored here.
		if (notice.getNoticeType().equals("60") || notice.getNoticeType().equals("61") || notice.getNoticeType().equals("62")) {
			SetRefreshChatContent();
		}
	}

	@Override
	public void onFinishedRecord(String audioname, String audioPath, int recordTime) {
		// In insertPrivateData the seventh argument carries an audio path and the eighth an image
		// path, with "false" filling the unused one; for voice the content field holds the
		// recording length.
		c = Calendar.getInstance();
		time = DateUtil.getMillon(c.getTimeInMillis());
		DbManager.getDbManager().insertPrivateData(mdbHelper.getWritableDatabase(), time, recordTime + "", SpHelper.getUser(this).getHead(), SpHelper.getUser(this).getMobile(),
				mobile, audioPath, "false", toUserId, "0");
		// The message shows in the list before the upload starts, so the list never waits for the
		// network.
		SetRefreshChatContent();
		File file = new File(audioPath);

		// Upload target uses the user's id and uploadIdType 115; the boolean is true here and
		// false in onImageComplete, separating voice from image uploads.
		RecordUpPrivateTask recordTask = new RecordUpPrivateTask(chat, ChatPrivateActivity.this, AppParamater.connetsUpPhoto + "uploadFiles?userId="
				+ SpHelper.getUser(this).getUserId() + "&uploadIdType=" + 115, file, audioname, true, "0", toUserId);
		recordTask.execute();
	}

	@Override
	protected void onImageComplete(String filename) {
		c = Calendar.getInstance();
		time = DateUtil.getMillon(c.getTimeInMillis());
		System.out.println("随诊filename:::" + filename);

		// The image path goes in the eighth argument and the seventh stays "false", the reverse of
		// the voice layout.
		DbManager.getDbManager().insertPrivateData(mdbHelper.getWritableDatabase(), time, "", SpHelper.getUser(this).getHead(), SpHelper.getUser(this).getMobile(), mobile, "false",
				ConstantValue.PHOTO_PATH + filename.trim(), toUserId, "0");
		SetRefreshChatContent();
		// The photo directory is created if it is absent before the File is built.
		File dir = new File(ConstantValue.PHOTO_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		File file = new File(ConstantValue.PHOTO_PATH + filename);
		RecordUpPrivateTask recordTask = new RecordUpPrivateTask(chat, ChatPrivateActivity.this, AppParamater.connetsUpPhoto + "uploadFiles?userId="
				+ SpHelper.getUser(this).getUserId() + "&uploadIdType=" + 115, file, filename, false, "0", toUserId);
		recordTask.execute();
	}

	@Override
	protected void ChatmsgReceive() {

		// Any incoming chat message rebuilds the list from the database.
		SetRefreshChatContent();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btsend:
			this.ettConent = etConent.getText().toString().trim();
			c = Calendar.getInstance();
			time = DateUtil.getMillon(c.getTimeInMillis());
			String head = SpHelper.getUser(this).getHead();
			boolean isSuccessSend = true;
			mymobile = SpHelper.getUser(this).getMobile();
			// Text that is empty after trimming only shows a toast; nothing is sent or stored.
			if (!this.ettConent.equals("")) {
				try {
					// Type "14" marks a text message; if sending throws, startService() is called
					// and the message is still stored, with "#false#" appended, so "hi" is saved
					// as "hi#false#".
					sendMessage(ettConent, "14", toUserId, chat);
				} catch (Exception e) {
					isSuccessSend = false;
					startService();
					e.printStackTrace();
				}
				if (!isSuccessSend) {
					ettConent = ettConent + "#false#";
				}
				DbManager.getDbManager().insertPrivateData(mdbHelper.getWritableDatabase(), time, ettConent, head, mymobile, mobile, "false", "false", toUserId, "0");
				// Clearing the field fires the TextWatcher, which swaps "send" back to "more".
				etConent.setText("");
				SetRefreshChatContent();
				imm.hideSoftInputFromWindow(etConent.getWindowToken(), 0);
			} else {
				showMsgShortTime("`(*∩_∩*)′ ~回复不能为空哈");
			}
			break;
		case R.id.ivChange:
			// Switches between text and voice input, hiding the keyboard when recording is chosen.
			if (isRecord) {
				isRecord = false;
				btRecord.setVisibility(View.GONE);
				etConent.setVisibility(View.VISIBLE);
				ivChange.setBackgroundResource(R.drawable.sendmessage_audio);
			} else {
				isRecord = true;
				btRecord.setVisibility(View.VISIBLE);
				etConent.setVisibility(View.GONE);
				// 隐藏键盘
				imm.hideSoftInputFromWindow(etConent.getWindowToken(), 0);
				ivChange.setBackgroundResource(R.drawable.input);

			}
			break;
		case R.id.btmore:
			showCameraOption();
			break;

		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	protected void onWeightNumSelectComplete(String state, String date1, String date2, String date3) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops and releases the adapter's player so audio does not keep playing once the screen
		// is paused.
		MediaPlayer mediaPlayer = mChartMyDoListAdapter.getMediaPlayer();
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
	}

	@Override
	protected void ChatAbout(int n) {
		if (n == 0) {
			progressBar.setVisibility(View.GONE);
			etConent.setEnabled(true);
			etConent.setAlpha(1f);
			btmore.setEnabled(true);
			ivChange.setEnabled(true);
		} else if (n == 1) {
			progressBar.setVisibility(View.VISIBLE);
			etConent.setEnabled(false);
			btmore.setEnabled(false);
			ivChange.setEnabled(false);
			etConent.setAlpha(0.3f);
		}
	}

	@Override
	protected void onpersonInfoSetComplet(String log, String content) {

	}

	@Override
	public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> clazz, T content) {
		// The dialog is dismissed for every result, whatever engine or status.
		dismissCurAppDialog();

		// 病历
		if (clazz == QueryAllUserMedicalRecordEngine.class && content.getStatus() == 1) {
			UserMedicalRecordInfoList medicalRecordInfoList = (UserMedicalRecordInfoList) content;
			setMedicalRecord(medicalRecordInfoList.getSaleList());
		} else if (clazz == QueryAllUserMedicalRecordEngine.class && content.getStatus() == 101) {
			showMsgShortTime("到底了~");
		}

		// 添加聊天
		if (clazz == ChatViaPrivacyEngine.class && content.getStatus() == 1) {
			System.out.println("可以开始会话了");
		} else if (clazz == ChatViaPrivacyEngine.class) {
			content.getStatus();
		}
	}

	@Override
	public void onClickBack() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		intent.addFlags(android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		super.onClickBack();
	}

	@Override
	public void onBackPressed() {
		// System back takes the same route as the header back button.
		onClickBack();
	}

	@Override
	protected void onDestroy() {
		// Both database helpers are closed before the base teardown.
		mdbHelper.close();
		mDatebaseHelper.close();
		super.onDestroy();
	}
}
