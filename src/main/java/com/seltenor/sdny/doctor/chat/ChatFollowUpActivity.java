/*
 * Runs a follow-up chat screen with one contact, who is identified by the mobile number and user
 * id passed in the intent. Text goes out over an XMPP chat; images and audio are uploaded by
 * RecordUpFollowUpTask. Every message is also written to a local follow-up database, and the list
 * is rebuilt from that database after each send and on each incoming notice. Three network engines
 * report back through onRetContent. They load the contact's latest medical record images, close
 * the follow-up, and fetch the hospital grade that drives the referral dialog. initData relies on
 * the views that initUI has already looked up.
 */
package com.seltenor.sdny.doctor.chat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.ChatMyDoListAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.DoctorHosClassBean;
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
import com.seltenor.sdny.doctor.engine.CloseFollowUpEngine;
import com.seltenor.sdny.doctor.engine.GetHospitalClassByIdEngine;
import com.seltenor.sdny.doctor.engine.QueryAllUserMedicalRecordEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;
import com.seltenor.sdny.doctor.myclinic.FindHospitalByGradeActivity;
import com.seltenor.sdny.doctor.myclinic.MyFriendActivity;
import com.seltenor.sdny.doctor.myclinic.MyMedicalRecordActivity;
import com.seltenor.sdny.doctor.task.RecordUpFollowUpTask;
import com.seltenor.sdny.doctor.utils.DateUtil;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.utils.SDUtil;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;
import com.seltenor.sdny.doctor.widgets.MyPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.telrerex.media.audiorecordbutton.AudioRecordButton;
import org.jivesoftware.smack.Chat;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;
import xg.jusmki.pulltorefreshview.PullToRefreshView;

/**
 * 随诊
 */
@SuppressLint("ResourceAsColor")
public class ChatFollowUpActivity extends AChatActivity implements
		RetContentListener, AudioRecordButton.OnAudioRecordFinishListener, View.OnClickListener {
	/**
	 * Stays null when the intent carries no usable mobile; sendMessage then receives null.
	 */
	private Chat chat = null;
	private HeaderWidget mHeaderWidget;
	private ListView lvChatList;
	private PullToRefreshView ptrvChat;
	private Button btsend, btmore;
	private EditText etConent;
    /**
     * Overwritten by getIntentFromPre, so each of these becomes null if its extra is absent. The
     * field head is the contact's avatar, which is handed to the adapter.
     */
    private String username = "", mobile = "", head = "", toUserId = "";
	private String followupId = "";// 随诊id

    private String ettConent;// 信息内容

    private String time, mymobile;// 当前时间、自己的手机号码
    private MDatebaseHelper mDatebaseHelper;// 消息通知数据库

    /**
     * One list object shared with the adapter. SetRefreshChatContent refills it in place, so it
     * must not be replaced.
     */
    private List<MyDoctorChatDB> mMyDoChatDBs;
    private ChatMyDoListAdapter mChatMyDoListAdapter;
    private MDatebaseHelper mdbHelper;// 随诊数据库
    private List<String> list;// 弹出菜单
    private DisplayImageOptions mOptions;// UIL显示的配置
    private ImageLoader mImageLoader;// UIL图片加载器
	private AudioRecordButton btn_Record;// 语音按钮
	private InputMethodManager imm;
	// 医疗记录
	private RelativeLayout rl_MedicalRecord;// 病历入口
	private QueryAllUserMedicalRecordEngine medicalRecordEngine;
	// 关闭随诊
	private CloseFollowUpEngine mCloseFollowUpEngine;
	// 获取医院
	private GetHospitalClassByIdEngine mGetHospitalClassByIdEngine;
	//语音转换文字键盘
	private ImageView ivChange;
	/**
	 * True while the voice button is shown in place of the text field; the ivChange click toggles
	 * it.
	 */
	private boolean isRecord = false;//是否录音
	
	private ImageView iv1;
	private ImageView iv2;
	private ImageView iv3;
	private ImageView iv4;
	private TextView tv2;
	private ImageView iv_more;
	/**
	 * Built from fields that are still null at this point, so every slot starts null. initUI fills
	 * the four slots, and setMedicalRecord writes into indexes 0 to 3 only.
	 */
	private ImageView[] ivlist = { iv1, iv2, iv3, iv4 };
	/**
	 * Gates the end-follow-up dialog. It turns false after a successful close reply and back to
	 * true after a failed one.
	 */
	private boolean isopen=true;
	private Context mContext=this;
	private LoginBean mLoginBean;

	@Override
	protected void initUI() {
		// Every view lookup below depends on this layout being set first.
		setContentView(R.layout.activity_medical_chat);
		mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
		lvChatList = (ListView) findViewById(R.id.lvChatList);
		etConent = (EditText) findViewById(R.id.etConent);
		ptrvChat = (PullToRefreshView) findViewById(R.id.ptrvChat);
		btsend = (Button) findViewById(R.id.btsend);
		btmore = (Button) findViewById(R.id.btmore);
		btn_Record = (AudioRecordButton) findViewById(R.id.btn_Record);
		ivChange=(ImageView) findViewById(R.id.ivChange);
		progressBar = (LinearLayout) findViewById(R.id.progressBar);
		rl_MedicalRecord = (RelativeLayout) findViewById(R.id.rl_MedicalRecord);
		ivlist[0] = (ImageView) findViewById(R.id.iv1);
		ivlist[1] = (ImageView) findViewById(R.id.iv2);
		ivlist[2] = (ImageView) findViewById(R.id.iv3);
		ivlist[3] = (ImageView) findViewById(R.id.iv4);
		iv_more=(ImageView) findViewById(R.id.iv_more);
		tv2 = (TextView) findViewById(R.id.tv2);
		iv_more.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		// Must run first, because setTitle, the XMPP peer, the adapter avatar and the medical
		// record request all read the extras it copies.
		getIntentFromPre();
		mLoginBean = SpHelper.getUser(this);
		// 获取UIL对象
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = BaseApplication.mOptions;
		btmore.setVisibility(View.VISIBLE);

		// 设置录音文件夹
		btn_Record.setAudioDirPath(ConstantValue.DATA_AUDIO_PATH);
		// 设置监听
		btn_Record.setOnAudioRecordFinishListener(this);
		mHeaderWidget.setOnButtonClickListener(this);
		mHeaderWidget.setTitle(username);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Guards against both a missing extra and the literal text "null"; in either case no XMPP
		// chat is created.
		if (mobile != null && !mobile.equals("null")) {
			// 初始化单聊
			initXmppChat();
		}
		medicalRecordEngine = new QueryAllUserMedicalRecordEngine();
		medicalRecordEngine.setRetContentListener(this);
		mCloseFollowUpEngine = new CloseFollowUpEngine();
		mCloseFollowUpEngine.setRetContentListener(this);
		mGetHospitalClassByIdEngine = new GetHospitalClassByIdEngine();
		mGetHospitalClassByIdEngine.setRetContentListener(this);
		mMyDoChatDBs = new ArrayList<MyDoctorChatDB>();
		// The adapter must exist before SetRefreshChatContent, which notifies it.
		mChatMyDoListAdapter = new ChatMyDoListAdapter(mMyDoChatDBs, this, head);
		lvChatList.setAdapter(mChatMyDoListAdapter);
		// 初始化数据库
		mdbHelper = new MDatebaseHelper(this, "mychatdb.db3", null, 2);
		mDatebaseHelper = new MDatebaseHelper(this, "messagenum.db3", null, 2);
		// 根据手机号码获取对应的对话数据
		SetRefreshChatContent();
		// The medical record entry is shown and loaded only when a target user id was passed.
		if (!TextUtils.isEmpty(toUserId)) {
			rl_MedicalRecord.setVisibility(View.VISIBLE);
			loadMedicalRecord();
		}
		// Item order matters: the popup click handler maps position 0 to the discussion and
		// position 1 to ending the follow-up.
		list = new ArrayList<String>();
		list.add("与医生讨论");
		list.add("结束随诊");
	}

	/**
	 * 加载病历
	 */
	private void loadMedicalRecord() {
		if (NetStatus.checkNet(this)) {
			// The user id, "1" and "5" are passed as strings. The reply reaches onRetContent,
			// which fills the record thumbnails.
			medicalRecordEngine.getMedicalRecord(toUserId, 1 + "", 5 + "",
					"GET");
		} else {
			dismissCurAppDialog();
			showImgToast(getString(R.string.str_net_error),
					R.drawable.icon_cry, Gravity.CENTER);
		}
	}
	
	/**
	 * 获取医院等级
	 */
	private void getGrade(){
		// Needs the logged-in user's id; the request is silently skipped without one. A successful
		// reply opens showOption with the grade.
		if(mLoginBean==null) return;
		if (NetStatus.checkNet(this)) {
			showAppProgressDialog("获取医院中...", true);
			mGetHospitalClassByIdEngine.getbean(mLoginBean.getUserId(), "GET");
		} else {
			dismissCurAppDialog();
			showImgToast(getString(R.string.str_net_error),
					R.drawable.icon_cry, Gravity.CENTER);
		}
	}

	/**
	 * 随诊
	 * @param state CLOSE-关闭随诊
	 */
	private void loadState(String state) {
		if(mLoginBean==null) return;
		if (NetStatus.checkNet(this)) {
			// Only "CLOSE" sends a request. "OPEN", passed from onPositive, falls to the default
			// case and does nothing.
			switch (state) {
			case "CLOSE":
				mCloseFollowUpEngine.getList(mLoginBean.getUserId(), toUserId,
						"GET");
				break;
			default:
				break;
			}
		} else {
			showImgToast(getString(R.string.str_net_error),
					R.drawable.icon_cry, Gravity.CENTER);
		}
	}

	private LinearLayout progressBar;
	@Override
	protected void onPause() {
		super.onPause();
		if(mChatMyDoListAdapter!=null){
			mChatMyDoListAdapter.releasePlayer();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A stored flag decides whether input is locked behind the progress bar. ChatAbout applies
		// the same two states later while the screen is open.
		if(SpHelper.getIsrefresh(this,"11")){
		progressBar.setVisibility(View.VISIBLE);
		etConent.setEnabled(false);
		btmore.setEnabled(false);
		etConent.setAlpha(0.3f);
		ivChange.setEnabled(false);
		}else{
			progressBar.setVisibility(View.GONE);
			etConent.setEnabled(true);
			btmore.setEnabled(true);
			ivChange.setEnabled(true);
			etConent.setAlpha(1.0f);
		}
		// Writes a different key ("1") from the one read above ("11").
		SpHelper.setIsrefreshone(this, "1", true);
	}

	/**
	 * 初始化链接消息发送
	 */
	private void initXmppChat() {

		// 创建单个消息
		if (XmppConnectionManager.getInstance().getConnection2() != null) {
			chat = XmppConnectionManager
					.getInstance()
					.getConnection()
					.getChatManager()
					.createChat(
							mobile + "@" + ConstantValue.XmppServiceName, null);
		} else {
			XmppConnectionManager.getInstance().init();
			chat = XmppConnectionManager
					.getInstance()
					.getConnection()
					.getChatManager()
					.createChat(
							mobile + "@" + ConstantValue.XmppServiceName, null);
		}

	}

	/**
	 * 根据电话号码获取对话记录，并清除对应的消息通知
	 */
	private void SetRefreshChatContent() {
		// Without a logged-in user the list is neither loaded nor cleared.
		if(mLoginBean==null) return;
		MyDoctorChatList list = DbManager.getDbManager().searchFollowData(
				mdbHelper.getWritableDatabase(), mobile, mLoginBean.getMobile());
		// Clears the unread counters for notice types 70, 71 and 72 between this pair of numbers.
		// These are the same three types that make msgReceive refresh the list.
		DbManager.getDbManager().deleteMessageNum(
				mDatebaseHelper.getWritableDatabase(), mobile,
				mLoginBean.getMobile(), toUserId, "70");
		DbManager.getDbManager().deleteMessageNum(
				mDatebaseHelper.getWritableDatabase(), mobile,
				mLoginBean.getMobile(), toUserId, "71");
		DbManager.getDbManager().deleteMessageNum(
				mDatebaseHelper.getWritableDatabase(), mobile,
				mLoginBean.getMobile(), toUserId, "72");

		// Replaces the contents in place rather than reassigning, so the adapter keeps seeing the
		// same list.
		mMyDoChatDBs.clear();
		mMyDoChatDBs.addAll(list.getSaleList());
		mChatMyDoListAdapter.notifyDataSetChanged();
		// Scrolls to the newest row. With no rows this passes -1.
		lvChatList.setSelection(list.getSaleList().size() - 1);
	}

	@Override
	protected void initListener() {
		btsend.setOnClickListener(this);
		btmore.setOnClickListener(this);
		ivChange.setOnClickListener(this);
		iv_more.setOnClickListener(this);
		// 头刷新
		ptrvChat.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {

				SetRefreshChatContent();
				ptrvChat.onHeaderRefreshComplete();
			}
		});
		// The footer pull has nothing to load and only ends the refresh animation.
		ptrvChat.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				ptrvChat.onFooterRefreshComplete();
			}
		});
		// 根据输入内容切换发送按钮和更多按钮
		etConent.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// An empty field shows the more button for picture options, and any text shows
				// send, so exactly one of the two is visible.
				if (arg0.length() == 0) {
					btsend.setVisibility(Button.GONE);
					btmore.setVisibility(Button.VISIBLE);

				} else {
					btsend.setVisibility(Button.VISIBLE);
					btmore.setVisibility(Button.GONE);

				}
			}
		});

		rl_MedicalRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, MyMedicalRecordActivity.class);
				intent.putExtra("username", username);
				intent.putExtra("userId", toUserId);
				startActivity(intent);
			}
		});
	}

	/**
	 * 设置医疗记录
	 */
	private void setMedicalRecord(List<UserMedicalRecordInfoBean> list) {
		// An empty list shows the placeholder text. Otherwise only the first record's images are
		// used.
		if (list.size() == 0) {
			tv2.setVisibility(View.VISIBLE);
		} else {
			tv2.setVisibility(View.GONE);
			if (TextUtils.isEmpty(list.get(0).getImg())) {
				return;
			}

			// The image field is a semicolon-separated list. For "a;b;c;d;e", count becomes 4 and
			// only a to d are shown in the four slots.
			String[] imgs = list.get(0).getImg().split(";");
			int count;
			if (imgs.length <= 4) {
				count = imgs.length;
			} else {
				count = 4;
			}
			for (int i = 0; i < count; i++) {
				// Each name is appended to the upload base address to form the image URL.
				mImageLoader
						.displayImage(AppParamater.connetsUpPhoto + imgs[i],
								ivlist[i], mOptions);
			}
		}
	}

	@Override
	protected void msgReceive(Notice msg) {
		// Only notice types 70, 71 and 72 trigger a reload; other notices are ignored here.
		if (msg.getNoticeType().equals("70")
				|| msg.getNoticeType().equals("71")
				|| msg.getNoticeType().equals("72")) {
			SetRefreshChatContent();
		}
	}

	@Override
	protected void ChatmsgReceive(String m) {
		SetRefreshChatContent();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btsend:
			// 文字消息发送
			ettConent = etConent.getText().toString().trim();
			time = DateUtil.getMillon(Calendar.getInstance().getTimeInMillis());
			// This local head is the logged-in user's own avatar, stored with the outgoing row. It
			// shadows the field that holds the contact's avatar.
			String head = mLoginBean.getHead();
			mymobile = mLoginBean.getMobile();

			// The text is trimmed first, so input of only spaces counts as empty and gets the
			// toast.
			if (!ettConent.equals("")) {
				boolean bo = true;
				try {
					sendMessage(ettConent, "70", toUserId,
							chat);
				} catch (Exception e) {
					// A failed send asks the base class to restart its service, and the message is
					// still saved locally below.
					startService();
					e.printStackTrace();
					bo = false;
				}

				if (bo == false) {
					// The failure is marked inside the stored text itself; for example "hi" is
					// saved as "hi#false#".
					ettConent = ettConent + "#" + bo + "#";
				}

				// A text row has "false" in both of the last two slots. Image and audio rows put
				// their file path in one of these slots instead.
				DbManager.getDbManager().insertFollowData(
						mdbHelper.getWritableDatabase(), time, ettConent, head,
						mymobile, mobile, "false", "false");
				etConent.setText("");
				SetRefreshChatContent();
				imm.hideSoftInputFromWindow(etConent.getWindowToken(), 0); // 强制隐藏键盘
			} else {
				showMsgShortTime("`(*∩_∩*)′ ~回复不能为空哈");
			}

			break;
		case R.id.btmore:
			// 图片消息发送
			showCameraOption();
			break;
		case R.id.ivChange:
			// Swaps between typing and voice recording. The keyboard is hidden only when switching
			// to voice.
			if(isRecord){
				//切换为键盘
				isRecord=false;
				btn_Record.setVisibility(View.GONE);
				etConent.setVisibility(View.VISIBLE);
				ivChange.setBackgroundResource(R.drawable.sendmessage_audio);
			}else{
				//切换为语音
				isRecord=true;
				btn_Record.setVisibility(View.VISIBLE);
				etConent.setVisibility(View.GONE);
				imm.hideSoftInputFromWindow(etConent.getWindowToken(), 0); // 强制隐藏键盘
				ivChange.setBackgroundResource(R.drawable.input);
			}
	         break;
		case R.id.iv_more:
			MyPopupWindow mPopupWindow = new MyPopupWindow(mContext, list);
			mPopupWindow.setType(MyPopupWindow.TYPE_TOPRIGHT);
			mPopupWindow.setTextColor(R.color.white);
			mPopupWindow.showPopupWindow(mHeaderWidget);
			mPopupWindow
					.setOnItemClickListenr(new MyPopupWindow.OnItemClickListenr() {
						@Override
						public void OnPopWindowClick(AdapterView<?> parent,
								View viw, int pos, long id) {
							switch (pos) {

							case 0:
								// 与医生讨论
								Intent intent = new Intent(mContext,
										MyFriendActivity.class);
								intent.putExtra("type", MyFriendActivity.DISCUSS);
								intent.putExtra("toUserId", toUserId);
								intent.putExtra("username", username);
								startActivity(intent);
								break;

							case 1:
								// 结束随诊
								if(isopen){
									showAppDialog(2, "结束随诊", "结束随诊后，患者将无法主动向您发起对话，是否结束随诊",
											null, null, true, false);
								}
								break;
							}
						}
					});
			break;
		}
	}

	/**
	 * 获取医院等级 后显示
	 */
	protected void showOption(String grade) {
		// Any dialog still showing is dismissed first, because mAppDialog is reused for this
		// dialog.
		if (mAppDialog != null && mAppDialog.isShowing()) {
			mAppDialog.dismiss();
			mAppDialog = null;
		}
		View view = View.inflate(this, R.layout.dialog_camera_select, null);
		Button btn_camera_now = (Button) view
				.findViewById(R.id.btn_camera_now);
		Button btn_camera_gallery = (Button) view
				.findViewById(R.id.btn_camera_gallery);
        // Grades 1 and 3 offer only a grade 2 referral, using the first button and hiding the
        // second. Grade 2 offers grade 1 on the first button and grade 3 on the second. Any other
        // grade, null included, shows a toast and opens no dialog.
        if (grade.equals("1") || grade.equals("3")) {
            btn_camera_now.setText("二级医院");
            btn_camera_gallery.setVisibility(View.GONE);
        } else if (grade.equals("2")) {
            btn_camera_now.setText("一级医院");
            btn_camera_gallery.setText("三级医院");
        } else {
            showMsgShortTime("无法获取您的医院等级");
            return;
        }

		// 立即推荐
		btn_camera_now.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The target grade is chosen again from the captured grade, for example "3" leads
                // to a search with grade "2".
                if (grade.equals("1") || grade.equals("3")) {
                    LogPrintUtils.printSystem("获取二级医院");
                    Intent intent2 = new Intent(mContext, FindHospitalByGradeActivity.class);
                    intent2.putExtra("grade", "2");
                    intent2.putExtra("patientName", username);
                    intent2.putExtra("userId", toUserId);
                    mContext.startActivity(intent2);
                } else if (grade.equals("2")) {
                    LogPrintUtils.printSystem("获取一级医院");
                    Intent intent1 = new Intent(mContext, FindHospitalByGradeActivity.class);
                    intent1.putExtra("grade", "1");
                    intent1.putExtra("patientName", username);
                    intent1.putExtra("userId", toUserId);
                    mContext.startActivity(intent1);
                }
				 
				// mAppDialog is the dialog created at the end of this method, because the click
				// can only happen after show.
				mAppDialog.dismiss();
			}
		});
		btn_camera_gallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LogPrintUtils.printSystem("获取三级医院");
				Intent intent3 = new Intent(mContext,
						FindHospitalByGradeActivity.class);
				intent3.putExtra("grade", "3");
				intent3.putExtra("patientName", username);
				intent3.putExtra("userId", toUserId);
				mContext.startActivity(intent3);
                mAppDialog.dismiss();
			}
		});

		mAppDialog = new Dialog(this, R.style.ThemeTransparent);
		mAppDialog.setCancelable(true);
		mAppDialog.setCanceledOnTouchOutside(true);
		mAppDialog.setContentView(view);
		mAppDialog.show();
	}

    @Override
    protected void ChatAbout(int i) {
        // 1 locks the input area behind the progress bar and 0 unlocks it; any other value leaves
        // it unchanged.
        if (i == 0) {
            progressBar.setVisibility(View.GONE);
            etConent.setEnabled(true);
            etConent.setAlpha(1f);
            btmore.setEnabled(true);
            ivChange.setEnabled(true);
        } else if (i == 1) {
            progressBar.setVisibility(View.VISIBLE);
            etConent.setEnabled(false);
            btmore.setEnabled(false);
            ivChange.setEnabled(false);
            etConent.setAlpha(.3f);
        }
    }

    @Override
	protected void onpersonInfoSetComplet(String url, String newFileName) {

	}

	@Override
	protected void onWeightNumSelectComplete(String url, String pic, String word, String identical) {

	}

	@Override
	protected void onPositive(int requestCode) {
		super.onPositive(requestCode);
		switch (requestCode) {
		case 1:
			// 开启随诊
			loadState("OPEN");
			break;
		// The close request is sent and the screen finishes at once, without waiting for the reply
		// that would update isopen.
		case 2:
			// 关闭随诊
			loadState("CLOSE");
			finishThis();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onNegative(int requestCode) {
		super.onNegative(requestCode);
		switch (requestCode) {
		// Declining request 1 leaves the screen; other negative answers only reach the base class.
		case 1:// 关闭到上一个页面
			finishThis();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mdbHelper != null) {
			mdbHelper.close();
		}
		if (mDatebaseHelper != null) {
			mDatebaseHelper.close();
		}
	}

	@Override
	protected void onImageComplete(String newFileName) {
		time = DateUtil.getMillon(Calendar.getInstance().getTimeInMillis());
		LogPrintUtils.printSystem("随诊filename:::" + newFileName);
		// The image row has empty content and the local image path in the last slot. It is listed
		// before the upload starts.
		DbManager.getDbManager().insertFollowData(
				mdbHelper.getWritableDatabase(), time, "", mLoginBean.getHead(),
				mLoginBean.getMobile(), mobile, "false",
				ConstantValue.DATA_IMG_PATH + newFileName.trim());
		SetRefreshChatContent();
		// Creates the image directory if it is missing before the file under it is handed to the
		// upload task.
		File file = new File(ConstantValue.DATA_IMG_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		File newFile = new File(ConstantValue.DATA_IMG_PATH + newFileName);
		LogPrintUtils.printSystem("随诊file:::" + newFile);
		String upUrl = AppParamater.connetsUpPhoto
				+ "uploadFiles?userId=" + mLoginBean.getUserId()
				+ "&uploadIdType=115";
		// The false flag and the bare file name distinguish this image upload from the audio one
		// below, which passes true and the full path.
		RecordUpFollowUpTask mTask = new RecordUpFollowUpTask(chat, this,
				upUrl, newFile, newFileName, false, "0");
		mTask.execute();
	}

	@Override
	public void onAudioRecordFinished(float seconds, String audioAbsDirName,
			String audioName) {
		String audioPath = audioAbsDirName + File.separator + audioName;
		LogPrintUtils.printSystem("随诊audioPath：" + audioPath);
		time = DateUtil.getMillon(Calendar.getInstance().getTimeInMillis());
		// The content slot holds the duration truncated to whole seconds, so 3.7 seconds is stored
		// as "3". The audio path goes in the sixth slot, not the seventh used by images.
		DbManager.getDbManager().insertFollowData(
				mdbHelper.getWritableDatabase(), time, (int) seconds + "",
				mLoginBean.getHead(), mLoginBean.getMobile(), mobile,
				audioPath, "false");
		SetRefreshChatContent();
		// The local row is written even when the file is missing, but an upload starts only when
		// it exists.
		if (SDUtil.isFileExist(audioPath)) {
			File recordFile = new File(audioPath);
			// 上送
			String upUrl = AppParamater.connetsUpPhoto
					+ "uploadFiles?userId=" + mLoginBean.getUserId()
					+ "&uploadIdType=115";
			RecordUpFollowUpTask mTask = new RecordUpFollowUpTask(chat, this,
					upUrl, recordFile, audioPath, true, "0");
			mTask.execute();
		}
	}

	@Override
	public <T extends BaseBean> void onRetContent(
			Class<? extends BaseEngine> enginClass, T bean) {
		// Any progress dialog is dismissed for every reply, before the engine class is checked.
		dismissCurAppDialog();
		if (enginClass == QueryAllUserMedicalRecordEngine.class
				&& bean.getStatus() == 1) {
			// Both status branches pass the list on, so even a failed reply reaches
			// setMedicalRecord.
			setMedicalRecord(((UserMedicalRecordInfoList) bean).getSaleList());
		} else if (enginClass == QueryAllUserMedicalRecordEngine.class
				&& bean.getStatus() != 1) {
			setMedicalRecord(((UserMedicalRecordInfoList) bean).getSaleList());
		}
		if (enginClass == CloseFollowUpEngine.class
				&& bean.getStatus() == 1) {
			showMsgShortTime("随诊关闭");
			// Only a successful close disables the end-follow-up menu action.
			isopen=false;
		} else if (enginClass == CloseFollowUpEngine.class
				&& bean.getStatus() != 1) {
			showMsgShortTime("操作失败");
			isopen=true;
		}
		//获取医院等级
		if (enginClass == GetHospitalClassByIdEngine.class
				&& bean.getStatus() == 1) {
			// A successful grade reply opens the referral dialog for that grade.
			DoctorHosClassBean Result = (DoctorHosClassBean) bean;
			showOption(Result.getGrade());
		} else if (enginClass == GetHospitalClassByIdEngine.class
				&& bean.getStatus() != 1) {
			showMsgShortTime("获取失败，请重试");
		}
	}
	/**
	 * 接受传递过来的消息
	 */
	private void getIntentFromPre() {
		Intent mIntent = getIntent();
		// Each extra is read without a default, so a missing one leaves its field null instead of
		// the empty string set at declaration.
		username = mIntent.getStringExtra("username");
		mobile = mIntent.getStringExtra("mobile");
		head = mIntent.getStringExtra("head");
		toUserId = mIntent.getStringExtra("toUserId");
		followupId = mIntent.getStringExtra("followupId");
	}
}
