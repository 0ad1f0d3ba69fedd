/*
 * Lets the logged-in doctor manage status announcements. It loads all statuses into a grid,
 * uploads new text typed into the field when the keyboard's Done action fires, and confirms
 * through dialogs before making a tapped status current or deleting a long-pressed one. All three
 * engines report to the single onRetContent callback, which tells them apart by engine class; a
 * successful upload or delete triggers a reload. The fields state and state2 carry the chosen text
 * from the grid listeners to onPositive, so a dialog confirmation always acts on the last item
 * tapped. dispatchTouchEvent gives focus to the input or hides the keyboard, depending on where a
 * touch lands.
 */
package com.seltenor.sdny.doctor.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.DoctorStateGVAdapter;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.DoctorStateBean;
import com.seltenor.sdny.doctor.bean.GetDoctorAllStateList;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.DelDoctorStateEngine;
import com.seltenor.sdny.doctor.engine.GetDoctorAllStateEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.engine.UploadDoctorStateEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.List;

import xg.jusmki.network.base.NetStatus;

public class DoctorStateActivity extends BaseActivity implements RetContentListener {

    private EditText et_Status;
    private RelativeLayout rl_Status;
    private InputMethodManager imm= null;
    private GridView gv_state;

    /**
     * Written only in dispatchTouchEvent on each ACTION_DOWN and read nowhere else, so values from
     * an earlier touch have no effect.
     */
    private int X = 0,Y = 0,top = 0,bottom = 0,left = 0,right = 0;
    /**
     * Status text used for the hint and for "UPLOAD": seeded from the intent extra "state"
     * (possibly null), then replaced by typed text or by a tapped grid item.
     */
    private String state = "";
    /**
     * Text of the long-pressed status, passed as the delete key when dialog type 2 is confirmed.
     */
    private String state2 = "";

    private List<DoctorStateBean> mList;
    private DoctorStateGVAdapter mAdapter;

    private HeaderWidget mHeaderWidget;

    private LoginBean mLoginBean;

    private UploadDoctorStateEngine mUploadDoctorStateEngine;
    private GetDoctorAllStateEngine mDoctorAllStateEngine;

    private DelDoctorStateEngine mDelDoctorStateEngine;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_doctorstate);
        mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
        mHeaderWidget.setOnButtonClickListener(this);
        mHeaderWidget.setTitle("近日公告");
        rl_Status = findViewById(R.id.rl_Status);
        et_Status = findViewById(R.id.et_Status);
        imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        gv_state = findViewById(R.id.gv_state);
    }

    @Override
    protected void initData() {
        // Must run before the setHint call below, since it seeds state.
        getPreInfo();
        // May be null when no user is stored; loadData checks this and offers login instead of
        // calling an engine.
        mLoginBean = SpHelper.getUser(this);
        mUploadDoctorStateEngine = new UploadDoctorStateEngine();
        mUploadDoctorStateEngine.setRetContentListener(this);
        mDoctorAllStateEngine = new GetDoctorAllStateEngine();
        mDoctorAllStateEngine.setRetContentListener(this);
        mDelDoctorStateEngine = new DelDoctorStateEngine();
        mDelDoctorStateEngine.setRetContentListener(this);

        // Starts empty and is filled only by refreshData after a successful download.
        mList = new ArrayList<>();

        mAdapter = new DoctorStateGVAdapter(this);
        mAdapter.setData(mList);
        gv_state.setAdapter(mAdapter);

        et_Status.setHint(state);
    }

    @Override
    protected void initListener() {
        et_Status.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // Only the Done action uploads; every path returns false, leaving the event
                // unconsumed.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    // Whitespace-only input such as "  " trims to empty, so it shows a toast and
                    // nothing is sent.
                    if (TextUtils.isEmpty(et_Status.getText().toString().trim())){
                        showMsgShortTime("状态不能为空");
                        return false;
                    }
                    state = et_Status.getText().toString().trim();
                    loadData("UPLOAD",state);
                }
                return false;
            }
        });

        gv_state.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DoctorStateBean bean = (DoctorStateBean) gv_state.getItemAtPosition(position);
                state = bean.getDoctorState();
                // getNow is compared with the string "true": the current status gets an
                // information dialog (type 5), any other gets type 1, which onPositive turns into
                // an upload of state.
                if (bean.getNow().equals("true")){
                    showAppDialog(5,"设置状态","【"+ state+"】已为当前状态公告",null,null,true,true);
                }else {
                    showAppDialog(1, "设置状态", "将：【" + state + "】设置为当前状态公告后，在您处报到的患者将可以再云伴母婴用户端看到您的状态", null, null, true, false);
                }
            }
        });

        gv_state.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                DoctorStateBean doctorStateBean = (DoctorStateBean) gv_state.getItemAtPosition(position);
                state2 = doctorStateBean.getDoctorState();
                // Three outcomes: the current status (type 3) or an id of "1" or "2" (type 4) only
                // inform the user; only type 2 reaches onPositive's delete branch.
                if (doctorStateBean.getNow().equals("true")){
                    showAppDialog(3, "删除状态", "状态公告：【" + state2 + "】为当前状态，不可删除", null, null, true, true);
                }
                else if (doctorStateBean.getId().equals("1") | doctorStateBean.getId().equals("2")){//1和2的状态为系统状态
                    showAppDialog(4, "删除状态", "状态公告：【" + state2 + "】为系统状态，不可删除", null, null, true, true);
                }
                else {
                    showAppDialog(2, "删除状态", "确定删除状态公告：【" + state2 + "】", null, null, true, true);
                }
                // Returning true consumes the long press, so the item click listener does not also
                // fire for it.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The default hint appears only when no status came in; the list is reloaded on every
        // resume, including the first.
        if (TextUtils.isEmpty(state)) {
            et_Status.setHint("设置今天是否在医院看诊(按回车提交)");
        }
        loadData("DOWNLOAD","");
    }

    private void loadData(String loadType,String mState) {
        // Dialog id 888 is handled in onPositive by opening LoginActivity.
        if (mLoginBean == null) showIsLogin(getString(R.string.toLogin), "去登录~", 888);
        else {
            // Offline: any open dialog is dismissed and a toast shown; no request is made.
            if (NetStatus.checkNet(this)) {
                showAppProgressDialog(getString(R.string.str_loading), true);
                // Each load type maps to one engine, whose result arrives later in onRetContent.
                switch (loadType) {
                    case "DOWNLOAD":
                        mDoctorAllStateEngine.getList(mLoginBean.getUserId(),"GET");
                        break;
                    case "UPLOAD":
                        mUploadDoctorStateEngine.getList(mState.trim(),mLoginBean.getUserId(), "GET");
                        break;
                    case "DEL":
                        // Deletion sends the status text itself, not the bean id.
                        mDelDoctorStateEngine.getList(mState,mLoginBean.getUserId(),"GET");
                        break;
                }

            } else {
                dismissCurAppDialog();
                Toast.makeText(this, getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent (MotionEvent event) {
        // Only touch-down is checked. Example: an input area at screen (0,300) sized 1080x120
        // gives left 0, right 1080, top 300, bottom 420; a touch at Y 350 is inside and focuses
        // the field, a touch at Y 500 hides the keyboard and makes the field unfocusable until a
        // later touch inside.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            //状态输入区域的位置
            int[] vLoc = new int[2];
            rl_Status.getLocationOnScreen(vLoc);
            top = vLoc[1]; //上侧坐标
            bottom = vLoc[1] + rl_Status.getHeight(); //底部坐标
            left = vLoc[0]; //左侧坐标
            right = vLoc[0] + rl_Status.getWidth(); //右侧坐标
            X = (int) event.getX(); //触点坐标X
            Y = (int) event.getY(); //触点坐标Y
            //判断触点位置是否在状态输入区域内
            boolean a = X >= left;
            boolean b = X <= right;
            boolean c = Y >= top;
            boolean d = Y <= bottom;
            if(a&b&c&d){
                et_Status.setFocusableInTouchMode(true); //使EditText可触摸
                et_Status.setFocusable(true);//使EditText可编辑
                et_Status.requestFocus(); //获取焦点
            }
            else{
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(et_Status.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                et_Status.setFocusable(false);//使EditText不可编辑
            }
        }
        // The event is always passed on, so views still receive the touch after the focus change.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onPositive(int type) {
        super.onPositive(type);
        // Types 1 and 2 come from the grid dialogs; 888 comes from the login prompt in loadData.
        switch (type){
            case 1://设置
                loadData("UPLOAD",state);
                break;
            case 2://删除
                loadData("DEL",state2);
                break;

            case 888:
                Intent intent = new Intent();
                intent.setClass(DoctorStateActivity.this, LoginActivity.class);
                startActivity(intent);
                // Closes this screen after starting the login screen.
                finishThis();
                break;
        }
    }

    private void refreshData(List<DoctorStateBean> datas) {
        mList.clear();
        mList.addAll(datas);
        // The adapter receives the new list directly; mList keeps a copy of its contents.
        mAdapter.setData(datas);
    }

    private void getPreInfo() {
        // Null when the extra is absent; TextUtils.isEmpty treats null as empty, so the hint
        // checks still hold.
        state = getIntent().getStringExtra("state");
    }

    @Override
    protected void msgReceive(Notice msg) {

    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> cls, T t) {
        // Closes the progress dialog whatever engine answered; status 1 means success for all
        // three.
        dismissCurAppDialog();
        if (cls == UploadDoctorStateEngine.class && t.getStatus() == 1){
            showMsgShortTime("设置成功");
            // After a successful upload the field is cleared, the hint shows the new status and
            // the list is reloaded.
            et_Status.setText("");
            et_Status.setHint(state);
            if (TextUtils.isEmpty(state)) {
                et_Status.setHint("设置今天是否在医院看诊(按回车提交)");
            }
            loadData("DOWNLOAD","");
        }else if (cls == UploadDoctorStateEngine.class && t.getStatus() != 1){
            showMsgShortTime("设置失败:" + t.getStatus());
        }

        if (cls == GetDoctorAllStateEngine.class && t.getStatus() == 1){
            // The cast holds because this engine returns GetDoctorAllStateList.
            refreshData(((GetDoctorAllStateList)t).getSaleList());
        }else if (cls == GetDoctorAllStateEngine.class && t.getStatus() != 1){
            showMsgShortTime("获取失败:" + t.getStatus());
        }

        // After a successful delete the list is reloaded; the hint changes only when state is
        // empty.
        if (cls == DelDoctorStateEngine.class && t.getStatus() == 1){
            showMsgShortTime("删除成功");
            if (TextUtils.isEmpty(state)) {
                et_Status.setHint("设置今天是否在医院看诊(按回车提交)");
            }
            loadData("DOWNLOAD","");
        }else if (cls == DelDoctorStateEngine.class && t.getStatus() != 1){
            showMsgShortTime("删除失败:" + t.getStatus());
        }
    }
}
