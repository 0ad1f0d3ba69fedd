/*
 * Searches follow-up records by patient name. getPreInfo reads the search type from the launching
 * Intent, and only for type 1 does it build the engine, result list and adapter. The keyboard's
 * search action sends the trimmed, encoded keyword through loadData, which needs a stored login
 * and a network connection. The engine's answer arrives in onRetContent, which refills the shared
 * result list. Touch dispatch decides whether the search box keeps focus and the keyboard, and the
 * clear icon follows the box's text.
 */
package com.seltenor.sdny.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.Decoration_RvAdapter_Search;
import com.seltenor.sdny.doctor.adapter.RvAdapter_Search;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.bean.SearchFollowUpBean;
import com.seltenor.sdny.doctor.bean.SearchFollowUpList;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.BaseGSonEngine;
import com.seltenor.sdny.doctor.engine.FindFollowUpByNameEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.utils.DensityUtil;
import com.seltenor.sdny.doctor.utils.MD5Utils;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;
import com.seltenor.sdny.doctor.widgets.TViewUtil;

import java.util.ArrayList;
import java.util.List;

import xg.jusmki.network.base.NetStatus;

public class SearchActivity extends BaseActivity implements
        BaseGSonEngine.RetContentListener, RetContentListener {
    /**
     * Value of the "type" extra that enables the patient-name search; any other value, including
     * the default 0, leaves the engine, list and adapter unset.
     */
    public static final int TYPE_FOLLOWUP_PATIENTNAME = 1;
    @BindView(R.id.iv_CloseBar)     ImageView    mIvCloseBar;
    @BindView(R.id.mHeaderWidget)   HeaderWidget mMHeaderWidget;
    @BindView(R.id.et_Search)       EditText     mEtSearch;
    @BindView(R.id.rv_Search)       RecyclerView mRvSearch;
    private   FindFollowUpByNameEngine mFindFollowUpByNameEngine;
    private   List<SearchFollowUpBean> mList;
    private   RecyclerView.Adapter     mAdapter;
    private int X = 0;
    private int Y = 0;
    private int top = 0;
    private int bottom = 0;
    private int left = 0;
    private int right = 0;
    /**
     * loadData switches on this, so getPreInfo must set it before the first search.
     */
    private int type;
    /**
     * Cleared by the first status-101 result, so the empty view is bound to the list only once.
     */
    private boolean isFirstIn = true;
    private InputMethodManager imm = null;
    private Context mContext = this;
    private LoginBean mLoginBean = null;
    //点击触摸事件，出现软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined, and every event still goes on to super. The box's screen
        // rectangle is widened on the right by DensityUtil.dip2px(mContext, 20) and tested against
        // the touch point. For example, a 300x50 box at (40, 200) with dip2px giving 60 spans x
        // 40..400 and y 200..250, so a press at (390, 220) focuses the box and one at (410, 220)
        // hides the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int[] location = new int[2];
            mEtSearch.getLocationOnScreen(location);
            top = location[1];
            bottom = location[1] + mEtSearch.getHeight();
            left = location[0];
            right = location[0] + mEtSearch.getWidth() + DensityUtil.dip2px(mContext,20);
            X = (int) ev.getX();
            Y = (int) ev.getY();
            //判定是否点击在输入框的有效范围内
            boolean contains = X >= left & X <= right & Y >= top & Y <= bottom;
            // setFocusable(false) also clears focusable-in-touch-mode, so after a press outside,
            // the box stays unfocused until a press lands inside it or the clear icon is tapped.
            if (contains) {
                mEtSearch.setFocusableInTouchMode(true);
                mEtSearch.setFocusable(true);
                mEtSearch.requestFocus();
            } else {
                // imm is assigned in initUI, so this relies on initUI having run before the first
                // touch.
                imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                mEtSearch.setFocusable(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void msgReceive(Notice notice) {

    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initData() {
        // getPreInfo runs first so the list, adapter and engine exist before any search; the
        // stored user read next is what loadData checks for login.
        getPreInfo();
        mLoginBean = SpHelper.getUser(mContext);
    }

    @Override
    protected void initListener() {
        mMHeaderWidget.setOnButtonClickListener(this);
        // A search is sent only for the IME search action with non-empty text. Returning false
        // leaves the key event unconsumed.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(v.getText())) {
                    mEtSearch.setFocusable(false);
                    // The emptiness check runs before trimming, so a query of only spaces passes
                    // it and is sent as an empty keyword.
                    String keyWord = MD5Utils.StringToURlEcode(v.getText().toString().trim());
                    loadData(keyWord);
                }
                return false;
            }});
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s)){
                    mIvCloseBar.setVisibility(View.GONE);
                }else{
                    mIvCloseBar.setVisibility(View.VISIBLE);
                }
            }
            @Override public void afterTextChanged(Editable s) {
            }
        });
        mIvCloseBar.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Clearing the text hides the icon through the watcher above. Focus is restored
                // here because a press outside the box may have made it unfocusable.
                mEtSearch.setText("");
                mEtSearch.setFocusableInTouchMode(true);
                mEtSearch.setFocusable(true);
                mEtSearch.requestFocus();
            }
        });
    }
    private void loadData(String keyWord) {
        // Without a stored login, the login prompt is shown and nothing is sent. Otherwise a
        // progress dialog is raised before the request, and onRetContent dismisses it.
        if(mLoginBean == null){
            new DialogManager(mContext).showIsLogin(true);
            return;
        }
        if (!NetStatus.checkNet(this)) {
            DialogManager.showMsgShortTime(getString(R.string.str_net_error));
        } else {
            new DialogManager(mContext).showAppProgressDialog("搜索中...",false);
            switch (type) {
                case TYPE_FOLLOWUP_PATIENTNAME:
                    mFindFollowUpByNameEngine.getList(keyWord,mLoginBean.getUserId(),"GET");
                    break;
            }
        }
    }
    private void getPreInfo() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        switch (type) {
            case TYPE_FOLLOWUP_PATIENTNAME:
                mFindFollowUpByNameEngine = new FindFollowUpByNameEngine();
                mFindFollowUpByNameEngine.setRetContentListener(this);
                mList = new ArrayList<>();
                // The adapter is given mList itself, and displayData refills that same list rather
                // than replacing it.
                mAdapter = new RvAdapter_Search(mContext,mList);
                mRvSearch.setAdapter(mAdapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(OrientationHelper.VERTICAL);
                mRvSearch.setLayoutManager(layoutManager);
                mRvSearch.setItemAnimator(new DefaultItemAnimator());
                Decoration_RvAdapter_Search divider = new Decoration_RvAdapter_Search(
                        mContext,layoutManager.getOrientation(),R.color.dividing_line, 0.5f);
                mRvSearch.addItemDecoration(divider);
                break;
        }
    }
    private void displayData(List<SearchFollowUpBean> list) {
        // Clearing and then refilling keeps the adapter's list object; notifyDataSetChanged
        // redraws every row.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> clazz, T result) {
        // The progress dialog raised in loadData is dismissed first, whatever the outcome.
        DialogManager.dismissCurAppDialog();
        if(result.getStatus() == 101 && isFirstIn){
            isFirstIn = false;
            TViewUtil.EmptyViewBuilder.getInstance(mContext).bindView(mRvSearch);
        }
        if (clazz == FindFollowUpByNameEngine.class) {
            SearchFollowUpList searchList = (SearchFollowUpList) result;
            // Statuses 1 and 101 both show the returned list. Any other status shows a failure
            // message with the code, and the list keeps its previous rows.
            switch (result.getStatus()) {
                case 1:
                    List<SearchFollowUpBean> list = searchList.getSaleList();
                    displayData(list);
                    break;
                case 101:
                    List<SearchFollowUpBean> list0 = searchList.getSaleList();
                    displayData(list0);
                    break;
                default:
                    DialogManager.showMsgShortTime("查询失败"+result.getStatus());
            }
        }
    }

    /**
     * Required by BaseGSonEngine.RetContentListener; the search engine here reports through the
     * BaseEngine overload above, so nothing is handled.
     */
    @Override
    public <T extends BaseGSonBean> void onRetContent(Class<? extends BaseGSonEngine> clazz,
                                                      T result) {

    }
}
