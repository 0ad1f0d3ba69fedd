/*
 * Lets the user write a quick-answer phrase and save it, either as a new phrase or as an edit of
 * an existing one chosen by whether a quickAnswerId was passed in. initData reads the intent
 * extras and pre-fills the editor; a text watcher keeps the confirm button and the "n/120" counter
 * in step with the text. Confirm sends the URL-encoded text through SaveOrUpdateQuickAnswerEngine,
 * and onRetContent reports the outcome and closes with result 61 for add or 62 for edit.
 */
package com.seltenor.sdny.doctor.chat;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseGSonEngine;
import com.seltenor.sdny.doctor.engine.SaveOrUpdateQuickAnswerEngine;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

public class AddQuickAnswerActivity extends BaseActivity implements View.OnClickListener,
        BaseGSonEngine.RetContentListener {
    private HeaderWidget mHeaderWidget;
    private EditText mEt_QuickAnswerContent;
    private Button mBtn_confim;
    private TextView mTv_textCount;

    private DialogManager mDialogManager;
    private SaveOrUpdateQuickAnswerEngine mSaveOrUpdateQuickAnswerEngine;
    private String mUserId;
    private String mQuickAnswerId;
    private String mContent;

    /**
     * Any extra that is absent comes back as null; a null or empty quickAnswerId later selects the
     * add path.
     */
    private void getPreInfo()
    {
        Intent intent = getIntent();
         mQuickAnswerId = intent.getStringExtra("quickAnswerId");
         mUserId = intent.getStringExtra("userId");
         mContent = intent.getStringExtra("content");
    }

    @Override
    protected void initUI()
    {
        setContentView(R.layout.activity_addquickanswer);
        mHeaderWidget = (HeaderWidget) findViewById(R.id.headerwidget);
        mEt_QuickAnswerContent = (EditText) findViewById(R.id.et_QuickAnswerContent);
        mTv_textCount = (TextView) findViewById(R.id.tv_TextCount);
        mBtn_confim = (Button) findViewById(R.id.btn_confim);
    }

    @Override
    protected void initData()
    {
        // Must run before the checks below, since they depend on mContent and mQuickAnswerId.
        getPreInfo();
        mHeaderWidget.setTitle("添加短语");
        mDialogManager = new DialogManager(this);
        // Pre-fills only when existing content was passed, so the confirm button stays as the
        // layout set it for a new phrase.
        if (!TextUtils.isEmpty(mContent))
        {
            mEt_QuickAnswerContent.setText(mContent);
            // Shows the character count against 120, for example 15 characters gives "15/120".
            mTv_textCount.setText(mContent.length()+"/120");
            mBtn_confim.setEnabled(true);
        }
        mSaveOrUpdateQuickAnswerEngine = new SaveOrUpdateQuickAnswerEngine();
        mSaveOrUpdateQuickAnswerEngine.setRetContentListener(this);
    }

    @Override
    protected void initListener()
    {
        mHeaderWidget.setOnButtonClickListener(this);
        mEt_QuickAnswerContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables confirm for any non-empty text and disables it when the text is cleared,
                // checking the current state first so setEnabled only runs on a change.
                if (s != null)
                {
                    if (s.length() > 0)
                    {
                        if (!mBtn_confim.isEnabled())
                        {
                            mBtn_confim.setEnabled(true);
                        }
                    }else
                    {
                        if (mBtn_confim.isEnabled())
                        {
                            mBtn_confim.setEnabled(false);
                        }
                    }
                    mTv_textCount.setText(s.length()+"/120");
                }
            }
        });
        mBtn_confim.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_confim:
                String content = mEt_QuickAnswerContent.getText().toString();
                // Empty text sends nothing; otherwise a progress dialog is shown until
                // onRetContent dismisses it.
                if (!TextUtils.isEmpty(content))
                {
                    mDialogManager.showAppProgressDialog("正在加载中...", true);
                    // No id means a new phrase, so "" is sent as the id; with an id the same call
                    // updates that phrase. The text is passed through StringToURlEcode first.
                    if (TextUtils.isEmpty(mQuickAnswerId))
                    {
                        mSaveOrUpdateQuickAnswerEngine.saveOrUpdateQuickAnswerContent("",mUserId,StringToURlEcode(content),"1");
                    }else
                    {
                        mSaveOrUpdateQuickAnswerEngine.saveOrUpdateQuickAnswerContent(mQuickAnswerId,mUserId,StringToURlEcode(content),"1");
                    }
                }
                break;
        }
    }

    /**
     * Status 1 from the save engine reports success and finishes with 61 when adding or 62 when
     * editing; 103 reports that the phrase already exists; any other status shows a retry message.
     * The dialog is dismissed before any branch.
     */
    @Override
    public  <T extends  BaseGSonBean> void onRetContent(Class<? extends BaseGSonEngine> engineClass, T bean)
    {
        dismissCurAppDialog();
        if (engineClass == SaveOrUpdateQuickAnswerEngine.class && bean.getStatus() == 1 )
        {
            if (TextUtils.isEmpty(mQuickAnswerId)) {
                showMsgShortTime("添加成功！");
                setResult(61);
            }else
            {
                showMsgShortTime("编辑成功！");
                setResult(62);
            }
            finishThis();
        }else if (engineClass == SaveOrUpdateQuickAnswerEngine.class && bean.getStatus() == 103)
        {
            showMsgShortTime("该短语已存在");
        }else if (engineClass == SaveOrUpdateQuickAnswerEngine.class && bean.getStatus() != 1)
        {
            showMsgShortTime("出错了，请重试！");
        }
    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    /**
     * Backing out sets the same 61 or 62 code as a successful save, so the caller gets that code
     * whether or not anything was saved.
     */
    @Override
    public void onClickBack() {
        super.onClickBack();
        if (TextUtils.isEmpty(mQuickAnswerId)) {
            setResult(61);
        }else
        {
            setResult(62);
        }
        finishThis();
    }

    @Override
    public void onBackPressed() {
        // Sets the same add or edit result code as onClickBack.
        super.onBackPressed();
        if (TextUtils.isEmpty(mQuickAnswerId)) {
            setResult(61);
        }else
        {
            setResult(62);
        }
        finishThis();
    }
}
