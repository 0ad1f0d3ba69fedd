/*
 * Lets a doctor choose a hospital of a given grade and refer a patient to it. The grade and the
 * patient come from the launching intent, and the doctor's ids come from the stored login. One
 * engine fetches the hospital tree into lists that back the province and city pop-ups and the list
 * view. Tapping a hospital opens confirm dialog 1, then reason editor 2, whose text builds the
 * request sent by the second engine. Both engines answer through onRetContent, which tells them
 * apart by class.
 */
package com.seltenor.sdny.doctor.myclinic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.HospitalInforAdapter;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.bean.HospitalsByGradeBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseGSonEngine;
import com.seltenor.sdny.doctor.engine.FindHospitalsClassEngine;
import com.seltenor.sdny.doctor.engine.SaveHospitalReferralEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.PopupWindowManager;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xg.jusmki.network.base.NetStatus;

public class FindHospitalByGradeActivity extends BaseActivity implements BaseGSonEngine.RetContentListener {

    @BindView(R.id.mHeaderWidget)
    HeaderWidget mMHeaderWidget;
    @BindView(R.id.tv_Province)
    TextView mTvProvince;
    @BindView(R.id.iv_Province)
    ImageView mIvProvince;
    @BindView(R.id.ll_Province)
    LinearLayout mLlProvince;
    @BindView(R.id.tv_City)
    TextView mTvCity;
    @BindView(R.id.iv_City)
    ImageView mIvCity;
    @BindView(R.id.ll_City)
    LinearLayout mLlCity;
    @BindView(R.id.lvDataList)
    ListView mLvDataList;

    private List<HospitalsByGradeBean.ProvinceListBean> mProvinceBeanList;//省份&城市编码
    private List<HospitalsByGradeBean.ProvinceListBean.CityListBean> mCityBeanList;//城市&医院编码
    /**
     * The adapter is built on this very list, so it is cleared and refilled in place and never
     * replaced.
     */
    private List<HospitalsByGradeBean.ProvinceListBean.CityListBean.HospitalListBean> mHosList; //医院信息
    private FindHospitalsClassEngine mFindHospitalsClassEngine;
    private Context mContext = this;
    private List<String> mProvinceList;  //省份名字
    private List<String> mCityList;      //市名字
    private HospitalInforAdapter mAdapter;
    /**
     * Passed unchanged to the fetch, and null if the intent had no "grade" extra.
     */
    private String grade;
    private LoginBean mLoginBean;


    private String patientName;
    private String userId;
    private String doctorId;
    private String departmentId;
    private String fromHospital;
    /**
     * Set only when a hospital row is tapped; isComplete refuses the save while it is still empty.
     */
    private String intentHospitalId;
    private String description;//转诊理由
    private String referralBenefit;//转诊好处
    /**
     * Reused for every save: it is cleared and refilled each time the reason dialog is confirmed.
     */
    private Map<String, String> dataMap;
    private SaveHospitalReferralEngine mSaveHospitalReferralEngine;

    /**
     * Must run before loadData, whose guard returns early while mLoginBean is unset.
     */
    private void getPreInfo() {
        grade = getIntent().getStringExtra("grade");
        patientName = getIntent().getStringExtra("patientName");
        userId = getIntent().getStringExtra("userId");
        mLoginBean = SpHelper.getUser(this);
        doctorId = mLoginBean.getUserId();
        departmentId = mLoginBean.getDepartmentId();//医生科室ID
        fromHospital = mLoginBean.getHospitalId(); //医生所在医院ID
        LogPrintUtils.printSystem("getPreInfo():grade=" + grade +
                ";patientName=" + patientName +
                ";userId=" + userId +
                ";doctorId=" + doctorId +
                ";departmentId=" + departmentId +
                ";fromHospital=" + fromHospital);
    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_findhospitalsbygrade);
        ButterKnife.bind(this);
    }

    /**
     * Order matters: getPreInfo sets grade and the login and initEngine creates the engines before
     * loadData uses them, and the lists and adapter exist before any reply can reach displayData.
     */
    @Override
    protected void initData() {
        getPreInfo();
        initEngine();
        mMHeaderWidget.setTitle("选择转诊医院");
        mMHeaderWidget.setOnButtonClickListener(this);

        dataMap = new HashMap<>();

        mProvinceBeanList = new ArrayList<>();
        mCityBeanList = new ArrayList<>();
        mProvinceList = new ArrayList<>();//初始化数据
        mCityList = new ArrayList<>();
        mHosList = new ArrayList<>();
        mAdapter = new HospitalInforAdapter(mContext, mHosList);
        mLvDataList.setAdapter(mAdapter);
        loadData(grade);
    }

    /**
     * Both engines report to this activity, so onRetContent gets replies from either one and has
     * to check the engine class.
     */
    private void initEngine() {
        mFindHospitalsClassEngine = new FindHospitalsClassEngine();
        mFindHospitalsClassEngine.setRetContentListener(this);
        mSaveHospitalReferralEngine = new SaveHospitalReferralEngine();
        mSaveHospitalReferralEngine.setRetContentListener(this);
    }

    @Override
    protected void initListener() {
        mLlProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pop-ups stay inert until displayData has filled the province lists.
                if (mProvinceList == null || mProvinceList.size() == 0) {
                    return;
                }
                if (mProvinceBeanList == null || mProvinceBeanList.size() == 0) {
                    return;
                }
                PopupWindowManager window = new PopupWindowManager(mContext);
                window.setItemListener(new PopupWindowManager.OnItemClickListenr() {
                    @Override
                    public void OnPopWindowClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Picking a province rebuilds the city lists from that province and shows
                        // its first city and that city's hospitals. For example, cities A and B
                        // give mCityList [A, B], the label A, and A's hospitals. A province with
                        // no cities empties the city lists and leaves the hospital list unchanged.
                        mCityList.clear();
                        mCityBeanList.clear();
                        // position indexes mProvinceBeanList because displayData appends to it and
                        // to mProvinceList in the same order.
                        for (int i = 0; i < mProvinceBeanList.get(position).getCityList().size(); i++) {
                            mCityList.add(mProvinceBeanList.get(position).getCityList().get(i).getCityName());
                            mCityBeanList.add(mProvinceBeanList.get(position).getCityList().get(i));
                        }
                        if (mCityList == null || mCityList.size() == 0) {
                            return;
                        }

                        mTvCity.setText(mCityList.get(0));
                        mHosList.clear();
                        mHosList.addAll(mCityBeanList.get(0).getHospitalList());
                        mAdapter.notifyDataSetChanged();
                    }
                });
                window.showWindow(mLlProvince, mTvProvince, mProvinceList);
            }
        });
        mLlCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty until a province has been picked, so the city pop-up does nothing before
                // that.
                if (mCityList == null || mCityList.size() == 0) {
                    return;
                }
                if (mCityBeanList == null || mCityBeanList.size() == 0) {
                    return;
                }
                PopupWindowManager windowManager = new PopupWindowManager(mContext);
                windowManager.setItemListener(new PopupWindowManager.OnItemClickListenr() {
                    @Override
                    public void OnPopWindowClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Replaces the shown hospitals with only the chosen city's list;
                        // mCityBeanList is filled in step with mCityList, so position matches.
                        mHosList.clear();
                        mHosList.addAll(mCityBeanList.get(position).getHospitalList());
                        mAdapter.notifyDataSetChanged();
                    }
                });
                windowManager.showWindow(mLlCity, mTvCity, mCityList);
            }
        });
        mLvDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight to mHosList, the adapter's list. The id is kept for the
                // save and the name for the success screen.
                HospitalsByGradeBean.ProvinceListBean.CityListBean.HospitalListBean bean = mHosList.get(position);
                intentHospitalId = bean.getId();
                CurHospitalName = bean.getHospitalName();

                // Dialog id 1 is matched in onPositive, and the message names both the patient and
                // the hospital.
                showAppDialog(1, "确定转诊",
                        "转诊不会影响您与该患者的就诊关系，转诊到医院后，该患者将由医院负责进行指派给院内的专科医生，确定将患者【" + patientName + "】转诊到【" + CurHospitalName + "】"
                        , "确定", "取消", true, false);
            }
        });
    }

    /**
     * Fetches only if a login exists and the network is up; without a network it closes any open
     * dialog and shows the network error instead.
     */
    private void loadData(String grade) {
        if (mLoginBean == null) {
            return;
        }
        //判断网络
        if (NetStatus.checkNet(this)) {
            mFindHospitalsClassEngine.getResult(grade, "GET");
            showAppProgressDialog("加载中...", true);
        } else {
            dismissCurAppDialog();
            showMsgShortTime(mContext.getString(R.string.str_net_error));
        }
    }

    /**
     * Appends each province name and bean in matching order and flattens every hospital of every
     * city into mHosList, so the list first shows all hospitals of the grade. The city lists stay
     * empty until a province is chosen. Nothing is cleared first, so each reply adds to what is
     * already held.
     */
    private void displayData(HospitalsByGradeBean bean) {
        for (int i = 0; i < bean.getProvinceList().size(); i++) {
            HospitalsByGradeBean.ProvinceListBean provinceListBean = bean.getProvinceList().get(i);
            mProvinceBeanList.add(provinceListBean);
            mProvinceList.add(provinceListBean.getProvinceName());
            for (int j = 0; j < provinceListBean.getCityList().size(); j++) {
                HospitalsByGradeBean.ProvinceListBean.CityListBean cityListBean = provinceListBean.getCityList().get(j);
                for (int k = 0; k < cityListBean.getHospitalList().size(); k++) {
                    mHosList.add(cityListBean.getHospitalList().get(k));
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Checks the five ids in a fixed order and reports only the first one missing; with no
     * hospital tapped, it stops at the intended-hospital check.
     */
    private boolean isComplete() {
        if (TextUtils.isEmpty(intentHospitalId)) {
            showMsgShortTime("参数错误:无法获取意向医院");
            return false;
        }
        if (TextUtils.isEmpty(fromHospital)) {
            showMsgShortTime("参数错误:无法获取您的所在医院");
            return false;
        }
        if (TextUtils.isEmpty(userId)) {
            showMsgShortTime("参数错误:无法获取病人账号ID");
            return false;
        }
        if (TextUtils.isEmpty(doctorId)) {
            showMsgShortTime("参数错误:无法获取您的账号ID");
            return false;
        }
        if (TextUtils.isEmpty(departmentId)) {
            showMsgShortTime("参数错误:无法获取您的所在科室");
            return false;
        }
        return true;
    }

    /**
     * Validation runs before the network check, so a missing id is reported even when offline; the
     * parameter is the same map as the field.
     */
    private void DoSaveHospitalReferralEngine(Map<String, String> dataMap) {
        if (!isComplete()) {
            return;
        }
        //判断网络
        if (NetStatus.checkNet(mContext)) {
            mSaveHospitalReferralEngine.getResult(dataMap, "GET");
            showAppProgressDialog("转诊中...", true);
        } else {
            dismissCurAppDialog();
            showMsgShortTime(mContext.getResources().getString(R.string.str_net_error));
        }
    }

    /**
     * Confirming dialog 1 leads to edit dialog 2, so the reason is asked for only after the
     * hospital choice is confirmed.
     */
    @Override
    protected void onPositive(int dialogId) {
        super.onPositive(dialogId);
        if (dialogId == 1) {
            showEditDialog(2, "转诊原因", "请写明转诊原因", "转诊", null, true);
        }
    }


    private String CurHospitalName;

    /**
     * The map keys are the request parameter names. The free-text reason and the fixed operation
     * label go through StringToURlEcode, while the ids are sent as they are.
     */
    @Override
    protected void onEditPositive(int dialogId, CharSequence text) {
        super.onEditPositive(dialogId, text);
        if (dialogId == 2) {
            description = text.toString();
            referralBenefit = "10";//转诊好处
            dataMap.clear();
            dataMap.put("intentHospital", intentHospitalId);
            dataMap.put("userId", userId);
            dataMap.put("doctorId", doctorId);
            dataMap.put("fromHospital", fromHospital);
            dataMap.put("departmentId", departmentId);
            dataMap.put("description", StringToURlEcode(description));
            dataMap.put("stateOperate", StringToURlEcode("发起转诊给医院"));
            DoSaveHospitalReferralEngine(dataMap);
        }
    }

    /**
     * Every reply first closes the progress dialog. A fetch with status 1 or 101 is displayed;
     * status 101 reaches the second branch and never the third, so only other codes show the
     * failure message.
     */
    @Override
    public <T extends BaseGSonBean> void onRetContent(Class<? extends BaseGSonEngine> cls, T bean) {
        dismissCurAppDialog();//关闭加载中对话框
        if (cls == FindHospitalsClassEngine.class && bean.getStatus() == 1) {
            displayData((HospitalsByGradeBean) bean);
        } else if (cls == FindHospitalsClassEngine.class && bean.getStatus() == 101) {
            displayData((HospitalsByGradeBean) bean);
        } else if (cls == FindHospitalsClassEngine.class && bean.getStatus() != 1) {
            showMsgShortTime("获取失败," + bean.getStatus());
        }

        // Only status 1 counts as a saved referral. The patient and hospital names go to the
        // success screen as "userName" and "hosName", and this screen finishes.
        if (cls == SaveHospitalReferralEngine.class && bean.getStatus() == 1) {
            Intent intent = new Intent(mContext, CommitSuccessActivity.class);
            intent.putExtra("userName", patientName);
            intent.putExtra("hosName", CurHospitalName);
            startActivity(intent);
            finishThis();
        } else if (cls == SaveHospitalReferralEngine.class && bean.getStatus() != 1) {
            showMsgShortTime("发起转诊失败," + bean.getStatus());
        }
    }


}
