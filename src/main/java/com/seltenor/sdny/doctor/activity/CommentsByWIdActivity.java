/*
 * Shows one post, identified by the weiboId Intent extra, as a header above a paged list of its
 * comments, and lets the user reply to the post or to a single commenter. initData reads the
 * Intent extras, builds the header and adapter, opens an XMPP chat with the post author and
 * requests page 1. Both engines report back through onRetContent: a list result replaces or
 * appends comments, and a successful reply raises the count, sends a chat message and reloads page
 * 1. mRefreshState records whether the last request was a pull-down reload or a pull-up next page,
 * so SetRefreshComment knows whether to replace or append.
 */
package com.seltenor.sdny.doctor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.CommentsAdapter;
import com.seltenor.sdny.doctor.adapter.WeiBoGvArchAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.CommentsByWeiboIdBean;
import com.seltenor.sdny.doctor.bean.CommentsByWeiboIdList;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.chat.AChatActivity;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.ComentsByWeibIdEngine;
import com.seltenor.sdny.doctor.engine.ReplyToCommentEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;
import com.seltenor.sdny.doctor.widgets.NoScrollGridView;
import com.seltenor.sdny.doctor.utils.DateUtils;
import com.seltenor.sdny.doctor.utils.DensityUtil;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.Chat;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;
import xg.jusmki.pulltorefreshview.PullToRefreshView;

/**
 * initData uses the views found in initUI, and initListener uses fields set in initData, so these
 * hooks must run in that order; the activity is also the listener for both engines and the header
 * widget.
 */
public class CommentsByWIdActivity extends AChatActivity implements RetContentListener{

    private ListView lvCommentsList;
    private HeaderWidget mHeaderWidget;
    private EditText etConent;
    private Button btsend;
    private PullToRefreshView ptrvComments;

    // 加载更多
    private final int REFRESH_STATE_UPDATE = 0;
    /**
     * mRefreshState must be set before each request, because the response callback reads it to
     * decide between replacing and appending.
     */
    private final int REFRESH_STATE_MORE = 1;
    private int mRefreshState = REFRESH_STATE_UPDATE;
    /**
     * Last page already loaded; it is reset to 1 on reload and raised only when a "more" response
     * arrives, so after pages 1 and 2 the next footer pull asks for "3".
     */
    private int mCurIndex = 1;

    private ComentsByWeibIdEngine mComentsByWeibIdEngine;
    private ReplyToCommentEngine mreplyComEngine;
    private String weiboId;
    private String content;
    private String time;
    private String commentsCount;
    private String name;
    private String Image;
    private String head;
    /**
     * User whose content a reply targets; it starts as the post author and is replaced when a
     * comment row is clicked.
     */
    private String userId;
    private String fromUserMobile;
    /**
     * Mobile number used as the XMPP user part of the chat address; it follows the same switching
     * as userId.
     */
    private String to;

    //评论列表
    private List<CommentsByWeiboIdBean> CommentsList;
    private CommentsByWeiboIdList bmCByIdLists;
    private CommentsAdapter mCommentsAdapter;

    private InputMethodManager imm;

    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;


    private ImageView ivHeadPhoto;
    private TextView tvCommentsCount;
    private TextView tvName;
    private TextView tvContent;
    private TextView tvSubmitTime;

    /**
     * Recreated by initXmppChat each time the reply target changes, and used by onRetContent to
     * notify the target after a successful reply.
     */
    private Chat chat = null;

    private Context mContext = this;


    /**
     * Also called on a header click to restore the post author as the reply target after a comment
     * click changed userId, name and to.
     */
    private void getIntentInfor(){
        Intent intent = getIntent();
        weiboId = intent.getStringExtra("weiboId");
        content = intent.getStringExtra("content");
        time = intent.getStringExtra("time");
        commentsCount = intent.getStringExtra("commentsCount");
        name = intent.getStringExtra("name");
        Image = intent.getStringExtra("Image");
        head = intent.getStringExtra("head");
        userId = intent.getStringExtra("userId");
        fromUserMobile = intent.getStringExtra("fromUserMobile");
        to = fromUserMobile ;
    }


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_comments);
        lvCommentsList = (ListView) findViewById(R.id.lvCommentsList);
        mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
        etConent = (EditText) findViewById(R.id.etConent);
        btsend = (Button) findViewById(R.id.btsend);
        ptrvComments = (PullToRefreshView) findViewById(R.id.ptrvComments);
    }

    @Override
    protected void initData() {
        getIntentInfor();
        mImageLoader = BaseApplication.mImageLoader;
        mOptions = BaseApplication.mheadOption;
        mHeaderWidget.setOnButtonClickListener(this);
        mHeaderWidget.setTitle("评论详情");

        mComentsByWeibIdEngine = new ComentsByWeibIdEngine();
        mreplyComEngine = new ReplyToCommentEngine();
        mComentsByWeibIdEngine.setRetContentListener(this);
        mreplyComEngine.setRetContentListener(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        CommentsList = new ArrayList<CommentsByWeiboIdBean>();
        // The adapter holds this same list, which is only cleared and refilled in place, so it
        // must not be reassigned.
        mCommentsAdapter = new CommentsAdapter(CommentsList, this,false);
        // The header is added before setAdapter, the order older ListView versions require for
        // addHeaderView.
        addCommentsHead();
        lvCommentsList.setAdapter(mCommentsAdapter);

        // Opens the chat with the post author first, so a reply sent before any row click still
        // has a chat target.
        initXmppChat();
        refreshData("1");
    }

    @Override
    protected void initListener() {
        lvCommentsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // Position 0 is the header from addCommentsHead, so list rows are off by one:
                // position 3 maps to CommentsList index 2.
                if(position > 0){
                    userId = CommentsList.get(position - 1).getFromUserId();
                    name = CommentsList.get(position - 1).getFromUserName();
                    to = CommentsList.get(position - 1).getFromUserMobile();
                    initXmppChat();
                }else {
                    getIntentInfor();
                    initXmppChat();
                }

                // Opens the keyboard and focuses the input, and the hint shows the name of the
                // user who will receive the reply.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_NOT_ALWAYS);
                etConent.setFocusable(true);
                etConent.setFocusableInTouchMode(true);
                etConent.requestFocus();
                etConent.setHint("回复@"+name+": ");
            }
        });
        btsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the content field, which keeps holding the post text used by
                // the header.
                String content = etConent.getText().toString().trim();
                if(!content.equals("")){
                    String userID = SpHelper.getUser(CommentsByWIdActivity.this).getUserId();
                    try {
                        // The text is URL-encoded because the reply goes out as a GET request; if
                        // encoding throws, the raw text is sent.
                        content = URLEncoder.encode(content, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    showAppProgressDialog(getString(R.string.str_loading), true);
                    // The reply goes to whoever userId currently points at, under this post's id.
                    // The input is cleared at once, before the result arrives.
                    mreplyComEngine.getReplyToComment(userID,userId,content,weiboId,"GET");
                    etConent.setText("");
                    imm.hideSoftInputFromWindow(etConent.getWindowToken(), 0);
                }else {
                    showMsgShortTime("`(*∩_∩*)′ ~评论不能为空哈");
                }
            }
        });

        ptrvComments.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_UPDATE;
                // A pull-down always asks for page 1, and the response resets mCurIndex to 1.
                refreshData("1");
            }
        });

        ptrvComments.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_MORE;
                // Asks for the page after mCurIndex without raising it; only a successful response
                // advances it.
                refreshData((mCurIndex+1)+"");
            }
        });
    }

    private void initXmppChat(){
        if(XmppConnectionManager.getInstance().getConnection2() !=null){
            // The chat address is to, then "@", then the configured service name, and no message
            // listener is attached.
            chat = XmppConnectionManager.getInstance().getConnection().getChatManager().createChat(to+"@"+ConstantValue.XmppServiceName,null);
        }else{
            // When getConnection2 returns null, the manager's init runs before the chat is created
            // from getConnection.
            XmppConnectionManager.getInstance().init();
            chat = XmppConnectionManager.getInstance().getConnection().getChatManager().createChat(to+"@"+ConstantValue.XmppServiceName,null);
        }
    }

    private void refreshData(String Page) {
        if (NetStatus.checkNet(this)) {
            showAppProgressDialog(getString(R.string.str_loading), true);
            mComentsByWeibIdEngine.getCommentsByWeiboIdListt(weiboId, Page, "GET");
        } else {
            // No callback will arrive without a request, so both pull indicators are completed
            // here, or they would keep spinning.
            dismissCurAppDialog();
            showMsgShortTime(getString(R.string.str_net_error));
            ptrvComments.onHeaderRefreshComplete();
            ptrvComments.onFooterRefreshComplete();
        }

    }

    @SuppressLint("InflateParams")
    private void addCommentsHead() {
        View view = getLayoutInflater().inflate(R.layout.head_comments, null);
        ImageView ivInforImage = (ImageView) view.findViewById(R.id.ivInforImage);
        RelativeLayout rlInfor = (RelativeLayout) view.findViewById(R.id.rlInfor);
        ivHeadPhoto = (ImageView) view.findViewById(R.id.ivHeadPhoto);
        NoScrollGridView noScrollgridview = (NoScrollGridView) view.findViewById(R.id.noScrollgridview);
        tvCommentsCount = (TextView) view.findViewById(R.id.tvCommentsCount);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvSubmitTime = (TextView) view.findViewById(R.id.tvSubmitTime);

        // The text and image grid start hidden and are shown below only when there is data for
        // them.
        tvContent.setVisibility(View.GONE);
        noScrollgridview.setVisibility(View.GONE);

        //对头像图片赋值
        mImageLoader.displayImage(AppParamater.connetsUpPhoto+head, ivHeadPhoto,mOptions);

        boolean isLink = false;
        if(!TextUtils.isEmpty(content)){
            tvContent.setVisibility(View.VISIBLE);
            LogPrintUtils.printSystem("微博内容："+content);
        }

        // A post carrying this marker shows only the text before it, and the text after it becomes
        // the id opened on click, so "Title#请更新您的应用#42" shows "Title" and links id "42".
        if (content.contains("#请更新您的应用#")){
            tvContent.setText(content.split("#请更新您的应用#", -1)[0]);
            tvContent.setMaxLines(2);
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
            mImageLoader.displayImage("drawable://2131165533", ivInforImage,mOptions);
            ivInforImage.setVisibility(View.VISIBLE);
            rlInfor.setBackgroundColor(mContext.getResources().getColor(R.color.main_frame));
            rlInfor.setPadding(DensityUtil.dip2px(mContext,5),DensityUtil.dip2px(mContext,5),DensityUtil.dip2px(mContext,5),DensityUtil.dip2px(mContext,5));
            isLink = true;
        } else if(content.contains("**患教短文**")){
            // split takes a regular expression, so the asterisks are escaped here, while contains
            // matches them literally.
            tvContent.setText(content.split("\\*\\*患教短文\\*\\*", -1)[0]);
            tvContent.setMaxLines(2);
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
            mImageLoader.displayImage("drawable://2131165448", ivInforImage,mOptions);
            ivInforImage.setVisibility(View.VISIBLE);
            rlInfor.setBackgroundColor(mContext.getResources().getColor(R.color.main_frame));
            rlInfor.setPadding(DensityUtil.dip2px(mContext,5),DensityUtil.dip2px(mContext,5),DensityUtil.dip2px(mContext,5),DensityUtil.dip2px(mContext,5));
            isLink = true;
        }else {
            tvContent.setText(content);
            ivInforImage.setVisibility(View.GONE);
            rlInfor.setBackgroundColor(Color.TRANSPARENT);
            rlInfor.setPadding(0, 0, 0, 0);
        }

        //对微博图片赋值
        if(!TextUtils.isEmpty(Image) && !Image.equals("null")){
            noScrollgridview.setVisibility(View.VISIBLE);
            List<String> gridimg = new ArrayList<String>();
            if(Image.contains(";")){

                for(String img : Image.split(";")){
                    gridimg.add(img);
                }
            }else{
                gridimg.add(Image);
            }

            WeiBoGvArchAdapter weiBoGvArchAdapter = new WeiBoGvArchAdapter(this, gridimg,false);
            noScrollgridview.setAdapter(weiBoGvArchAdapter);
        } else {
            noScrollgridview.setVisibility(View.GONE);
        }

        // Only posts with one of the two markers get a click handler; content is checked again at
        // click time to pick which detail screen opens.
        if(isLink){
            rlInfor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(content.contains("#请更新您的应用#")){
                        Intent intent = new Intent();
                        intent.setClass(CommentsByWIdActivity.this, com.seltenor.sdny.doctor.activity.BabyInforDetailActivity.class);
                        intent.putExtra("title", content.split("#请更新您的应用#", -1)[0]);
                        // The limit -1 keeps trailing empty strings, so index 1 exists and is
                        // empty when no text follows the marker.
                        intent.putExtra("id", content.split("#请更新您的应用#", -1)[1]);
                        startActivity(intent);
                    }else if(content.contains("**患教短文**")){
                        Intent intent = new Intent();
                        intent.setClass(CommentsByWIdActivity.this, BabyInforDetailActivity.class);
                        intent.putExtra("title", content.split("\\*\\*患教短文\\*\\*", -1)[0]);
                        intent.putExtra("id", content.split("\\*\\*患教短文\\*\\*", -1)[1]);
                        // Only the second marker adds the "essay" tag, which tells the two kinds
                        // of link apart on the detail screen.
                        intent.putExtra("tag", "essay");
                        startActivity(intent);
                    }
                }
            });
        }


        // The part before "T" and the part after it are joined with a space before friendly_time
        // formats them; a time without "T" leaves the submit time view unset.
        if(time.contains("T")){
            String date = time.split("T")[0];
            String time2 = time.split("T")[1];
            String time1 = date+" "+time2;
            String friendly_time = DateUtils.friendly_time(time1);
            tvSubmitTime.setText(friendly_time);
        }

        tvCommentsCount.setText(commentsCount);
        //对用户名赋值
        tvName.setText(name);

        ivHeadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The extras are read at click time, so after a comment click this passes that
                // commenter's userId and name with the post author's head.
                intent.setClass(CommentsByWIdActivity.this,WeiboListByUserIdActivity.class);
                intent.putExtra("userId",userId);
                intent.putExtra("name",name);
                intent.putExtra("head",head);
                startActivity(intent);
            }
        });

        // The header becomes list position 0, which is why the item click handler subtracts one.
        lvCommentsList.addHeaderView(view);
    }


    // 设置刷新数据
    private void SetRefreshComment(List<CommentsByWeiboIdBean> list) {

        // A reload replaces the list and sets the page back to 1, and "more" appends and advances
        // the page. Each change is followed by notifyDataSetChanged.
        switch (mRefreshState) {
            case REFRESH_STATE_UPDATE:
                mCurIndex = 1;
                CommentsList.clear();
                CommentsList.addAll(list);
                mCommentsAdapter.notifyDataSetChanged();

                break;
            case REFRESH_STATE_MORE:
                mCurIndex++;
                CommentsList.addAll(list);
                mCommentsAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> paramClass, T bean) {

        // The dialog and both pull indicators are closed on every response from either engine,
        // before the result is checked.
        dismissCurAppDialog();
        ptrvComments.onHeaderRefreshComplete();
        ptrvComments.onFooterRefreshComplete();


        // A successful list response is handed to SetRefreshComment, which reads mRefreshState to
        // replace or append.
        if (paramClass == ComentsByWeibIdEngine.class & bean.getStatus() == 1) {
            bmCByIdLists = (CommentsByWeiboIdList) bean;
            SetRefreshComment(bmCByIdLists.getSaleList());


        }
        if (paramClass == ReplyToCommentEngine.class & bean.getStatus() == 1) {
            showMsgShortTime("评论成功");
            //发消息
            try{
                showMsgShortTime("发送成功");
                // Sends the post id with type "7" over the current chat; any exception shows a
                // failure toast instead.
                sendMessage(weiboId,"7","", chat);
            }catch(Exception e){
                showMsgShortTime("信息发送失败");
            }

            // Raises the displayed count by one, so "3" becomes "4", then reloads page 1 so the
            // new comment appears.
            commentsCount = (Integer.parseInt(commentsCount) + 1)+"";
            tvCommentsCount.setText(commentsCount);
            mRefreshState = REFRESH_STATE_UPDATE;
            refreshData("1");
        }





        // Any status other than 1, from either engine, shows the end-of-list toast.
        switch (bean.getStatus()) {

            case 1:
                break;

            default:
                Toast.makeText(this, "到底了哦~", Toast.LENGTH_SHORT).show();
                break;

        }
    }

    @Override
    protected void onImageComplete(String filePath) {

    }

    @Override
    protected void onpersonInfoSetComplet(String userName, String birthday) {

    }

    @Override
    protected void onWeightNumSelectComplete(String years, String month, String weightType, String num) {

    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    @Override
    protected void ChatAbout(int i) {

    }

    @Override
    protected void ChatmsgReceive(String fromUserId) {

    }

    /**
     * Header widget button clicks arrive here, because initData registers this activity with the
     * header, and nothing is done with them.
     */
    @Override
    public void onClick(View v) {

    }
}
