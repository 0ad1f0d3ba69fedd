/*
 * Uploads one file together with a content string through NetService.doUploadFile2 while a
 * progress dialog is shown. The log value both goes with the upload and picks the success toast.
 * For "2" and "3" it also closes the hosting activity after success. Any other response counts as
 * failure and shows a failure toast.
 */
package com.seltenor.sdny.doctor.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.utils.ClientUtils;

import java.io.File;

import xg.jusmki.network.base.NetService;

public class RealeaseProblemUpTask extends AsyncTask<String, String, String> {
    private Context context;
    private String url;
    private File file;
    private String name;
    /**
     * Text sent alongside the file in the same upload request.
     */
    private String Content;
    protected Dialog mAppDialog;
    private String log;

    public RealeaseProblemUpTask(Context context, String url, File file, String log, String content) {
        this.context = context;
        this.url = url;
        this.file = file;
        this.log = log;
        Content = content;
    }

    @Override
    protected void onPreExecute() {
        showAppProgressDialog(context.getString(R.string.str_loading), false);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... arg0) {
        NetService mService = new NetService();
        // Runs on the worker thread; the raw response string goes to onPostExecute.
        String result = mService.doUploadFile2(url, file, log, Content);
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        dismissCurAppDialog();
        // Success is a plain substring test, so any reply containing "true", such as
        // {"success":"true"}, is accepted without parsing.
        if (result != null && result.contains("true")) {

            // log must be non-null here. "1" only toasts and keeps the screen open, while "2" and
            // "3" toast and then finish the context. Those two cases therefore require the context
            // to be an Activity. Other values show nothing.
            if (log.equals("1")) {
                getToast(context, "上传咨询图文完成");
            } else if (log.equals("2")) {
                getToast(context, "上传微博图文完成");
                ((Activity) context).finish();
            } else if (log.equals("3")) {
                getToast(context, "上传产检记录完成");
                ((Activity) context).finish();
            }
            super.onPostExecute(result);
        } else {
            getToast(context, "上传失败");
        }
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

        // Replaces any visible dialog so at most one progress dialog exists per task.
        if (null != mAppDialog && mAppDialog.isShowing()) {
            mAppDialog.dismiss();
            mAppDialog = null;
        }

        View contentView = View
                .inflate(context, R.layout.dialog_progress_option, null);
        // 获取屏幕宽度
        int screenX = ClientUtils.getScreenX(context);
        // Half the screen width by integer sixths. For example, 720 px gives 120 * 3 = 360 px.
        int weight = screenX / 6;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                weight * 3,
                ViewGroup.LayoutParams.WRAP_CONTENT);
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
        // Dismiss failures are printed, not thrown, so onPostExecute always goes on to report the
        // result.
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
