/*
 * Chat screen where a doctor answers one patient question. The launching intent supplies the
 * patient and question details, which are shown as a list header above the conversation. The
 * conversation itself is loaded through ChartByQuestionIdEngine, text replies go through
 * AnswerQuestionEngine, and images and voice recordings are uploaded with FreeOrNoRecordUpTask. A
 * popup menu can refer the question to a friend or hand it back with setQuestionStatusEngine.
 * Every engine reports to onRetContent, which dispatches on the engine class and the status code.
 * initUI must run before initData, because initData uses the views looked up there.
 */
package com.seltenor.sdny.doctor.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.chat.AChatActivity;
import com.seltenor.sdny.doctor.adapter.ChartListAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.ChatRecordOfQuestionBean;
import com.seltenor.sdny.doctor.bean.ChatRecordOfQuestionList;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.engine.AnswerQuestionEngine;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.ChartByQuestionIdEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.engine.setQuestionStatusEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;
import com.seltenor.sdny.doctor.myclinic.MyFriendActivity;
import com.seltenor.sdny.doctor.only.PatientDateActivity;
import com.seltenor.sdny.doctor.task.FreeOrNoRecordUpTask;
import com.seltenor.sdny.doctor.utils.ClientUtils;
import com.seltenor.sdny.doctor.utils.DensityUtil;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;
import com.seltenor.sdny.doctor.widgets.RecordButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.Chat;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;
import xg.jusmki.pulltorefreshview.PullToRefreshView;

/**
 * Acts as the listener for engine results, for finished uploads and for finished voice recordings,
 * so all three kinds of callback arrive in this one object.
 */
public class ChatActiviity extends AChatActivity implements RetContentListener ,FreeOrNoRecordUpTask.onFileSuccesListener,RecordButton.OnFinishedRecordListener{
	private HeaderWidget mHeaderWidget;
	private ListView lvChatList;// 聊聊列表
	private EditText etConent;// 发送内容
	private String ettConent;// 发送内容
	private Button btsend;
	private Button btmore;
	private LinearLayout progressBar;
	private RelativeLayout rlComments;
	private LoginBean mLoginBean;
	private List<ChatRecordOfQuestionBean> mChatByQIdBeanlist;
	private ImageLoader mImageLoader;// 图片加载器
	private DisplayImageOptions mOptions;
	private ChartByQuestionIdEngine mchartByQIdEngine;//获取聊天内容
	private AnswerQuestionEngine answerQEngine;//回复聊天
	private setQuestionStatusEngine mSetQuestionStatusEngine;
	private ChatRecordOfQuestionList  mChatRecordOfQuestionList;
	private PullToRefreshView ptrvChat;
	private ChartListAdapter mchartListAdapter;// 聊聊列表适配器
	private ImageView iv_more;
	private RecordButton btRecord;
	/**
	 * Set only by initXmppChat after a chat load succeeds or returns 101, so uploads started
	 * before that receive null.
	 */
	private Chat chat = null;
	private ImageView ivChange;
	
	private final int REFRESH_STATE_UPDATE = 0;// 刷新
	private final int REFRESH_STATE_MORE = 1;// 加载更多

	private int mRefreshState = REFRESH_STATE_UPDATE; // 默认为第一次刷新
	private int mCurIndex = 1; // 默认当前页为第一页
	private InputMethodManager imm;// 键盘
	/**
	 * All filled from string extras in getPreInfo; an extra that is absent leaves its field null.
	 */
	private String image, head, age,question,realname,sex,mobile,isFree;//Intent 传递的参数
	/**
	 * fromUserId is the logged-in user's id. to is copied from mobile only after the conversation
	 * loads and becomes the XMPP peer name.
	 */
	private String questionId,toUserId,fromUserId,to;//申请的要紧的参数
	private PopupWindow popupWindow;
	private MediaRecorder mRecorder;
	private File mRecAudioFile;
	private boolean isRecord = false;
	private MDatebaseHelper mdbHelper;
	
	//获取数据
	private void getPreInfo(){
		Intent i = getIntent();
		toUserId = i.getStringExtra("toUserId");
		questionId = i.getStringExtra("questionId");
		image = i.getStringExtra("image");
		head = i.getStringExtra("head");
		question = i.getStringExtra("question");
		realname =  i.getStringExtra("realname");
		 mobile =  i.getStringExtra("mobile");
		 sex = i.getStringExtra("sex");
		 age =	i.getStringExtra("age");
		 isFree = i.getStringExtra("isFree");
	}
	
	@Override
	protected void initUI() {
		setContentView(R.layout.activity_charts);
		mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
		lvChatList = (ListView) findViewById(R.id.lvChatList);
		etConent = (EditText) findViewById(R.id.etConent);
		btsend = (Button) findViewById(R.id.btsend);
		btmore = (Button) findViewById(R.id.btmore);
		btRecord = (RecordButton) findViewById(R.id.btRecord);
		ivChange = (ImageView) findViewById(R.id.ivChange);
		iv_more = (ImageView) findViewById(R.id.iv_more);
		iv_more.setVisibility(View.VISIBLE);
		ptrvChat = (PullToRefreshView) findViewById(R.id.ptrvChat);
		progressBar = (LinearLayout) findViewById(R.id.progressBar);
		rlComments = (RelativeLayout) findViewById(R.id.rlComments);
	}

	@Override
	protected void initData() {
		getPreInfo();
		btRecord.setSavePath("userrecord");
		btRecord.setOnFinishedRecordListener(this);
		
		// Opened only to delete cached rows for this question after each load in onRetContent.
		mdbHelper = new MDatebaseHelper(this, "mychatdb.db3", null,2); 
		
		mImageLoader = BaseApplication.mImageLoader;
		mOptions = BaseApplication.mOptions;
		mLoginBean = SpHelper.getUser(this);
		
		mHeaderWidget.setOnButtonClickListener(this);
		
		mchartByQIdEngine = new ChartByQuestionIdEngine(this);
		answerQEngine = new AnswerQuestionEngine();
		mchartByQIdEngine.setRetContentListener(this);
		answerQEngine.setRetContentListener(this);
		mSetQuestionStatusEngine = new setQuestionStatusEngine();
		mSetQuestionStatusEngine.setRetContentListener(this);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); //隐藏键盘
		
		fromUserId = SpHelper.getUser(this).getUserId();
		
		mHeaderWidget.setTitle(realname);
		System.out.println("imageimage"+image);
		// The header view is added before setAdapter on the next lines, an order that older
		// Android ListView versions require.
		addChatHead(head,image);
		mChatByQIdBeanlist = new ArrayList<ChatRecordOfQuestionBean>();
		mchartListAdapter = new ChartListAdapter(mChatByQIdBeanlist,this);
		lvChatList.setAdapter(mchartListAdapter);
		// The first load of the conversation; later reloads come from pulls, notices, sends and
		// uploads.
		loadmyChat();
	}
	/**
	 * Creates a new Chat each time it is called, replacing the previous one, and it is called
	 * after every successful load. When the connection is down, init() is called first so that
	 * getConnection() returns a connection that can create chats. The peer address is
	 * to@XmppServiceName.
	 */
	private void initXmppChat() {
		// 未连接时先初始化连接，再创建到to的chat
        if (XmppConnectionManager.getInstance().getConnection().isConnected()) {
			chat = XmppConnectionManager.getInstance().getConnection().getChatManager()
		    .createChat(to+"@"+ConstantValue.XmppServiceName, null);
		}else {
			XmppConnectionManager.getInstance().init();
			chat = XmppConnectionManager.getInstance().getConnection().getChatManager()
		    .createChat(to+"@"+ConstantValue.XmppServiceName, null);
		}
        System.out.println("to的结果是：" + to );
	}
	@Override
	protected void initListener() {
		btmore.setOnClickListener(this);
		ivChange.setOnClickListener(this);
		iv_more.setOnClickListener(this);
		
		//发送聊聊内容
		btsend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimmed, so a reply of only spaces counts as empty and is refused.
				ettConent =  etConent.getText().toString().trim();
				if(!ettConent.equals("")){
					answerChat();
					System.out.print("传入了fromUserId："+fromUserId+"      to："+toUserId+"      questionId："+questionId);

					imm.hideSoftInputFromWindow(etConent.getWindowToken(), 0); //强制隐藏键盘
					// The field can be cleared at once because the reply stays in ettConent, and
					// onRetContent puts it back if sending fails.
					etConent.setText("");
				}else {
					showMsgShortTime("`(*∩_∩*)′ ~回复不能为空哈");
				}
			}
		});
		ptrvChat.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				mRefreshState = REFRESH_STATE_UPDATE;
				// Both pull directions call loadmyChat, which fetches the whole record list for
				// the question rather than one page.
				loadmyChat();
			}
		});
		ptrvChat.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				mRefreshState = REFRESH_STATE_MORE;
				loadmyChat();
			}
		});
		etConent.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The send button is shown only while there is text; otherwise the more button,
				// which opens the camera options, takes its place.
				if (s.length() == 0) {
					btsend.setVisibility(View.GONE);
					btmore.setVisibility(View.VISIBLE);
				} else {
					btsend.setVisibility(View.VISIBLE);
					btmore.setVisibility(View.GONE);
				}
				// The height grows by 15dp for each line from 1 to 6, as (lines-1)*15+50 dp. For
				// example, 3 lines give 80dp. At 7 or more lines the last height is kept.
				if(etConent.getLineCount()>0 && etConent.getLineCount()<7){
					LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) rlComments.getLayoutParams(); //取输入栏当前的布局参数

					linearParams.height = DensityUtil.dip2px(ChatActiviity.this,(etConent.getLineCount()-1)*15+50);// 按行数调整输入栏高度
	
					rlComments.setLayoutParams(linearParams); //使设置好的布局参数应用到输入栏
				}
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	/**
	 * Builds the header from the intent fields. A sex of "0" shows 女 and any other value shows 男.
	 * The question image appears only when its path is neither empty nor the literal "null", and
	 * both images are loaded from AppParamater.connetsUpPhoto plus the path.
	 */
	private void addChatHead(String ImageheadUrl,final String ImageViewUrl) {
		View v = getLayoutInflater().inflate(R.layout.head_chat, null);
		ImageView ivHeadPhoto = (ImageView) v.findViewById(R.id.ivHeadPhoto);
		final ImageView ivImage = (ImageView) v.findViewById(R.id.ivImage);
		
		TextView tvName = (TextView) v.findViewById(R.id.tvName);
		TextView tvContent = (TextView) v.findViewById(R.id.tvContent);
		tvContent.setText(question);
		String Stringsex = "女";
		if(!sex.equals("0")){
			Stringsex = "男";
		}
		tvName.setText(realname+"("+Stringsex+","+age+")");
		
		mImageLoader.displayImage(AppParamater.connetsUpPhoto + ImageheadUrl, ivHeadPhoto, mOptions);
		System.out.println("ImageViewUrl:"+ImageViewUrl);
		if(!ImageViewUrl.equals("null") && !ImageViewUrl.equals("")){
			ivImage.setVisibility(View.VISIBLE);
			 
			mImageLoader.displayImage(AppParamater.connetsUpPhoto + ImageViewUrl, ivImage, mOptions);
			ivImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoBigImage(ivImage, ImageViewUrl);
				}
			});
		}
		lvChatList.addHeaderView(v);
	}
	/**
	 * Passes the thumbnail's on-screen position and size along with the image path to
	 * SpaceImageDetailActivity.
	 */
	private void gotoBigImage(ImageView imageView, String image) {
		Intent intent = new Intent(ChatActiviity.this, SpaceImageDetailActivity.class);
		intent.putExtra("log", "out");
		intent.putExtra("images", image);
		intent.putExtra("position", 1);

		int[] location = new int[2];
		imageView.getLocationOnScreen(location);
		intent.putExtra("locationX", location[0]);
		intent.putExtra("locationY", location[1]);

		intent.putExtra("width", imageView.getWidth());
		intent.putExtra("height", imageView.getHeight());
		startActivity(intent);
	}
	
	//回复聊聊
	private void answerChat() {
		if (NetStatus.checkNet(this)) {
			progressBar.setVisibility(View.VISIBLE);
			answerQEngine.AnswerQuestion(fromUserId, toUserId,questionId,StringToURlEcode(ettConent), "1", "GET");
		} else {
			String msg = getString(R.string.str_net_error);
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}
			//加载聊聊列表内容
	private void loadmyChat() {
		if (NetStatus.checkNet(this)) {
			progressBar.setVisibility(View.VISIBLE);
			mchartByQIdEngine.getChatRecordOfQuestionList(questionId,fromUserId, "GET");
			
		} else {
			String msg = getString(R.string.str_net_error);
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}
			//修改问题状态
	private void setQuestionState(String doctorId, String questionId,String status){
		if (NetStatus.checkNet(this)) {
			progressBar.setVisibility(View.VISIBLE);
			mSetQuestionStatusEngine.setQuestionStatus(doctorId, questionId, status, "GET");
		} else {
			String msg = getString(R.string.str_net_error);
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Replaces the whole list, then scrolls to the last record. For example, 5 records with 1
	 * header view select position 5 - 1 + 1 = 5, the last record.
	 */
	private void SetRefreshChatContent(List<ChatRecordOfQuestionBean> patContacts) {
		mChatByQIdBeanlist.clear();
		mChatByQIdBeanlist.addAll(patContacts);
		mchartListAdapter.notifyDataSetChanged();// 通知数据源变化
		lvChatList.setSelection(patContacts.size()-1 + lvChatList.getHeaderViewsCount());
	}
	@Override
	protected void msgReceive(Notice notice) {
		// Only notices of type "4" trigger a reload; other types are ignored here.
		if(notice.getNoticeType().equals("4")){
			loadmyChat();
		}
	}
	@Override
	protected void ChatmsgReceive(String msg) {}
	
		//图片选好后上传
	@Override
	protected void onImageComplete(String filename) {
		System.out.println("filenamefilenamefilenamefilename:::"+filename);
		File dir = new File(ConstantValue.PHOTO_PATH);
		if (!dir.exists()) {
			dir.mkdirs();// 创建文件夹
		}
		File file = new File(ConstantValue.PHOTO_PATH+ filename);
		System.out.println("filefilefilefilefilefile:::"+file);
		String url = AppParamater.connetsUpPhoto+ "uploadFiles?"
				+ "questionId=" +questionId
				+ "&fromUserId="+ fromUserId
				+ "&toUserId="+ toUserId
				+ "&uploadIdType="+ "117";
		System.out.println("urlurlurlurl:"+url);
		FreeOrNoRecordUpTask mFreeOrNorecordTask = new FreeOrNoRecordUpTask(chat,this, url, file, filename,"0",this);
		mFreeOrNorecordTask.execute();
		
		
	}
	@Override
	protected void onpersonInfoSetComplet(String log, String content) {
		
	}
	@Override
	protected void onWeightNumSelectComplete(String state, String date1,String date2, String date3) {
		
	}
	@Override
	protected void ChatAbout(int n) {// 聊天的通用弹框处理
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_more:
			showPopupWindow(mHeaderWidget);
			break;
		case R.id.ivChange:
			if (isRecord) {
				isRecord = false;
				// 按住说话隐藏
				btRecord.setVisibility(View.GONE);
				etConent.setVisibility(View.VISIBLE);
				// 换图标
				ivChange.setBackgroundResource(R.drawable.sendmessage_audio);
			} else {
				isRecord = true;
				// 按住说话显示
				btRecord.setVisibility(View.VISIBLE);
				etConent.setVisibility(View.GONE);
				//隐藏键盘
				imm.hideSoftInputFromWindow(etConent.getWindowToken(), 0); //强制隐藏键盘
				
				// 换图标
				ivChange.setBackgroundResource(R.drawable.input);
			}
			break;
		case R.id.btmore:
			showCameraOption();
			break;
		default:
			break;
		}
		
	}
	//弹出对话框
	public void showPopupWindow(View anchor) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.popupwindow_followup, null);
		TextView tv_data = (TextView) view.findViewById(R.id.tv_data);
		TextView tv_discuss = (TextView) view.findViewById(R.id.tv_discuss);
		TextView tv_close = (TextView) view.findViewById(R.id.tv_close);
		tv_data.setVisibility(View.VISIBLE);
		
		tv_discuss.setText("转诊至好友");
		tv_close.setText("转诊至大厅");
		
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		int xpos = ClientUtils.getScreenX(this) - popupWindow.getWidth();
		// 设置popupWindow的点击、消失
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		// A background drawable is set so that touches outside the popup dismiss it, since
		// setOutsideTouchable alone does not do so on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(anchor, xpos, 0);

		tv_data.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(ChatActiviity.this, PatientDateActivity.class);
				i.putExtra("toUserId", toUserId);
				i.putExtra("mobile", mobile);
				startActivity(i);
				popupWindow.dismiss();
			}
		});
		// 点击转诊好友
		tv_discuss.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChatActiviity.this,
						MyFriendActivity.class);
				intent.putExtra("type", "CHAT");
				intent.putExtra("questionId", questionId);
				intent.putExtra("isFree", isFree);
				startActivity(intent);
				popupWindow.dismiss();
			}
		});

		// 点击转诊至大厅
		tv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dialog id 2 is the id that onPositive handles by returning the question.
				showAppDialog(2, "转诊至大厅", "确定将问题转回云伴问题大厅？", true);
				popupWindow.dismiss();
			}
		});
	}
	/**
	 * 点击确定弹框事件
	 */
	@Override
	protected void onPositive(int dialogId) {
		super.onPositive(dialogId);
		switch (dialogId) {
		case 2:
			setQuestionState("",questionId, "1");
			break;
		default:
			break;
		}
	}
	/**
	 * 发送语音
	 */
	@Override
	public void onFinishedRecord(String audioname, String audioPath,int recordTime) {
		// fromUserId is re-read from the stored login before the upload URL is built.
		fromUserId = SpHelper.getUser(this).getUserId();
		System.out.println("audioPath：" + audioPath );
		File file = new File(audioPath);
		// A missing recording file ends the method silently, with no upload and no message.
		if (!file.exists()) {
			return;// 录音文件不存在时不上传
		}
		String url = AppParamater.connetsUpPhoto+ "uploadFiles?"
				+ "questionId=" +questionId
				+ "&fromUserId="+ fromUserId
				+ "&toUserId="+ toUserId
				+ "&uploadIdType="+ "117";
		System.out.println("urlurlurlurl:"+url);
		FreeOrNoRecordUpTask mFreeOrNorecordTask = new FreeOrNoRecordUpTask(chat,this, url, file, audioname,"0",this);
		mFreeOrNorecordTask.execute();
	}
	
	
	@Override
	public void onFileSuccesAction() {
		
		// Reloads the full conversation so the uploaded image or recording shows up in the list.
		loadmyChat();
	}
	/**
	 * 监听回调函数
	 */
	@Override
	public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> mEngine, T content) {
		dismissCurAppDialog();
		progressBar.setVisibility(View.GONE);
		//回复发送成功
		if(mEngine == AnswerQuestionEngine.class && content.getStatus() == 1){
			showImgToast("发送成功", R.drawable.icon_ok2, Gravity.CENTER);
			loadmyChat();
		}else if(mEngine == AnswerQuestionEngine.class){
			showImgToast("发送失败", R.drawable.icon_no, Gravity.CENTER);
			// Restores the reply that was cleared when it was sent, so the user can resend it.
			etConent.setText(ettConent);
		}
		// Both refresh indicators are stopped after every callback, whichever pull started the
		// load.
		ptrvChat.onFooterRefreshComplete();
		ptrvChat.onHeaderRefreshComplete();
		if(mEngine == ChartByQuestionIdEngine.class && content.getStatus() == 1){
			mChatRecordOfQuestionList = (ChatRecordOfQuestionList) content;
				SetRefreshChatContent(mChatRecordOfQuestionList.getSaleList());
			to = mobile;
			if(!to.equals("null")){// 建立到to的聊天
				initXmppChat();
			}
			System.out.println("questionIdquestionIdquestionId:"+questionId);
			DbManager.getDbManager().deleteByField(mdbHelper.getWritableDatabase(),"dict", "frommobile", questionId); 
			SpHelper.setIsrefreshone(this,"4",true);
			SpHelper.setIsrefreshone(this,"13",true);
			return;
		}else if(mEngine == ChartByQuestionIdEngine.class && content.getStatus() == 101){
			to = mobile;
			if(!to.equals("null")){// 建立到to的聊天
				initXmppChat();
			}
			DbManager.getDbManager().deleteByField(mdbHelper.getWritableDatabase(),"dict", "frommobile", questionId); 
			showImgToast("您还没有回复他/她哦~", R.drawable.icon_wait, Gravity.CENTER);
			return;
		}else if(mEngine == ChartByQuestionIdEngine.class && content.getStatus() != 1){
			showImgToast("操作失败\n云伴君也不知道怎么了~", R.drawable.icon_no, Gravity.CENTER);
		}
		if(mEngine == setQuestionStatusEngine.class && content.getStatus() == 1){
			showMsgShortTime("操作成功");
			// An isFree of "0" sets refresh flag "15" and any other value sets "14". The screen
			// then closes.
			if(isFree.equals("0")){
				SpHelper.setIsrefreshone(this,"15",true);
			}else {
				SpHelper.setIsrefreshone(this,"14",true);
			}
			finishThis();
		}else if(mEngine == setQuestionStatusEngine.class && content.getStatus() != 1){
			showMsgShortTime("操作失败");
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stops and releases the adapter's player so that audio does not keep playing after the
		// screen is left.
		MediaPlayer mediaPlayer=mchartListAdapter.getMediaPlayer();
		if(mediaPlayer!=null){
			mediaPlayer.stop();
			mediaPlayer.release();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
