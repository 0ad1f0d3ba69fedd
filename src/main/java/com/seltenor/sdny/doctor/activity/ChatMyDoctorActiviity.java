/*
 * Runs a one-to-one chat screen between the logged-in user and the contact whose mobile number,
 * name, avatar and user id arrive in the launching intent. Text, voice recordings and photos are
 * first written to a local SQLite store through DbManager. The list is then reloaded from that
 * store, so what is shown always mirrors the database. Text goes out over an XMPP chat addressed
 * by the contact's mobile, while recordings and photos go to RecordUpTask together with that chat
 * and an upload URL. Incoming notices and chat events trigger the same reload.
 */
package com.seltenor.sdny.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.ChartMyDoListAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.MyDoctorChatDB;
import com.seltenor.sdny.doctor.bean.MyDoctorChatList;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;
import com.seltenor.sdny.doctor.only.PatientDateActivity;
import com.seltenor.sdny.doctor.roundimage.CircleDraw;
import com.seltenor.sdny.doctor.task.RecordUpTask;
import com.seltenor.sdny.doctor.utils.DateUtil;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;
import com.seltenor.sdny.doctor.widgets.RecordButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jivesoftware.smack.Chat;

import oy.sdny.core.sdnycore.main.AppParamater;

public class ChatMyDoctorActiviity extends AChatActivity implements RetContentListener,
		RecordButton.OnFinishedRecordListener, View.OnClickListener {
	/**
	 * The XMPP chat with the contact; it stays null when the intent carries no usable mobile, and
	 * it is passed unchanged to sendMessage and to every upload task.
	 */
	private Chat chat = null;;
	/**
	 * mobile is the contact's number, used both as the XMPP user part and as a key for the stored
	 * history; mymobile is read again from the saved user on each text send.
	 */
	private String doctorId, name, mobile, mymobile, head, toUserId;
	private ImageLoader mImageLoader;
	private HeaderWidget mHeaderWidget;
	private ListView lvChatList;
	private EditText etConent;
	private String ettConent;
	private Button btsend, btmore, btSoc;
	private LinearLayout llcoment,progressBar;
	private Calendar c;
	private String time;
	private RecordButton btRecord;
	/**
	 * True while the record button is shown in place of the text box; only the ivChange click
	 * flips it.
	 */
	private boolean isRecord = false;
	private DisplayImageOptions mOptions;
	private CircleDraw ivHeadPhoto;
	private ImageView ivChange;
	private ChartMyDoListAdapter mChartMyDoListAdapter;
	/**
	 * Backing list shared with the adapter; SetRefreshChatContent clears and refills it in place,
	 * so the adapter keeps the same reference.
	 */
	private List<MyDoctorChatDB> mMyDoChatDBs;
	private Long currenttime;
	private LoginBean loginBean;
	private InputMethodManager imm;
	private MDatebaseHelper mdbHelper;

	@Override
	protected void initUI() {
		setContentView(R.layout.activity_chat);
		mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
		lvChatList = (ListView) findViewById(R.id.lvChatList);
		etConent = (EditText) findViewById(R.id.etConent);
		btsend = (Button) findViewById(R.id.btsend);
		btmore = (Button) findViewById(R.id.btmore);
		btRecord = (RecordButton) findViewById(R.id.btRecord);
		llcoment = (LinearLayout) findViewById(R.id.llcoment);
		btSoc = (Button) findViewById(R.id.btSoc);
		ivChange = (ImageView) findViewById(R.id.ivChange);
		progressBar =  (LinearLayout) findViewById(R.id.progressBar);

	}

	@Override
	protected void initData() {
		// initData relies on the views found by initUI, so initUI must run first.
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = BaseApplication.mOptions;
		btmore.setVisibility(View.VISIBLE);
		btRecord.setSavePath("userrecord");
		btRecord.setOnFinishedRecordListener(this);
		mHeaderWidget.setOnButtonClickListener(this);
		mHeaderWidget.setTitle("专属咨询");
		getIntentFromPre();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// loginBean must be set before SetRefreshChatContent, which reads its mobile to query the
		// history.
		loginBean = SpHelper.getUser(ChatMyDoctorActiviity.this);
		// The literal text "null" is rejected as well as a null value, and in both cases chat
		// stays null.
		if (mobile != null && !mobile.equals("null")) {
			initXmppChat();
		}

		mMyDoChatDBs = new ArrayList<MyDoctorChatDB>();
		// head is the contact's avatar from the intent, so getIntentFromPre must already have run.
		mChartMyDoListAdapter = new ChartMyDoListAdapter(mMyDoChatDBs,
				ChatMyDoctorActiviity.this, head);
		lvChatList.setAdapter(mChartMyDoListAdapter);
		
		// Opens the database file mychatdb.db3 at schema version 2; it is created before the first
		// reload because SetRefreshChatContent reads from it.
		mdbHelper = new MDatebaseHelper(ChatMyDoctorActiviity.this,
				"mychatdb.db3", null, 2);
		
		SetRefreshChatContent();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag under key "11" picks the starting state of the input area, using the same
		// locked and unlocked looks as ChatAbout(1) and ChatAbout(0).
		if (SpHelper.getIsrefresh(ChatMyDoctorActiviity.this, "11")) {
			progressBar.setVisibility(View.VISIBLE);
			etConent.setEnabled(false);
			btmore.setEnabled(false);
			etConent.setAlpha(0.3f);//透明度
			ivChange.setEnabled(false);
		} else {
			progressBar.setVisibility(View.GONE);
			etConent.setEnabled(true);
			btmore.setEnabled(true);
			ivChange.setEnabled(true);
			etConent.setAlpha(1f);
		}
		
		// Every resume sets the flag under key "1" to true.
		SpHelper.setIsrefreshone(ChatMyDoctorActiviity.this, "1", true);
	}

	private void initXmppChat() {
		// When getConnection2 returns null, the manager is initialised first; either way the chat
		// comes from getConnection and is addressed as mobile + "@" + XmppServiceName, e.g. "abc"
		// becomes "abc@" followed by the service name.
		if (XmppConnectionManager.getInstance().getConnection2() != null) {
			chat = XmppConnectionManager
					.getInstance()
					.getConnection()
					.getChatManager()

					.createChat(mobile + "@" + ConstantValue.XmppServiceName,
							null);
		} else {

			XmppConnectionManager.getInstance().init();
			chat = XmppConnectionManager
					.getInstance()
					.getConnection()
					.getChatManager()
					.createChat(mobile + "@" + ConstantValue.XmppServiceName,
							null);
		}

	}

	private void SetRefreshChatContent() {
		// Loads the stored conversation between the contact's mobile and the logged-in user's
		// mobile, replaces the list contents and selects the last row, e.g. five messages select
		// index 4.
		MyDoctorChatList mMyDoctorChatList = DbManager.getDbManager()
				.searchdb(mdbHelper.getWritableDatabase(), mobile,loginBean.getMobile());
		mMyDoChatDBs.clear();

		mMyDoChatDBs.addAll(mMyDoctorChatList.getSaleList());
		mChartMyDoListAdapter.notifyDataSetChanged();
		lvChatList.setSelection(mMyDoctorChatList.getSaleList().size() - 1);

	}

	@Override
	protected void initListener() {
		btsend.setOnClickListener(this);
		btSoc.setOnClickListener(this);
		btmore.setOnClickListener(this);
		ivChange.setOnClickListener(this);
		etConent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// The check uses the raw length, so spaces alone already show the send button; the
				// send path trims and then rejects them.
				if (s.length() == 0) {
					// 设置发送按钮隐藏，更多按钮显示
					btsend.setVisibility(View.GONE);
					btmore.setVisibility(View.VISIBLE);
				} else {
					// 设置发送按钮显示，更多按钮隐藏
					btsend.setVisibility(View.VISIBLE);
					btmore.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public <T extends BaseBean> void onRetContent(
			Class<? extends BaseEngine> clazz, T content) {
	}

	@Override
	protected void msgReceive(Notice notice) {
		// Types "0", "1" and "2" all reload the list from the database; any other type leaves it
		// unchanged.
		if (notice.getNoticeType().equals("0")) {
			SetRefreshChatContent();
		}
		if (notice.getNoticeType().equals("2")) {
			SetRefreshChatContent();
		}
		if (notice.getNoticeType().equals("1")) {
			SetRefreshChatContent();
		}

	}

	/**
	 * 页面数据跳转
	 */
	private void getIntentFromPre() {
		// A missing extra leaves its field null, and a null mobile makes initData skip creating
		// the chat.
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		mobile = intent.getStringExtra("mobile");
		head = intent.getStringExtra("head");
		toUserId = intent.getStringExtra("toUserId");
	}

	@Override
	public void onFinishedRecord(String audioname, String audioPath,
			int recordTime) {
		System.out.println("audioPath：" + audioPath);
		// The recording is stored before the upload starts, with its duration as text (12 becomes
		// "12"). Its path goes in the seventh argument, the slot that photos fill with "false".
		c = Calendar.getInstance();
		time = DateUtil.getMillon(c.getTimeInMillis());
		System.out.println("time：" + time);
		DbManager.getDbManager().insertData(mdbHelper.getWritableDatabase(),
				time, recordTime + "", SpHelper.getUser(ChatMyDoctorActiviity.this)
						.getHead(),
				SpHelper.getUser(ChatMyDoctorActiviity.this).getMobile(),
				mobile, audioPath, "false");
		SetRefreshChatContent();
		File file = new File(audioPath);
		// The upload URL is connetsUpPhoto + "uploadFiles?userId=" + the user id +
		// "&uploadIdType=115"; the boolean passed here is true, while the photo upload passes
		// false.
		RecordUpTask recordTask = new RecordUpTask(chat,
				ChatMyDoctorActiviity.this,
				AppParamater.connetsUpPhoto + "uploadFiles?userId="
						+ SpHelper.getUser(ChatMyDoctorActiviity.this).getUserId()
						+ "&uploadIdType=" + 115, file, audioname, true, "0");
		recordTask.execute();
	}

	@Override
	protected void onImageComplete(String filename) {
		c = Calendar.getInstance();
		time = DateUtil.getMillon(c.getTimeInMillis());
		System.out.println("filenamefilenamefilenamefilename:::" + filename);
		// The photo path goes in the eighth argument, while the seventh gets "false"; the stored
		// path is PHOTO_PATH plus the trimmed file name.
		DbManager.getDbManager().insertData(mdbHelper.getWritableDatabase(),
				time, "", SpHelper.getUser(ChatMyDoctorActiviity.this).getHead(),
				SpHelper.getUser(ChatMyDoctorActiviity.this).getMobile(),
				mobile, "false",ConstantValue.PHOTO_PATH +filename.trim());
		SetRefreshChatContent();
		// Creates the photo directory if it is absent before the upload file is built.
		File  f =  new File(ConstantValue.PHOTO_PATH);
		if(!f.exists()) {
			f.mkdirs();
		}
		File file = new File(ConstantValue.PHOTO_PATH +filename);
		System.out.println("filefilefilefilefilefile:::" + file);
		RecordUpTask recordTask = new RecordUpTask(chat,
				ChatMyDoctorActiviity.this,
				AppParamater.connetsUpPhoto + "uploadFiles?userId="
						+ SpHelper.getUser(ChatMyDoctorActiviity.this).getUserId()
						+ "&uploadIdType=" + 115, file, filename, false, "0");
		recordTask.execute();

	}

	@Override
	protected void ChatmsgReceive() {
		SetRefreshChatContent();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Switching to voice input also hides the keyboard; switching back only restores the text
		// box and icon.
		case R.id.ivChange:
			if (isRecord) {
				isRecord = false;
				btRecord.setVisibility(View.GONE);
				etConent.setVisibility(View.VISIBLE);
				ivChange.setBackgroundResource(R.drawable.sendmessage_audio);
			} else {
				isRecord = true;
				btRecord.setVisibility(View.VISIBLE);
				etConent.setVisibility(View.GONE);
				imm.hideSoftInputFromWindow(etConent.getWindowToken(), 0); // 强制隐藏键盘
				ivChange.setBackgroundResource(R.drawable.input);
			}
			break;
		case R.id.btSoc:
			// Opens PatientDateActivity for the contact, passing its toUserId and mobile.
			Intent i = new Intent();
			i.setClass(ChatMyDoctorActiviity.this, PatientDateActivity.class);
			i.putExtra("toUserId", toUserId);
			i.putExtra("mobile", mobile);
			startActivity(i);
			break;
		case R.id.btsend:

			// The text is trimmed, so a whitespace-only entry takes the empty branch and nothing
			// is stored.
			ettConent = etConent.getText().toString().trim();
			c = Calendar.getInstance();
			time = DateUtil.getMillon(c.getTimeInMillis());
			String head = SpHelper.getUser(ChatMyDoctorActiviity.this).getHead();
			mymobile = SpHelper.getUser(ChatMyDoctorActiviity.this).getMobile();
			// If sendMessage throws, startService is called and the text is saved with the suffix
			// "#false#", e.g. "hi" becomes "hi#false#"; the message is stored whether or not the
			// send succeeded.
			boolean isSuccessSend = true;
			if (!ettConent.equals("")) {
				try {
					sendMessage(ettConent, "0", "", chat);
				} catch (Exception e) {

					isSuccessSend = false;
					startService();
					e.printStackTrace();
				}

				if (!isSuccessSend) {
					ettConent = ettConent + "#false#";
				}
				// A text message passes "false" in both the audio and the image slots.
				DbManager.getDbManager().insertData(
						mdbHelper.getWritableDatabase(), time, ettConent, head,
						mymobile, mobile, "false", "false");

				// Clearing the box fires the text watcher, which swaps the send button back for
				// the more button.
				etConent.setText("");
				SetRefreshChatContent();
				imm.hideSoftInputFromWindow(etConent.getWindowToken(), 0);
			} else {
				showMsgShortTime("`(*∩_∩*)′ ~回复不能为空哈");
			}
			break;
		case R.id.btmore:
			showCameraOption();
			break;
		default:
			break;
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onWeightNumSelectComplete(String state, String date1,
			String date2, String date3) {
	}

	@Override
	protected void onpersonInfoSetComplet(String log, String content) {
	}

	/**
	 * 输入区加锁/解锁
	 * 
	 * @param n
	 *            0解锁，1加锁
	 */
	@Override
	protected void ChatAbout(int n) {
		// Any value other than 0 or 1 leaves the input area as it is.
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
	protected void onPause() {
		super.onPause();
        //正在播放的录音机，则停止时，将其释放掉
		MediaPlayer mediaPlayer = mChartMyDoListAdapter.getMediaPlayer();
        if (mediaPlayer != null){
        	mediaPlayer.stop();
        	mediaPlayer.release();
        }
			
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
