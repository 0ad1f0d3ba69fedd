/*
 * Shows one subject's zone: a header image, title and optional caption taken from the launching
 * intent, and a paged list of posts that WeiBoListBySubIdEngine fetches for that subject id.
 * Loading starts in initData with page 1. Pull-down reloads page 1 and pull-up asks for the next
 * page, and mRefreshState tells the shared reply handler onRetContent whether to replace the list
 * or append to it. A post written elsewhere can show at once: onResume reads it from SpHelper and
 * puts it at the head of the list, and a later failure command takes it off again. Every click
 * handled here first checks for a logged-in user.
 */
package com.seltenor.sdny.doctor.mzone;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.WeiBoListBysubidAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.bean.WeiBoBean;
import com.seltenor.sdny.doctor.bean.WeiBoList;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.engine.WeiBoListBySubIdEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;
import xg.jusmki.pulltorefreshview.PullToRefreshView;

/**
 * Acts as its own engine listener, and as the click listener for both the send button and the
 * header widget.
 */
public class subjectIdzoneActivity extends BaseActivity implements RetContentListener, View.OnClickListener {
    private String subjectId = "";
    private String subjectIdImage = "";
    private String subjectIdTitle = "";
    @BindView(R.id.btSend)
    Button btSend;
    @BindView(R.id.mHeaderWidget)
    HeaderWidget mHeaderWidget;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.tvcon)
    TextView tvcon;
    @BindView(R.id.lvWeiBoList)
    ListView lvWeiBoList;
    @BindView(R.id.ptrvWeiBo)
    PullToRefreshView ptrvWeiBo;

    /**
     * These are the two values of mRefreshState, which is set before a pull request so the reply
     * handler knows whether to replace the list or append to it. The first load from initData and
     * the reload after a release both use REFRESH_STATE_UPDATE.
     */
    private final int REFRESH_STATE_UPDATE = 0;
    private final int REFRESH_STATE_MORE = 1;
    private int mRefreshState = REFRESH_STATE_UPDATE;
    /**
     * Last page loaded, counted from 1. It moves only when a page arrives with status 1, so a
     * failed pull-up asks for the same page again.
     */
    private int mCurIndex = 1;
    private WeiBoListBySubIdEngine mWeiBoListBySubIdEngine;
    /**
     * Backing list shared with the adapter. It is changed in place and followed by
     * notifyDataSetChanged, except in onResume, which builds a new adapter over the same list.
     */
    private List<WeiBoBean> weiBoList;
    private WeiBoListBysubidAdapter mWeiBoListBysubidAdapter;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    /**
     * The three values come as the extras "subjectId", "image" and "name" of the screen that opens
     * this one. If any is empty, a toast is shown but setup still goes on with the empty value.
     */
    private void getPreInfo() {
        subjectId = getIntent().getStringExtra("subjectId");
        subjectIdImage = getIntent().getStringExtra("image");
        subjectIdTitle = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(subjectId) && !TextUtils.isEmpty(subjectIdImage) && !TextUtils.isEmpty(subjectIdTitle)) {

        } else {
            showMsgShortTime("参数初始化失败");
            LogPrintUtils.printSystem("subjectId=" + subjectId + ";subjectIdImage=" + subjectIdImage + ",subjectIdTitle=" + subjectIdTitle);
        }
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_subjectzone);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Must run after initUI because the bound views are used below. The extras are read first
        // so subjectId is set before the first request.
        getPreInfo();
        mImageLoader = BaseApplication.mImageLoader;
        mOptions = BaseApplication.mOptions;
        mWeiBoListBySubIdEngine = new WeiBoListBySubIdEngine();
        mWeiBoListBySubIdEngine.setRetContentListener(this);
        weiBoList = new ArrayList<>();
        mWeiBoListBysubidAdapter = new WeiBoListBysubidAdapter(weiBoList, this);
        lvWeiBoList.setAdapter(mWeiBoListBysubidAdapter);
        mHeaderWidget.setOnButtonClickListener(this);
        mImageLoader.displayImage(AppParamater.connetsUpPhoto + subjectIdImage, iv1, mOptions);
        tvtitle.setText(subjectIdTitle);
        // A switch on a null String throws NullPointerException, so a missing extra becomes an
        // empty string and falls to default. Subject "1" only reveals the caption view with its
        // layout text, while subject "8" also sets its own text.
        switch (subjectId == null ? "" : subjectId) {
            case "1":
                tvcon.setVisibility(View.VISIBLE);
                break;
            case "8":
                tvcon.setVisibility(View.VISIBLE);
                tvcon.setText("保持孕期每天的好心情，宝宝会比较聪明哦");
                break;
            default:
                break;

        }
        mHeaderWidget.setTitle("同城圈");
        loadmywbById("1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Flag "6" is cleared at once, so the pending post is added only once each time the flag
        // is set.
        if (SpHelper.getIsrefresh(this, "6")) {
            SpHelper.setIsrefreshone(this, "6", false);
            String NoVisiableWeiboContent = SpHelper.getNeedOneofInfor(this, "NoVisiableWeiboContent");
            // The stored value is content and image joined by the last '#'. For "nice
            // day#p/12.jpg" the content becomes "nice day" and the image "p/12.jpg". A value
            // without '#' is ignored.
            if (!TextUtils.isEmpty(NoVisiableWeiboContent) && NoVisiableWeiboContent.contains("#")) {
                WeiBoBean weiBoBean = new WeiBoBean();
                weiBoBean.setContent(NoVisiableWeiboContent.substring(0, NoVisiableWeiboContent.lastIndexOf("#")));
                weiBoBean.setImage(NoVisiableWeiboContent.substring(NoVisiableWeiboContent.lastIndexOf("#") + 1));
                // Marks the entry as local, which UpWeiBoFailed checks before removing the head
                // item.
                weiBoBean.setIfIsUpService(true);
                weiBoList.add(0, weiBoBean);
                mWeiBoListBysubidAdapter = new WeiBoListBysubidAdapter(weiBoList, this);
                lvWeiBoList.setAdapter(mWeiBoListBysubidAdapter);
            }
        }
    }

    @Override
    protected void initListener() {
        btSend.setOnClickListener(this);
        ptrvWeiBo.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_UPDATE;
                loadmywbById("1");
            }
        });
        ptrvWeiBo.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                mRefreshState = REFRESH_STATE_MORE;
                // With mCurIndex 2 this requests page "3", and the counter becomes 3 only after
                // that page arrives with status 1.
                loadmywbById((mCurIndex + 1) + "");
            }
        });
    }

    private void loadmywbById(String index) {
        // Offline, no request is made, so both pull indicators are finished here. Otherwise
        // onRetContent finishes them along with the dialog.
        if (NetStatus.checkNet(this)) {
            mWeiBoListBySubIdEngine.getwbListBySubIdList(subjectId, index, "GET");
            showAppProgressDialog("加载中...", true);
        } else {
            dismissCurAppDialog();
            Toast.makeText(this, this
                    .getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
            ptrvWeiBo.onHeaderRefreshComplete();
            ptrvWeiBo.onFooterRefreshComplete();
        }

    }

    /**
     * Applies one page of posts according to mRefreshState. A refresh resets the page counter to 1
     * and replaces the list, and a load-more bumps the counter and appends.
     */
    private void SetViewMySubbyId(List<WeiBoBean> saleList) {
        switch (mRefreshState) {
            case REFRESH_STATE_UPDATE: {
                mCurIndex = 1;
                weiBoList.clear();
                weiBoList.addAll(saleList);
                mWeiBoListBysubidAdapter.notifyDataSetChanged();
                break;
            }

            case REFRESH_STATE_MORE: {
                mCurIndex++;
                weiBoList.addAll(saleList);
                mWeiBoListBysubidAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> engineClass, T contentBeanObj) {
        // The dialog and both indicators are closed for every reply, whatever the engine or
        // status.
        dismissCurAppDialog();
        ptrvWeiBo.onFooterRefreshComplete();
        ptrvWeiBo.onHeaderRefreshComplete();
        // Status 1 carries a page. Status 101 means no data, reported as an empty zone on refresh
        // or as the end of the list on load-more. Any other status shows its code, and replies
        // from other engine classes change nothing else.
        if (engineClass == WeiBoListBySubIdEngine.class && contentBeanObj.getStatus() == 1) {
            // This local name hides the field: it is the reply bean, not the adapter's list.
            WeiBoList weiBoList = (WeiBoList) contentBeanObj;
            SetViewMySubbyId(weiBoList.getSaleList());
        } else if (engineClass == WeiBoListBySubIdEngine.class && contentBeanObj.getStatus() == 101) {
            if (mRefreshState == REFRESH_STATE_UPDATE) {
                showMsgShortTime("这里空空的~");
            } else {
                showMsgShortTime("到底了~");
            }
        } else if (engineClass == WeiBoListBySubIdEngine.class && contentBeanObj.getStatus() != 1) {
            showMsgShortTime("加载失败" + contentBeanObj.getStatus());
        }
    }

    @Override
    public void onClick(View v) {
        // The login check comes before the id switch, so without a stored user every click, header
        // buttons included, opens the login prompt with request code 888.
        if (SpHelper.getUser(this) == null) {
            showIsLogin(getString(R.string.toLogin), "去登陆", 888);
            return;
        }
        switch (v.getId()) {
            case R.id.btSend:
                Intent intent = new Intent();
                intent.setClass(this, RealeaseWeiBoActivity.class);
                // The subject id is passed through SpHelper under the key "subjectId" rather than
                // as an intent extra.
                SpHelper.setNeedOneofInfor(this, "subjectId", subjectId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void mainAcitvityCommand(String command) {
        super.mainAcitvityCommand(command);
        switch (command) {
            case "UpreleasebabySuccess":
                // After a successful release the list reloads from page 1, replacing any local
                // head entry.
                mRefreshState = REFRESH_STATE_UPDATE;
                loadmywbById("1");
                break;
            case "UpWeiBoFailed":
                // An empty list returns early so that get(0) cannot throw. After that, only a head
                // entry added by onResume is removed, and a server post at the head stays.
                if (weiBoList.size() == 0) {
                    return;
                }
                WeiBoBean weiBoBean = weiBoList.get(0);
                if (weiBoBean.isIfIsUpService()) {
                    weiBoList.remove(0);
                    mWeiBoListBysubidAdapter.notifyDataSetChanged();
                }

                break;
        }
    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    @Override
    protected void onPositive(int requestCode) {
        super.onPositive(requestCode);
        switch (requestCode) {
            // 888 matches the request code used by the login prompt in onClick.
            case 888:
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                break;
        }
    }


}
