/*
 * Pages through one user's consultation questions in a pull-to-refresh list. initData builds the
 * list, adapter and engine and sets the title from Intent extras. initListener wires refresh,
 * load-more and item taps, then calls autoRefresh to load page 1. Both gestures send the same
 * query and differ only in mRefreshState and mCurIndex. onRetContent and SetData read these to
 * replace or append rows and to roll the page back on failure.
 */
package com.seltenor.sdny.doctor.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.ItemDecoration.DividerItemDecoration;
import com.seltenor.sdny.doctor.adapter.MyAnswerRVAdapter;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.bean.UserQuestionBean;
import com.seltenor.sdny.doctor.chat.ChatRecordActivity;
import com.seltenor.sdny.doctor.engine.BaseGSonEngine;
import com.seltenor.sdny.doctor.engine.FindQuestionsByUserIdEngine;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.myinterface.RecyclerViewItemClickListener;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xg.jusmki.network.base.NetStatus;

public class UserQuestionHistoryActivity extends BaseActivity implements
        BaseGSonEngine.RetContentListener {
    @BindView(R.id.mHeaderWidget)
    HeaderWidget mHeaderWidget;
    @BindView(R.id.rl_questionList)
    RecyclerView mRlQuestionList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private MyAnswerRVAdapter mMyAnswerRVAdapter;
    private List<UserQuestionBean.QuestionInfoListBean> dataList;
    private FindQuestionsByUserIdEngine mFindQuestionsEngine;
    private String toUserId="";//查询的用户ID
    private String name="";
    private String realname = "";
    private final int REFRESH_STATE_UPDATE = 0;
    private final int REFRESH_STATE_MORE = 1;
    /**
     * Set by each gesture before its request; later replies are handled according to whichever
     * gesture set it last.
     */
    private int mRefreshState = REFRESH_STATE_UPDATE;
    /**
     * This is the 1-based page number sent as pageNow. Refresh resets it to 1, and load-more
     * increments it before sending.
     */
    private int mCurIndex = 1;
    @Override
    protected void msgReceive(Notice msg) {

    }
    private void getPreInfo() {
        Intent intent = getIntent();
        // These fields are null when an extra is absent; the title logic in initData checks name
        // for null.
        toUserId = intent.getStringExtra("toUserId");
        name = intent.getStringExtra("name");
        realname = intent.getStringExtra("realname");
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_user_question_history);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        getPreInfo();
        dataList = new ArrayList<>();
        mMyAnswerRVAdapter = new MyAnswerRVAdapter(dataList,this);
        mRlQuestionList.setLayoutManager(new LinearLayoutManager(this));
        mRlQuestionList.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL, R.color.none_color,15));
        mRlQuestionList.setAdapter(mMyAnswerRVAdapter);
        mFindQuestionsEngine = new FindQuestionsByUserIdEngine();
        mFindQuestionsEngine.setRetContentListener(this);
        String title = "";
        // A present name that does not begin with "云伴" becomes the title; otherwise realname is
        // used. A non-empty choice gets "的问诊记录" appended, so a name of "Li" gives "Li的问诊记录".
        if(name!=null&&!name.startsWith("云伴")){
            title = name;
        }else{
            title = realname;
        }
        title = TextUtils.isEmpty(title)?"":title+"的问诊记录";
        mHeaderWidget.setTitle(title);
    }

    @Override
    protected void initListener() {
        mHeaderWidget.setOnButtonClickListener(this);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1 in replace mode. The query asks for 10 rows
                // filtered to statuses "2,3,4,8,9".
                mRefreshState = REFRESH_STATE_UPDATE;
                mCurIndex = 1;
                Map<String,Object> map = new HashMap<>();
                map.put("userId",toUserId);
                map.put("pageNow",mCurIndex);
                map.put("pageSize","10");
                map.put("status","2,3,4,8,9");
                getData(map);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page advances before sending, for example from 2 to 3. getData steps it back
                // when offline, and onRetContent steps it back when the status is neither 1 nor
                // 101.
                mRefreshState = REFRESH_STATE_MORE;
                mCurIndex++;
                Map<String,Object> map = new HashMap<>();
                map.put("userId",toUserId);
                map.put("pageNow",mCurIndex);
                map.put("pageSize","10");
                map.put("status","2,3,4,8,9");
                getData(map);
            }
        });

        mMyAnswerRVAdapter.setOnItemClickListener(new RecyclerViewItemClickListener() {
            @Override
            public void OnItemClickListener(View view, int position) {
                // The bean is read from dataList by position, so dataList must match the rows
                // shown. lastChangeTime is sent as "submitTime".
                UserQuestionBean.QuestionInfoListBean bean = dataList.get(position);
                Intent intent = new Intent();
                intent.setClass(mContext, ChatRecordActivity.class);
                intent.putExtra("type", bean.getType());
                intent.putExtra("toUserId", bean.getUserId());
                intent.putExtra("isFree", bean.getIsFree());
                intent.putExtra("questionId", bean.getQuestionId());
                intent.putExtra("question", bean.getQuestion());
                intent.putExtra("realname", bean.getRealname());
                intent.putExtra("name", bean.getName());
                intent.putExtra("status", bean.getStatusX());
                intent.putExtra("mobile", bean.getMobile());
                intent.putExtra("image", bean.getImagePath());
                intent.putExtra("head", bean.getHead());
                intent.putExtra("department", bean.getDepartment());
                intent.putExtra("sex", bean.getSex());
                intent.putExtra("age", bean.getAge());

                intent.putExtra("submitTime", bean.getLastChangeTime());
                mContext.startActivity(intent);

            }

            @Override
            public void OnItemLongClickListener(View view, int position) {

            }
        });


        // This runs after both listeners are registered, so the automatic refresh reaches
        // onRefresh and loads page 1.
        mRefreshLayout.autoRefresh();
    }

    private void getData(Map<String,Object> map) {
        // When offline, no request is made. The load-more page step is undone so the next attempt
        // asks for the same page, both indicators stop, and a network error is shown.
        if (!NetStatus.checkNet(this)) {
            if (mRefreshState == REFRESH_STATE_MORE) {
                mCurIndex--;
            }
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefresh();
            String error = getString(R.string.str_net_error);
            new DialogManager(this);
                DialogManager.showMsgShortTime(error);
        } else {
            mFindQuestionsEngine.getData(map);
        }
    }
    private void SetData(List<UserQuestionBean.QuestionInfoListBean> list) {
        // A null list counts as empty, so a refresh with no data still clears the old rows.
        if(list == null){
            list = new ArrayList<>();
        }
        switch (mRefreshState){
            case REFRESH_STATE_UPDATE:
                dataList.clear();
                dataList.addAll(list);
                mMyAnswerRVAdapter.notifyDataSetChanged();
                break;
            case REFRESH_STATE_MORE:
                dataList.addAll(list);
                mMyAnswerRVAdapter.notifyDataSetChanged();
                break;
        }
    }


    @Override
    public <T extends BaseGSonBean> void onRetContent(Class<? extends BaseGSonEngine> clazz, T result) {
        // Both indicators are finished before the status is examined, so neither keeps spinning on
        // any reply.
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();
        // Status 101 on a refresh still passes through SetData, clearing the list, and reports
        // "没有数据". On load-more it only reports "没有更多数据了".
        if (clazz == FindQuestionsByUserIdEngine.class && result.getStatus()==1) {
            UserQuestionBean data = (UserQuestionBean) result;
            SetData(data.getQuestionInfoList());
        } else if (clazz == FindQuestionsByUserIdEngine.class && result.getStatus()==101) {
            if (mRefreshState == REFRESH_STATE_UPDATE) {
                SetData(((UserQuestionBean) result).getQuestionInfoList());
                new DialogManager(this);
                DialogManager.showMsgShortTime("没有数据");
            }else{
                new DialogManager(this);
                DialogManager.showMsgShortTime("没有更多数据了");
            }


        }else if (clazz == FindQuestionsByUserIdEngine.class && result.getStatus()!=1) {
            // Only load-more rolls the page back; for example, a failed page 3 leaves mCurIndex at
            // 2.
            if (mRefreshState == REFRESH_STATE_MORE) {
                mCurIndex--;
            }
            new DialogManager(this);
            DialogManager.showMsgShortTime("error:"+result.getStatus());
        }
    }
}
