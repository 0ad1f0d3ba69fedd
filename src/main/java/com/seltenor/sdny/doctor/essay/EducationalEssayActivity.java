/*
 * Shows a paged list of short essays for one user, reloaded on every resume and by pull-down or
 * pull-up gestures. initData picks whose essays are listed, defaulting to the logged-in user. It
 * shows the entry to the editor only when that user is the logged-in one. RequestData asks
 * FindEssayByConditionEngine for a page of ten, and the engine answers through onRetContent, which
 * hands the list to SetRefreshEssay. mRefreshState is set by each trigger before its request and
 * tells SetRefreshEssay whether to replace the list and reset paging, or to append and advance.
 */
package com.seltenor.sdny.doctor.essay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.EssayAdapter;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.bean.EssayInfoList;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseGSonEngine;
import com.seltenor.sdny.doctor.engine.FindEssayByConditionEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.List;

import xg.jusmki.network.base.NetStatus;
import xg.jusmki.pulltorefreshview.PullToRefreshView;

public class EducationalEssayActivity extends BaseActivity implements BaseGSonEngine.RetContentListener {
    @BindView(R.id.mHeaderWidget)
    HeaderWidget mHeaderWidget;
    @BindView(R.id.lvEssay)
    ListView lvEssay;
    @BindView(R.id.ptrvEssay)
    PullToRefreshView ptrvEssay;
    @BindView(R.id.rl_Click)
    RelativeLayout rl_Click;

    /**
     * The two refresh states decide in SetRefreshEssay whether a reply replaces the list or is
     * appended to it.
     */
    private final int REFRESH_STATE_UPDATE = 0;/*下拉*/
    private final int REFRESH_STATE_MORE = 1;/*上拉*/
    /**
     * Written just before each request and read only when the reply arrives in onRetContent.
     */
    private int mRefreshState = REFRESH_STATE_UPDATE;

    /**
     * Backing list shared with mEssayAdapter; it is changed in place and the adapter notified, so
     * the reference must stay the one created in initData.
     */
    private List<EssayInfoList.EssayListInfoBean> essayInfoList;
    private EssayAdapter mEssayAdapter;
    private LoginBean mLoginBean;
    private FindEssayByConditionEngine mFindEssayByConditionEngine;

    /**
     * Empty means no user was passed in; initData then fills it with the logged-in user's id.
     */
    private String userId = "";/*传过来的用户id，主要用于查这个人发表的文章*/
    /**
     * Number of the last page loaded, starting at 1; it advances only when a load-more reply with
     * status 1 arrives, so a failed or empty load-more asks for the same next page again.
     */
    private int mCurIndex = 1;

    /**
     * A missing and an empty "userId" extra are treated alike, storing the empty string so the
     * later equals calls never see null.
     */
    private void getPreInfo() {
        userId = TextUtils.isEmpty(getIntent().getStringExtra("userId")) ? "" : getIntent().getStringExtra("userId");
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_education_essay);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Must run before the login check below, which compares the passed userId with the
        // logged-in one.
        getPreInfo();
        mHeaderWidget.setTitle("患教短文");
        mHeaderWidget.setOnButtonClickListener(this);
        mLoginBean = SpHelper.getUser(this);
        if (mLoginBean != null) {
            // No user passed in: list the logged-in user's own essays and show the editor entry.
            if (TextUtils.isEmpty(userId)) {
                userId = mLoginBean.getUserId();
                rl_Click.setVisibility(View.VISIBLE);
            } else {
                // Another user's essays hide the editor entry; one's own keep it.
                if (userId.equals(mLoginBean.getUserId())) {
                    userId = mLoginBean.getUserId();
                    rl_Click.setVisibility(View.VISIBLE);
                } else {
                    rl_Click.setVisibility(View.GONE);
                }
            }
        } else {
            // Not logged in: userId stays as passed, possibly empty, and 888 tags this prompt so
            // onPositive can open the login screen.
            showIsLogin(getString(R.string.toLogin), "去登录~", 888);
        }
        mFindEssayByConditionEngine = new FindEssayByConditionEngine();
        mFindEssayByConditionEngine.setRetContentListener(this);
        essayInfoList = new ArrayList<>();
        mEssayAdapter = new EssayAdapter(essayInfoList, this);
        lvEssay.setAdapter(mEssayAdapter);
    }

    @Override
    protected void initListener() {
        rl_Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(EducationalEssayActivity.this, MyEducationEssayActivity.class);
                intent.putExtra("essayId", "");
                intent.putExtra("isDraft", "0");
                startActivity(intent);
            }
        });

        ptrvEssay.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_UPDATE;/*下拉状态*/
                // Pull-down always reloads page 1; the list is replaced when the reply arrives.
                RequestData(userId, "1");
            }
        });
        ptrvEssay.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_MORE;/*上拉状态*/
                // Pull-up asks for the page after mCurIndex, e.g. page 3 when two pages are shown;
                // mCurIndex itself moves only once that reply succeeds.
                RequestData(userId, (mCurIndex + 1) + "");
            }
        });
    }

    @Override
    protected void msgReceive(Notice notice) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRefreshState = REFRESH_STATE_UPDATE;
        // Reloads page 1 each time the screen returns, so the list reflects changes made while it
        // was hidden.
        RequestData(userId, "1");
    }

    /**
     * Requests page curIndex with a page size of ten for userId and shows a loading dialog that
     * onRetContent dismisses.
     */
    private void RequestData(String userId, String curIndex) {
        if (NetStatus.checkNet(this)) {
            new DialogManager(this).showAppProgressDialog(getString(R.string.str_loading), true);
            // For the logged-in user's own essays the ninth argument is empty; for anyone else, or
            // when not logged in, it is "0".
            if (mLoginBean != null && userId.equals(mLoginBean.getUserId())) {
                mFindEssayByConditionEngine.findEssay("", "", "", userId, "", curIndex, "10",
                        "", "", "GET");
            } else {
                mFindEssayByConditionEngine.findEssay("", "", "", userId, "", curIndex, "10",
                        "", "0", "GET");
            }
        } else {
            // Offline: no request is sent, so the dialog and both refresh indicators are cleared
            // here instead of in onRetContent.
            DialogManager.dismissCurAppDialog();
            DialogManager.showMsgShortTime(getString(R.string.str_net_error));
            ptrvEssay.onHeaderRefreshComplete();
            ptrvEssay.onFooterRefreshComplete();
        }
    }

    private void SetRefreshEssay(List<EssayInfoList.EssayListInfoBean> essayList) {
        switch (mRefreshState) {
            case REFRESH_STATE_UPDATE:/*下拉*/
                // A refresh resets paging to page 1 and replaces the whole list.
                mCurIndex = 1;
                essayInfoList.clear();
                essayInfoList.addAll(essayList);
                mEssayAdapter.notifyDataSetChanged();
                break;
            case REFRESH_STATE_MORE:
                // A load-more appends; e.g. with mCurIndex 2 and a reply for page 3, mCurIndex
                // becomes 3.
                mCurIndex++;
                essayInfoList.addAll(essayList);
                mEssayAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPositive(int requestCode) {
        super.onPositive(requestCode);
        // 888 matches the login prompt from initData; this screen closes after starting the login
        // screen.
        if (requestCode == 888) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finishThis();
        }
    }

    @Override
    public <T extends BaseGSonBean> void onRetContent(Class<? extends BaseGSonEngine> engine, T result) {
        // The dialog and both refresh indicators are cleared for every reply, whatever its status.
        DialogManager.dismissCurAppDialog();
        ptrvEssay.onHeaderRefreshComplete();
        ptrvEssay.onFooterRefreshComplete();
        // Status 1 is success and the page is applied according to mRefreshState.
        if (engine == FindEssayByConditionEngine.class && result.getStatus() == 1) {
            SetRefreshEssay(((EssayInfoList) result).getEssayListInfo());
        } else if (engine == FindEssayByConditionEngine.class && result.getStatus() == 101) {
            if (mRefreshState == REFRESH_STATE_MORE) {
                DialogManager.showMsgShortTime("没有更多了");
            } else {
                SetRefreshEssay(((EssayInfoList) result).getEssayListInfo());
                DialogManager.showMsgShortTime("该医生暂无已提交的患教短文");
            }
        } else if (engine == FindEssayByConditionEngine.class && result.getStatus() != 1) {
            DialogManager.showMsgShortTime("获取失败" + result.getStatus());
        }
    }
}
