/*
 * Shows the question-history layout with its header and list bound, but every data, listener and
 * result hook is empty, so no data is loaded.
 */
package com.seltenor.sdny.doctor.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseGSonEngine;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

public class UserQuestionHistoryListActivity extends BaseActivity implements
        BaseGSonEngine.RetContentListener {
    @BindView(R.id.mHeaderWidget)
    HeaderWidget mHeaderWidget;
    @BindView(R.id.rl_questionList)
    RecyclerView mRlQuestionList;

    @Override
    protected void msgReceive(Notice msg) {

    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_user_question_history);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks up the views in the activity's content, so it must run after
        // initUI's setContentView has taken effect.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public <T extends BaseGSonBean> void onRetContent(Class<? extends BaseGSonEngine> clazz, T result) {

    }
}
