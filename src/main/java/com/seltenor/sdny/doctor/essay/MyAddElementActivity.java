/*
 * Lets the user add one element to the essay table in the local database, choosing its type code
 * by which button is tapped, then returns to MyEducationEssayActivity. initData counts the rows
 * already stored and uses that count as the new row's position, so the new element follows the
 * existing ones. Every choice, including cancel and the back key, ends in back(), which reopens
 * the editor with the essayId and draft flag this screen received.
 */
package com.seltenor.sdny.doctor.essay;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.EssayItemBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAddElementActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ivTip)
    ImageView ivTip;
    @BindView(R.id.ivContent)
    ImageView ivContent;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.ivCancel)
    ImageView ivCancel;

    /**
     * Rows already in the essay table; only its size is used, to derive position.
     */
    private List<EssayItemBean> itemList;
    private MDatebaseHelper mdbHelper;
    /**
     * Taken from the intent and passed back unchanged by back(), so the editor reopens on the same
     * essay and draft state.
     */
    private String essayId = "", isExitDraft = "";
    private String body = "", title = "";
    /**
     * Position for the next inserted row: the number of stored rows, e.g. "3" when three rows
     * exist, or "0" when the query returns null.
     */
    private String position;

    private void getPreInfo() {
        Intent intent = getIntent();
        // An absent extra yields null here, replacing the empty-string defaults.
        essayId = intent.getStringExtra("essayId");
        isExitDraft = intent.getStringExtra("isDraft");
        body = intent.getStringExtra("body");
        title = intent.getStringExtra("title");
        LogPrintUtils.printSystem("getPreInfo:body=" + body + ",title=" + title + ",essayId=" + essayId + ",isDraft=" + isExitDraft);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_add_element);
        ButterKnife.bind(this);
        getPreInfo();
    }

    @Override
    protected void initData() {
        itemList = new ArrayList<>();
        // Opens essay.db3 at version 1; the helper is closed in onDestroy.
        mdbHelper = new MDatebaseHelper(this, "essay.db3", null, 1);
        // The empty list created above is replaced by the query result, which may be null.
        itemList = DbManager.getDbManager().searchEssayData(mdbHelper.getWritableDatabase());
        if (itemList != null) {
            position = itemList.size() + "";
            LogPrintUtils.printSystem("itemList.size" + position);
        } else {
            position = "0";
        }
    }

    @Override
    protected void initListener() {
        ivTip.setOnClickListener(this);
        ivContent.setOnClickListener(this);
        ivImg.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTip:
                // Each insert stores the position, a type code of "1", "2" or "3" by button, and
                // two empty fields, then returns to the editor.
                DbManager.getDbManager().insertAnyData(mdbHelper.getWritableDatabase(), "essay", new String[]{position, "1", "", ""});
                back();
                break;
            case R.id.ivContent:
                DbManager.getDbManager().insertAnyData(mdbHelper.getWritableDatabase(), "essay", new String[]{position, "2", "", ""});
                back();
                break;
            case R.id.ivImg:
                DbManager.getDbManager().insertAnyData(mdbHelper.getWritableDatabase(), "essay", new String[]{position, "3", "", ""});
                back();
                break;
            case R.id.ivCancel:
                // Cancel returns without inserting anything.
                back();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the editor as a new activity with essayId, isDraft and an isdel flag of "1", then
     * closes this screen.
     */
    private void back() {
        Intent intent = new Intent();
        intent.setClass(this, MyEducationEssayActivity.class);
        intent.putExtra("essayId", essayId);
        intent.putExtra("isdel", "1");
        intent.putExtra("isDraft", isExitDraft);
        startActivity(intent);
        finishThis();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    @Override
    protected void onDestroy() {
        // mdbHelper is only assigned in initData, so it is null if that never ran; closing it
        // releases the database it opened.
        if (mdbHelper != null) {
            mdbHelper.close();
        }
        super.onDestroy();
    }
}
