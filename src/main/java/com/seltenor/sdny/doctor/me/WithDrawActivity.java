/*
 * Lets a signed-in user request a withdrawal of up to a maximum amount passed in the launching
 * intent, collecting card number, holder name, bank and sub-branch. initData sets up three network
 * engines whose replies all come back through onRetContent. It then prefills the form from details
 * stored in preferences, fetches the bank list and asks the server whether a request is already
 * pending. The amount watcher enables or disables submit against the maximum, the bank field opens
 * a popup list built from the fetched banks, and submit sends the form. A pending or just-accepted
 * request locks the form, and only a successful submit saves the details for reuse.
 */
package com.seltenor.sdny.doctor.me;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.OnlyStringAdapter;
import com.seltenor.sdny.doctor.bean.BankInfoList;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.FindWithdrawByConditionList;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BankInfoEngine;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.DoctorWithdrawEngine;
import com.seltenor.sdny.doctor.engine.FindWithdrawByConditionEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.List;

import xg.jusmki.network.base.NetStatus;

/**
 * Acts as the RetContentListener for all three engines, so onRetContent must tell replies apart by
 * the engine class it is given.
 */
public class WithDrawActivity extends BaseActivity implements RetContentListener {
    @BindView(R.id.mHeaderWidget)
    HeaderWidget mHeaderWidget;
    @BindView(R.id.etCardNo)
    EditText etCardNo;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvBank)
    TextView tvBank;
    @BindView(R.id.etCash)
    EditText etCash;
    @BindView(R.id.btnSubmmit)
    Button btnSubmmit;
    @BindView(R.id.tv_GetAll)
    TextView mTvGetAll;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.etsubBranch)
    EditText etsubBranch;
    private DoctorWithdrawEngine mDoctorWithdrawEngine;
    private FindWithdrawByConditionEngine mFindWithdrawByConditionEngine;
    private BankInfoEngine mBankInfoEngine;
    /**
     * Bank list from BankInfoEngine. It stays null until that reply arrives, and the bank picker
     * ignores taps while it is null.
     */
    private BankInfoList mBankList;
    /**
     * Bank names shown in the popup, rebuilt from mBankList on each tap.
     */
    private List<String> list1;
    private OnlyStringAdapter adapter1;
    /**
     * Popup currently showing the bank list; it is set to null once an item is picked.
     */
    private PopupWindow popupWindow;

    private LoginBean mLoginBean;
    /**
     * Id of the chosen bank, filled from saved details or by a popup pick; submit requires it to
     * be non-empty.
     */
    private String bankId = "";
    private String money = "";
    /**
     * cardNo, name and subBranch hold the values read at submit time, so the success reply saves
     * exactly what was sent. When loadmyStatus runs from initData, cardNo and name are still empty
     * strings.
     */
    private String cardNo = "";
    private String name = "";
    private String subBranch = "";
    // maximum amount that may be withdrawn, passed in as "maxMoney"
    private double ret = 0;


    @Override
    public void initUI() {
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        mHeaderWidget.setTitle("申请提现");
        mHeaderWidget.setOnButtonClickListener(this);
        mFindWithdrawByConditionEngine = new FindWithdrawByConditionEngine();
        mFindWithdrawByConditionEngine.setRetContentListener(this);
        mDoctorWithdrawEngine = new DoctorWithdrawEngine();
        mDoctorWithdrawEngine.setRetContentListener(this);
        mBankInfoEngine = new BankInfoEngine();
        mBankInfoEngine.setRetContentListener(this);
        mLoginBean = SpHelper.getUser(this);
        // Without a maxMoney extra the maximum is 0, so the amount watcher then rejects any
        // positive amount.
        ret = getIntent().getDoubleExtra("maxMoney", 0);
        etCash.setHint("请输入金额(最多为" + ret + "元)");
        // The saved string has the form cardNo#name#bank#bankId#subBranch#userId, written on a
        // successful submit. It is reused only when it ends with "#" followed by this user's id.
        if (mLoginBean != null && SpHelper.getNeedOneofInfor(WithDrawActivity.this, "WithDrawInfor").endsWith("#" + mLoginBean.getUserId())) {
            String[] ss = SpHelper.getNeedOneofInfor(WithDrawActivity.this, "WithDrawInfor").split("#");
            // A saved entry with fewer than five parts ends initData here, before the bank picker
            // is set up and before both requests below are sent.
            if (ss.length < 5) {
                return;
            }
            etCardNo.setText(ss[0]);
            etName.setText(ss[1]);
            tvBank.setText(ss[2]);
            bankId = ss[3];
            etsubBranch.setText(ss[4]);
        }

        // The bank click handler is installed before the bank list is requested.
        SelectPartment();
        mBankInfoEngine.getBankInfoLists("GET");
        // The reply to this query can overwrite the prefilled fields with the values of a pending
        // request.
        loadmyStatus();
    }

    @Override
    protected void initListener() {
        etCash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // With a maximum of 100, typing 150 shows the tip and disables submit, and typing
                // 80 hides it and enables submit. Text that does not parse as a number hides the
                // tip but still disables submit.
                if (!TextUtils.isEmpty(charSequence)) {
                    double value;
                    try {
                        value = Double.parseDouble(charSequence.toString());
                    } catch (NumberFormatException e) {
                        tv_tips.setVisibility(View.INVISIBLE);
                        btnSubmmit.setEnabled(false);
                        return;
                    }
                    if (value > ret) {
                        tv_tips.setVisibility(View.VISIBLE);
                        btnSubmmit.setEnabled(false);
                    } else {
                        tv_tips.setVisibility(View.INVISIBLE);
                        btnSubmmit.setEnabled(true);
                    }
                } else {
                    tv_tips.setVisibility(View.INVISIBLE);
                    btnSubmmit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mTvGetAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills in the maximum as text, e.g. 100.0. That parses back to exactly the
                // maximum, which is not greater than it, so submit stays enabled.
                etCash.setText(ret + "");
            }
        });
        btnSubmmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadmyWithDraw();
            }
        });

    }


    public void loadmyStatus() {
        // Without a stored user, a dialog with id 888 is shown; onPositive handles its
        // confirmation by opening the login screen.
        if (mLoginBean == null) {
            showIsLogin(getString(R.string.toLogin), "去登录~", 888);
            return;
        }
        if (NetStatus.checkNet(this)) {
            // The progress dialog is closed in onRetContent when any reply arrives.
            showAppProgressDialog(getString(R.string.str_loading), false);
            mFindWithdrawByConditionEngine.findWithdrawByCondition("0", cardNo, mLoginBean.getUserId(), name, "", "", "1", "1", "GET");

        } else {
            dismissCurAppDialog();
            Toast.makeText(this, getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
        }
    }

    public void loadmyWithDraw() {
        // All four text fields are trimmed, so input made only of spaces counts as empty.
        money = etCash.getText().toString().trim();
        cardNo = etCardNo.getText().toString().trim();
        name = etName.getText().toString().trim();
        subBranch = etsubBranch.getText().toString().trim();
        if (TextUtils.isEmpty(money) || TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(name) || TextUtils.isEmpty(bankId) || TextUtils.isEmpty(subBranch)) {
            showMsgShortTime("请填写完整");
            return;
        }
        if (NetStatus.checkNet(WithDrawActivity.this)) {
            showAppProgressDialog(getString(R.string.str_loading), false);
            // The reply is handled in onRetContent under DoctorWithdrawEngine.
            mDoctorWithdrawEngine.doctorwithdraw(mLoginBean.getUserId(), money, cardNo, name, bankId, subBranch, "GET");

        } else {
            Toast.makeText(this, getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void SelectPartment() {
        list1 = new ArrayList<>();
        tvBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mBankList == null) {
                    return;
                }
                // Clearing first keeps repeated taps from appending the names again.
                list1.clear();
                // getLength is used as the count, so it must not exceed the size of getSaleList.
                for (int i = 0; i < mBankList.getLength(); i++) {
                    list1.add(mBankList.getSaleList().get(i).getName());
                }
                adapter1 = new OnlyStringAdapter(list1, WithDrawActivity.this);
                // An offset argument of 0 makes the popup drop directly below the bank field.
                showWindow(v, tvBank, tvBank, adapter1, 0, list1);
            }
        });
    }

    @Override
    protected void onPositive(int id) {
        super.onPositive(id);
        switch (id) {
            // Confirming the login dialog opens the login screen and closes this one.
            case 888:
                Intent intent = new Intent();
                intent.setClass(WithDrawActivity.this, LoginActivity.class);
                WithDrawActivity.this.startActivity(intent);
                this.finishThis();
                break;
            default:
                break;
        }

    }

    public void showWindow(View parent, final TextView sizeView, final TextView Spinner, final OnlyStringAdapter adapter, int the, final List<String> list) {
        //创建 一个popupwindow
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(WithDrawActivity.this).inflate(R.layout.popupwindow_list2, null);
        ListView listView = (ListView) root.findViewById(R.id.ListView);
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(parent);
        popupWindow.setWidth(sizeView.getWidth());
        // Any value of the argument gives the same width, because the width was already set from
        // sizeView above.
        if (the == 0) {
            popupWindow.setWidth(sizeView.getWidth());
        }
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(root);//设置显示视图
        // For a value of 2, for example, the popup starts two field widths to the right of parent.
        if (the == 0 || the == 1) {
            popupWindow.showAsDropDown(parent, 0, 0);
        } else {
            // 设置PopupWindow显示的位置，参照 parent的当前位置，并水平方向便宜the个item的宽度（item的宽度被设置成与Spinner的宽度一致）
            popupWindow.showAsDropDown(parent, sizeView.getWidth() * the, 0);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Spinner.setText(list.get(position));
                // The id is found by matching the shown name; if several banks share a name, the
                // id of the last match is kept.
                for (int j = 0; j < mBankList.getLength(); j++) {
                    if (mBankList.getSaleList().get(j).getName().equals(list.get(position))) {
                        bankId = mBankList.getSaleList().get(j).getId();
                        LogPrintUtils.printSystem("bankIdbankId：" + bankId);
                    }
                }

                popupWindow.dismiss();
                // Dropping the reference after dismissing means the next tap builds a new popup.
                popupWindow = null;
            }
        });
    }


    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> strategy, T content) {
        // Every reply first closes the progress dialog, whichever engine sent it.
        dismissCurAppDialog();
        // Status 1 with at least one record means a request is pending: its values fill the form
        // and submit is locked.
        if (strategy == FindWithdrawByConditionEngine.class && content.getStatus() == 1) {
            FindWithdrawByConditionList list = (FindWithdrawByConditionList) content;
            if (list.getLength() < 1) {
                return;
            }
            etCardNo.setText(list.getSaleList().get(0).getCardNo());
            etName.setText(list.getSaleList().get(0).getName());
            // Setting the amount runs the amount watcher, which may enable submit, so the
            // disabling below must come after this line.
            etCash.setText(list.getSaleList().get(0).getMoney());
            tvBank.setText(list.getSaleList().get(0).getBank());
            etsubBranch.setText(list.getSaleList().get(0).getSubBranch());
            btnSubmmit.setText("正在审核中");
            btnSubmmit.setEnabled(false);
        } else if (strategy == FindWithdrawByConditionEngine.class && content.getStatus() == 101) {
            btnSubmmit.setEnabled(true);
            etCardNo.setEnabled(true);
            etName.setEnabled(true);
            tvBank.setEnabled(true);
            etCash.setEnabled(true);
            etsubBranch.setEnabled(true);
        } else if (strategy == FindWithdrawByConditionEngine.class && content.getStatus() != 1) {
            showMsgShortTime("访问服务器失败");
        }

        if (strategy == BankInfoEngine.class && content.getStatus() == 1) {
            mBankList = (BankInfoList) content;


        } else if (strategy == BankInfoEngine.class && content.getStatus() != 1) {
            showMsgShortTime("访问服务器失败");
        }

        if (strategy == FindWithdrawByConditionEngine.class && content.getStatus() == 1) {
            FindWithdrawByConditionList list = (FindWithdrawByConditionList) content;


        }


        // On success the form is locked, and the details are saved in the same #-separated order
        // that initData reads back.
        if (strategy == DoctorWithdrawEngine.class && content.getStatus() == 1) {
            showMsgLongTime("申请提现成功~");
            btnSubmmit.setEnabled(false);
            etCardNo.setEnabled(false);
            etName.setEnabled(false);
            tvBank.setEnabled(false);
            etCash.setEnabled(false);
            etsubBranch.setEnabled(false);
            btnSubmmit.setText("提现申请中~");
            SpHelper.setNeedOneofInfor(WithDrawActivity.this, "WithDrawInfor", cardNo + "#" + name + "#" + tvBank.getText().toString() + "#" + bankId + "#" + subBranch + "#" + mLoginBean.getUserId());
        } else if (strategy == DoctorWithdrawEngine.class && content.getStatus() == 17) {
            showMsgShortTime("余额不足哦~");
        } else if (strategy == DoctorWithdrawEngine.class && content.getStatus() != 1) {
            showMsgShortTime("访问服务器失败");
        }
    }

    @Override
    public void msgReceive(Notice notice) {

    }
}
