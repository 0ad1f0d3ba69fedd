/*
 * Shows the message history of one question, with the asker's photo, name, picture and question
 * text added as a list header above the messages fetched for questionId. During initData,
 * getPreInfo copies the intent extras into fields, and those fields then build the title and the
 * header. loadmyChat then asks ChartByQuestionIdEngine for the records. The answer comes back
 * later through onRetContent, which stops the progress dialog and refresh indicators and replaces
 * the adapter's list. Pulling either end of ptrvChat repeats the same full reload, while the
 * comment area is hidden and onClick ignores every click.
 */
package com.seltenor.sdny.doctor.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.activity.BabyInforDetailActivity;
import com.seltenor.sdny.doctor.adapter.ChatListAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.ChatRecordOfQuestionBean;
import com.seltenor.sdny.doctor.bean.ChatRecordOfQuestionList;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.ChartByQuestionIdEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;
import com.seltenor.sdny.doctor.widgets.SpaceImageDetailActivity;

import java.util.ArrayList;
import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;
import xg.jusmki.pulltorefreshview.PullToRefreshView;

/**
 * 聊天消息记录界面
 */
@SuppressLint("ResourceAsColor")
public class ChatRecordActivity extends AChatActivity implements RetContentListener {


    /**
     * getPreInfo overwrites each of these string fields with the intent extra of the same key, so
     * a missing extra leaves the field null, not the empty default.
     */
    private String toUserId = "";
    private String questionId = "";// 提问id
    private String image = "";// 提问图片
    private String head = "";// 头像
    private String question = "";// 文字
    private String realname = "";
    private String mobile = "";
    private String sex = "";
    private String age = "";
    /**
     * Filled in initData from the stored login user and sent with every history request.
     */
    private String fromUserId;
    private String isFree = "";// 是否为免费
    private String status = "";// 状态;
    private String type = "";
    private String name = "";

    private HeaderWidget mHeaderWidget;
    private ListView lvChatList;
    private DialogManager mDialogManager;
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;
    private LoginBean mLoginBean;
    /**
     * This is the same list instance the adapter was built with. Only SetRefreshChatContent
     * changes it, by clearing and refilling it, so the adapter always sees the current contents.
     */
    private List<ChatRecordOfQuestionBean> mChatByQIdBeanlist;
    private ChartByQuestionIdEngine mchartByQIdEngine;
    private ChatRecordOfQuestionList mChatRecordOfQuestionList;
    private ChatListAdapter mMchartListAdapter;//adapter
    private EditText etConent;
    private Button btsend;
    private Button btmore;
    private ImageView ivChange;
    private ImageView iv_more;

    private PullToRefreshView ptrvChat;
    private RelativeLayout rlComments;

    private Button btn_OpenQuickAnswer;
    private Button btn_AddQuickAnswer;
    private Button btn_EditPhrase;
    private RecyclerView rv_QuickAnswerList;
    private LinearLayout ll_HaveContent;
    private LinearLayout ll_NoQuickContent;


    /**
     * 获取上个界面传来的参数信息
     */
    private void getPreInfo() {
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
        // mLoginBean is stored here, but initData reads the user from SpHelper again to get
        // fromUserId.
        mLoginBean = SpHelper.getUser(ChatRecordActivity.this);

    }

    @Override
    protected void initUI() {
        // initData and initListener dereference the views found here, so they rely on this method
        // having run first. iv_more is made visible here, but initData hides it again.
        setContentView(R.layout.activity_charts);
        mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
        lvChatList = (ListView) findViewById(R.id.lvChatList);
        etConent = (EditText) findViewById(R.id.etConent);
        btsend = (Button) findViewById(R.id.btsend);
        btmore = (Button) findViewById(R.id.btmore);
        ivChange = (ImageView) findViewById(R.id.ivChange);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_more.setVisibility(View.VISIBLE);
        ptrvChat = (PullToRefreshView) findViewById(R.id.ptrvChat);
        rlComments = (RelativeLayout) findViewById(R.id.rlComments);
        btn_OpenQuickAnswer = (Button) findViewById(R.id.btn_OpenQuickAnswer);
        btn_AddQuickAnswer = (Button) findViewById(R.id.btn_AddQuickAnswer);
        btn_EditPhrase = (Button) findViewById(R.id.btn_EditPhrase);
        rv_QuickAnswerList = (RecyclerView) findViewById(R.id.rv_QuickAnswerList);
        ll_HaveContent = (LinearLayout) findViewById(R.id.ll_HaveContent);
        ll_NoQuickContent = (LinearLayout) findViewById(R.id.ll_NoQuickContent);
        mDialogManager = new DialogManager(ChatRecordActivity.this);
    }

    @Override
    protected void initData() {
        // 获取上个界面传来的参数信息
        getPreInfo();
        mImageLoader = BaseApplication.mImageLoader;
        mOptions = BaseApplication.mOptions;

        mHeaderWidget.setOnButtonClickListener(this);
        mchartByQIdEngine = new ChartByQuestionIdEngine(this);
        mchartByQIdEngine.setRetContentListener(this);

        fromUserId = SpHelper.getUser(ChatRecordActivity.this).getUserId();
        // If name and realname are both present and neither starts with 云伴, both are shown: name
        // Tom and realname Li give "Tom(Li)". Otherwise realname is used when name is null or
        // starts with 云伴, and name is used in the remaining case.
        if (realname == null || realname.startsWith("云伴") || name == null || name.startsWith("云伴")) {
            if (name == null || name.startsWith("云伴")) {
                mHeaderWidget.setTitle(realname);
            } else {
                mHeaderWidget.setTitle(name);
            }
        } else {
            mHeaderWidget.setTitle(name + "(" + realname + ")");
        }

        LogPrintUtils.printSystem("imageimage" + image);
        // The header view is added before setAdapter below, because older ListView versions accept
        // addHeaderView only before an adapter is set.
        addChatHead(head, image);

        mChatByQIdBeanlist = new ArrayList<ChatRecordOfQuestionBean>();
        mMchartListAdapter = new ChatListAdapter(mChatByQIdBeanlist, ChatRecordActivity.this);//adapter
        mMchartListAdapter.setLeftUser(toUserId, null);
        lvChatList.setAdapter(mMchartListAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(ChatRecordActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The request is asynchronous. The list fills only when onRetContent receives status 1.
        loadmyChat();
        // The comment area and the more icon end up hidden, so nothing on this screen sends
        // messages.
        rlComments.setVisibility(View.GONE);
        iv_more.setVisibility(View.GONE);


    }

    @Override
    protected void initListener() {


        // These clicks go to onClick, which is empty here, so they have no effect. btsend gets no
        // listener at all.
        btmore.setOnClickListener(this);
        ivChange.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        btn_OpenQuickAnswer.setOnClickListener(this);
        btn_AddQuickAnswer.setOnClickListener(this);
        btn_EditPhrase.setOnClickListener(this);
        //下拉刷新上拉加载监听事件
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
    }

    /**
     * 聊天列表头 显示提问相关信息
     */
    private void addChatHead(String head, final String imageurl) {
        View mHead = getLayoutInflater().inflate(R.layout.head_chat, null);

        ImageView ivHeadPhoto = (ImageView) mHead.findViewById(R.id.ivHeadPhoto);
        final ImageView ivImage = (ImageView) mHead.findViewById(R.id.ivImage);
        TextView tvName = (TextView) mHead.findViewById(R.id.tvName);
        TextView tvToDetail = (TextView) mHead.findViewById(R.id.tvToDetail);
        TextView tvContent = (TextView) mHead.findViewById(R.id.tvContent);
        tvContent.setText(question);
        // Any sex value other than "0" shows 男, so only "0" shows 女. For example, sex "1" and age
        // "3" give realname(男,3).
        String sexs = "女";
        if (!sex.equals("0")) {
            sexs = "男";
        }
        // Only type "3" makes the detail link visible. For any other type it keeps the visibility
        // given by the head_chat layout, although its click listener is set either way.
        if ("3".equals(type)) {
            tvToDetail.setVisibility(View.VISIBLE);
        }
        tvName.setText(realname + "(" + sexs + "," + age + ")");

        // The stored head and image paths are appended to AppParamater.connetsUpPhoto to form the
        // address to load.
        mImageLoader.displayImage(AppParamater.connetsUpPhoto + head, ivHeadPhoto, BaseApplication.mUserheadOption);
        LogPrintUtils.printSystem("ImageViewUrl:" + imageurl);
        // Both an empty value and the literal text "null" count as no image. ivImage is shown and
        // made clickable only for any other value.
        if (!TextUtils.isEmpty(imageurl) && !imageurl.equals("null")) {
            ivImage.setVisibility(View.VISIBLE);
            mImageLoader.displayImage(AppParamater.connetsUpPhoto + imageurl, ivImage, mOptions);
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    gotoBigImage(ivImage, imageurl);
                }
            });
        }
        tvToDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen for the asker, passing toUserId as userId along with the
                // fixed tag extra.
                Intent intent = new Intent();
                intent.setClass(mContext, BabyInforDetailActivity.class);
                intent.putExtra("tag", "xuetang");
                intent.putExtra("userId", toUserId);
                startActivity(intent);
            }
        });
        lvChatList.addHeaderView(mHead);
    }

    /**
     * 启动入图片详情页面
     *
     * @param imageView imageview图片
     * @param thumUrl   图片的地址
     */
    private void gotoBigImage(ImageView imageView, String thumUrl) {
        // Only the image path is passed on, under the key images, with log set to out.
        Intent intent = new Intent(ChatRecordActivity.this, SpaceImageDetailActivity.class);
        intent.putExtra("log", "out");
        intent.putExtra("images", thumUrl);
        startActivity(intent);
    }

    /**
     * 刷新消息
     */
    private void loadmyChat() {
        // When offline no request is sent, so both refresh indicators are stopped here; otherwise
        // a pull would stay in its refreshing state.
        if (NetStatus.checkNet(ChatRecordActivity.this) == true) {

            // This dialog is dismissed in onRetContent once the engine answers.
            mDialogManager.showAppProgressDialog("正在加载...", true);
            mchartByQIdEngine.getChatRecordOfQuestionList(questionId, fromUserId, "GET");

        } else {
            Toast.makeText(ChatRecordActivity.this, getString(R.string.str_net_error),
                    Toast.LENGTH_SHORT).show();
            ptrvChat.onHeaderRefreshComplete();
            ptrvChat.onFooterRefreshComplete();

        }
    }


    /**
     * 获取消息后，刷新
     *
     * @param list 消息列表
     */
    private void SetRefreshChatContent(List<ChatRecordOfQuestionBean> list) {
        // The contents are replaced in place rather than by assigning a new list, because the
        // adapter holds this exact instance. The header view is not part of the list and stays.
        mChatByQIdBeanlist.clear();
        mChatByQIdBeanlist.addAll(list);
        mMchartListAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the adapter's player whenever the screen is paused. The null check covers a
        // pause that happens before initData has built the adapter.
        if (mMchartListAdapter != null) {
            mMchartListAdapter.releasePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * This and the other inherited chat hooks below do nothing on this screen.
     */
    @Override
    protected void ChatAbout(int index) {
    }


    @Override
    protected void onWeightNumSelectComplete(String tag, String data1, String data2, String selStatus) {
    }

    @Override
    protected void onpersonInfoSetComplet(String consultPrice, String consultName) {
    }


    @Override
    protected void onImageComplete(String filePath) {
    }

    /**
     * Every click registered in initListener arrives here and is ignored.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void ChatmsgReceive(String postion) {
    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> engine, T ret) {
        // The dialog and both indicators are stopped first for every response, whatever the engine
        // or status.
        dismissCurAppDialog();
        ptrvChat.onFooterRefreshComplete();
        ptrvChat.onHeaderRefreshComplete();
        // Status 1 replaces the list. Status 101 is tested before the general non-1 branch, so an
        // empty history shows 没有对话内容 instead of the failure toast. Responses from other engines
        // only stop the indicators.
        if (engine == ChartByQuestionIdEngine.class && ret.getStatus() == 1) {
            mChatRecordOfQuestionList = (ChatRecordOfQuestionList) ret;
            SetRefreshChatContent(mChatRecordOfQuestionList.getSaleList());
        } else if (engine == ChartByQuestionIdEngine.class && ret.getStatus() == 101) {
            showMsgShortTime("没有对话内容");
        } else if (engine == ChartByQuestionIdEngine.class && ret.getStatus() != 1) {
            showImgToast("操作失败" + "\n" + "云伴君也不知道怎么了~", R.drawable.icon_no, Gravity.CENTER);
        }

    }

    /**
     * Incoming notices are ignored, so the list changes only through loadmyChat.
     */
    @Override
    protected void msgReceive(Notice mNotice) {

    }

}
