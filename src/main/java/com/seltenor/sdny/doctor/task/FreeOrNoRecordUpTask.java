/*
 * Uploads one file to a URL in the background while a centred progress dialog is shown.
 * onPreExecute shows the dialog on the UI thread, and doInBackground calls NetService.doUploadFile
 * with the file and log tag. onPostExecute dismisses the dialog and parses the JSON reply. It
 * shows a success or failure toast and, on success only, calls the optional listener.
 */
package com.seltenor.sdny.doctor.task;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.utils.ClientUtils;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;

import java.io.File;

import org.jivesoftware.smack.Chat;
import org.json.JSONObject;

import xg.jusmki.network.base.NetService;

public class FreeOrNoRecordUpTask extends AsyncTask<String, String, String> {
    private Context context;
    private String url;
    private File file;
    private Chat chat;
    private String name;
    protected Dialog mAppDialog;
    /**
     * May be null; it is only invoked when the server reports success.
     */
    private onFileSuccesListener listener;
    private boolean isrecord;
    private String log;
    private ProgressDialog pd;

    public FreeOrNoRecordUpTask(Chat chat, Context context, String url, File file,String name,String log,onFileSuccesListener listener) {
        this.context = context;
        this.url = url;
        this.file = file;
        this.chat = chat;
        this.name = name;
        this.isrecord = isrecord;
        this.log=log;
        this.listener=listener;
        pd = new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {
        showAppProgressDialog(context.getString(R.string.str_loading), false);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... arg0) {
        NetService mService = new NetService();
        // Blocking network call on the worker thread; its string is passed unchanged to
        // onPostExecute.
        String result = mService.doUploadFile(url, file,log);
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        dismissCurAppDialog();
        LogPrintUtils.printSystem("resultresultresult:"+result);
        // The reply must hold "successInfo", which getString turns into text and which is then
        // parsed again. For example, {"successInfo":{"success":"true"}} yields
        // "{\"success\":\"true\"}", then success "true", then the listener is called.
        if (result != null && !TextUtils.isEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                JSONObject objSuccessInfo = new JSONObject(obj.getString("successInfo"));
                String isSuc = objSuccessInfo.getString("success");
                if (isSuc.equals("true")) {
                    getToast(context, "发送成功");
                    if (listener!=null){
                        listener.onFileSuccesAction();
                    }


                } else {
                    getToast(context, "发送失败");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                getToast(context, "发送失败");
            }
            super.onPostExecute(result);
        } else {
            getToast(context, "发送失败");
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
     * @Title: showAppProgressDialog
     * @Description: 控件宽度为屏幕宽度的1/2
     * @param @param message
     * @return void
     */
    public void showAppProgressDialog(CharSequence message,
                                      boolean cancelOnTouchOutside) {

        // Only one dialog is kept: a visible earlier one is dismissed before the new one is built.
        if (null != mAppDialog && mAppDialog.isShowing()) {
            mAppDialog.dismiss();
            mAppDialog = null;
        }

        View contentView = View
                .inflate(context, R.layout.dialog_progress_option, null);
        // 获取屏幕宽度
        int screenX = ClientUtils.getScreenX(context);
        // The dialog width is three sixths of the screen with integer division. For example, 1080
        // px gives 180 * 3 = 540 px, and 1085 px also gives 540.
        int weight = screenX / 6;
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                weight * 3,
                ActionBar.LayoutParams.WRAP_CONTENT);
        TextView progressMsg = (TextView) contentView
                .findViewById(R.id.tvMessage);
        progressMsg.setText(message);

        mAppDialog = new Dialog(context, R.style.ThemeTransparent);
        // Back dismisses the dialog but does not cancel the upload.
        mAppDialog.setCancelable(true);
        mAppDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        mAppDialog.setContentView(contentView, layoutParams);
        mAppDialog.show();
    }

    /**
     * @Title: dismissCurAppDialog
     * @Description: 取消diaog
     * @param
     * @return void
     */
    public void dismissCurAppDialog() {
        // dismiss can throw when the hosting window is already gone. The exception is printed and,
        // in that case, mAppDialog keeps its reference.
        try {
            if (null != mAppDialog) {
                mAppDialog.dismiss();
                mAppDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Callback run on the UI thread after a confirmed successful upload.
     */
    public interface onFileSuccesListener{
        void onFileSuccesAction();
    }
}
