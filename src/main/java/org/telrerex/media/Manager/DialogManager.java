/*
 * Shows and updates a recording-status dialog built from the dialog_recorder layout. initDialog()
 * must run first: it inflates the layout, keeps its icon, voice-level image and label, and shows
 * the dialog. recording(), WantToCancel(), TooShort() and updateVoice() change those views only
 * while the dialog is showing. dismissDialog() closes the dialog and clears the reference, so the
 * next initDialog() builds a new one.
 */
package org.telrerex.media.Manager;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.telrerex.media.audiorecordbutton.R;
import org.telrerex.media.utils.LogPrintUtils;

public class DialogManager {

    /**
     * Used for the dialog theme, inflation and resource lookups, and held for the manager's whole
     * lifetime.
     */
    private Context mContext;

    private ImageView mIv_Dialog_Record_Icon, mIv_Dialog_Record_Voice;


    private TextView mTv_Dialog_Record_Label;

    private Dialog mDialog;

    public DialogManager(Context mContext) {
        this.mContext = mContext;
        LogPrintUtils.printSystem(DialogManager.class, "构造方法");
    }

    public void initDialog() {

        // Does nothing when a dialog already exists, so repeated calls never stack dialogs. The
        // view fields are assigned only here.
        if (mDialog == null) {
            //动态加载布局
            mDialog = new Dialog(mContext, R.style.Theme_AudioDialog);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_recorder, null);

            mIv_Dialog_Record_Icon = (ImageView) view.findViewById(R.id.iv_dialog_record_icon);
            mIv_Dialog_Record_Voice = (ImageView) view.findViewById(R.id.iv_dialog_record_voice);
            mTv_Dialog_Record_Label = (TextView) view.findViewById(R.id.tv_dialog_record_label);

            mDialog.setContentView(view);
            mDialog.show();
            LogPrintUtils.printSystem(DialogManager.class, "initDialog()");
        }
    }

    public void recording() {
        // Shows all three views with the recording icon and label.
        if (mDialog != null && mDialog.isShowing()) {
            mIv_Dialog_Record_Icon.setVisibility(View.VISIBLE);
            mIv_Dialog_Record_Voice.setVisibility(View.VISIBLE);
            mTv_Dialog_Record_Label.setVisibility(View.VISIBLE);

            mIv_Dialog_Record_Icon.setImageResource(R.mipmap.recorder_recording);
            mTv_Dialog_Record_Label.setText(R.string.str_recorder_cancel2);
            // Resource 0 removes the background, which undoes the highlight that WantToCancel
            // sets.
            mTv_Dialog_Record_Label.setBackgroundResource(0);
            LogPrintUtils.printSystem(DialogManager.class, "recording()");
        }
    }

    public void WantToCancel() {
        if (mDialog != null && mDialog.isShowing()) {
            mIv_Dialog_Record_Icon.setVisibility(View.VISIBLE);
            // Hides the level image and gives the label the cancel background. Only recording()
            // removes that background again.
            mIv_Dialog_Record_Voice.setVisibility(View.GONE);
            mTv_Dialog_Record_Label.setVisibility(View.VISIBLE);

            mIv_Dialog_Record_Icon.setImageResource(R.mipmap.recorder_cancel);
            mTv_Dialog_Record_Label.setText(R.string.str_recorder_cancel);

            mTv_Dialog_Record_Label.setBackgroundResource(R.drawable.dialog_recorder_cancel_bg);
            LogPrintUtils.printSystem(DialogManager.class, "WantToCancel()");
        }
    }

    public void TooShort() {
        // Unlike WantToCancel, this leaves the label background as it was.
        if (mDialog != null && mDialog.isShowing()) {
            mIv_Dialog_Record_Icon.setVisibility(View.VISIBLE);
            mIv_Dialog_Record_Voice.setVisibility(View.GONE);
            mTv_Dialog_Record_Label.setVisibility(View.VISIBLE);

            mIv_Dialog_Record_Icon.setImageResource(R.mipmap.recorder_voice_to_short);
            mTv_Dialog_Record_Label.setText(R.string.str_recorder_tooshort);
            LogPrintUtils.printSystem(DialogManager.class, "TooShort()");
        }
    }

    public void updateVoice(int level) {
        LogPrintUtils.printSystem(DialogManager.class, "updateVoice(1) = " + level);
        if (mDialog != null && mDialog.isShowing()) {
            // Looks up a mipmap named "recorder_voice" followed by the level, so level 4 gives
            // recorder_voice4. getIdentifier returns 0 when no resource has that name.
            int resId = mContext.getResources().getIdentifier("recorder_voice" + level, "mipmap", mContext.getPackageName());
            mIv_Dialog_Record_Voice.setImageResource(resId);
            LogPrintUtils.printSystem(DialogManager.class, "updateVoice(2) = " + level);
        }
    }

    public void dismissDialog() {
        // Once mDialog is null, further calls do nothing.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
            LogPrintUtils.printSystem(DialogManager.class, "dismissDialog()");
        }
    }
}
