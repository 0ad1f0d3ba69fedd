/*
 * Uploads a file in the background with NetService and, when the reply reports success, sends the
 * stored path over a Smack Chat as a JSON message carrying the MessageSign supplied by the caller.
 * A ProgressDialog is shown in onPreExecute and dismissed first in onPostExecute, before the reply
 * is parsed. The isrecord flag selects content type "62" or "61". A non-"true" success flag, a
 * malformed reply or a send failure shows a failure toast instead.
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

public class RecordUpPrivateTask  extends AsyncTask<String,String,String> {
    private Context context;
    private  String url;
    private File file;
    private String log;
    /**
     * Copied unchanged into the MessageSign field of every message this task sends.
     */
    private String MessageSign;
    private ProgressDialog pd;
    private Chat chat;
    private String audioname;
    private boolean isrecord;
    public RecordUpPrivateTask(Chat chat,Context context, String url,File file,String audioname,boolean isrecord,String log,String MessageSign)
    {
        this.context=context;
        this.url=url;
        this.file=file;
        this.chat=chat;
        this.audioname=audioname;
        this.isrecord=isrecord;
        this.log=log;
        this.MessageSign=MessageSign;
        // Created at construction time, so the task must be built with a context that can host a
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
        // Runs on a worker thread; the upload reply is returned unchanged as onPostExecute's
        // result.
        String  result=service.doUploadFile(url,file,log);
        return result;
    }
    protected void onPostExecute(String result) {
        LogPrintUtils.printSystem("resultresult:"+result);
        // Closing the dialog before parsing means no failure path leaves it on screen.
        pd.dismiss();
        try{
            // Nested successInfo and pathInfo are fetched as strings and re-parsed, which accepts
            // both an embedded object and an escaped JSON string.
            JSONObject obj = new JSONObject(result);
            JSONObject object = new JSONObject(obj.getString("successInfo"));
            String successInfo = object.getString("success");
            if(successInfo.equals("true")){
                JSONObject object1 = new JSONObject(obj.getString("pathInfo"));
                String paths= object1.getString("path");
           // Only the content type depends on isrecord; the body is the connetsUpPhoto prefix plus
           // the returned path in both cases.
           if(isrecord)
           {
               sendMessage(AppParamater.connetsUpPhoto + paths, "62",MessageSign,chat);
             }else {
            sendMessage(AppParamater.connetsUpPhoto + paths, "61", MessageSign,chat);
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
     * Serialises Message, MessageContentType and MessageSign into one JSON string and sends it as
     * the chat body, logging it together with the participant; errors propagate to the caller.
     */
    private void sendMessage(String content, String messageContentType, String messageSign, Chat chat) throws Exception {
        JSONObject reqJson = new JSONObject();
        reqJson.put("Message",content);
        reqJson.put("MessageContentType",messageContentType);
        reqJson.put("MessageSign", messageSign);
        String messageTime = DateUtil.date2Str(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss SSS");
      LogPrintUtils.printSystem("发送消息："+reqJson.toString()+",接收者:"+chat.getParticipant());
        chat.sendMessage(reqJson.toString());
    }
    protected void onProgressUpdate(String... values) {

        super.onProgressUpdate(values);
    }
    private void getToast(Context context,String log){
        Toast.makeText(context, log, Toast.LENGTH_SHORT).show();
    }
}
