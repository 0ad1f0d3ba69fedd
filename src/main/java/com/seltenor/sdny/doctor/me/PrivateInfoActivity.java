/*
 * Loads, edits and saves the logged-in doctor's profile: real name, hospital, department, job
 * title, introduction, the et6 text and the head photo. initData reads the stored LoginBean from
 * SpHelper into fields and views and, when NetStatus reports a connection, asks three engines for
 * hospital, department and job-title lists. Each engine reports back through onRetContent, which
 * fills a name list per engine in the same order as the response bean's entries, so a dialog
 * position picks both a name and its id. Saving validates the fields, URL-encodes the free text
 * and sends it through UpDoctorInforEngine. On status 1 it writes a new LoginBean back to SpHelper
 * and finishes. Head photos come in through BaseCameraActivity's onImageComplete, go up with
 * UpHeadPhotoTask, and the filename it returns replaces head.
 */
package com.seltenor.sdny.doctor.me;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.bean.DepartmentBean;
import com.seltenor.sdny.doctor.bean.JobTitleBean;
import com.seltenor.sdny.doctor.bean.LayHospitalAllBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.engine.BaseGSonEngine;
import com.seltenor.sdny.doctor.engine.DepartmentListEngine;
import com.seltenor.sdny.doctor.engine.GetJobTitleEngine;
import com.seltenor.sdny.doctor.engine.UpDoctorInforEngine;
import com.seltenor.sdny.doctor.engine.findExistedHospitalsAndAreaEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.task.UpHeadPhotoTask;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.widgets.BaseCameraActivity;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;
import com.seltenor.sdny.doctor.widgets.SpaceImageDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;

/**
 * 功能:个人资料
 */
public class PrivateInfoActivity extends BaseCameraActivity implements View.OnClickListener,
        UpHeadPhotoTask.OnHeadBackClickListener, BaseGSonEngine.RetContentListener {
    @BindView(R.id.mHeaderWidget)
    HeaderWidget mHeaderWidget;
    @BindView(R.id.rl1)
    LinearLayout rl1;
    @BindView(R.id.ivmHeadPhoto)
    ImageView ivmHeadPhoto;
    @BindView(R.id.rl_All)
    RelativeLayout rl_All;
    @BindView(R.id.tv0)
    EditText tv0;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.et5)
    EditText et5;
    @BindView(R.id.et6)
    EditText et6;
    @BindView(R.id.ll0)
    RelativeLayout ll0;
    @BindView(R.id.ll1)
    RelativeLayout ll1;
    @BindView(R.id.ll2)
    RelativeLayout ll2;
    @BindView(R.id.ll3)
    RelativeLayout ll3;
    @BindView(R.id.ll6)
    RelativeLayout ll6;
    @BindView(R.id.ll8)
    RelativeLayout ll8;
    @BindView(R.id.btSave)
    Button btSave;
    @BindView(R.id.Spinner1)
    TextView Spinner1;
    @BindView(R.id.OtherHospital)
    EditText OtherHospital;
    @BindView(R.id.tvRestText1)
    TextView mTvRestText1;
    @BindView(R.id.tvRestText2)
    TextView mTvRestText2;

    /**
     * Ids sent on save. They start from the stored user and are replaced only when an item is
     * picked in the matching dialog.
     */
    private String hospitalId;
    private String departmentId;
    private String jobTitleId;
    private LoginBean mLoginBean;
    /**
     * Names shown in the bottom list dialogs. onRetContent fills each one by walking its response
     * bean in order, so index i here matches entry i of that bean.
     */
    private List<String> mHospitalList;
    private List<String> mDepartmentList;
    /**
     * Used as the context for DialogManager and SpHelper.setUser, including from inside the
     * anonymous listeners.
     */
    private Context mContext = this;
    private ImageLoader mImageLoader;
    private UpDoctorInforEngine mUpDoctorInforEngine;
    private String userId;
    /**
     * A filename relative to AppParamater.connetsUpPhoto. It is appended to that prefix for
     * display, replaced by the upload callback and sent unchanged on save.
     */
    private String head;
    private String realName;
    private String introduction;
    private String strength;
    private String hospital;
    private String department;
    private String jobTitle;
    private DisplayImageOptions mOptions;
    /**
     * Last successful response beans. They are null until a response arrives, and the click
     * handlers take null as "not loaded yet".
     */
    private JobTitleBean jobTitleInfoList;
    private DepartmentBean departmentInfoList;
    private LayHospitalAllBean hospitalInfoList;
    /**
     * Each engine reports to this activity, and onRetContent tells them apart by comparing the
     * engine class.
     */
    private findExistedHospitalsAndAreaEngine mfindExistedHospitalsAndAreaEngine;
    private DepartmentListEngine mDepartmentListEngine;
    private GetJobTitleEngine mJobTitleEngine;
    private List<String> mJobTitleList;

    @Override
    protected void initUI() {
        // Binding must follow setContentView so that the @BindView fields resolve against this
        // layout. initData and initListener use those views.
        setContentView(R.layout.activity_docsoc);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mImageLoader = BaseApplication.mImageLoader;
        mOptions = BaseApplication.mheadOption;

        // The listener is set on every engine before any request goes out, so each response
        // reaches onRetContent.
        mfindExistedHospitalsAndAreaEngine = new findExistedHospitalsAndAreaEngine();
        mfindExistedHospitalsAndAreaEngine.setRetContentListener(this);
        mDepartmentListEngine = new DepartmentListEngine(this);
        mDepartmentListEngine.setRetContentListener(this);
        mJobTitleEngine = new GetJobTitleEngine(this);
        mJobTitleEngine.setRetContentListener(this);
        mUpDoctorInforEngine = new UpDoctorInforEngine();
        mUpDoctorInforEngine.setRetContentListener(this);

        // The lists are created before the requests below, so onRetContent can clear and refill
        // them.
        mHospitalList = new ArrayList<String>();
        mDepartmentList = new ArrayList<String>();
        mJobTitleList = new ArrayList<String>();

        mLoginBean = SpHelper.getUser(this);
        mHeaderWidget.setTitle("医生个人信息");
        mHeaderWidget.setOnButtonClickListener(this);
        // A stored user with an empty hospital swaps in the first-login title. A null user keeps
        // the default title.
        if (mLoginBean != null && TextUtils.isEmpty(mLoginBean.getHospital())) {
            mHeaderWidget.setTitle("首次登录必填个人信息");
        }
        // All three requests start together under one progress dialog. onRetContent dismisses it
        // on the first response of any kind, so the dialog can close while other lists are still
        // pending.
        if (NetStatus.checkNet(this)) {
            mfindExistedHospitalsAndAreaEngine.getLayHospitalAllBean();
            mDepartmentListEngine.getDepartmentList("GET");
            mJobTitleEngine.getJobTitleList("GET");
            showAppProgressDialog(getString(R.string.str_loading), false);
        } else {
            // The offline branch only reports the error. The lists stay empty until a dialog row
            // is tapped, and that tap re-requests them.
            dismissCurAppDialog();
            Toast.makeText(this, getString(R.string.str_net_error),
                    Toast.LENGTH_SHORT).show();
        }
        // Runs whether or not the network is up, so the stored profile is shown offline as well.
        initAllMydate();
    }

    @Override
    protected void initListener() {
        ivmHeadPhoto.setOnClickListener(this);
        btSave.setOnClickListener(this);
        rl1.setOnClickListener(this);
        ll0.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll6.setOnClickListener(this);
        ll8.setOnClickListener(this);
        // While et5 has focus, the cursor is placed after the existing text and the
        // remaining-count label is shown. Losing focus hides the label.
        et5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et5.setSelection(et5.getText().length());
                    mTvRestText1.setVisibility(View.VISIBLE);
                } else {
                    mTvRestText1.setVisibility(View.GONE);
                }
            }
        });
        et5.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label shows 150 minus the current length. For example, 140 characters give
                // "10/150" in the minor_word color, 150 give "0/150" in red, and 155 give "-5/150"
                // in red. This watcher only colors the label and does not cut the text.
                if (150 - s.length() <= 0) {
                    mTvRestText1.setTextColor(getResources().getColor(R.color.red));
                } else {
                    mTvRestText1.setTextColor(getResources().getColor(R.color.minor_word));
                }
                mTvRestText1.setText((150 - s.length()) + "/150");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et6.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same focus behaviour as et5, driving mTvRestText2.
                if (hasFocus) {
                    et6.setSelection(et6.getText().length());
                    mTvRestText2.setVisibility(View.VISIBLE);
                } else {
                    mTvRestText2.setVisibility(View.GONE);
                }
            }
        });
        et6.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same counter with a limit of 50. For example, 48 characters give "2/50" and 50
                // give "0/50" in red.
                if (50 - s.length() <= 0) {
                    mTvRestText2.setTextColor(getResources().getColor(R.color.red));
                } else {
                    mTvRestText2.setTextColor(getResources().getColor(R.color.minor_word));
                }
                mTvRestText2.setText((50 - s.length()) + "/50");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initAllMydate() {
        // The user is read from SpHelper again here rather than reusing the value from initData.
        // With no stored user it returns at once and every field and view is left untouched.
        mLoginBean = SpHelper.getUser(this);
        if (mLoginBean == null) {
            return;
        }
        head = mLoginBean.getHead();
        introduction = mLoginBean.getIntroduction();
        strength = mLoginBean.getStrength();

        realName = mLoginBean.getRealname();
        hospital = mLoginBean.getHospital();
        hospitalId = mLoginBean.getHospitalId();
        department = mLoginBean.getDepartment();
        departmentId = mLoginBean.getDepartmentId();
        jobTitle = mLoginBean.getJobTitle();
        jobTitleId = mLoginBean.getJobTitleId();

        // The head image URL is the upload prefix followed by the stored filename, the same form
        // onHeadImageback uses after an upload.
        mImageLoader.displayImage(AppParamater.connetsUpPhoto + head, ivmHeadPhoto, mOptions);
        tv0.setText(realName);
        Spinner1.setText(hospital);
        tv2.setText(department);
        tv3.setText(jobTitle);
        et5.setText(introduction);
        et6.setText(strength);
    }

    @Override
    public void onClick(View v) {
        // Clearing focus first makes the focus listeners hide both remaining-count labels before
        // the action runs.
        et6.clearFocus();
        et5.clearFocus();
        switch (v.getId()) {
            case R.id.ivmHeadPhoto:
                // Passes the bare head filename, without the connetsUpPhoto prefix used for
                // display, under the "images" extra.
                gotoBigImage(head);
                break;
            case R.id.rl1:
                setLog("HeadImage");
                showCameraOption();
                break;
            case R.id.btSave:
                // savePersonInfo reads the user id from mLoginBean, so it is only reached when a
                // stored user exists.
                if (mLoginBean == null) {
                    showMsgShortTime("提交失败，请先登录账号");
                    return;
                }
                savePersonInfo();
                break;
            case R.id.ll6:
                Intent intent = new Intent();
                intent.setClass(PrivateInfoActivity.this, SelfSetActivity.class);
                startActivity(intent);
                break;
            case R.id.ll1:
                // If the list has not arrived, this tap re-requests it and returns. The user must
                // tap again after onRetContent has filled mHospitalList.
                if (hospitalInfoList == null || mHospitalList.size() == 0) {
                    mfindExistedHospitalsAndAreaEngine.getLayHospitalAllBean();
                    showMsgShortTime("医院数据获取中,请稍等");
                    return;
                }
                DialogManager manager = new DialogManager(this.mContext);
                manager.setTextGravity(Gravity.CENTER);
                manager.showBottomListDialog(mHospitalList);
                manager.setOnItemClickListener(new DialogManager.OnItemClickListenr() {
                    @Override
                    public void OnItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The position indexes both mHospitalList and the bean's hospital list.
                        // This works because they were built in the same loop. For example,
                        // position 2 gives the third name and the third hospital id.
                        hospital = mHospitalList.get(position);
                        hospitalId = hospitalInfoList.getHospitalInfoList().get(position).getHospitalId();
                        Spinner1.setText(hospital);
                        // Picking an entry whose name contains 其它 reveals the OtherHospital field.
                        // Any other pick hides it again.
                        if (hospital.contains("其它")) {
                            OtherHospital.setVisibility(View.VISIBLE);
                        } else {
                            OtherHospital.setVisibility(View.GONE);
                        }
                    }

                });
                break;
            case R.id.ll2:
                // Same lazy-load guard as the hospital row, re-requesting departments when none
                // are loaded.
                if (departmentInfoList == null || mDepartmentList.size() == 0) {
                    mDepartmentListEngine.getDepartmentList("GET");
                    showMsgShortTime("科室数据获取中,请稍等");
                    return;
                }
                DialogManager manager1 = new DialogManager(this.mContext);
                manager1.setTextGravity(Gravity.CENTER);
                manager1.showBottomListDialog(mDepartmentList);
                manager1.setOnItemClickListener(new DialogManager.OnItemClickListenr() {
                    @Override
                    public void OnItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The department name and id are taken at the same position, relying on
                        // the order kept in onRetContent.
                        department = mDepartmentList.get(position);
                        departmentId = departmentInfoList.getDepartmentInfoList().get(position).getId();
                        tv2.setText(department);
                    }
                });
                break;
            case R.id.ll3:
                // Same lazy-load guard for job titles.
                if (jobTitleInfoList == null || mJobTitleList.size() == 0) {
                    mJobTitleEngine.getJobTitleList("GET");
                    showMsgShortTime("职称数据获取中,请稍等");
                    return;
                }
                DialogManager manager2 = new DialogManager(mContext);
                manager2.setTextGravity(Gravity.CENTER);
                manager2.showBottomListDialog(mJobTitleList);
                manager2.setOnItemClickListener(new DialogManager.OnItemClickListenr() {

                    @Override
                    public void OnItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The job title name and id are taken at the same position in the two
                        // lists.
                        jobTitle = mJobTitleList.get(position);
                        jobTitleId = jobTitleInfoList.getJobTitleInfoList().get(position).getId();
                        tv3.setText(jobTitle);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Required by BaseCameraActivity. This screen takes no action on it.
     */
    @Override
    protected void onpersonInfoSetComplet(String tv0Name, String tv2Sex) {
    }

    @Override
    protected void onImageComplete(String localFilename) {
        LogPrintUtils.printSystem("Localfilename" + localFilename + "");
        File uploadFile = null;
        // Creates the image directory if it is absent, then expects the captured file under it by
        // localFilename.
        File destDir = new File(ConstantValue.DATA_IMG_PATH);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        uploadFile = new File(ConstantValue.DATA_IMG_PATH + localFilename);
        LogPrintUtils.printSystem("LocalImgPath" + uploadFile + "");
        if (NetStatus.checkNet(this)) {
            // The upload URL carries the stored user's id and uploadIdType=113. The task reports
            // the server's filename to onHeadImageback through the listener set below.
            UpHeadPhotoTask mTask = new UpHeadPhotoTask(this, AppParamater.connetsUpPhoto
                    + "uploadFiles?userId=" + mLoginBean.getUserId() + "&uploadIdType=113",
                    uploadFile, "2", "head");
            mTask.setOnHeadBackClickListener(this);
            mTask.execute();
        } else {
            Toast.makeText(this, getString(R.string.str_net_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHeadImageback(String filename) {
        // An empty result keeps the previous head. The image is reloaded either way.
        if (!TextUtils.isEmpty(filename))
            head = filename;
        LogPrintUtils.printSystem("ImgPath" + head + "");
        mImageLoader.displayImage(AppParamater.connetsUpPhoto + head, ivmHeadPhoto, mOptions);
    }

    /**
     * 查看大图
     */
    private void gotoBigImage(String heard) {
        // The viewer receives the value under the "images" key.
        Intent intent = new Intent(this, SpaceImageDetailActivity.class);
        intent.putExtra("images", heard);
        startActivity(intent);
    }

    private void savePersonInfo() {
        // The text fields are read fresh from their EditTexts. Hospital, department and job title
        // come from the values loaded at start or set by the dialogs.
        userId = mLoginBean.getUserId();
        realName = tv0.getText().toString().trim();
        introduction = et5.getText().toString().trim();
        strength = et6.getText().toString().trim();

        // The checks run in order: name, hospital, department, job title. The first one that fails
        // shows its message and stops the save.
        if (TextUtils.isEmpty(realName)) {
            showMsgShortTime("尊敬的医生，真实名字为必填项");
            return;
        }
        if (TextUtils.isEmpty(hospital)) {
            showMsgShortTime("尊敬的医生，医院为必填项");
            return;
        }
        if (TextUtils.isEmpty(department)) {
            showMsgShortTime("尊敬的医生，科室为必填项");
            return;
        }
        if (TextUtils.isEmpty(jobTitle)) {
            showMsgShortTime("尊敬的医生，职位为必填项");
            return;
        }
        // This tests the displayed hospital text, not the hospital field. When that text contains
        // 其它, the typed name must be non-empty and replaces hospital, while hospitalId stays the
        // id of the chosen 其它 entry.
        if (Spinner1.getText().toString().contains("其它")) {
            if (TextUtils.isEmpty(OtherHospital.getText().toString().trim())) {
                showMsgShortTime("尊敬的医生，医院为必填项");
                return;
            }
            hospital = OtherHospital.getText().toString().trim();
        }
        if (NetStatus.checkNet(this)) {
            // Unlike the load dialog in initData, this progress dialog is created with true.
            showAppProgressDialog(getString(R.string.str_loading), true);
            // The four free-text values go through StringToURlEcode. The ids and head are passed
            // as they are, one argument is an empty string, and the request method is "GET".
            mUpDoctorInforEngine.UpdateDoctor(userId,
                    departmentId,
                    StringToURlEcode(realName),
                    head,
                    StringToURlEcode(hospital),
                    hospitalId,
                    "",
                    StringToURlEcode(introduction),
                    jobTitleId,
                    StringToURlEcode(strength), "GET");
        } else {
            dismissCurAppDialog();
            showMsgShortTime(getString(R.string.str_net_error));
        }
    }

    @Override
    public <T extends BaseGSonBean> void onRetContent
            (Class<? extends BaseGSonEngine> clazz, T object) {
        // The dialog is dismissed for every response, whichever engine sent it and whatever its
        // status.
        dismissCurAppDialog();
        // On a successful save, a new LoginBean is filled with only the profile fields set here
        // and stored through SpHelper. Refresh flags "8" and "5" are then set to true before the
        // screen closes.
        if (clazz == UpDoctorInforEngine.class && object.getStatus() == 1) {
            showMsgShortTime("保存成功");
            LoginBean mUpDoctorBean = new LoginBean();
            mUpDoctorBean.setHead(head);
            mUpDoctorBean.setRealname(realName);
            mUpDoctorBean.setHospital(hospital);
            mUpDoctorBean.setHospitalId(hospitalId);
            mUpDoctorBean.setDepartment(department);
            mUpDoctorBean.setDepartmentId(departmentId);
            mUpDoctorBean.setJobTitle(jobTitle);
            mUpDoctorBean.setJobTitleId(jobTitleId);
            mUpDoctorBean.setIntroduction(introduction);
            mUpDoctorBean.setStrength(strength);
            SpHelper.setUser(mContext, mUpDoctorBean);
            SpHelper.setIsrefreshone(this, "8", true);
            SpHelper.setIsrefreshone(this, "5", true);
            finishThis();
        } else if (clazz == UpDoctorInforEngine.class && object.getStatus() != 1) {
            // A failed save keeps the screen open and shows the returned status code.
            showMsgShortTime("保存失败," + object.getStatus());
        }
        if (clazz == findExistedHospitalsAndAreaEngine.class &&
                object.getStatus() == 1) {
            // Clearing before refilling keeps repeated requests from the click handlers from
            // adding duplicate names.
            mHospitalList.clear();
            hospitalInfoList = (LayHospitalAllBean) object;
            for (LayHospitalAllBean.HospitalInfoListBean hospitalBean : hospitalInfoList.getHospitalInfoList()) {
                mHospitalList.add(hospitalBean.getHospitalName());
            }
        } else if (clazz == findExistedHospitalsAndAreaEngine.class
                && object.getStatus() != 1) {
            // On a failed hospital request, hospitalInfoList keeps its previous value, so a row
            // tap that finds it null or empty requests it again.
            showMsgShortTime("获取医院列表失败," + object.getStatus());
        }
        if (clazz == DepartmentListEngine.class &&
                object.getStatus() == 1) {
            // Departments follow the same clear-and-refill order that keeps names aligned with
            // ids.
            mDepartmentList.clear();
            departmentInfoList = (DepartmentBean) object;
            for (DepartmentBean.DepartmentInfoListBean departmentBean : departmentInfoList.getDepartmentInfoList()) {
                mDepartmentList.add(departmentBean.getName());
            }
        } else if (clazz == DepartmentListEngine.class
                && object.getStatus() != 1) {
            showMsgShortTime("获取科室列表失败," + object.getStatus());
        }

        if (clazz == GetJobTitleEngine.class &&
                object.getStatus() == 1) {
            // Job titles follow the same clear-and-refill pattern.
            mJobTitleList.clear();
            jobTitleInfoList = (JobTitleBean) object;
            for (JobTitleBean.JobTitleInfoListBean jobTitleInfo : jobTitleInfoList.getJobTitleInfoList()) {
                mJobTitleList.add(jobTitleInfo.getJobTitle());
            }
        } else if (clazz == GetJobTitleEngine.class
                && object.getStatus() != 1) {
            // A failed job-title request shows the status and does not touch mJobTitleList, so an
            // empty list still makes the ll3 tap re-request it.
            showMsgShortTime("获取职称列表失败," + object.getStatus());
            jobTitleInfoList = (JobTitleBean) object;
            if (jobTitleInfoList.getJobTitleInfoList() != null) {
                for (JobTitleBean.JobTitleInfoListBean jobTitleInfo : jobTitleInfoList.getJobTitleInfoList()) {
                }
            }
        }
    }

    /**
     * Required by the base class. Notices are ignored on this screen.
     */
    @Override
    protected void msgReceive(Notice notice) {

    }

    /**
     * Required by BaseCameraActivity. The weight selection is not used here.
     */
    @Override
    protected void onWeightNumSelectComplete(String weightNumber, String leanMeatNumber, String daysNubmer, String heightNumber) {

    }
}
