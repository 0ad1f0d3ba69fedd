/*
 * Shows the user's quick-reply phrases in a RecyclerView, capped at 30, and lets the user add,
 * edit, delete one or delete all of them. The view and listener setup methods prepare the screen,
 * and the data setup builds the adapter over a shared list and requests the first load. Both
 * engines report back through onRetContent, which branches on the engine class. The label of the
 * top-right text view serves as the mode flag: "编辑" means add mode and "完成" means edit mode.
 * mDeleteEntity carries the pending single delete from onPositive to onRetContent, and null there
 * means delete-all.
 */
package com.seltenor.sdny.doctor.chat;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.ItemDecoration.DividerItemDecoration;
import com.seltenor.sdny.doctor.adapter.QuickAnswerListAdapter;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.bean.QuickAnswerList;
import com.seltenor.sdny.doctor.engine.BaseGSonEngine;
import com.seltenor.sdny.doctor.engine.DeleteQuickAnswerEngine;
import com.seltenor.sdny.doctor.engine.GetQuickAnswerListEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.List;

import xg.jusmki.network.base.NetStatus;

/**
 * 快捷短语列表页
 */
public class QuickAnswerListActivity extends BaseActivity implements View.OnClickListener,
        BaseGSonEngine.RetContentListener, QuickAnswerListAdapter.OnBtnGroupClickListener,
        DialogManager.OnDialogBtnListener {
    //标题栏部件
    private HeaderWidget mHeaderWidget;
    //右上角标题栏
    private TextView mTv_editorOrConfirm;
    //展示list的RecyclerView
    private RecyclerView mRv_quickAnswerActivityList;
    //添加短语或全部删除按钮
    private Button mBtn_addOrDeleteAllQuickAnswer;
    /**
     * Ids passed to showAppDialog and returned in onPositive, which uses them to tell which
     * confirmation the user accepted.
     */
    private final int DELETE_ALL_QUICKANSWER_DIALOGID = 99;
    private final int DELETE_ONE_QUICKANSWER_DIALOGID = 98;

    //需要用到的业务逻辑对象
    private GetQuickAnswerListEngine mGetQuickAnswerListEngine;
    /**
     * One engine serves both single and delete-all requests, so its result is told apart only by
     * whether mDeleteEntity is null.
     */
    private DeleteQuickAnswerEngine mDeleteQuickAnswerEngine;
    //Adapter
    private QuickAnswerListAdapter mQuickAnswerListAdapter;
    /**
     * The adapter holds this same list object, so it is changed in place and then notified;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<QuickAnswerList.ReturnInfoListEntity> mQuickAnswerLists;
    //跳转页面 requestCode
    private final int REQUESTCODE_TO_ADDQUICKANSWER_ACTIVITY = 61;
    /**
     * onActivityResult ignores both request codes and reloads for any returning screen, whatever
     * its result code.
     */
    private final int REQUESTCODE_TO_UPDATEQUICKANSWER_ACTIVITY = 62;
    //快捷短语个数
    private int mQuickAnswerCount;
    //User数据
    private LoginBean mLoginBean;
    //接收要删除的实体（对应要删除的某条短语）
    private QuickAnswerList.ReturnInfoListEntity mDeleteEntity;
    private DialogManager mDialogManager;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_quickanswerlist);
        mHeaderWidget = (HeaderWidget) findViewById(R.id.headerwidget);
        mTv_editorOrConfirm = (TextView) findViewById(R.id.tv_EditorOrConfirm);
        mRv_quickAnswerActivityList = (RecyclerView) findViewById(R.id.rv_QuickAnswerActivityList);
        mBtn_addOrDeleteAllQuickAnswer = (Button) findViewById(R.id.btn_AddOrDeleteAllQuickAnswer);
    }

    @Override
    protected void initData() {
        mHeaderWidget.setTitle("快捷短语(0/30)");
        // This user's id is sent with every load, add, edit and delete request.
        mLoginBean = SpHelper.getUser(BaseApplication.mContext);
        mDialogManager=new DialogManager(this);
        mQuickAnswerLists = new ArrayList<QuickAnswerList.ReturnInfoListEntity>();
        mQuickAnswerListAdapter = new QuickAnswerListAdapter(this, mQuickAnswerLists);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv_quickAnswerActivityList.setLayoutManager(linearLayoutManager);
        mRv_quickAnswerActivityList.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL, R.color.minor_line, 1.0F));
        mRv_quickAnswerActivityList.setItemAnimator(new DefaultItemAnimator());
        mRv_quickAnswerActivityList.setAdapter(mQuickAnswerListAdapter);

        mGetQuickAnswerListEngine = new GetQuickAnswerListEngine();
        mGetQuickAnswerListEngine.setRetContentListener(this);
        mDeleteQuickAnswerEngine = new DeleteQuickAnswerEngine();
        mDeleteQuickAnswerEngine.setRetContentListener(this);
        // When offline only a toast is shown; the list stays empty and the title stays at 0/30
        // with no retry.
        if (NetStatus.checkNet(BaseApplication.mContext)) {
            mDialogManager.showAppProgressDialog("正在加载中...", true);
            // Requests page 1 with size 30, matching the phrase cap, so a single page can hold
            // every phrase.
            mGetQuickAnswerListEngine.getQuickAnswerList(1, 30, mLoginBean.getUserId(), "1");
        } else {
            showImgToast(getString(R.string.str_net_error), R.drawable.icon_cry, Gravity.CENTER);
        }
    }

    @Override
    protected void initListener() {
        mHeaderWidget.setOnButtonClickListener(this);
        mTv_editorOrConfirm.setOnClickListener(this);
        mBtn_addOrDeleteAllQuickAnswer.setOnClickListener(this);
        mQuickAnswerListAdapter.setOnBtnGroupClickListener(this);
    }

    @Override
    public void onClickBack() {
        super.onClickBack();
        // The caller receives result code 62 whether the header back button or the system back key
        // is used.
        setResult(62);
        finishThis();
    }

    @Override
    public void onBackPressed() {
        // setResult must come before super.onBackPressed finishes the activity, or the result
        // would not reach the caller.
        setResult(62);
        super.onBackPressed();
        finishThis();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_EditorOrConfirm:
                // The current label decides the mode, so each tap toggles between add mode (blue
                // "添加短语" button) and edit mode (red "全部删除" button, per-row buttons shown).
                if ("编辑".equals(mTv_editorOrConfirm.getText().toString())) {
                    mTv_editorOrConfirm.setText("完成");
                    mBtn_addOrDeleteAllQuickAnswer.setText("全部删除");
                    mBtn_addOrDeleteAllQuickAnswer.setBackgroundResource(R.drawable.btn_red_selector);
                    mQuickAnswerListAdapter.showOrHideBtnGroup(true);
                } else {
                    mTv_editorOrConfirm.setText("编辑");
                    mBtn_addOrDeleteAllQuickAnswer.setText("添加短语");
                    mBtn_addOrDeleteAllQuickAnswer.setBackgroundResource(R.drawable.btn_blue2_selector);
                    mQuickAnswerListAdapter.showOrHideBtnGroup(false);
                }
                break;
            case R.id.btn_AddOrDeleteAllQuickAnswer:
                String editorText = mTv_editorOrConfirm.getText().toString();
                if ("编辑".equals(editorText)) {
                    // The count comes from the last load or delete result; at 30 the add screen is
                    // not opened.
                    if (mQuickAnswerCount == 30) {
                        showMsgShortTime("当前短语个数已达上限！");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(QuickAnswerListActivity.this, AddQuickAnswerActivity.class);
                    intent.putExtra("userId", mLoginBean.getUserId());
                    startActivityForResult(intent, REQUESTCODE_TO_ADDQUICKANSWER_ACTIVITY);
                } else {//若数据条数为0时就不询问是否删除！
                    // With no rows there is nothing to delete, so a hint is shown instead of the
                    // confirmation dialog.
                    if (mQuickAnswerListAdapter.getItemCount() <= 0) {
                        showMsgShortTime("当前暂无短语，请添加！");
                        return;
                    }
                    mDialogManager.setDialogTitle("提醒")
                            .setDialogNegative("取消")
                            .setDialogPositive("确定")
                            .setTextGravity(Gravity.CENTER)
                            .setOnDialogBtnListener(this)
                            .showAppDialog(DELETE_ALL_QUICKANSWER_DIALOGID, "确定要删除全部快捷回复数据么？", false, null);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike initData, this reload skips the network check.
        mDialogManager.showAppProgressDialog("正在加载中...",true);
        // The list is cleared and the adapter notified before reloading, because onRetContent
        // appends with addAll and would otherwise duplicate every row.
        mQuickAnswerLists.clear();
        mQuickAnswerListAdapter.notifyDataSetChanged();
        mGetQuickAnswerListEngine.getQuickAnswerList(1, 30, mLoginBean.getUserId(), "1");
    }

    @Override
    public <T extends BaseGSonBean> void onRetContent(Class<? extends BaseGSonEngine> clazz, T gSonBean) {
        // Closes the progress dialog first, for any engine and any status.
        dismissCurAppDialog();
        if (clazz == GetQuickAnswerListEngine.class) {
            if (gSonBean.getStatus() == 1) {
                QuickAnswerList quickAnswerList = (QuickAnswerList) gSonBean;
                // A result with a null list leaves the count, title and rows unchanged.
                if (quickAnswerList.returnInfoList != null) {
                    // Example: a result with 12 phrases sets the count to 12 and the title to
                    // "快捷短语(12/30)", which also re-enables adding below the cap.
                    mQuickAnswerCount = quickAnswerList.returnInfoList.size();
                    mHeaderWidget.setTitle("快捷短语(" + mQuickAnswerCount + "/30)");
                    mQuickAnswerLists.addAll(quickAnswerList.returnInfoList);
                    mQuickAnswerListAdapter.notifyDataSetChanged();
                }
            }
        }

        if (clazz == DeleteQuickAnswerEngine.class) {
            if (gSonBean.getStatus() == 1) {
                if (mDeleteEntity == null) {//当前要删除的是全部数据
                    // The size is read before clearing so the removal range is correct; with 5
                    // rows this calls notifyItemRangeRemoved(0, 5).
                    int itemCount=mQuickAnswerLists.size();
                    mQuickAnswerLists.clear();
                    mQuickAnswerCount = 0;
                    mHeaderWidget.setTitle("快捷短语(" + mQuickAnswerCount + "/30)");
                    mQuickAnswerListAdapter.notifyItemRangeRemoved(0,itemCount);
                } else {
                    // The position is looked up before removal, because afterwards the entity is
                    // gone from the list and notifyItemRemoved needs its old row.
                    int index=mQuickAnswerLists.indexOf(mDeleteEntity);
                    mQuickAnswerLists.remove(mDeleteEntity);
                    // The guard keeps the count from going below zero.
                    if (mQuickAnswerCount > 0) {
                        mQuickAnswerCount--;
                    }
                    mHeaderWidget.setTitle("快捷短语(" + mQuickAnswerCount + "/30)");
                    mQuickAnswerListAdapter.notifyItemRemoved(index);
                    // Clearing the pending entity leaves no stale entry for the next delete
                    // result.
                    mDeleteEntity=null;
                }
            }
        }
    }


    @Override
    protected void msgReceive(Notice notice) {

    }

    @Override
    public void onEditorClick(QuickAnswerList.ReturnInfoListEntity quickAnswer, int position) {
        // A null entity from the adapter shows an error instead of opening the editor.
        if (quickAnswer == null) {
            showMsgShortTime("出错了，请稍后再试！");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(QuickAnswerListActivity.this, AddQuickAnswerActivity.class);
        // Passing the id and current content opens the add screen for editing; the add path passes
        // only the user id.
        intent.putExtra("quickAnswerId", quickAnswer.id);
        intent.putExtra("userId", mLoginBean.getUserId());
        intent.putExtra("content", quickAnswer.content);
        startActivityForResult(intent, REQUESTCODE_TO_UPDATEQUICKANSWER_ACTIVITY);
    }

    @Override
    public void onDeleteClick(QuickAnswerList.ReturnInfoListEntity quickAnswer, int position) {
        // The tapped entity travels as the dialog object and comes back as obj in onPositive.
        mDialogManager.setDialogTitle("提醒")
                .setDialogNegative("取消")
                .setDialogPositive("确定")
                .setTextGravity(Gravity.CENTER)
                .setOnDialogBtnListener(this)
                .showAppDialog(DELETE_ONE_QUICKANSWER_DIALOGID, "确定要删除该条数据么？", false, quickAnswer);
    }

    @Override
    public void onPositive(int dialogId, Object obj) {
        // The confirmation dialog is closed before the network check, so it is also gone when the
        // offline toast is shown.
        dismissCurAppDialog();
        if (!NetStatus.checkNet(BaseApplication.mContext)) {
            showImgToast(getString(R.string.str_net_error), R.drawable.icon_cry, Gravity.CENTER);
            return;
        } else {
            mDialogManager.showAppProgressDialog("删除中...",true);
            if (DELETE_ALL_QUICKANSWER_DIALOGID == dialogId) {
                // A null pending entity is what sends the result into the delete-all branch of
                // onRetContent.
                if (mDeleteEntity != null) {
                    mDeleteEntity = null;
                }
                // Passes an empty id together with the user id for the delete-all request.
                mDeleteQuickAnswerEngine.deleteQuickAnswer("", mLoginBean.getUserId());
            } else if (DELETE_ONE_QUICKANSWER_DIALOGID == dialogId) {
                if (mDeleteEntity != null) {
                    mDeleteEntity = null;
                }
                // The entity is kept until the result arrives so that its row can be found and
                // removed.
                mDeleteEntity = (QuickAnswerList.ReturnInfoListEntity) obj;
                mDeleteQuickAnswerEngine.deleteQuickAnswer(mDeleteEntity.id, mLoginBean.getUserId());
            }
        }
    }

    @Override
    public void onNegative(int dialogId, Object obj) {
        // Cancelling only closes the dialog; no request is sent and no pending state changes.
        dismissCurAppDialog();
    }
}
