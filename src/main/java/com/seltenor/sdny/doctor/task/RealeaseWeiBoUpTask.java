/*
 * Uploads several files plus named text fields through NetService.doUploadFile5 while a progress
 * dialog is shown. On a reply containing "true" it broadcasts success commands chosen by log and
 * deletes the uploaded local files. Otherwise it toasts a failure and broadcasts "UpWeiBoFailed"
 * on the activity channel. Screens learn the result only through these broadcasts.
 */
package com.seltenor.sdny.doctor.task;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.utils.ClientUtils;
import com.seltenor.sdny.doctor.utils.FileUtils;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import xg.jusmki.network.base.NetService;

public class RealeaseWeiBoUpTask extends AsyncTask<String, String, String> {
    private Context context;
    private String url;
    private List<File> files;
    private String name;
    /**
     * Field values handed to doUploadFile5 together with ContentName.
     */
    private String[] Content;
    private String[] ContentName;
    protected Dialog mAppDialog;
    private String log;
    private String cost;

    public RealeaseWeiBoUpTask(Context context, String url, List<File> files, String log,String[] ContentName, String[] content) {
        this.context = context;
        this.url = url;
        this.files = files;
        this.log = log;
        Content = content;
        this.ContentName=ContentName;
    }

    @Override
    protected void onPreExecute() {
        showAppProgressDialog(context.getString(R.string.str_loading), false);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... arg0) {
        NetService mService = new NetService();
        String result = mService.doUploadFile5(url, files, log, ContentName,Content);
        return result;
    }

    /**
     * Reads questionInfo.questionId from a reply such as {"questionInfo":{"questionId":"12"}},
     * returning "12". Any JSON error leaves the result as the empty string.
     */
    private String getQuestionId(String result){
        String QuestionId="";
        try {
            JSONObject object = new JSONObject(result);
            String info = object.getString("questionInfo");
            JSONObject object1 = new JSONObject(info);
            QuestionId = object1.getString("questionId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
       return QuestionId;
    }

    @Override
    protected void onPostExecute(String result) {
        dismissCurAppDialog();
        LogPrintUtils.printSystem("resultresultresult:"+result);
        // Success is judged by the substring "true" anywhere in the reply, not by parsed JSON.
        if (result != null && result.contains("true")) {
            // log must be non-null for this switch. "2" notifies both the fragment and activity
            // channels, while "releasebaby" notifies only the activity. Any other value sends no
            // success broadcast.
            switch (log) {
                case "2":
                    SendBoroadCommand("doctor.fragmentcommand", "UpWeiBoSuccess");
                    SendBoroadCommand("doctor.activitycommand","UpreleasebabySuccess");
                    break;
                case "releasebaby":
                    SendBoroadCommand("doctor.activitycommand","UpreleasebabySuccess");
                    break;
            }
            // Local files are deleted only after a successful reply, whatever log is; on failure
            // they are left in place.
            for (File f : files) {
                FileUtils.delete(f);
            }
            super.onPostExecute(result);
        } else {
            getToast(context, "上传失败");
            SendBoroadCommand("doctor.activitycommand", "UpWeiBoFailed");
        }
    }

    /**
     * Every command travels as the "command" extra, so receivers filter on the action and then
     * read that extra.
     */
    private void SendBoroadCommand(String action, String msg) {
        Intent iReload = new Intent(action);
        iReload.putExtra("command", msg);
        context.sendBroadcast(iReload);
    }


    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

    private void getToast(Context context, String mes) {
        Toast.makeText(context, mes, Toast.LENGTH_SHORT).show();
    }

    /**
     * @return void
     * @Title: showAppProgressDialog
     * @Description: 控件宽度为屏幕宽度的1/2
     * @param @param message
     */
    public void showAppProgressDialog(CharSequence message,
                                      boolean cancelOnTouchOutside) {

        // Only one dialog is kept: an earlier visible one is dismissed first.
        if (null != mAppDialog && mAppDialog.isShowing()) {
            mAppDialog.dismiss();
            mAppDialog = null;
        }

        View contentView = View
                .inflate(context, R.layout.dialog_progress_option, null);
        // 获取屏幕宽度
        int screenX = ClientUtils.getScreenX(context);
        // For example, a 1440 px screen gives 240 * 3 = 720 px, half the width.
        int weight = screenX / 6;
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                weight * 3,
                ActionBar.LayoutParams.WRAP_CONTENT);
        TextView progressMsg = (TextView) contentView
                .findViewById(R.id.tvMessage);
        progressMsg.setText(message);

        mAppDialog = new Dialog(context, R.style.ThemeTransparent);
        mAppDialog.setCancelable(true);
        mAppDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        mAppDialog.setContentView(contentView, layoutParams);
        mAppDialog.show();
    }

    /**
     * @return void
     * @Title: dismissCurAppDialog
     * @Description: 取消diaog
     * @param
     */
    public void dismissCurAppDialog() {
        // Dismiss errors are printed and swallowed so the result handling after it still runs.
        try {
            if (null != mAppDialog) {
                mAppDialog.dismiss();
                mAppDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
