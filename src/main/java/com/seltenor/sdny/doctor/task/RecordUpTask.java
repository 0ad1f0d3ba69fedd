/*
 * Uploads a file in the background through NetService behind a ProgressDialog, then sends the path
 * that the server returns to a Smack Chat as a two-field JSON message. onPostExecute dismisses the
 * dialog first, requires successInfo.success to equal "true", and reads pathInfo.path. The
 * isrecord flag chooses content type "2" or "1". Any other reply, or an exception while parsing or
 * sending, shows a failure toast and sends nothing.
 */
package com.seltenor.sdny.doctor.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.seltenor.sdny.doctor.utils.LogPrintUtils;

import java.io.File;

import org.jivesoftware.smack.Chat;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetService;

public class RecordUpTask  extends AsyncTask<String,String,String> {
    private Context context;
    private  String url;
    private File file;
    private String log;
    private ProgressDialog pd;
    private Chat chat;
    private String audioname;
    private boolean isrecord;
    public RecordUpTask(Chat chat, Context context, String url, File file, String audioname, boolean isrecord, String log)
    {
        this.context=context;
        this.url=url;
        this.file=file;
        this.chat=chat;
        this.audioname=audioname;
        this.isrecord=isrecord;
        this.log=log;
        // Built here rather than in onPreExecute, so the context passed in must be able to show a
        // dialog.
        pd = new ProgressDialog(context);
    }


    protected void onPreExecute() {
        pd.setTitle("正在上传");
        pd.setMessage("请稍等");
        pd.show();
        super.onPreExecute();
    }
    @Override
    protected String doInBackground(String... params) {
        NetService service=new NetService();
        // Worker-thread upload; the returned string goes directly to onPostExecute.
        String  result=service.doUploadFile(url,file,log);
        return result;
    }
    protected void onPostExecute(String result) {
        LogPrintUtils.printSystem("resultresult:"+result);
        // Dismissed before parsing, so the dialog closes whatever the reply turns out to be.
        pd.dismiss();
        try{
            // Both nested objects are fetched with getString and parsed again, so an embedded
            // object and an escaped JSON string are both accepted.
            JSONObject obj = new JSONObject(result);
            JSONObject object = new JSONObject(obj.getString("successInfo"));
            String successInfo = object.getString("success");
            if(successInfo.equals("true")){
                JSONObject object1 = new JSONObject(obj.getString("pathInfo"));
                String paths= object1.getString("path");
           // The message body is identical in both branches; isrecord only switches the content
           // type.
           if(isrecord)
           {
               sendMessage(AppParamater.connetsUpPhoto + paths, "2",chat);
           }else {
               sendMessage(AppParamater.connetsUpPhoto + paths, "1", chat);
           }
            }else{
            getToast(context, "上传失败");
            return;
            }
        }catch(Exception e){
        e.printStackTrace();
        getToast(context, "上传失败");
        }
        super.onPostExecute(result);
    }
    /**
     * Sends a JSON object holding only Message and MessageContentType, with no MessageSign key,
     * and logs only the content; exceptions go back to onPostExecute.
     */
    private void sendMessage(String content, String messageContentType, Chat chat) throws Exception {
        JSONObject reqJson = new JSONObject();
        reqJson.put("Message",content);
        reqJson.put("MessageContentType",messageContentType);
        LogPrintUtils.printSystem("发送内容："+content);
        chat.sendMessage(reqJson.toString());

    }
    protected void onProgressUpdate(String... values) {

        super.onProgressUpdate(values);
    }
    private void getToast(Context context,String log){
        Toast.makeText(context, log, Toast.LENGTH_SHORT).show();
    }
}
