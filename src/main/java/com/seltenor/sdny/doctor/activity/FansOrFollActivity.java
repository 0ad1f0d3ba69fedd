/*
 * Shows a paged list of fans or followed users for the userId passed in, chosen by the intent
 * extra "log" (0 for fans, 1 for follows). refresh(type, page) picks the engine, sets the title
 * and requests 20 entries per page. Pull-down requests page 1 and pull-up requests mCurIndex + 1,
 * and the recorded mRefreshState tells SetViewRefresh whether to replace the list or append to it.
 * Both engines answer in onRetContent, which ends both refresh animations and handles status 1 as
 * data and 101 as the last page.
 */
package com.seltenor.sdny.doctor.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Toast;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.FansOrFollAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.FansList;
import com.seltenor.sdny.doctor.bean.FansListBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.FansListEngine;
import com.seltenor.sdny.doctor.engine.FollowersListEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.List;

import xg.jusmki.network.base.NetStatus;
import xg.jusmki.pulltorefreshview.PullToRefreshView;

public class FansOrFollActivity extends BaseActivity implements RetContentListener {
    private HeaderWidget mHeaderWidget;
    private ListView lvList;
    private List<FansListBean> FansLists;
    private FansOrFollAdapter mFansOrFollAdapter;
    private PullToRefreshView ptrvList;
    private FollowersListEngine mFollListEngine;
    private FansListEngine mFansListEngine;
    /**
     * Defaults to 3 when the extra is missing, which matches neither case in refresh, so no engine
     * is called.
     */
    private int log;
    private String myId;// 我的ID
    private String userId;// 用哪个ID进行的请求
    private LoginBean mloginBean;
    private final int REFRESH_STATE_UPDATE = 0;
    private final int REFRESH_STATE_MORE = 1;
    /**
     * Set just before each request and read when its result arrives, so it decides replace versus
     * append.
     */
    private int mRefreshState = REFRESH_STATE_UPDATE;//0-刷新; 1-加载更多
    /**
     * Last page shown: after two load-mores it is 3, and the next pull-up asks for page 4.
     */
    private int mCurIndex = 1;//当前页


    @Override
    protected void initUI() {

        setContentView(R.layout.activity_fanfoll);

        mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);

        lvList = (ListView) findViewById(R.id.lvList);

        ptrvList = (PullToRefreshView) findViewById(R.id.ptrvList);


    }

    @Override
    protected void initData() {
        mHeaderWidget.setOnButtonClickListener(this);
        mFollListEngine = new FollowersListEngine();
        mFansListEngine = new FansListEngine();

        mFansListEngine.setRetContentListener(this);
        mFollListEngine.setRetContentListener(this);

        Intent intent = getIntent();
        log = intent.getIntExtra("log", 3);//0--粉丝；1--关注 //第三个参数是预防无传入值可用
        userId = intent.getStringExtra("userId");

        FansLists = new ArrayList<FansListBean>();

        // The adapter shares the FansLists instance, so changing that list and calling
        // notifyDataSetChanged redraws the rows.
        mFansOrFollAdapter = new FansOrFollAdapter(FansLists, this, log + "");
        lvList.setAdapter(mFansOrFollAdapter);
        mloginBean = SpHelper.getUser(FansOrFollActivity.this);//初始化登录用户

        // Sent with every request alongside userId.
        myId = mloginBean.getUserId();// 我的ID
        // First load uses page 1 with mRefreshState at its default of refresh.
        refresh();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void refresh() {
        refresh(log, "" + 1);
    }


    /**
     * type-查看的状态 ； page-当前页
     */
    private void refresh(int type, String page) {
        // 获取数据
        if (NetStatus.checkNet(this)) {
            showAppProgressDialog(getString(R.string.str_loading), false);
            switch (type) {
                case 0: //粉丝
                    mHeaderWidget.setTitle("粉丝");
                    // The page size is sent as the string "20".
                    mFansListEngine.getFansList(userId, myId, page, "20", "GET");
                    break;


                case 1: //关注
                    mHeaderWidget.setTitle("关注");
                    mFollListEngine.getfollowersList(userId, myId, page, "20", "GET");
                    break;

                default:
                    break;
            }


        } else {
            Toast.makeText(this, getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
            // Both spinners are stopped because either one may have started this request.
            ptrvList.onHeaderRefreshComplete();
            ptrvList.onFooterRefreshComplete();
        }
    }


    @Override
    protected void msgReceive(Notice msg) {

    }

    @Override
    protected void initListener() {
        // 刷新 监听
        ptrvList.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_UPDATE;
                refresh(log, 1 + "");
            }
        });
        // 加载更多 监听
        ptrvList.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_MORE;
                // mCurIndex advances only when data arrives, so a failed load-more asks for the
                // same page again.
                refresh(log, mCurIndex + 1 + "");//下一页
            }
        });

    }

    private void SetViewRefresh(List<FansListBean> datas) {
        switch (mRefreshState) {
            case REFRESH_STATE_UPDATE:
                // A refresh resets to page 1 and replaces the whole list.
                mCurIndex = 1;
                FansLists.clear();
                FansLists.addAll(datas);
                mFansOrFollAdapter.notifyDataSetChanged();
                break;
            case REFRESH_STATE_MORE:
                // A load-more advances the page and appends the new entries.
                mCurIndex++;
                FansLists.addAll(datas);
                mFansOrFollAdapter.notifyDataSetChanged();
                break;
        }
    }


    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> cls, T t) {
        dismissCurAppDialog();
        // Both refresh animations end whichever one started the request.
        ptrvList.onHeaderRefreshComplete();
        ptrvList.onFooterRefreshComplete();
        if (cls == FansListEngine.class && t.getStatus() == 1) {//粉丝

            SetViewRefresh(((FansList) t).getSaleList());

        } else if (cls == FansListEngine.class && t.getStatus() == 101) {
            showMsgShortTime("到底了哦~~");
        } else if (cls == FansListEngine.class && t.getStatus() != 1) {
            showMsgShortTime("FansListEngine:" + t.getStatus());
        }

        if (cls == FollowersListEngine.class && t.getStatus() == 1) {//关注
            // Results from the follow engine are also cast to FansList.
            SetViewRefresh(((FansList) t).getSaleList());

        } else if (cls == FollowersListEngine.class && t.getStatus() == 101) {
            showMsgShortTime("到底了哦~~");
        } else if (cls == FollowersListEngine.class && t.getStatus() != 1) {
            showMsgShortTime("FollowersListEngine:" + t.getStatus());
        }

    }

}
