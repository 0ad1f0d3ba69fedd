/*
 * Shows chat history with one other user, loaded 20 entries per page from GetChatlogsEngine into a
 * list shared with ChatHistAdapter. initData loads page 1, and each pull on the header asks for
 * the next page; onRetContent either replaces or appends the entries depending on mRefreshState.
 * The page number advances only when a page arrives with status 1.
 */
package com.seltenor.sdny.doctor.chat;

import android.view.Gravity;
import android.widget.ListView;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.ChatHistAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.MyDoctorChatDB;
import com.seltenor.sdny.doctor.bean.MyDoctorChatList;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.GetChatlogsEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.List;

import xg.jusmki.network.base.NetStatus;
import xg.jusmki.pulltorefreshview.PullToRefreshView;

public class ChatHistoryActivity extends BaseActivity implements RetContentListener {
    private GetChatlogsEngine mGetChatlogsEngine;
    private ChatHistAdapter mChatHistAdapter;
    private HeaderWidget mHeaderWidget;
    private PullToRefreshView ptrvChatHis;
    private ListView lvChatHis;
    private LoginBean mLoginBean;
    private String theOtherMobile;
    private String patientHead;
    private List<MyDoctorChatDB> mMyDoChatDBs;

    /**
     * UPDATE replaces the list with the fetched page; MORE appends to it.
     */
    private final int REFRESH_STATE_UPDATE = 0;
    private final int REFRESH_STATE_MORE = 1;

    /**
     * One-based number of the last page loaded successfully.
     */
    private int mCurIndex = 1;
    private int mRefreshState = REFRESH_STATE_UPDATE;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_chat_history);

        ptrvChatHis = (PullToRefreshView) findViewById(R.id.ptrvChatHis);
        lvChatHis = (ListView) findViewById(R.id.lvChatHis);
        mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);

    }

    @Override
    protected void initData() {
        mHeaderWidget.setOnButtonClickListener(this);
        mGetChatlogsEngine = new GetChatlogsEngine(this);
        mGetChatlogsEngine.setRetContentListener(this);
        mHeaderWidget.setTitle("漫游记录");
        theOtherMobile =  getIntent().getStringExtra("theOtherMobile");
        patientHead =  getIntent().getStringExtra("patientHead");
        mMyDoChatDBs = new ArrayList<>();
        mChatHistAdapter = new ChatHistAdapter(mMyDoChatDBs,patientHead,this );
        lvChatHis.setAdapter(mChatHistAdapter);
        mLoginBean = SpHelper.getUser(this);
        // Runs with mRefreshState still UPDATE, so the first result replaces the list and sets
        // mCurIndex to 1.
        refreshHisChatData(1);
    }

    @Override
    protected void initListener() {
        ptrvChatHis.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Nothing resets the state to UPDATE afterwards, so every later result is
                // appended; mCurIndex is not changed here, so a failed request asks for the same
                // page next time.
                mRefreshState = REFRESH_STATE_MORE;
                refreshHisChatData(mCurIndex + 1);
            }
        });
    }

    private void refreshHisChatData(int pageIndex)
    {
        if (NetStatus.checkNet(this)) {
            showAppProgressDialog(getString(R.string.str_loading), false);
            // Offset and count are sent as strings; page 3 gives offset (3-1)*20 = 40 with count
            // "20".
            mGetChatlogsEngine.getChatlogs(theOtherMobile,mLoginBean.getMobile(),(pageIndex-1)*20+"","20","GET");
        } else {
            showImgToast(getString(R.string.str_net_error), R.drawable.icon_cry, Gravity.CENTER);
            // Stops the pull indicator, since no response will arrive to stop it.
            ptrvChatHis.onHeaderRefreshComplete();
        }
    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mChatHistAdapter != null) {
            // Releases the adapter's player whenever the screen leaves the foreground.
            mChatHistAdapter.releasePlayer();
        }
    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> engineClass, T bean) {
        // Both refresh indicators are stopped for every response, whatever its status.
        dismissCurAppDialog();
        ptrvChatHis.onHeaderRefreshComplete();
        ptrvChatHis.onFooterRefreshComplete();
        if (engineClass == GetChatlogsEngine.class && bean.getStatus() == 1) {
            MyDoctorChatList doctorChatList = (MyDoctorChatList) bean;
            switch (mRefreshState) {
                case REFRESH_STATE_UPDATE:
                    mCurIndex = 1;
                    mMyDoChatDBs.clear();
                    mMyDoChatDBs.addAll(doctorChatList.getSaleList());
                    mChatHistAdapter.notifyDataSetChanged();
                    break;
                case REFRESH_STATE_MORE:
                    mCurIndex++;
                    mMyDoChatDBs.addAll(doctorChatList.getSaleList());
                    mChatHistAdapter.notifyDataSetChanged();
                    break;
            }
            // Scrolls to the index of the fetched page's last entry counted from the top of the
            // whole list, for example 20 entries gives position 19; an empty page gives -1.
            lvChatHis.setSelection(doctorChatList.getSaleList().size()-1);
        } else if (engineClass == GetChatlogsEngine.class && bean.getStatus() == 101) {
            if (mRefreshState != REFRESH_STATE_MORE) {
                showMsgShortTime("你和他/她还没有聊天记录哦~");
            }else
            {
                showMsgShortTime("没有了哦~");
            }
        }
    }
}
