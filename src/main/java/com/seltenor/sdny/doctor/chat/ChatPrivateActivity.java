/*
 * Runs a one-to-one chat screen between the logged-in user and a contact identified by mobile
 * number, optionally tied to a patient id. initData reads the intent extras, opens an XMPP Chat to
 * the contact, wires two network engines and the list adapter, opens two local SQLite helpers,
 * then loads the saved history. Every outgoing text, image or voice message is first written to
 * the local chat database and the list is reloaded from it; images and voice files are then
 * uploaded by RecordUpPrivateTask, which receives the same Chat. Incoming notices of types 60, 61
 * and 62 trigger the same reload, and ChatAbout and onResume switch the input controls between an
 * enabled state and a disabled one with a progress bar.
 */
package com.seltenor.sdny.doctor.chat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import com.seltenor.sdny.doctor.adapter.ChatMyDoListAdapter;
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

import xg.jusmki.network.base.NetStatus;
import xg.jusmki.pulltorefreshview.PullToRefreshView;

//单聊天界面
public class ChatPrivateActivity extends AChatActivity implements RetContentListener,
		AudioRecordButton.OnAudioRecordFinishListener, View.OnClickListener {
	private ListView lvChatList;// 聊天记录显示
	private EditText etConent;// 聊天编辑框
	private PullToRefreshView ptrvChat;// 下拉刷新
	private Button btsend;// 发送按钮
	private Button btmore;// 更多按钮
	private ChatMyDoListAdapter mChatMyDoListAdapter;// 单聊天适配器
	private List<MyDoctorChatDB> mMyDoChatDBs;// 存聊天记录
	private LoginBean mLoginBean;
	private HeaderWidget mHeaderWidget;
	private DisplayImageOptions mOptions;// 头像缓存
	private MDatebaseHelper mdbHelper;
	private MDatebaseHelper mDatebaseHelper;
	private Calendar c;
	private Chat chat = null;
	private String name = "";
	private String mobile = "";
	private String head = "";
	private String toUserId = "";
	private String Patientname = "";
	private InputMethodManager imm;
	private QueryAllUserMedicalRecordEngine medicalRecordEngine;
	private RelativeLayout rl_MedicalRecord;
	private LinearLayout progressBar;
	private ChatViaPrivacyEngine mChatViaPrivacyEngine;
	private ImageView ivChange;
	private AudioRecordButton btn_Record;// 语音发送按钮
	private boolean isRecord = false;
	private TextView tv2;// 没有病历
	private ImageView iv1, iv2, iv3, iv4;

	private ImageLoader mImageLoader;
	/**
	 * The initializer copies iv1 to iv4 while they are still null, so the array holds four nulls
	 * until initUI assigns each slot directly.
	 */
	private ImageView[] ivlist = { iv1, iv2, iv3, iv4 };

	private String ettConent;// 聊天内容
	private String time;// 时间
	private String mymobile;// 自己的电话号码

	/**
	 * The name, mobile and head extras are trimmed without a null check, so the caller must supply
	 * all three; toUserId and Patientname are optional and stay "" when missing or empty.
	 */
	private void getIntentFromPre() {
		Intent intent = getIntent();
		name = intent.getStringExtra("name").trim();// 医生名
		mobile = intent.getStringExtra("mobile").trim();
		head = intent.getStringExtra("head").trim();
		if (!TextUtils.isEmpty(intent.getStringExtra("toUserId"))) {
			toUserId = intent.getStringExtra("toUserId").trim();// 患者ID
		}
		if (!TextUtils.isEmpty(intent.getStringExtra("Patientname"))) {
			Patientname = intent.getStringExtra("Patientname").trim();// 患者名字
		}
		LogPrintUtils.printSystem("医生名:" + name + "->手机号:" + mobile + "->头像:"
				+ head + "->患者ID:" + toUserId + "->患者名字:" + Patientname);
	}

	@Override
	protected void initUI() {
		// The layout must be set before any findViewById call, and initUI must run before
		// initData, which uses every view found here.
		setContentView(R.layout.activity_medical_chat);
		mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
		lvChatList = (ListView) findViewById(R.id.lvChatList);
		etConent = (EditText) findViewById(R.id.etConent);
		ptrvChat = (PullToRefreshView) findViewById(R.id.ptrvChat);
		btsend = (Button) findViewById(R.id.btsend);
		btmore = (Button) findViewById(R.id.btmore);
		btn_Record = (AudioRecordButton) findViewById(R.id.btn_Record);
		ivChange = (ImageView) findViewById(R.id.ivChange);
		progressBar = (LinearLayout) findViewById(R.id.progressBar);
		rl_MedicalRecord = (RelativeLayout) findViewById(R.id.rl_MedicalRecord);
		// Views are written into the array slots rather than the iv fields, because
		// setMedicalRecord indexes the array.
		ivlist[0] = (ImageView) findViewById(R.id.iv1);
		ivlist[1] = (ImageView) findViewById(R.id.iv2);
		ivlist[2] = (ImageView) findViewById(R.id.iv3);
		ivlist[3] = (ImageView) findViewById(R.id.iv4);
		tv2 = (TextView) findViewById(R.id.tv2);

	}

	/**
	 * Order matters: the intent must be read first because mobile and toUserId drive the XMPP chat
	 * and the database queries, and the adapter and both database helpers must exist before
	 * SetRefreshChatContent fills and notifies the list.
	 */
	@Override
	protected void initData() {
		// 获取上一个页面传过来的信息
		getIntentFromPre();
		// 获取缓存中的用户信息
		mLoginBean = SpHelper.getUser(this);
		//使用ImageLoader加载
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = BaseApplication.mOptions;
		//语音和输入框两种模式 切换中，显示的按钮
		btmore.setVisibility(View.VISIBLE);
		//设置语音存储地址
		btn_Record.setAudioDirPath(ConstantValue.DATA_AUDIO_PATH);
		//回调函数 获取录音时间 存储文件夹路径 存储的录音文件名字
		btn_Record.setOnAudioRecordFinishListener(this);
		//标题栏事件
		mHeaderWidget.setOnButtonClickListener(this);
		//设置标题
		mHeaderWidget.setTitle(name);
		//输入状态管理者
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		//如果手机号不为空、不等于字符串null
		if (mobile != null && !mobile.equals("null")) {
			//初始化 聊天管理本
			initXmppChat();
		}
		//查询病历
		medicalRecordEngine = new QueryAllUserMedicalRecordEngine();
		// Both engines report to this activity's onRetContent, which tells their results apart by
		// engine class.
		medicalRecordEngine.setRetContentListener(this);
		//开始聊天
		mChatViaPrivacyEngine = new ChatViaPrivacyEngine();
		mChatViaPrivacyEngine.setRetContentListener(this);
		// This list instance is shared with the adapter; later refreshes clear and refill it in
		// place, so it must never be reassigned.
		mMyDoChatDBs = new ArrayList<MyDoctorChatDB>();
		//聊天适配器
		mChatMyDoListAdapter = new ChatMyDoListAdapter(mMyDoChatDBs, this,
				head);
		lvChatList.setAdapter(mChatMyDoListAdapter);
		//将聊天的数据存本地
		mdbHelper = new MDatebaseHelper(this, "mychatdb.db3", null, 2);
		//将聊天的数量存本地 
		mDatebaseHelper = new MDatebaseHelper(this, "messagenum.db3", null, 2);
		//刷新聊天内容
		SetRefreshChatContent();

		// The medical record panel is shown and loaded only when a patient id came with the
		// intent.
		if (!TextUtils.isEmpty(toUserId)) {
			rl_MedicalRecord.setVisibility(View.VISIBLE);
			loadMedicalRecord();
		}
		//请求开始会话
		if (mLoginBean != null && !TextUtils.isEmpty(mobile)) {
			// Asks the server to start the session for this pair of mobiles and the patient id;
			// the reply is only logged in onRetContent.
			mChatViaPrivacyEngine.getList(mLoginBean.getMobile(), mobile,
					toUserId, "GET");
		}

	}

	// 下载病历
	private void loadMedicalRecord() {
		// Without a network it closes any open dialog and shows an error toast instead of sending
		// the request; a result arrives later in onRetContent.
		if (NetStatus.checkNet(this)) {
			medicalRecordEngine.getMedicalRecord(toUserId, "1", "5", "GET");
		} else {
			dismissCurAppDialog();
			showImgToast(getString(R.string.str_net_error), R.drawable.icon_cry,
					Gravity.CENTER);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		//释放播放器资源
		if (mChatMyDoListAdapter != null) {
			// Stops voice playback held by the adapter whenever the screen leaves the foreground.
			mChatMyDoListAdapter.releasePlayer();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//根据刷新状态切换输入控件是否可用
		if (SpHelper.getIsrefresh(this, "11")) {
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
			etConent.setAlpha(1);
		}
		// Stores true under key "1" on every resume.
		SpHelper.setIsrefreshone(this, "1", true);
	}

	// 初始化
	private void initXmppChat() {
		// xmpp连接
		if (XmppConnectionManager.getInstance().getConnection2() != null) {
			//创建一个聊天的房间 对象
			chat = XmppConnectionManager.getInstance().getConnection()
					.getChatManager()
					.createChat(mobile + "@" + ConstantValue.XmppServiceName, null);
		} else {
			// When getConnection2 returns null, the manager is initialised first; either way the
			// Chat is created on the JID mobile@XmppServiceName, with no message listener attached
			// here.
			XmppConnectionManager.getInstance().init();
			chat = XmppConnectionManager.getInstance().getConnection()
					.getChatManager()
					.createChat(mobile + "@" + ConstantValue.XmppServiceName, null);
		}
	}

	//刷新聊天内容
	private void SetRefreshChatContent() {
		//查询数据   查询的聊天对象
		MyDoctorChatList mPatientChatLists = DbManager.getDbManager()
				.searchPrivateData(mdbHelper.getWritableDatabase(), mobile,
						mLoginBean.getMobile(), toUserId);
		//从数量缓存区中 删除 未读消息数量
		DbManager.getDbManager().deleteMessageNum(
				mDatebaseHelper.getWritableDatabase(), mobile,
				mLoginBean.getMobile(), toUserId, "60");
		// Clears the unread counters for all three message types, the same set msgReceive reacts
		// to, so any reload of this conversation marks it read.
		DbManager.getDbManager().deleteMessageNum(
				mDatebaseHelper.getWritableDatabase(), mobile,
				mLoginBean.getMobile(), toUserId, "61");
		DbManager.getDbManager().deleteMessageNum(
				mDatebaseHelper.getWritableDatabase(), mobile,
				mLoginBean.getMobile(), toUserId, "62");
		// Clearing and refilling the shared list keeps the adapter bound to the same object before
		// it is notified.
		mMyDoChatDBs.clear();
		mMyDoChatDBs.addAll(mPatientChatLists.getSaleList());
		// After the notify, the list selects the last index so the newest message is visible.
		mChatMyDoListAdapter.notifyDataSetChanged();
		//将设置放在最下面
		lvChatList.setSelection(mPatientChatLists.getSaleList().size() - 1);
	}

	@Override
	protected void initListener() {
		//发送
		btsend.setOnClickListener(this);
		//更多
		btmore.setOnClickListener(this);
		//语音
		ivChange.setOnClickListener(this);
		//输入状态
		etConent.addTextChangedListener(new TextWatcher() {
			//文本改变
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Exactly one of the two buttons shows: the more button when the box is empty, the
				// send button once it holds any character.
				if (s.length() == 0) {//内容长度为0
					btsend.setVisibility(View.GONE);
					btmore.setVisibility(View.VISIBLE);
				} else {//内容长度不为0
					//发送按钮显示  更多按钮隐藏
					btsend.setVisibility(View.VISIBLE);
					btmore.setVisibility(View.GONE);
				}
			}
			//文本改变之前调
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}
			//文本改变之后调
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		//查询病历
		rl_MedicalRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both extras may be "", since the panel is only visible when a patient id exists.
				Intent intent = new Intent(ChatPrivateActivity.this,
						MyMedicalRecordActivity.class);
				intent.putExtra("username", Patientname);
				intent.putExtra("userId", toUserId);
				startActivity(intent);
			}
		});
		//下拉刷新
		ptrvChat.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			// 头部刷新
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Both pull handlers only end the refresh animation; no older history is loaded.
				ptrvChat.onHeaderRefreshComplete();
			}
		});
		//上拉加载
		ptrvChat.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				ptrvChat.onFooterRefreshComplete();

			}
		});

	}

	//设置 病历图片资源
	private void setMedicalRecord(List<UserMedicalRecordInfoBean> list) {
		// Only the first record is used. An empty list shows the no-record text; a non-empty list
		// with no image string hides it and loads nothing.
		if (list.size() != 0) {
			tv2.setVisibility(View.GONE);
			//如果病历 图片不为空  
			if (!TextUtils.isEmpty(list.get(0).getImg())) {
				//通过；拆分图片信息 
				String[] arr = list.get(0).getImg().split(";");
				// The result is min(parts, 4): "a;b;c;d;e" splits into 5 parts, s becomes 4, and a
				// to d are loaded into the four image views, each from connetsUpPhoto plus the
				// part.
				int s = arr.length;
				//如果病例数量小于4 取具体病例数量
				if (arr.length <= 4) {
					s = arr.length;
				} else {
					s = 4;
				}
				//加载图片
				for (int i = 0; i < s; i++) {
					mImageLoader.displayImage(AppParamater.connetsUpPhoto
									+ arr[i], ivlist[i], mOptions);
				}
			}
		} else {
			tv2.setVisibility(View.VISIBLE);
		}
	}

	//消息接收
	@Override
	protected void msgReceive(Notice notice) {
		//如果是聊天消息
		if (notice.getNoticeType().equals("60")
				|| notice.getNoticeType().equals("61")
				|| notice.getNoticeType().equals("62")) {
			//刷新聊天
			SetRefreshChatContent();
		}
	}

	//上传图片到服务器   远程服务器
	@Override
	protected void onImageComplete(String filename) {
		// 创建时间
		c = Calendar.getInstance();
		// The image message is stored locally before the upload starts, with empty text and the
		// local image path in the position where a text message passes "false".
		time = DateUtil.getMillon(c.getTimeInMillis());
		LogPrintUtils.printSystem("随诊filename:::" + filename);
		//插入私人聊天数据
		DbManager.getDbManager().insertPrivateData(
				mdbHelper.getWritableDatabase(),
				time,
				"",
				SpHelper.getUser(this).getHead(),
				SpHelper.getUser(this).getMobile(),
				mobile,
				"false",
				ConstantValue.DATA_IMG_PATH + filename.trim(), toUserId, "0");
		// Reloading now shows the image at once, before its upload finishes.
		SetRefreshChatContent();
		// Creates the image directory if it is missing before the file object for the upload is
		// built.
		File f2 = new File(ConstantValue.DATA_IMG_PATH);
		if (!f2.exists()) {
			f2.mkdirs();
		}
		File photo = new File(ConstantValue.DATA_IMG_PATH + filename);
		// The upload URL carries the current user id and a fixed uploadIdType; the task gets the
		// Chat, the file, its bare name, false (the voice upload passes true), "0" and the patient
		// id.
		RecordUpPrivateTask mImageUpTask = new RecordUpPrivateTask(chat, ChatPrivateActivity.this,
				AppParamater.connetsUpPhoto + "uploadFiles?userId="
						+ SpHelper.getUser(this).getUserId()
						+ "&uploadIdType=115", photo, filename, false,
				"0", toUserId);
		// 执行后台任务
		mImageUpTask.execute();
	}

	//接受消息
	@Override
	protected void ChatmsgReceive(String mobile) {
		// 刷新
		SetRefreshChatContent();
	}

	@Override
	public void onClick(View v) {
		// The more button opens the camera options, send posts the typed text, and ivChange
		// switches between typing and recording.
		switch (v.getId()) {
			case R.id.btmore:
				showCameraOption();
				break;
			case R.id.btsend:
				// 获得编辑框的内容
				ettConent = etConent.getText().toString().trim();
				// 创建时间
				c = Calendar.getInstance();
				time = DateUtil.getMillon(c.getTimeInMillis());
				//获取头像
				String myIcon = SpHelper.getUser(this).getHead();
				mymobile = SpHelper.getUser(this).getMobile();
				// 如果发送内容为空，提示输入内容
				if (!ettConent.equals("")) {
					// A send that throws restarts the service and is still saved, with "#false#"
					// added to its text, so "hello" is stored as "hello#false#".
					boolean isSendOK = true;
					try {
						//发送消息
						sendMessage(ettConent, "60", toUserId, chat);
					} catch (Exception e) {
						//启动服务
						startService();
						e.printStackTrace();
						isSendOK = false;
					}
					//如果发送失败
					if (!isSendOK) {
						//将发送失败标记到内容
						ettConent = ettConent + "#false#";
					}
					//存本地
					DbManager.getDbManager().insertPrivateData(
							mdbHelper.getWritableDatabase(), time, ettConent,
							myIcon, mymobile, mobile,
							"false", "false", toUserId, "0");
					// 清空编辑框
					etConent.setText("");
					//刷新
					SetRefreshChatContent();
					//隐藏键盘
					imm.hideSoftInputFromWindow(etConent.getWindowToken(), 0);
				} else {
					// Text that is empty after trimming, such as "   ", only shows this toast;
					// nothing is sent or stored.
					showMsgShortTime("`(*∩_∩*)′ ~回复不能为空哈");
				}
				break;
			case R.id.ivChange:
				// isRecord tracks the current mode; the icon shows the mode a tap would switch to,
				// and the keyboard is hidden when entering voice mode.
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
			default:
				break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	//聊天状态
	@Override
	protected void ChatAbout(int j) {
		// Only 0 and 1 change anything; 0 enables input and 1 disables it with the progress bar,
		// and any other value leaves the controls as they are.
		if (j == 0) {
			progressBar.setVisibility(View.GONE);
			etConent.setEnabled(true);
			etConent.setAlpha(1);
			btmore.setEnabled(true);
			ivChange.setEnabled(true);
		} else if (j == 1) {
			progressBar.setVisibility(View.VISIBLE);
			etConent.setEnabled(false);
			btmore.setEnabled(false);
			ivChange.setEnabled(false);
			etConent.setAlpha(0.3f);
		}
	}

	//接口回调
	@Override
	public <T extends BaseBean> void onRetContent(
			Class<? extends BaseEngine> engine, T responseData) {
		// Any open dialog is closed for every response before the engine and status are checked.
		dismissCurAppDialog();
		//获取用户获取所有病历
		if (engine == QueryAllUserMedicalRecordEngine.class
				&& responseData.getStatus() == 1) {
			UserMedicalRecordInfoList mRecordInfoList = (UserMedicalRecordInfoList) responseData;
			//设置病历
			setMedicalRecord(mRecordInfoList.getSaleList());
		} else if (engine == QueryAllUserMedicalRecordEngine.class
				&& responseData.getStatus() == 101) {
			// Status 101 from the record query only shows this toast; any other non-1 status does
			// nothing.
			showMsgShortTime("到底了~");
		}
		//开始回话
		if (engine == ChatViaPrivacyEngine.class
				&& responseData.getStatus() == 1) {
			// A successful session reply is only logged, and any other status is ignored.
			LogPrintUtils.printSystem("可以开始会话了");
		} else if (engine == ChatViaPrivacyEngine.class
				&& responseData.getStatus() != 1) {

		}
	}

	//返回键
	@Override
	public void onClickBack() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		// REORDER_TO_FRONT brings an existing MainActivity in the task to the front instead of
		// stacking a new one, then the base handling runs.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		super.onClickBack();
	}
	//物理返回键
	@Override
	public void onBackPressed() {
		// The hardware back key goes through onClickBack, so both back paths behave the same.
		onClickBack();
	}

	@Override
	protected void onWeightNumSelectComplete(String s1, String s2, String s3,
											 String s4) {
	}

	@Override
	protected void onpersonInfoSetComplet(String s1, String s2) {
	}

	@Override
	protected void onDestroy() {
		// Both database helpers opened in initData are closed here, before the base teardown.
		mdbHelper.close();
		mDatebaseHelper.close();
		super.onDestroy();
	}

	// --------------语音相关-----------------------------
	//录音完成后回调
	@Override
	public void onAudioRecordFinished(float timeSec, String audioDirPath,
									  String audioFileName) {
		// 获取到相关的信息后的回调函数，包括了 录制的音频时间，录制完成后存储的文件夹路径和存储的录音文件名
		// 本地路径        //   路径     +  文件名
		String mVoiceFilePath = audioDirPath + File.separator + audioFileName;

		// 插入数据库
		// 创建时间
		c = Calendar.getInstance();
		// The duration is cut to whole seconds and stored as the message text, so 3.7 s becomes
		// "3"; the full voice path goes in the position before the one a text message marks
		// "false".
		time = DateUtil.getMillon(c.getTimeInMillis());
		String head = SpHelper.getUser(this).getHead();
		String myMobile = SpHelper.getUser(this).getMobile();

		DbManager.getDbManager().insertPrivateData(
				mdbHelper.getWritableDatabase(), time, ((int) timeSec) + "",
				head, myMobile, mobile,
				mVoiceFilePath, "false", toUserId, "0");
		SetRefreshChatContent();

		// The local record is inserted whether or not the file exists, but the upload runs only
		// when it does.
		if (SDUtil.isFileExist(mVoiceFilePath)) {
			File readedMP3File = new File(mVoiceFilePath);
			String mdoVoiceUpUrl = AppParamater.connetsUpPhoto
					+ "uploadFiles?userId="
					+ SpHelper.getUser(this).getUserId()
					+ "&uploadIdType=115";
			// Unlike the image upload, the full path is passed as the file name and the flag is
			// true.
			RecordUpPrivateTask mVoiceUpTask = new RecordUpPrivateTask(chat,ChatPrivateActivity.this, mdoVoiceUpUrl,
					readedMP3File, mVoiceFilePath, true, "0", toUserId);
			// 执行后台任务
			mVoiceUpTask.execute();
		}
	}
}
