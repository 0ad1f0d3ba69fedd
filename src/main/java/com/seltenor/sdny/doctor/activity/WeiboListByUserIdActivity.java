/*
 * Shows one user's posts in a pull-to-refresh list, under a header with that user's avatar, name,
 * fan and following counts and a follow toggle. The user id, name and avatar path come from Intent
 * extras. initData makes this activity the listener of all five engines, so every network reply
 * lands in onRetContent, which routes it by engine class and status code. Each refresh asks for a
 * page of 20 posts plus the counts and follow state. mRefreshState is set before each request and
 * tells the reply handler whether to replace the list or append to it.
 */
package com.seltenor.sdny.doctor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.WeiBoListAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.FollFansCBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.bean.WeiBoBean;
import com.seltenor.sdny.doctor.bean.WeiBoList;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.FollFansCEngine;
import com.seltenor.sdny.doctor.engine.FollowedEngine;
import com.seltenor.sdny.doctor.engine.IsFollowedEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.engine.WeiboListByUserIdEngine;
import com.seltenor.sdny.doctor.engine.unFollowedEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.mzone.CommentsMeActivity;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;
import com.seltenor.sdny.doctor.widgets.SpaceImageDetailActivity;

import java.util.ArrayList;
import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;
import xg.jusmki.pulltorefreshview.PullToRefreshView;

/**
 * 该用户的微博页
 */

public class WeiboListByUserIdActivity extends BaseActivity implements RetContentListener {
    //用户头像
    private ImageView ivHeadPhoto;
    //用户昵称
    private TextView tvWeiBoname;
    //粉丝数
    private TextView tvFans;
    //关注数
    private TextView tvFollowers;
    //关注按钮
    private Button btIsFollow;


    /**
     * Created once in initData and handed to the adapter. SetViewMyZone clears and appends to this
     * same object, then calls notifyDataSetChanged.
     */
    private List<WeiBoBean> weiBoList;
    private WeiBoListAdapter weiBoListAdapter;
    //关注状态
    private FollowedEngine mFollowedEngine;
    private unFollowedEngine munFollowedEngine;
    private IsFollowedEngine mIsFollowedEngine;
    private FollFansCEngine mFollFansCEngine;
    private WeiboListByUserIdEngine wBListByUserIdEngine;

    @BindView(R.id.lvWeiBoByIdList)
    ListView lvWeiBoByIdList;
    @BindView(R.id.ptrvWeiBoById)
    PullToRefreshView ptrvWeiBoById;
    @BindView(R.id.mHeaderWidget)
    HeaderWidget mHeaderWidget;

    /**
     * The two values mRefreshState takes: UPDATE reloads page 1, MORE appends the next page.
     */
    private final int REFRESH_STATE_UPDATE = 0;
    private final int REFRESH_STATE_MORE = 1;
    //关注的当前状态
    private int CurrentFoState = 0;

    //用户名
    private String WeiBoname;

    private String WeiBohead;
    /**
     * Overwritten by getPreInfo, so callers must pass the "userId" extra; initData and
     * addWeiBoHead call equals on it.
     */
    private String userId = "";
    private int mRefreshState = REFRESH_STATE_UPDATE;
    /**
     * The last page loaded, counting from 1. A footer pull asks for mCurIndex + 1, and the index
     * only moves once that page arrives with status 1. After page 1, a pull asks for "2"; if the
     * reply is 101, the index stays 1 and the next pull asks for "2" again.
     */
    private int mCurIndex = 1;
    @BindView(R.id.iv_CommentsIcon)
    ImageView iv_CommentsIcon;
    private String myid;
    private LoginBean mLoginBean;
    /**
     * Used as the launch context inside the avatar click listener, where this would mean the
     * listener.
     */
    private Context mContext = this;

    private ImageLoader mImageLoader;

    /**
     * 获取数据
     */
    private void getPreInfo() {
        // The avatar path in "head" is relative; addWeiBoHead prefixes it to build the image URL.
        Intent mIntent = getIntent();
        userId = mIntent.getStringExtra("userId");
        WeiBoname = mIntent.getStringExtra("name");
        WeiBohead = mIntent.getStringExtra("head");
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_wb_byid);
        // Must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        getPreInfo();
        mImageLoader = BaseApplication.mImageLoader;
        // myid must be set before addWeiBoHead runs, since the header hides the follow button by
        // comparing userId with it.
        mLoginBean = SpHelper.getUser(WeiboListByUserIdActivity.this);
        myid = mLoginBean.getUserId();
        // The comments-to-me shortcut only appears on the viewer's own page.
        if (userId.equals(myid)) {
            iv_CommentsIcon.setVisibility(View.VISIBLE);
        }
        munFollowedEngine = new unFollowedEngine();
        mFollowedEngine = new FollowedEngine();
        mIsFollowedEngine = new IsFollowedEngine();
        mFollFansCEngine = new FollFansCEngine();
        wBListByUserIdEngine = new WeiboListByUserIdEngine();

        // One listener for all engines means replies are told apart only by engine class in
        // onRetContent.
        munFollowedEngine.setRetContentListener(this);
        mFollowedEngine.setRetContentListener(this);
        mIsFollowedEngine.setRetContentListener(this);
        mFollFansCEngine.setRetContentListener(this);
        wBListByUserIdEngine.setRetContentListener(this);


        weiBoList = new ArrayList<>();
        weiBoListAdapter = new WeiBoListAdapter(weiBoList, WeiboListByUserIdActivity.this);

        // Older ListView versions only accept header views added before setAdapter, so the header
        // goes in first.
        addWeiBoHead(WeiBohead, WeiBoname);//添加头部信息

        lvWeiBoByIdList.setAdapter(weiBoListAdapter);
        mHeaderWidget.setTitle(WeiBoname + "的圈子");
        mHeaderWidget.setOnButtonClickListener(this);
        // mRefreshState still holds its initial UPDATE value here, so the first reply replaces the
        // empty list.
        refreshData("1");
    }

    @Override
    protected void initListener() {
        ptrvWeiBoById.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
                // Set before requesting so that onRetContent and SetViewMyZone treat the reply as
                // a reload.
                mRefreshState = REFRESH_STATE_UPDATE;
                refreshData("1");
            }
        });

        ptrvWeiBoById.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_MORE;
                // Evaluated left to right: mCurIndex 2 gives 2 + 1 = 3, then "3", not "21".
                refreshData(mCurIndex + 1 + "");
            }
        });
        // Only reachable on the viewer's own page, since initData shows the icon only there.
        iv_CommentsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.setClass(WeiboListByUserIdActivity.this, CommentsMeActivity.class);
                startActivity(mIntent);
            }
        });

    }

    @Override
    protected void msgReceive(Notice msg) {

    }

    /**
     * 更新或添加微博列表
     */
    private void refreshData(String page) {
        // Fires three independent requests whose replies may arrive in any order. The first reply
        // to reach onRetContent dismisses the progress dialog.
        if (NetStatus.checkNet(WeiboListByUserIdActivity.this)) {
            showAppProgressDialog(getString(R.string.str_loading), true);
            // Requests pages of 20 posts, with the HTTP method passed as a string.
            wBListByUserIdEngine.getWeiBoList(userId, page, "20", "GET");
            //显示关注人数和粉丝数量
            mFollFansCEngine.getFollFans(userId, "GET");
            //请求获得是否是已关注或未关注
            mIsFollowedEngine.getIsFollowed(userId, myid, "GET");
        } else {
            dismissCurAppDialog();
            // Offline there is no way to know which gesture started the refresh, so both
            // indicators are stopped.
            ptrvWeiBoById.onHeaderRefreshComplete();
            ptrvWeiBoById.onFooterRefreshComplete();
            showMsgShortTime(getString(R.string.str_net_error));
        }
    }


    //添加列表头部（头像、昵称、粉丝数、关注数、关注按钮）
    @SuppressLint("InflateParams")
    private void addWeiBoHead(final String head, final String name) {
        // Builds the list header once. Its views are kept in fields so later replies can update
        // the counts, name and follow button.
        DisplayImageOptions mheadOption = BaseApplication.mheadOption;

        View headView = getLayoutInflater().inflate(R.layout.head_weibo_byid, null);
        ivHeadPhoto = (ImageView) headView.findViewById(R.id.ivHeadPhoto);
        tvWeiBoname = (TextView) headView.findViewById(R.id.tvWeiBoname);
        tvFans = (TextView) headView.findViewById(R.id.tvFans);
        tvFollowers = (TextView) headView.findViewById(R.id.tvFollowers);
        btIsFollow = (Button) headView.findViewById(R.id.btIsFollow);

        // A user cannot follow themselves, so the button is hidden on their own page.
        if (userId.equals(myid)) {
            btIsFollow.setVisibility(View.GONE);
        }

        // The image URL is the shared upload prefix followed by the relative path from the Intent.
        mImageLoader.displayImage(AppParamater.connetsUpPhoto + head, ivHeadPhoto, mheadOption);
        // Placeholders until the FollFansCEngine reply fills in the real counts.
        tvFans.setText("粉丝数 0");
        tvFollowers.setText("关注数 0");
        tvWeiBoname.setText(name);
        lvWeiBoByIdList.addHeaderView(headView);

        ivHeadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, SpaceImageDetailActivity.class);
                // Passes the raw relative path, not the prefixed URL used for display.
                mIntent.putExtra("images", head);
                startActivity(mIntent);
            }
        });


        btIsFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the request only; CurrentFoState and the label change when the reply
                // arrives. Repeated taps before then send repeated requests.
                if (CurrentFoState == 1) {
                    //已关注-> 取关
                    munFollowedEngine.getunFollow(userId, myid, "GET");

                } else if (CurrentFoState == 0) {
                    //未关注->关注
                    mFollowedEngine.getFollow(userId, myid, "GET");
                }
            }
        });
        tvFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "log" extra tells FansOrFollActivity what to show: 0 from the fans label, 1
                // from the following label.
                goToac(0);
            }
        });
        tvFollowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToac(1);
            }
        });
    }

    /**
     * 跳转到 关注列表或 粉丝列表
     *
     */
    private void goToac(int log) {
        Intent mIntent = new Intent();
        mIntent.setClass(this, FansOrFollActivity.class);
        mIntent.putExtra("log", log);
        mIntent.putExtra("userId", userId);
        startActivity(mIntent);
    }

    /**
     * 为listview 设置数据
     *
     */
    private void SetViewMyZone(List<WeiBoBean> v) {
        // Driven by the mode set when the request was sent, not by the page number in the reply.
        switch (mRefreshState) {
            case REFRESH_STATE_UPDATE:
                // A reload always requests page 1, so the index resets and old posts are dropped.
                mCurIndex = 1;
                weiBoList.clear();
                weiBoList.addAll(v);
                weiBoListAdapter.notifyDataSetChanged();
                break;
            case REFRESH_STATE_MORE:
                // Advances only once the requested page has arrived, keeping mCurIndex equal to
                // the last page shown.
                mCurIndex++;
                weiBoList.addAll(v);
                weiBoListAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> engine, T content) {

        // Every reply, including counts and follow-state replies, dismisses the dialog and ends
        // both refresh animations.
        dismissCurAppDialog();
        ptrvWeiBoById.onHeaderRefreshComplete();
        ptrvWeiBoById.onFooterRefreshComplete();
        //获得用户微博列表
        if (engine == WeiboListByUserIdEngine.class && content.getStatus() == 1) {
            // Status 1 means a page arrived; it is passed to SetViewMyZone.
            SetViewMyZone(((WeiBoList) content).getSaleList());
        } else if (engine == WeiboListByUserIdEngine.class && content.getStatus() == 101) {
            // Status 101 means no posts: the end of the list when appending, or an empty profile
            // on reload. The list is left unchanged.
            if (mRefreshState == REFRESH_STATE_MORE) {
                showMsgShortTime("没有更多了");
            } else {
                showMsgShortTime("此用户尚未发布动态");
            }
        } else if (engine == WeiboListByUserIdEngine.class && content.getStatus() != 1) {
            // Any other status shows its code. The 101 case is caught by the branch above and
            // never reaches here.
            showMsgShortTime("未能获取微博列表:" + content.getStatus());
        }

        //粉丝数和关注数的返回
        if (engine == FollFansCEngine.class && content.getStatus() == 1) {
            // The server's name replaces the one taken from the Intent.
            FollFansCBean FFb = ((FollFansCBean) content);
            tvWeiBoname.setText(FFb.getRealName());
            tvFans.setText("粉丝数 " + FFb.getFansCount());
            tvFollowers.setText("关注数 " + FFb.getFollowersCount());
        } else if (engine == FollFansCEngine.class && content.getStatus() != 1) {
            showMsgShortTime("获取粉丝数失败:" + content.getStatus());
        }

        //是否被关注的返回
        if (engine == IsFollowedEngine.class && content.getStatus() == 1) {
            // Status 1 means already following; any other status, including errors, is shown as
            // not following.
            CurrentFoState = 1;
            btIsFollow.setText("已经关注");
        } else if (engine == IsFollowedEngine.class && content.getStatus() != 1) {
            btIsFollow.setText("+关注");
            CurrentFoState = 0;
        }

        //取消关注的返回
        if (engine == unFollowedEngine.class && content.getStatus() == 1) {
            CurrentFoState = 0;
            btIsFollow.setText("+关注");
            // Counts are fetched again so the fan count reflects the unfollow.
            mFollFansCEngine.getFollFans(userId, "GET");

            showMsgShortTime("已取消关注");
        } else if (engine == unFollowedEngine.class && content.getStatus() != 1) {
            showMsgShortTime("取消关注失败:" + content.getStatus());
        }
        //关注的返回
        if (engine == FollowedEngine.class && content.getStatus() == 1) {
            CurrentFoState = 1;
            btIsFollow.setText("已关注");
            showMsgShortTime("关注成功");
            // Counts are fetched again so the fan count reflects the new follow.
            mFollFansCEngine.getFollFans(userId, "GET");
        } else if (engine == FollowedEngine.class && content.getStatus() != 1) {
            showMsgShortTime("关注失败:" + content.getStatus());
        }
    }
}
