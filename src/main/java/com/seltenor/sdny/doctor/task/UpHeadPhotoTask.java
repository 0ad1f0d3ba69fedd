/*
 * Uploads an image file in the background and hands the stored image path to an optional listener,
 * while setting refresh flags through SpHelper. onPreExecute shows a custom dialog held in
 * mAppDialog, and onPostExecute closes it, returns early on a null reply, sets the info-refresh
 * flag, and then parses imgPathInfo.imagePath. The tag chooses the extra steps: "essay" also saves
 * the path under "essayImg", and both "head" and "essay" pick their own success toast. A
 * non-"true" success flag or a JSONException shows a failure toast and skips the success toast and
 * the "8" refresh flag.
 */
package com.seltenor.sdny.doctor.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.utils.ClientUtils;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import xg.jusmki.network.base.NetService;

/**
 * 上传头像AsynceTask
 */
public class UpHeadPhotoTask  extends AsyncTask<String,String,String> {
    private Context context;
    private  String url;
    private File file;
    private String log;
    private String Content;
    /**
     * Compared with "head" and "essay"; any other value still uploads and notifies the listener
     * but shows no success toast.
     */
    private String tag;
    private String  name;
    public UpHeadPhotoTask(Context context, String url, File file, String log,String tag)
    {
      this.context=context;
      this.url=url;
      this.file=file;
        this.log=log;
        this.tag=tag;
       this.Content=Content;
    }
 /**
  * Optional; when null the callback is just skipped, and it must be set before onPostExecute runs
  * to receive the path.
  */
 private OnHeadBackClickListener listener;
 public void setOnHeadBackClickListener(OnHeadBackClickListener listener)
 {
     this.listener=listener;
 }
    /**
     * Callback that onPostExecute invokes on the UI thread with the uploaded imagePath, only after
     * a successful reply.
     */
    public interface   OnHeadBackClickListener
    {
        void onHeadImageback(String headImage);
    }
    protected void onPreExecute() {
        // false only stops a touch outside the dialog from closing it; the back key can still
        // cancel it because showAppProgressDialog calls setCancelable(true).
        showAppProgressDialog(context.getString(R.string.str_loading), false);
        super.onPreExecute();
    }
    @Override
    protected String doInBackground(String... params) {
        // Worker-thread upload; the reply string, whatever it is, is passed to onPostExecute.
        String  result= new NetService().doUploadFile(url,file,log);
        return result;
    }
    protected void onPostExecute(String result) {
        dismissCurAppDialog();
        // A null reply returns here before gotoChangeinfo, so no refresh flag is set.
        if (result== null) {
            getToast(context,"上传失败");
            return;
        }
        // Runs before parsing, so the refresh flag is set for any non-null reply, even one that
        // later fails to parse or reports failure.
        gotoChangeinfo();
          try{
            // successInfo and imgPathInfo are read as strings and parsed again, so either an
            // embedded object or an escaped JSON string works.
            JSONObject obj = new JSONObject(result);
            JSONObject object = new JSONObject(obj.getString("successInfo"));
            String successInfo = object.getString("success");
            if(successInfo.equals("true")){
                JSONObject object1 = new JSONObject(obj.getString("imgPathInfo"));
               String imagePath= object1.getString("imagePath");
                LogPrintUtils.printSystem("imagePathimagePath:"+imagePath);
                if(TextUtils.equals("head",tag))
                {

                }else if(TextUtils.equals("essay",tag))
                {
                     SpHelper.setNeedOneofInfor(context,"essayImg",imagePath);
                }
              // The listener receives the path before the success toast and the "8" flag are set.
              if(listener !=null)
              {
                  listener.onHeadImageback(imagePath);
              }
            }else{
                getToast(context, "上传失败");
                return;
            }
        }catch(JSONException e){
            e.printStackTrace();
            getToast(context, "上传失败");
            return;
          }
          // Reached only when the reply parsed and reported success.
          if(TextUtils.equals(tag,"head"))
          {
              getToast(context, "上传头像成功");
          }
          else if(TextUtils.equals(tag,"essay"))
          {
              getToast(context, "上传图片成功");
          }
        // Reached only after a successful reply, and it runs after the toast for every tag value.
        SpHelper.setIsrefreshone(context,"8",true);
        super.onPostExecute(result);
    }
private void gotoChangeinfo()
{
    LogPrintUtils.printSystem("广播0表示修改名字 和头像广播0表示修改名字 和头像");
    SpHelper.setIsrefresh(context,true,true);
}
    protected void onProgressUpdate(String... values) {

        super.onProgressUpdate(values);
    }
    private void getToast(Context context,String log){
        Toast.makeText(context, log, Toast.LENGTH_SHORT).show();
    }
    /**
     * The single dialog this task owns; showAppProgressDialog replaces it and dismissCurAppDialog
     * sets it back to null, so a second dismiss does nothing.
     */
    protected Dialog mAppDialog;
    /** 显示当前 Activity 的 进度 Dialog */
    public void showAppProgressDialog(final CharSequence msg, final boolean isCancelable) {
        // Closes a dialog that is already showing, so a repeated call never leaves two dialogs on
        // screen.
        if (mAppDialog != null && mAppDialog.isShowing()) {
            mAppDialog.dismiss();
            mAppDialog = null;
        }
        View dialogView = View.inflate(context, R.layout.dialog_progress_option, null);
        // Integer division comes first, which gives about half the screen width: 1080 gives 1080/6
        // = 180, times 3 = 540; 1085 also gives 540.
        int width = (ClientUtils.getScreenX(context)/6)*3;// 宽度
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.LayoutParams dialogParams = new ViewGroup.LayoutParams(width,height);
        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tvMessage);
        tvMessage.setText(msg);
        mAppDialog = new Dialog(context, R.style.ThemeTransparent);
        mAppDialog.setCancelable(true);// 设置可以通过后退键取消
        mAppDialog.setCanceledOnTouchOutside(isCancelable);
        mAppDialog.setContentView(dialogView, dialogParams);
        mAppDialog.show();
    }

    /** 关闭当前 Dialog */
    public void dismissCurAppDialog() {
        // Exceptions from dismiss are caught and printed so that onPostExecute carries on past
        // this call.
        try {
            if (mAppDialog != null) {
                mAppDialog.dismiss();
                mAppDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
