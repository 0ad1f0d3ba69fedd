/*
 * Fragment for viewing and changing a doctor's fees for three services: an exclusive plan with
 * week, month and year prices, consultation, and telephone booking. On every resume it asks
 * DoctorInfoByIdEngine for the doctor's data, and Setcharge copies the prices and on/off states
 * into the views. Switch taps and input results call refreshData with a mode that picks one of
 * three save engines. Every engine reports back to onRetContent, which reloads the data after a
 * successful save so the screen shows what the server stored. Without a stored user, each request
 * path shows a login dialog instead of sending.
 */
package com.seltenor.sdny.doctor.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.DoctorInforBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.DoctorInfoByIdEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.engine.SaveUpDocCousuEngine;
import com.seltenor.sdny.doctor.engine.SaveUpDocEngine;
import com.seltenor.sdny.doctor.engine.SaveUpDocTelEngine;
import com.seltenor.sdny.doctor.fragment.BaseFrament;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.widgets.NFScrollView;

import xg.jusmki.network.base.NetStatus;

/**
 * 我的收费标准Fragment
 */
public class MyChargeStandFragment extends BaseFrament implements RetContentListener,
        View.OnClickListener {

    private View mContainerView;
    /**
     * Outer scroll view found in the parent fragment's view. initUI passes it to sv_list as its
     * parentScrollView.
     */
    public ScrollView outer;
    public NFScrollView sv_list;
    /**
     * Ids passed to sv_list as HeaderId and ContentContainerId. The owner must set them before
     * onCreateView first runs, because initUI reads them only once.
     */
    public int header;
    public int content;
    /**
     * 显示三项
     */
    private LinearLayout ll_only, ll_img, ll_call;
    /**
     * 各类布局
     */
    private LinearLayout ll1, ll2, ll3;
    /**
     * 第几项是否展开
     */
    private boolean isvisiable1 = false, isvisiable2 = false, isvisiable3 = false;
    /**
     * 网络请求引擎
     */
    private DoctorInfoByIdEngine mDoctorInfoByIdEngine;

    /**
     * Save engines, one for each service. Each one reports back to this fragment through
     * onRetContent.
     */
    private SaveUpDocEngine mSaveUpDocEngine;

    private SaveUpDocCousuEngine mSaveUpDocCousuEngine;

    private SaveUpDocTelEngine mSaveUpDocTelEngine;


    /**
     * Read only once, when the view is first built. Null means no stored user, and in that case
     * refreshData and onWeightNumSelectComplete show the login dialog instead of sending anything.
     */
    private LoginBean mLoginBean;

    /**
     * 显示数值
     */
    private TextView tvm1, tvm2, tvm3, tvm4, tvm5, tvm6, tvm7;

    /**
     * 开关按钮
     */
    private Button bt1, bt4, bt5;
    /**
     * 开关开启或关闭状态
     */
    private boolean istrue1 = false, istrue4 = false, istrue5 = false;
    /**
     * 提示信息
     */
    private ImageView ivtips1, ivtips2, ivtips3;



    /**
     * Latest values filled in by Setcharge. They stay null until the first successful load, and
     * the input dialogs are opened with them as the current values.
     */
    private String exclusiveWeekPrice;
    private String exclusiveMonthPrice;
    private String exclusiveYearPrice;
    private String consultPrice;
    private String telbookingPrice;
    private String bookingTel;
    private String bookingTelStandby;
    private String exclusiveIsActived;
    private String consultIsActived;
    private String telbookingIsActived;




    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The view and all setup are built only on the first call. Later calls reuse the cached
        // view, so the engines and listeners are created once per fragment instance.
        if (mContainerView == null) {
            mContainerView = inflater.inflate(R.layout.fragment_me_chargestand, container, false);
            initUI();
            initData();
            initListener();
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mContainerView.getParent();
        if (parent != null) {
            parent.removeView(mContainerView);
        }
        return mContainerView;
    }




    private void initUI() {
        // Needs the parent fragment's view to exist already and to contain R.id.outer, so this
        // fragment only works when nested in such a parent.
        outer = (ScrollView) getParentFragment().getView().findViewById(R.id.outer);
        sv_list = (NFScrollView) mContainerView.findViewById(R.id.sv_list);
        sv_list.parentScrollView = outer;
        sv_list.HeaderId = this.header;
        sv_list.ContentContainerId = this.content;
        ll_only = (LinearLayout) mContainerView.findViewById(R.id.ll_only);
        ll_img = (LinearLayout) mContainerView.findViewById(R.id.ll_img);
        ll_call = (LinearLayout) mContainerView.findViewById(R.id.ll_call);

        ll1 = (LinearLayout) mContainerView.findViewById(R.id.ll1);
        ll2 = (LinearLayout) mContainerView.findViewById(R.id.ll2);
        ll3 = (LinearLayout) mContainerView.findViewById(R.id.ll3);

        tvm1 = (TextView) mContainerView.findViewById(R.id.tvm1);
        tvm2 = (TextView) mContainerView.findViewById(R.id.tvm2);
        tvm3 = (TextView) mContainerView.findViewById(R.id.tvm3);
        tvm4 = (TextView) mContainerView.findViewById(R.id.tvm4);
        tvm5 = (TextView) mContainerView.findViewById(R.id.tvm5);
        tvm6 = (TextView) mContainerView.findViewById(R.id.tvm6);
        tvm7 = (TextView) mContainerView.findViewById(R.id.tvm7);


        bt1 = (Button) mContainerView.findViewById(R.id.bt1);
        bt4 = (Button) mContainerView.findViewById(R.id.bt4);
        bt5 = (Button) mContainerView.findViewById(R.id.bt5);

        ivtips1 = (ImageView) mContainerView.findViewById(R.id.ivtips1);
        ivtips2 = (ImageView) mContainerView.findViewById(R.id.ivtips2);
        ivtips3 = (ImageView) mContainerView.findViewById(R.id.ivtips3);
    }

    private void initData() {
        mDoctorInfoByIdEngine = new DoctorInfoByIdEngine();
        mDoctorInfoByIdEngine.setRetContentListener(this);

        mSaveUpDocEngine = new SaveUpDocEngine();
        mSaveUpDocEngine.setRetContentListener(this);

        mSaveUpDocCousuEngine = new SaveUpDocCousuEngine();
        mSaveUpDocCousuEngine.setRetContentListener(this);

        mSaveUpDocTelEngine = new SaveUpDocTelEngine();
        mSaveUpDocTelEngine.setRetContentListener(this);

        mLoginBean = SpHelper.getUser(mParentActivity);
    }

    private void initListener() {
        ll_only.setOnClickListener(this);
        ll_img.setOnClickListener(this);
        ll_call.setOnClickListener(this);

        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);

        bt1.setOnClickListener(this);
        bt4.setOnClickListener(this);
        bt5.setOnClickListener(this);
        ivtips1.setOnClickListener(this);
        ivtips2.setOnClickListener(this);
        ivtips3.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogPrintUtils.printSystem("onResume");
        // Reloads the fee data each time the fragment resumes. Mode 0 ignores the string
        // arguments.
        refreshData(0, "", "", "", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogPrintUtils.printSystem("onPause");
    }

    /**
     * @param model
     * 0 获取医生信息接口
     * 1 开启独家按钮
     * 2 开启会诊
     * 3 开启电话预约
     */
    public void refreshData(int model, String telbookingValue, String consultPrice,
                            String exclusiveWeekPrice1, String Whether) {

        // With no stored user nothing is sent and a login dialog is shown.
        if (mLoginBean == null) {
            new DialogManager(mParentActivity).showIsLogin(true);
            return;
        }
        // A request goes out only when NetStatus reports a connection; otherwise a short toast
        // appears. Every engine call passes GET as its last argument, and its result arrives later
        // in onRetContent.
        if (NetStatus.checkNet(mParentActivity)) {
            switch (model) {
                case 0:
                    mDoctorInfoByIdEngine.getDoctorInforList(mLoginBean.getUserId(),
                            "GET");
                    break;
                case 1:
                    // Mode 1 sends the three value strings plus Whether as the on/off value,
                    // unchanged. A switch tap therefore sends empty strings for the values.
                    mSaveUpDocEngine
                            .saveUpDocExc(mLoginBean.getUserId(), telbookingValue, consultPrice,
                                    exclusiveWeekPrice1, Whether, "GET");
                    break;
                case 2:
                    // Mode 2 sends only telbookingValue and Whether. The consultPrice and
                    // exclusiveWeekPrice1 arguments are not used.
                    mSaveUpDocCousuEngine
                            .saveUpDocCousu(mLoginBean.getUserId(), telbookingValue, Whether,
                                    "GET");
                    break;
                case 3:
                    // Mode 3 sends the three value strings, an empty fifth argument and Whether.
                    mSaveUpDocTelEngine
                            .saveUpDoctel(mLoginBean.getUserId(), telbookingValue, consultPrice,
                                    exclusiveWeekPrice1, "", Whether, "GET");
                    break;

                // Any other mode sends nothing.
                default:
                    break;
            }

        } else {
            String mag = getString(R.string.str_net_error);
            Toast.makeText(mParentActivity, mag, Toast.LENGTH_SHORT).show();
        }
    }

    private void Setcharge(DoctorInforBean bean) {
        exclusiveWeekPrice = bean.getExclusiveWeekPrice();
        exclusiveMonthPrice = bean.getExclusiveMonthPrice();
        exclusiveYearPrice = bean.getExclusiveYearPrice();
        consultPrice = bean.getConsultPrice();
        telbookingPrice = bean.getTelbookingPrice();
        bookingTel = bean.getBookingTel();
        bookingTelStandby = bean.getBookingTelStandby();
        exclusiveIsActived = bean.getExclusiveIsActived();
        consultIsActived = bean.getConsultIsActived();
        telbookingIsActived = bean.getTelbookingIsActived();
        // Each active field turns its switch on only when it equals "1", which sets both the
        // switch image and its flag. Any other value shows the switch as off, and the flag then
        // blocks editing in onClick.
        if (exclusiveIsActived.equals("1")) {
            bt1.setBackgroundResource(R.drawable.switch_on);
            istrue1 = true;
        } else {
            bt1.setBackgroundResource(R.drawable.switch_off);
            istrue1 = false;
        }
        if (consultIsActived.equals("1")) {
            bt4.setBackgroundResource(R.drawable.switch_on);
            istrue4 = true;
        } else {
            bt4.setBackgroundResource(R.drawable.switch_off);
            istrue4 = false;
        }
        if (telbookingIsActived.equals("1")) {
            bt5.setBackgroundResource(R.drawable.switch_on);
            istrue5 = true;
        } else {
            bt5.setBackgroundResource(R.drawable.switch_off);
            istrue5 = false;
        }

        // Prices and phone numbers are shown exactly as the server returned them.
        tvm1.setText(exclusiveWeekPrice);
        tvm2.setText(exclusiveMonthPrice);
        tvm3.setText(exclusiveYearPrice);
        tvm4.setText(consultPrice);
        tvm5.setText(telbookingPrice);
        tvm6.setText(bookingTel);
        tvm7.setText(bookingTelStandby);
    }

    @Override
    public void onClick(View v) {
        // A switch click sends the opposite of the current state: "0" when it is on, "1" when it
        // is off. The switch flags are not changed here. They are updated only when
        // the reload after a successful save reaches Setcharge.
        switch (v.getId()) {
            case R.id.bt1:
                if (istrue1) {
                    refreshData(1, "", "", "", "0");
                    istrue1 = true;
                } else {
                    refreshData(1, "", "", "", "1");
                    istrue1 = false;
                }
                break;
            case R.id.bt4:
                if (istrue4) {
                    refreshData(2, "", "", "", "0");
                } else {
                    refreshData(2, "", "", "", "1");
                }
                break;
            case R.id.bt5:
                if (istrue5) {
                    refreshData(3, "", "", "", "0");
                } else {
                    refreshData(3, "", "", "", "1");
                }
                break;
            case R.id.ivtips1:
                gotoTips("1");
                break;
            case R.id.ivtips2:
                gotoTips("2");
                break;
            case R.id.ivtips3:
                gotoTips("3");
                break;
            // The three header rows only show or hide their detail block and flip its visibility
            // flag. No request is made.
            case R.id.ll_only:
                if (isvisiable1) {
                    ll1.setVisibility(View.GONE);
                    isvisiable1 = false;
                } else {
                    isvisiable1 = true;
                    ll1.setVisibility(View.VISIBLE);
                }
                break;
            // Editing is refused while the matching switch is off. The dialog then receives the
            // cached values from the last load.
            case R.id.ll1:
                if (!istrue1) {
                    DialogManager.showMsgShortTime("请先开启");
                    return;
                }
                showInputOnly(1, exclusiveWeekPrice, exclusiveMonthPrice, exclusiveYearPrice);
                break;
            case R.id.ll_img:
                if (isvisiable2) {
                    ll2.setVisibility(View.GONE);
                    isvisiable2 = false;
                } else {
                    ll2.setVisibility(View.VISIBLE);
                    isvisiable2 = true;
                }
                break;
            case R.id.ll2:
                if (!istrue4) {
                    DialogManager.showMsgShortTime("请先开启");
                    return;
                }
                showInputSetAsk(1, consultPrice);
                break;
            case R.id.ll_call:
                if (isvisiable3) {
                    ll3.setVisibility(View.GONE);
                    isvisiable3 = false;
                } else {
                    ll3.setVisibility(View.VISIBLE);
                    isvisiable3 = true;
                }
                break;
            case R.id.ll3:
                if (!istrue5) {
                    DialogManager.showMsgShortTime("请先开启");
                    return;
                }
                showInputSetCALL(1, telbookingPrice, bookingTel, bookingTelStandby);
                break;
            default:
                break;
        }

    }

    /**
     * 打开提示页面
     */
    private void gotoTips(String log) {

        // Passes the number of the tapped tip ("1", "2" or "3") to CharStandTips as the log extra.
        Intent intent = new Intent();
        intent.setClass(mParentActivity, CharStandTips.class);
        intent.putExtra("log", log);
        startActivity(intent);
    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    protected void onpersonInfoSetComplet(String s, String s1) {

    }

    @Override
    protected void onWeightNumSelectComplete(String val1, String val2, String val3,
                                             String val4) {
        //val1 区分设置类型：独家按钮，会诊，电话预约
        if (mLoginBean == null) {
            new DialogManager(mParentActivity).showIsLogin(true);
            return;
        }
        // val1 picks the mode: setonly gives 1, setask gives 2 and setcall gives 3. The other
        // three values become refreshData's three strings, and Whether is fixed to "1", so saving
        // values also sends the on state. An unknown val1 sends nothing.
        if (val1.equals("setonly")) {
            refreshData(1, val2, val3, val4, "1");
        } else if (val1.equals("setask")) {
            refreshData(2, val2, val3, val4, "1");
        } else if (val1.equals("setcall")) {
            refreshData(3, val2, val3, val4, "1");
        }

    }

    @Override
    protected void msgReceive2(String msg) {

    }

    @Override
    protected void onPositive(int flag) {
        super.onPositive(flag);
        // Only flag 888 is handled here: it opens LoginActivity and finishes the host activity.
        // Other flags go only to the superclass.
        if (flag == 888) {
            Intent intent = new Intent();
            intent.setClass(mParentActivity, LoginActivity.class);
            startActivity(intent);
            mParentActivity.finish();
        }
    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> engClass,
                                                  T bean) {
        // The host's current dialog is dismissed first, whatever the engine or status.
        mParentActivity.dismissCurAppDialog();
        // Engines are told apart by class, and status 1 counts as success. Any other status is
        // shown with its number; for example, a failed load with status 0 shows 未能刷新:0. Each
        // if/else pair matches one engine class, so at most one pair acts per call.
        if (engClass == DoctorInfoByIdEngine.class && bean.getStatus() == 1) {
            Setcharge((DoctorInforBean) bean);
        } else if (engClass == DoctorInfoByIdEngine.class
                && bean.getStatus() != 1) {
            DialogManager.showMsgShortTime("未能刷新:" + bean.getStatus());
        }
        if (engClass == SaveUpDocEngine.class && bean.getStatus() == 1) {

            // A successful save of any kind starts a mode 0 reload. Setcharge then sets the
            // switches and prices from the server's reply rather than from what was sent.
            refreshData(0, "", "", "", "1");
        } else if (engClass == SaveUpDocEngine.class
                && bean.getStatus() != 1) {
            // A failed save shows its status and leaves the screen as it was, so the switch keeps
            // its old state.
            DialogManager.showMsgShortTime("未能提交:" + bean.getStatus());
        }
        if (engClass == SaveUpDocCousuEngine.class
                && bean.getStatus() == 1) {

            refreshData(0, "", "", "", "1");
        } else if (engClass == SaveUpDocCousuEngine.class
                && bean.getStatus() != 1) {
            DialogManager.showMsgShortTime("未能提交:" + bean.getStatus());
        }
        if (engClass == SaveUpDocTelEngine.class && bean.getStatus() == 1) {

            refreshData(0, "", "", "", "1");
        } else if (engClass == SaveUpDocTelEngine.class
                && bean.getStatus() != 1) {
            DialogManager.showMsgShortTime("未能提交:" + bean.getStatus());
        }

    }
}
