/*
 * Runs the doctor's side of one question conversation. Intent extras describe the patient and the
 * question. initData wires the network engines, and their results come back through the two
 * onRetContent methods. The chat history is reloaded in full after each successful text reply,
 * pull refresh, finished upload or incoming notice of type "4". A reply can be text, a picked
 * image or a recorded audio clip. curSendType and filePath remember which one is pending until one
 * of the two reply buttons sends it with reply type "1" or "2". Quick-answer phrases are fetched
 * in one request, then shown five per page and paged by vertical swipes.
 */
package com.seltenor.sdny.doctor.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.activity.BabyInforDetailActivity;
import com.seltenor.sdny.doctor.activity.FetalMonitorActivity;
import com.seltenor.sdny.doctor.activity.UserQuestionHistoryActivity;
import com.seltenor.sdny.doctor.adapter.ChartQuickAnswerListAdapter;
import com.seltenor.sdny.doctor.adapter.ChatListAdapter;
import com.seltenor.sdny.doctor.adapter.ItemDecoration.DividerItemDecoration;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.bean.ChatRecordOfQuestionBean;
import com.seltenor.sdny.doctor.bean.ChatRecordOfQuestionList;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.bean.QuickAnswerList;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.engine.AnswerQuestionEngine;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.BaseGSonEngine;
import com.seltenor.sdny.doctor.engine.ChartByQuestionIdEngine;
import com.seltenor.sdny.doctor.engine.GetQuickAnswerListEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.engine.setQuestionStatusEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;
import com.seltenor.sdny.doctor.myclinic.MyFriendActivity;
import com.seltenor.sdny.doctor.only.PatientDateActivity;
import com.seltenor.sdny.doctor.task.FreeOrNoRecordUpTask;
import com.seltenor.sdny.doctor.utils.DensityUtil;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.utils.SDUtil;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;
import com.seltenor.sdny.doctor.widgets.MyPopupWindow;
import com.seltenor.sdny.doctor.widgets.SpaceImageDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.telrerex.media.audiorecordbutton.AudioRecordButton;
import org.jivesoftware.smack.Chat;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;
import xg.jusmki.pulltorefreshview.PullToRefreshView;

/**
 * 医生问答聊天界面
 */
@SuppressLint("ResourceAsColor") public class ChatQuestionsActivity extends AChatActivity implements  RetContentListener,
        FreeOrNoRecordUpTask.onFileSuccesListener, AudioRecordButton.OnAudioRecordFinishListener,BaseGSonEngine.RetContentListener, ChartQuickAnswerListAdapter.OnItemClickListener {

    /**
     * Request codes for the phrase add and phrase list screens. onActivityResult never compares
     * them: it reloads the phrases after any result while the phrase panel is open.
     */
    private final int REQUESTCODE_TOADDQUICKANSWER_ACTIVITY = 61;
    private final int REQUESTCODE_TOQUICKANSWERLIST_ACTIVITY = 62;
    private final int REFRESH_STATE_UPDATE = 0;// 下拉刷新
    private final int REFRESH_STATE_MORE = 1;// 加载更多
    /**
     * Page size of the single phrase request in loadQuickAnswerData. The on-screen paging is
     * separate and always uses five phrases per page in getDataByPage.
     */
    private final int GET_QUICKANSWER_PAGESIZE=30;
    @BindView(R.id.mHeaderWidget)
    HeaderWidget mHeaderWidget;
    // 底部编辑栏
    @BindView(R.id.rlComments)
    RelativeLayout rlComments;
    /**
     * Phrase panel. It appears only when a phrase response arrives with status 1 or 101. It is
     * hidden when a send succeeds, when voice mode is entered, on the second and later touches of
     * the input, when the camera option opens and when a phrase is picked.
     */
    @BindView(R.id.rl_QuickAnswer)
    RelativeLayout rl_QuickAnswer;
    /**
     * ll_NoQuickContent and ll_HaveContent are switched as a pair when a phrase response arrives,
     * so one of them is shown and the other hidden.
     */
    @BindView(R.id.ll_NoQuickContent)
    LinearLayout ll_NoQuickContent;
    @BindView(R.id.btn_OpenQuickAnswer)
    Button btn_OpenQuickAnswer;
    @BindView(R.id.ll_HaveContent)
    LinearLayout ll_HaveContent;
    @BindView(R.id.btn_AddQuickAnswer)
    Button btn_AddQuickAnswer;
    @BindView(R.id.btn_EditPhrase)
    Button btn_EditPhrase;
    @BindView(R.id.llEmptyList)
    LinearLayout mLlEmptyList;//空布局没有回复内容界面显示
    @BindView(R.id.ptrvChat)
    PullToRefreshView ptrvChat;// 上拉、下拉布局刷新
    @BindView(R.id.rv_QuickAnswerList)
    RecyclerView rv_QuickAnswerList;//快捷回复列表
    @BindView(R.id.btsend)
    Button btsend;// 发送按钮
    @BindView(R.id.lvChatList)
    ListView lvChatList;
    @BindView(R.id.ivChange)
    ImageView ivChange;// 切换按钮
    @BindView(R.id.btmore)
    Button btmore;// 功能键
    @BindView(R.id.iv_more)
    ImageView iv_more;// 更多
    @BindView(R.id.tvDesc)
    TextView mTvDesc;//问题描述
    @BindView(R.id.btn_Record)
    AudioRecordButton btn_Record;
    @BindView(R.id.llcoment)
    LinearLayout mLlcoment;
    /**
     * Shown while something is ready to send: non-empty text, a picked image or a finished
     * recording. It is hidden again after either reply button is pressed.
     */
    @BindView(R.id.ll_reply)// 底部编辑栏上一行有发送
            LinearLayout ll_reply;
    @BindView(R.id.tv_replay)// 发送
            Button mTvReplay;
    @BindView(R.id.tv_replayAndClose)// 发送并关闭
            Button mTvReplayAndClose;
    @BindView(R.id.etConent)// 内容输入
            EditText etConent;
    /**
     * pageNow is the zero-based phrase page on screen, and mPages is the page count at five
     * phrases per page. pageNow keeps its value across phrase reloads, so a reload asks
     * getDataByPage for the page last viewed.
     */
    private int pageNow=0;
    private int mPages=0;
    private InputMethodManager imm;
    private ChatListAdapter mMchartListAdapter;
    private ChartQuickAnswerListAdapter mChartQuickAnswerListAdapter;
    /**
     * The list object handed to ChatListAdapter. SetRefreshChatContent clears and refills this
     * same object, so the adapter keeps a valid reference.
     */
    private List<ChatRecordOfQuestionBean> mChatByQIdBeanlist;
    /**
     * mQuickLists is the list given to the phrase adapter at construction. mAllQuickLists holds
     * every phrase from the last successful response and is the source that getDataByPage slices.
     */
    private List<QuickAnswerList.ReturnInfoListEntity> mQuickLists;
    private List<QuickAnswerList.ReturnInfoListEntity> mAllQuickLists;
    /**
     * The logged-in doctor's id. It is sent as the sender in reply, history and upload requests.
     */
    private String fromUserId;
    private ChatRecordOfQuestionList mChatRecordOfQuestionList;
    private AnswerQuestionEngine answerQEngine;
    private ChartByQuestionIdEngine mchartByQIdEngine;
    private setQuestionStatusEngine mSetQuestionStatusEngine;
    private GetQuickAnswerListEngine mGetQuickAnswerListEngine;
    /**
     * These defaults are overwritten in getPreInfo by the intent extras, and getStringExtra
     * returns null for any extra that is absent.
     */
    private String toUserId = "";
    private String questionId = "";
    private String image = "";
    private String head = "";
    private String question = "";
    private String realname = ""; // 用户名
    private String mobile = ""; // 用户手机号码
    private String sex = "";
    private String age = ""; // 年龄
    private String isFree = "";
    private String status = "";
    private String type = "";
    private String name = ""; // 呢称
    private String replyStatus = "";
    private String recordId = "";
    private String hosId = "";
    /**
     * Path of the pending media. For an image it is treated as a name relative to the image
     * directory, which sendPicture prepends. For audio it is the full path built in
     * onAudioRecordFinished.
     */
    private String filePath = "";
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private DisplayImageOptions mheadOption;
    private DialogManager mDialogManager;
    /**
     * XMPP chat with the patient. It stays null until a chat history response arrives and is then
     * rebuilt on each load. It is passed to every upload task.
     */
    private Chat chat = null;
    private MDatebaseHelper mdbHelper;
    //获取缓存的用户信息
    private LoginBean mLoginBean;
    /**
     * to receives the patient's mobile number as the XMPP user part. ettConent keeps the last
     * trimmed text sent, so a failed send can put it back into the input.
     */
    private String to, ettConent;
    /**
     * True while voice mode shows the record button in place of the text field.
     */
    private boolean isRecord = false;
    /**
     * Any text change sets this back to 0, so typing after picking an image or recording makes
     * text the pending reply again.
     */
    private int curSendType = 0;// 0文本 1图片 2语音

    /**
     * Menu labels built from status in initData. Their order matters, because the popup's click
     * switch acts on positions 0 to 3.
     */
    private List<String> list;

    /**
     * 获取页面传过来的数据
     */
    private void getPreInfo() {
        // initData calls this first, because the title, header view, menu and every request read
        // the fields filled here.
        Intent intent = getIntent();
        toUserId = intent.getStringExtra("toUserId");
        head = intent.getStringExtra("head");
        realname = intent.getStringExtra("realname");
        name = intent.getStringExtra("name");
        mobile = intent.getStringExtra("mobile");
        sex = intent.getStringExtra("sex");
        age = intent.getStringExtra("age");
        type = intent.getStringExtra("type");
        isFree = intent.getStringExtra("isFree");
        status = intent.getStringExtra("status");
        questionId = intent.getStringExtra("questionId");
        image = intent.getStringExtra("image");
        question = intent.getStringExtra("question");
        replyStatus = intent.getStringExtra("replyStatus");
        recordId = intent.getStringExtra("recordId");
        hosId = intent.getStringExtra("hosId");
        // Cached login user. onClick checks it for null before loading phrases, and its user id is
        // sent with phrase requests.
        mLoginBean = SpHelper.getUser(this);
    }


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_charts);
        // Binding must come after setContentView, because the annotated views are looked up in the
        // layout that was just set.
        ButterKnife.bind(this);

        iv_more.setVisibility(View.VISIBLE);// 加号显示
        mDialogManager = new DialogManager(this);
    }

    @Override
    protected void initData() {
        getPreInfo();
        btn_Record.setAudioDirPath(ConstantValue.DATA_AUDIO_PATH);
        btn_Record.setOnAudioRecordFinishListener(ChatQuestionsActivity.this);
        // Local database helper with a fixed file name and schema version 2. It is used to delete
        // rows from table dict after each history load and is closed in onDestroy.
        mdbHelper = new MDatebaseHelper(this, "mychatdb.db3", null, 2);
        mImageLoader = BaseApplication.mImageLoader;
        mOptions = BaseApplication.mOptions;
        mheadOption = BaseApplication.mUserheadOption;
        mHeaderWidget.setOnButtonClickListener(this);
        mchartByQIdEngine = new ChartByQuestionIdEngine(this);
        answerQEngine = new AnswerQuestionEngine();
        // Each engine reports to this activity. The results are told apart by engine class in the
        // two onRetContent methods: the phrase engine is matched in the first, and the reply,
        // history and status engines in the second.
        mchartByQIdEngine.setRetContentListener(this);
        answerQEngine.setRetContentListener(this);
        mSetQuestionStatusEngine = new setQuestionStatusEngine();
        mSetQuestionStatusEngine.setRetContentListener(this);
        mGetQuickAnswerListEngine=new GetQuickAnswerListEngine();
        mGetQuickAnswerListEngine.setRetContentListener(this);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 发送者
        fromUserId = SpHelper.getUser(this).getUserId();

        // Title rule, where the prefix is the fixed string tested here. If both names exist and
        // neither starts with it, both are shown. Example: name "Lily" and realname "Li Na" give
        // "Lily(Li Na)". If only name passes, it is shown alone. Otherwise realname is shown, even
        // when it is null.
        if (realname != null && !realname.startsWith("安诊") && name != null && !name.startsWith("安诊"))
            mHeaderWidget.setTitle(name + "(" + realname + ")");
        else if (name != null && !name.startsWith("安诊"))
            mHeaderWidget.setTitle(name);
        else
            mHeaderWidget.setTitle(realname);
        LogPrintUtils.printSystem("imageimage" + image);
        // Runs before setAdapter below. On older platform versions a ListView accepts header views
        // only before its adapter is set.
        addChatHead(head, image);
        // 准备数据刷新
        mChatByQIdBeanlist = new ArrayList<ChatRecordOfQuestionBean>();
        mMchartListAdapter = new ChatListAdapter(mChatByQIdBeanlist, this);
        lvChatList.setAdapter(mMchartListAdapter);

        mQuickLists=new ArrayList<>();
        mAllQuickLists=new ArrayList<>();
        mChartQuickAnswerListAdapter = new ChartQuickAnswerListAdapter(this,mQuickLists);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_QuickAnswerList.setLayoutManager(layoutManager);
        rv_QuickAnswerList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.color.minor_line, 1.0F));
        rv_QuickAnswerList.setAdapter(mChartQuickAnswerListAdapter);

        // First history request. Its result comes back in the BaseBean onRetContent, which fills
        // the list and sets up the XMPP chat.
        loadmyChat();


        list = new ArrayList<String>();
        // 根据问题状态生成右上角菜单
        switch (status) {
            case "1":
                list.add("查看资料");
                list.add("问诊记录");
                break;
            case "2":
                list.add("查看资料");
                list.add("问诊记录");
                list.add("转给好友");
                list.add("转回安诊");
                break;
            case "3":
                list.add("查看资料");
                list.add("问诊记录");
                list.add("转给好友");
                list.add("转回安诊");
                break;
            case "4":
                list.add("查看资料");
                list.add("问诊记录");
                break;
            case "5":
                list.add("查看资料");
                list.add("问诊记录");
                break;
            case "6":
                list.add("查看资料");
                list.add("问诊记录");
                break;
            case "8":
                list.add("查看资料");
                list.add("问诊记录");
                list.add("转给好友");
                list.add("转回安诊");
                break;
            case "9":
                list.add("查看资料");
                list.add("问诊记录");
                break;
            default:
                break;
        }

        // An expired question, replyStatus "2", only greys out the reply buttons here. onClick
        // still checks replyStatus and refuses the send.
        if (replyStatus != null && "2".equals(replyStatus)) {
            mTvReplay.setBackgroundResource(R.drawable.frame_unable_press_radius);
            mTvReplayAndClose.setBackgroundResource(R.drawable.frame_unable_press_radius);
        }

    }

    /**
     * Creates a chat addressed to "to@" plus the XMPP service name. When the shared connection is
     * not connected, init() is called first and the chat is then created on the connection.
     */
    private void initXmppChat() {
        if (XmppConnectionManager.getInstance().getConnection().isConnected()) {
            chat = XmppConnectionManager.getInstance().getConnection().getChatManager()
                    .createChat(to + "@" + ConstantValue.XmppServiceName, null);
        } else {
            XmppConnectionManager.getInstance().init();
            chat = XmppConnectionManager.getInstance().getConnection().getChatManager()
                    .createChat(to + "@" + ConstantValue.XmppServiceName, null);
        }
    }

    @Override
    protected void initListener() {
        btmore.setOnClickListener(this);
        ivChange.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        btn_OpenQuickAnswer.setOnClickListener(this);
        btn_AddQuickAnswer.setOnClickListener(this);
        btn_EditPhrase.setOnClickListener(this);
        mTvReplay.setOnClickListener(this);
        mTvReplayAndClose.setOnClickListener(this);
        mChartQuickAnswerListAdapter.setOnItemClickListener(this);
        // 上拉、下拉
        ptrvChat.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                loadmyChat();
            }
        });
        ptrvChat.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                loadmyChat();
            }
        });

        // touch_flag counts touches for as long as this listener exists. The first touch never
        // hides the phrase panel, and every later touch does. Returning false leaves the event to
        // the EditText, so focus and cursor work as usual.
        etConent.setOnTouchListener(new View.OnTouchListener() {
            int touch_flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touch_flag++;
                if(touch_flag >= 2&&rl_QuickAnswer.getVisibility()==View.VISIBLE){
                    rl_QuickAnswer.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // 编辑框
        etConent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                curSendType = 0;
                if (s.length() == 0) {
                    ll_reply.setVisibility(View.GONE);
                } else {
                    ll_reply.setVisibility(View.VISIBLE);
                }
                //输入内容行数增加时 编辑栏高度增加
                if ((etConent.getLineCount() > 0 && (etConent.getLineCount() < 7))) {
                    LinearLayout.LayoutParams leparams = (LinearLayout.LayoutParams) rlComments.getLayoutParams();
                    leparams.height = DensityUtil.dip2px(ChatQuestionsActivity.this, 50 + (etConent.getLineCount() - 1) * 15);
                    rlComments.setLayoutParams(leparams);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Phrase paging by swipe. The first MOVE of a gesture records the start Y, and UP compares
        // it with the end Y in pixels. Example: start 300, end 200 gives -100, at least 80 upward,
        // so the next page is shown if one exists. Returning false lets the RecyclerView keep
        // scrolling.
        rv_QuickAnswerList.setOnTouchListener(new View.OnTouchListener() {
            float   firstY   =   0;//手指按下时的点的纵坐标
            float  minMoveY =   80;
            boolean isFirstMove  = true;
            @Override
            public boolean onTouch(View v,   MotionEvent event)
            {
                boolean flag = false;
                int action = event.getAction();
                switch  (action){
                    case   MotionEvent.ACTION_MOVE:
                        if(isFirstMove)
                        {
                            firstY = event.getY();
                            isFirstMove  = false ;
                            break ;
                        }
                        break ;
                    case   MotionEvent.ACTION_UP:
                        float   tempMoveY = event.getY();
                        if(tempMoveY - firstY >= minMoveY){
                            //分页
                            LogPrintUtils.printSystem("从上往下滑--:"+pageNow+"--总页数："+mPages);
                            // A downward swipe of at least 80 px goes back one page. On page 0 it
                            // shows a toast instead.
                            if(pageNow>0){
                                pageNow--;
                                List<QuickAnswerList.ReturnInfoListEntity> list=getDataByPage(pageNow);
                                if(list!=null){
                                    mChartQuickAnswerListAdapter.addDatas(list);
                                }
                            }else{
                                showMsgShortTime("没有更多数据了！");
                            }

                        }
                        else if(tempMoveY - firstY <=  -minMoveY){
                            LogPrintUtils.printSystem("从下往上滑--:"+pageNow+"--总页数："+mPages);
                            // An upward swipe moves forward only while pageNow is below mPages -
                            // 1, the last page index.
                            if(pageNow<mPages-1){
                                pageNow++;
                                List<QuickAnswerList.ReturnInfoListEntity> list=getDataByPage(pageNow);
                                if(list!=null){
                                    mChartQuickAnswerListAdapter.addDatas(list);
                                }
                            }else{
                                showMsgShortTime("没有更多数据了！");
                            }
                        }
                        // 下一次滑动重新记录起点
                        isFirstMove = true;
                        break ;
                    default :
                        break ;

                }
                return   flag;
            }
        });
    }

    // 设置头布局
    private void addChatHead(String Uphoto, String imageUrl) {
        // Header view for the list: patient photo, name with sex and age, question text, an
        // optional attached image and an optional detail link.
        View view = getLayoutInflater().inflate(R.layout.head_chat, null);
        final ImageView headPhoto = (ImageView) view.findViewById(R.id.ivHeadPhoto);
        final ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
        final TextView tvName = (TextView) view.findViewById(R.id.tvName);
        TextView tvToDetail = (TextView) view.findViewById(R.id.tvToDetail);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvContent.setText(question);
        // Sex "0" shows the female label, and any other value shows the male label.
        String sexstr = "女";
        if (!sex.equals("0"))
            sexstr = "男";
        // The detail link is shown only for type "3", with the layout's own text, and for type
        // "2", with the fetal monitoring report text.
        if ("3".equals(type)) {
            tvToDetail.setVisibility(View.VISIBLE);
        }
        if ("2".equals(type)) {
            tvToDetail.setVisibility(View.VISIBLE);
            tvToDetail.setText("查看胎监报告");
        }
        tvName.setText(realname + "(" + sexstr + "," + age + ")");
        mImageLoader.displayImage(AppParamater.connetsUpPhoto + Uphoto, headPhoto, mheadOption);
        LogPrintUtils.printSystem("ImageViewUrl:" + imageUrl);
        // The attached image is shown only when the URL is neither empty nor the literal string
        // "null". Both URLs are relative and are joined to the upload base address.
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.equals("null")) {
            ivImage.setVisibility(View.VISIBLE);
            mImageLoader.displayImage(AppParamater.connetsUpPhoto + imageUrl, ivImage, mOptions);
            ivImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    gotoBigImage(ivImage, imageUrl);
                }
            });
        }
        tvToDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Type "3" opens the baby detail screen with the patient's user id. Type "2" opens
                // the fetal monitor screen with the record id. The link is visible only for these
                // two types.
                if (TextUtils.equals("3", type)) {
                    intent.setClass(mContext, BabyInforDetailActivity.class);
                    intent.putExtra("tag", "xuetang");
                    intent.putExtra("userId", toUserId);
                } else if (TextUtils.equals("2", type)) {
                    intent.setClass(mContext, FetalMonitorActivity.class);
                    intent.putExtra("tag", "taijian");
                    intent.putExtra("recordId", recordId);
                }
                startActivity(intent);
            }
        });

        lvChatList.addHeaderView(view);
    }

    private void gotoBigImage(ImageView view, String imageUrl) {
        Intent intent = new Intent(this, SpaceImageDetailActivity.class);
        intent.putExtra("log", "out");
        intent.putExtra("images", imageUrl);// 大图地址
        startActivity(intent);
    }

    // 设置底部编辑栏
    private void answerChat(String replayType) {
        // Sends ettConent URL-encoded, so sendWord must set ettConent first. The progress dialog
        // is dismissed in onRetContent, which then reloads the history on success.
        if (NetStatus.checkNet(this)) {
            mDialogManager.showAppProgressDialog("正在加载...", true);
            answerQEngine.AnswerQuestion(fromUserId, toUserId, questionId, StringToURlEcode(ettConent), replayType,
                    "GET");
        } else
            Toast.makeText(this, getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
    }

    // 获取聊天记录
    private void loadmyChat() {
        // Requests the whole conversation for this question and doctor. The progress dialog stays
        // up until onRetContent dismisses it.
        if (NetStatus.checkNet(this)) {
            mDialogManager.showAppProgressDialog("正在加载...", true);
            mchartByQIdEngine.getChatRecordOfQuestionList(questionId, fromUserId, "GET");
        } else
            Toast.makeText(this, getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
    }

    // 设置问题状态
    private void setQuestionState(String userid, String questionid, String status) {
        // The status request is answered in onRetContent, which closes the screen on success.
        if (NetStatus.checkNet(this)) {
            mDialogManager.showAppProgressDialog("正在加载...", true);
            mSetQuestionStatusEngine.setQuestionStatus(userid, questionid, status, "GET");
        } else
            Toast.makeText(this, getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Refills the shared list in place and scrolls to the last message. The position counts the
     * header views. Example: 10 messages and 1 header give position 10, the last message. An empty
     * list gives position 0, the header.
     */
    private void SetRefreshChatContent(List<ChatRecordOfQuestionBean> list) {
        mChatByQIdBeanlist.clear();
        mChatByQIdBeanlist.addAll(list);
        mMchartListAdapter.notifyDataSetChanged();
        lvChatList.setSelection(list.size() - 1 + lvChatList.getHeaderViewsCount());
    }

    @Override
    protected void msgReceive(Notice notice) {
        // Only notices of type "4" reload this conversation. Other types are ignored here.
        if (notice.getNoticeType().equals("4")) {
            loadmyChat();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btmore:// 添加图片
                // The phrase panel is closed before the image picker opens.
                if (rl_QuickAnswer.getVisibility() == View.VISIBLE) {
                    rl_QuickAnswer.setVisibility(View.GONE);
                }
                showCameraOption();
                break;
            case R.id.btn_AddQuickAnswer://到添加回复短语界面
                Intent mAddQuickAnswerintent=new Intent();
                mAddQuickAnswerintent.setClass(this, AddQuickAnswerActivity.class);
                mAddQuickAnswerintent.putExtra("userId",mLoginBean.getUserId());
                startActivityForResult(mAddQuickAnswerintent,REQUESTCODE_TOADDQUICKANSWER_ACTIVITY);
                break;
            case R.id.btn_EditPhrase://到编辑回复短语界面
                Intent mQuickAnswerListintent=new Intent();
                mQuickAnswerListintent.setClass(this, QuickAnswerListActivity.class);
                startActivityForResult(mQuickAnswerListintent,REQUESTCODE_TOQUICKANSWERLIST_ACTIVITY);
                break;
            case R.id.btn_OpenQuickAnswer:

                // Opening phrases first leaves voice mode. If the panel is already visible, the
                // method returns at once and nothing is reloaded.
                if (isRecord) {
                    isRecord = false;
                    btn_Record.setVisibility(View.GONE);
                    etConent.setVisibility(View.VISIBLE);
                    ivChange.setBackgroundResource(R.drawable.sendmessage_audio);
                }
                if (rl_QuickAnswer.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Phrases load only when the network is up and the login user is known. The panel
                // itself appears later, in the phrase response handler.
                if (NetStatus.checkNet(BaseApplication.mContext)) {
                    if (mLoginBean != null) {
                        loadQuickAnswerData();
                    }
                } else {
                    showImgToast(getString(R.string.str_net_error), R.drawable.icon_cry, Gravity.CENTER);
                }

                break;
            case R.id.ivChange:
                // Toggles between text and voice mode. Going back to text shows the send bar only
                // if the input still holds text. Going to voice hides the send bar, the phrase
                // panel and the keyboard.
                if (isRecord) {
                    isRecord = false;
                    btn_Record.setVisibility(View.GONE);
                    etConent.setVisibility(View.VISIBLE);
                    ivChange.setBackgroundResource(R.drawable.sendmessage_audio);
                    if(TextUtils.isEmpty(etConent.getText())){
                        ll_reply.setVisibility(View.GONE);
                    }else{
                        ll_reply.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                isRecord = true;
                ll_reply.setVisibility(View.GONE);
                if(rl_QuickAnswer.getVisibility()==View.VISIBLE){
                    rl_QuickAnswer.setVisibility(View.GONE);
                }
                btn_Record.setVisibility(View.VISIBLE);
                etConent.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(etConent.getWindowToken(), 0);
                ivChange.setBackgroundResource(R.drawable.input);
                break;
            case R.id.iv_more:
                // A new popup is built from list on each click, so its entries always follow the
                // status menu chosen in initData.
                MyPopupWindow mPopupWindow = new MyPopupWindow(this, list);
                mPopupWindow.setType(MyPopupWindow.TYPE_TOPRIGHT);
                mPopupWindow.setTextColor(R.color.white);
                mPopupWindow.showPopupWindow(mHeaderWidget);
                mPopupWindow.setOnItemClickListenr(new MyPopupWindow.OnItemClickListenr() {
                    @Override
                    public void OnPopWindowClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions follow list order: 0 opens the profile, 1 the consultation
                        // history, 2 forwards to a friend and 3 asks to send the question back.
                        switch (position) {
                            case 0:
                                Intent intentdetail = new Intent();
                                intentdetail.setClass(ChatQuestionsActivity.this, PatientDateActivity.class);
                                intentdetail.putExtra("toUserId", toUserId);
                                intentdetail.putExtra("mobile", mobile);
                                startActivity(intentdetail);
                                break;
                            case 1:
                                Intent intentltq = new Intent();
                                intentltq.setClass(ChatQuestionsActivity.this, UserQuestionHistoryActivity.class);
                                intentltq.putExtra("toUserId", toUserId);
                                intentltq.putExtra("name", name);
                                intentltq.putExtra("realname", realname);
                                startActivity(intentltq);
                                break;
                            case 2:
                                Intent intent = new Intent(ChatQuestionsActivity.this, MyFriendActivity.class);
                                intent.putExtra("type", MyFriendActivity.CHAT);
                                intent.putExtra("questionId", questionId);
                                intent.putExtra("isFree", isFree);
                                startActivity(intent);
                                break;
                            case 3:
                                // Dialog tag 2 is handled in onPositive, which sets the question
                                // status to "1".
                                showAppDialog(2, "转诊回安诊", "确定将问题转回安诊问题大厅？", null, null, true, true);
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            case R.id.tv_replay:// 回复
                // An expired question shows a toast and leaves the pending reply and the send bar
                // untouched.
                if ("2".equals(replyStatus)) {
                    new DialogManager(mContext);
                    DialogManager.showMsgShortTime("问题已过期，不可回复");
                    break;
                }

                // The pending kind decides the sender. Reply type "1" only replies. The send bar
                // is hidden even when sendWord rejects empty text.
                if (curSendType == 0)
                    sendWord("1");
                else if (curSendType == 1)
                    sendPicture(filePath, "1");
                else if (curSendType == 2)
                    sendMedia(filePath, "1");
                ll_reply.setVisibility(View.GONE);
                break;
            case R.id.tv_replayAndClose:// 回复并关闭
                if ("2".equals(replyStatus)) {
                    new DialogManager(mContext);
                    DialogManager.showMsgShortTime("问题已过期，不可回复");
                    break;
                }
                // Same dispatch as the plain reply, but with reply type "2" for reply and close.
                if (curSendType == 0)
                    sendWord("2");
                else if (curSendType == 1)
                    sendPicture(filePath, "2");
                else if (curSendType == 2)
                    sendMedia(filePath, "2");
                ll_reply.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onImageComplete(String filePath) {
        LogPrintUtils.printSystem("问题图片ImgPath:" + filePath);
        curSendType = 1;
        this.filePath = filePath;
        ll_reply.setVisibility(View.VISIBLE);
    }

    @Override
    protected void ChatAbout(int type) {

    }

    @Override
    protected void onWeightNumSelectComplete(String first, String second, String third, String four) {

    }

    @Override
    protected void onpersonInfoSetComplet(String userId, String question) {

    }

    @Override
    protected void ChatmsgReceive(String type) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(rl_QuickAnswer.getVisibility()==View.VISIBLE){
            loadQuickAnswerData();
        }
    }

    @Override
    protected void onPositive(int forDialogTag) {
        super.onPositive(forDialogTag);
        if (forDialogTag == 2) {
            setQuestionState("", questionId, "1");
        }
    }

    @Override
    public void onFileSuccesAction() {
        loadmyChat();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMchartListAdapter != null)
            mMchartListAdapter.releasePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mdbHelper != null)
            mdbHelper.close();
    }

    /**
     * Asks for page 1 of up to 30 phrases for the login user. The result arrives in the
     * BaseGSonBean onRetContent.
     */
    private void loadQuickAnswerData() {
        mDialogManager.showAppProgressDialog("正在加载中...", true);
        mGetQuickAnswerListEngine.getQuickAnswerList(1, GET_QUICKANSWER_PAGESIZE, mLoginBean.getUserId(), "1");
    }

    //回复
    private void sendWord(String replyType) {
        // Trimmed text, so whitespace-only input counts as empty. The input is cleared at once,
        // and onRetContent puts ettConent back if the send fails.
        ettConent = etConent.getText().toString().trim();
        if (!ettConent.equals("")) {
            answerChat(replyType);
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(etConent.getWindowToken(), 0);
            etConent.setText("");
        } else {
            showMsgShortTime("`(*∩_∩*)′ ~回复不能为空哈");
        }
    }

    /**
     * Creates the image directory if it is missing and uploads the file with the question and both
     * user ids as query parameters. On success the task calls onFileSuccesAction.
     */
    private void sendPicture(String filename, String replyType) {

        File fileDir = new File(ConstantValue.DATA_IMG_PATH);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = new File(ConstantValue.DATA_IMG_PATH + filename);
        String requestUrl = AppParamater.connetsUpPhoto + "uploadFiles?" + "questionId="
                + questionId + "&fromUserId=" + fromUserId + "&toUserId=" + toUserId + "&uploadIdType=117"
                + "&replyType=" + replyType;
        FreeOrNoRecordUpTask task = new FreeOrNoRecordUpTask(chat, this, requestUrl, file, filename, "0", this);
        task.execute();
    }

    private void sendMedia(String audioPath, String replyType) {
        LogPrintUtils.printSystem("问题audioPath：" + audioPath);
        // Audio is uploaded only if the file exists. Otherwise nothing is sent and no message is
        // shown.
        if (SDUtil.isFileExist(audioPath)) {
            File mfile = new File(audioPath);
            String requestUrl = AppParamater.connetsUpPhoto + "uploadFiles" + "?questionId="
                    + questionId + "&fromUserId=" + fromUserId + "&toUserId=" + toUserId + "&uploadIdType=117"
                    + "&replyType=" + replyType;
            FreeOrNoRecordUpTask task = new FreeOrNoRecordUpTask(chat, this, requestUrl, mfile, audioPath, "0", this);
            task.execute();
        }
    }

    @Override
    public void onAudioRecordFinished(float seconds, String audioDirPath, String audioFileName) {
        // Marks audio as the pending reply. The path is the record directory joined to the file
        // name.
        curSendType = 2;
        filePath = audioDirPath + File.separator + audioFileName;
        ll_reply.setVisibility(View.VISIBLE);
    }

    //通过BaseGSonBean 处理快捷回复列表
    @Override
    public <T extends BaseGSonBean> void onRetContent(Class<? extends BaseGSonEngine> engineClass, T content) {
        // A status of 1 shows the panel. Example: 12 phrases give 12 / 5 = 2 with remainder 2, so
        // mPages is 3. A null phrase list shows the empty state instead. Status 101 also shows the
        // empty state, and any other status shows a failure toast with the panel unchanged.
        dismissCurAppDialog();
        //快捷回复列表返回
        if (engineClass == GetQuickAnswerListEngine.class && content.getStatus() == 1) {
            if(rl_QuickAnswer.getVisibility()==View.GONE){
                rl_QuickAnswer.setVisibility(View.VISIBLE);
            }
            QuickAnswerList bean = (QuickAnswerList) content;
            if (bean.returnInfoList != null) {
                mAllQuickLists.clear();
                mAllQuickLists.addAll(bean.returnInfoList);
                mPages=bean.returnInfoList.size()/5;
                if(bean.returnInfoList.size()%5>0){
                    mPages++;
                }
                // Slices the page currently in pageNow. A null result means that page lies beyond
                // the new page count, and the content views are left as they were.
                List<QuickAnswerList.ReturnInfoListEntity> list=getDataByPage(pageNow);
                if(list==null){
                    showMsgShortTime("获取快捷回复失败，请重试！");
                    return;
                }
                mChartQuickAnswerListAdapter.addDatas(list);
                ll_NoQuickContent.setVisibility(View.GONE);
                ll_HaveContent.setVisibility(View.VISIBLE);
            } else {
                //需要创建快捷回复短语 （界面显示）
                ll_HaveContent.setVisibility(View.GONE);
                ll_NoQuickContent.setVisibility(View.VISIBLE);
            }
        }
        //需要创建快捷回复短语 （界面显示）
        else if(engineClass == GetQuickAnswerListEngine.class &&content.getStatus() == 101){
            rl_QuickAnswer.setVisibility(View.VISIBLE);
            ll_HaveContent.setVisibility(View.GONE);
            ll_NoQuickContent.setVisibility(View.VISIBLE);
        }else if(engineClass == GetQuickAnswerListEngine.class &&content.getStatus() != 1){
            showMsgShortTime("获取快捷回复失败，请重试！");
        }
    }


    //通过BaseBean 处理AnswerQuestionEngine 回复， ChartByQuestionIdEngine 对话查询，setQuestionStatusEngine设置问题状态 返回值
    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> engineClass, T content) {
        // The progress dialog and both refresh indicators are finished for every engine's
        // response, not only the history engine's.
        dismissCurAppDialog();
        if (engineClass == AnswerQuestionEngine.class && content.getStatus() == 1) {
            showImgToast("发送成功", R.drawable.icon_ok2, Gravity.CENTER);
            if(rl_QuickAnswer.getVisibility()==View.VISIBLE){
                rl_QuickAnswer.setVisibility(View.GONE);
            }
            loadmyChat();
        } else if (engineClass == AnswerQuestionEngine.class) {
            showMsgShortTime("发送失败，请重试！");
            etConent.setText(ettConent);
        }
        ptrvChat.onFooterRefreshComplete();
        ptrvChat.onHeaderRefreshComplete();
        // A successful load replaces the list and rebuilds the XMPP chat, unless the mobile value
        // is the string "null". It deletes the rows of table dict whose frommobile column equals
        // questionId and sets refresh flags "4" and "13".
        if (engineClass == ChartByQuestionIdEngine.class && content.getStatus() == 1) {
            mChatRecordOfQuestionList = (ChatRecordOfQuestionList) content;
            SetRefreshChatContent(mChatRecordOfQuestionList.getSaleList());
            to = mobile;
            if (!to.equals("null"))
                initXmppChat();
            DbManager.getDbManager().deleteByField(mdbHelper.getWritableDatabase(), "dict",
                    "frommobile", questionId);
            SpHelper.setIsrefreshone(this, "4", true);
            SpHelper.setIsrefreshone(this, "13", true);
        } else if (engineClass == ChartByQuestionIdEngine.class && content.getStatus() == 101) {
            to = mobile;
            if (!to.equals("null"))
                initXmppChat();
            DbManager.getDbManager().deleteByField(mdbHelper.getWritableDatabase(), "dict",
                    "frommobile", questionId);
            showImgToast("您还没有回复他/她哦~", R.drawable.icon_wait, Gravity.CENTER);
        } else if (engineClass == ChartByQuestionIdEngine.class && content.getStatus() != 1) {
            showImgToast("操作失败\n安诊君也不知道怎么了~", R.drawable.icon_no, Gravity.CENTER);
        }
        // On success, flag "15" is set when isFree is "0" and flag "14" otherwise, and then the
        // screen closes.
        if (engineClass == setQuestionStatusEngine.class && content.getStatus() == 1) {
            showMsgShortTime("操作成功");
            if (isFree.equals("0"))
                SpHelper.setIsrefreshone(this, "15", true);
            else
                SpHelper.setIsrefreshone(this, "14", true);
            finishThis();
        } else if (engineClass == setQuestionStatusEngine.class && content.getStatus() != 1) {
            showMsgShortTime("操作失败");
        }
    }
    /**
     * The parameter and the local list shadow the fields pageNow and mQuickLists, and neither
     * field is changed here. Null is returned when nothing is loaded or the page is past the last
     * one.
     */
    private List<QuickAnswerList.ReturnInfoListEntity> getDataByPage(int pageNow ){
        LogPrintUtils.printSystem("pageNow："+pageNow);
        if(mAllQuickLists==null
                ||mAllQuickLists.size()<=0
                ||pageNow>mPages-1){
            return null;
        }
        List<QuickAnswerList.ReturnInfoListEntity> mQuickLists=new ArrayList<>();
        // The last page takes the remainder and every other page exactly five. Example with 12
        // phrases: page 1 holds indices 5 to 9, and page 2 holds indices 10 and 11.
        if(pageNow==mPages-1){
            for(int i=pageNow*5;i<mAllQuickLists.size();i++){
                mQuickLists.add(mAllQuickLists.get(i));
            }
        }else{
            for(int j=pageNow*5;j<(pageNow+1)*5;j++){
                mQuickLists.add(mAllQuickLists.get(j));
            }
        }
        return mQuickLists;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter data holds phrase entities. Only a non-empty phrase fills the input,
        // moves the cursor to its end and closes the panel.
        String content= mChartQuickAnswerListAdapter.getDatas().get(position).content;
        if(!TextUtils.isEmpty(content)){
            etConent.setText(content);
            etConent.setSelection(content.length());
            rl_QuickAnswer.setVisibility(View.GONE);
        }
    }
}
