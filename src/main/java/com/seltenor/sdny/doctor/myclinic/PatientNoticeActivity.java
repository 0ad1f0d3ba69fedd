/*
 * Lists the patient check-in reminders stored in a local SQLite database under the logged-in
 * user's mobile number. initData opens the helper, binds the shared list to the adapter and loads
 * it. The delete button opens dialog 1, and confirming it deletes all of this user's entries and
 * reloads the list. onPause calls updataPatient when searchPatientUnread reports true, and
 * onDestroy closes the database helper.
 */
package com.seltenor.sdny.doctor.myclinic;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.adapter.PatientNoticeAdapter;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.ArrayList;
import java.util.List;

public class PatientNoticeActivity extends BaseActivity {


    private ListView lv_List;
    private HeaderWidget mHeaderWidget;
    private Button btn_del;
    private PatientNoticeAdapter mAdapter;
    private List<String> list;
    private MDatebaseHelper mHelper;
    private LoginBean mLoginBean;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_patientnotice);
        lv_List = (ListView) findViewById(R.id.lv_List);
        mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
        btn_del = (Button) findViewById(R.id.btn_del);

        mHeaderWidget.setTitle("患者报到列表");
        mHeaderWidget.setOnButtonClickListener(this);
    }

    @Override
    protected void initData() {
        // The stored user's mobile number is the key for every database call in this class.
        mLoginBean = SpHelper.getUser(this);
        // Opens the same database file and version each time the activity is created; the helper
        // is closed in onDestroy.
        mHelper = new MDatebaseHelper(this, "messagenum.db3", null, 2);
        list = new ArrayList<>();
        mAdapter = new PatientNoticeAdapter(this);
        // The adapter gets the same list object that setData later refills.
        mAdapter.SetData(list);
        lv_List.setAdapter(mAdapter);
        setData();
    }

    @Override
    protected void initListener() {
        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog id 1 is what onPositive checks before it deletes anything.
                showAppDialog(1, "清除提醒", "是否清除患者报到的所有提醒消息", null, null, true, true);
            }
        });
    }

    /**
     * Clears and refills the list in place and then passes it to the adapter again to redraw.
     */
    private void setData() {
        list.clear();
        List<String> lst = DbManager.getDbManager().searchPatientList(mHelper.getWritableDatabase(), mLoginBean.getMobile());
        list.addAll(lst);
        mAdapter.SetData(list);
    }


    @Override
    protected void onPositive(int num) {
        super.onPositive(num);
        if (num == 1) {
            // The list reloads only when the delete reports success; on failure the rows shown
            // stay as they were.
            if (DbManager.getDbManager().delPatientNoticeList(mHelper.getWritableDatabase(), mLoginBean.getMobile())) {
                showMsgShortTime("清除成功");
                setData();
            } else {
                showMsgShortTime("清除失败");
            }
        }
    }

    @Override
    protected void msgReceive(Notice notice) {

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Guards against a missing stored user before the mobile number is read.
        if (mLoginBean != null) {
            boolean isCheck = DbManager.getDbManager().searchPatientUnread(mHelper.getWritableDatabase(), mLoginBean.getMobile());
            if (isCheck) {
                // Called only when searchPatientUnread returns true for this mobile number, so
                // leaving the screen with nothing unread writes nothing.
                DbManager.getDbManager().updataPatient(mHelper.getWritableDatabase(), mLoginBean.getMobile());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHelper != null) {
            mHelper.close();
        }
    }

    public static void main(String[] args) {
    }
}
