/*
 * Uploads one file on a background thread through NetService while a ProgressDialog is shown, and
 * then posts the server-returned path as a JSON chat message over the given Smack Chat.
 * onPreExecute shows the dialog, doInBackground performs the upload, and onPostExecute closes the
 * dialog, parses the reply and sends the message. The isrecord flag picks content type "72" or
 * "71". A success flag other than "true", a parse error or a send error shows a failure toast, and
 * no message is sent.
 */
package com.seltenor.sdny.doctor.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.seltenor.sdny.doctor.utils.DateUtil;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;

import java.io.File;
import java.util.Calendar;

import org.jivesoftware.smack.Chat;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetService;

public class RecordUpFollowUpTask  extends AsyncTask<String,String,String> {
    private Context context;
    private  String url;
    private File file;
    private String log;
    private ProgressDialog pd;
    private Chat chat;
    private String audioname;
    private boolean isrecord;
    public RecordUpFollowUpTask(Chat chat,Context context, String url, File file,   String audioname,boolean isrecord, String log)
    {
        this.context=context;
        this.url=url;
        this.file=file;
        this.chat=chat;
        this.audioname=audioname;
        this.isrecord=isrecord;
        this.log=log;
        // The dialog is built on the thread that creates the task, so context must be able to host
        // a dialog; onPreExecute only sets its text and shows it.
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
        // Runs off the UI thread; the return value goes unchanged to onPostExecute as result.
        String  result=service.doUploadFile(url,file,log);
        return result;
    }
    protected void onPostExecute(String result) {
        LogPrintUtils.printSystem("resultresult:"+result);
        // Dismissed before any parsing, so the dialog closes on every path, including each failure
        // toast below.
        pd.dismiss();
        try{
            // successInfo and pathInfo are read with getString and then parsed again, so each may
            // arrive either as a nested object or as a JSON-encoded string.
            JSONObject obj = new JSONObject(result);
            JSONObject object = new JSONObject(obj.getString("successInfo"));
            String successInfo = object.getString("success");
            if(successInfo.equals("true")){
                JSONObject object1 = new JSONObject(obj.getString("pathInfo"));
                String paths= object1.getString("path");
                // isrecord changes only the content type; both branches send
                // AppParamater.connetsUpPhoto followed by the returned path.
                if(isrecord)
                {
                    sendMessage(AppParamater.connetsUpPhoto + paths, "72","",chat);
                }else {
                    sendMessage(AppParamater.connetsUpPhoto + paths, "71", "",chat);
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
     * Sends a JSON object with Message, MessageContentType and MessageSign as the chat body; this
     * task always passes an empty MessageSign, and any put or send error propagates to
     * onPostExecute.
     */
    private void sendMessage(String content, String messageContentType, String messageSign, Chat chat) throws Exception {
        JSONObject reqJson = new JSONObject();
        reqJson.put("Message",content);
        reqJson.put("MessageContentType",messageContentType);
        reqJson.put("MessageSign", messageSign);
        String messageTime = DateUtil.date2Str(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss SSS");
        LogPrintUtils.printSystem("发送消息："+reqJson.toString()+",接收者:"+chat.getParticipant());
        // Called from onPostExecute, so the chat send runs on the UI thread.
        chat.sendMessage(reqJson.toString());
    }
    protected void onProgressUpdate(String... values) {

        super.onProgressUpdate(values);
    }
    private void getToast(Context context,String log){
        Toast.makeText(context, log, Toast.LENGTH_SHORT).show();
    }
}
