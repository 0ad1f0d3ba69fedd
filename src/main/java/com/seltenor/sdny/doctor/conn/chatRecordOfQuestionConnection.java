/*
 * Loads the chat records of one question into a ChatRecordOfQuestionList. For each record whose
 * resource is audio, it starts a RecordDownTask that saves the file under the local audio folder.
 * The Context given to the constructor is kept only to create those tasks. A success value of
 * "101" gives status 101, any other value but "true" gives 3, and "true" gives 1 before the
 * records are read.
 */
package com.seltenor.sdny.doctor.conn;

import android.content.Context;

import com.seltenor.sdny.doctor.bean.ChatRecordOfQuestionBean;
import com.seltenor.sdny.doctor.bean.ChatRecordOfQuestionList;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.task.RecordDownTask;
import com.seltenor.sdny.doctor.utils.ClientUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class chatRecordOfQuestionConnection extends BaseConnect {
	/**访问的服务器路径**/
	private String SERVER_URL = AppParamater.connectServerURL+"chatRecordOfQuestion";
	/**参数路径**/
	private StringBuffer paramsStr = new StringBuffer();
	/**访问方式**/
	private String httpMethod="GET";

	private Context context;
	public chatRecordOfQuestionConnection(Context context) {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
		this.context=context;
	}

	/**
	 * httpMethod is unused, and userId is sent as fromUserId. paramsStr is never reset, so use one
	 * request per instance.
	 */
	public ChatRecordOfQuestionList getchatRecordOfQuestionList(String questionid,String userId,String httpMethod) {
		paramsStr.append("questionId="+questionid);
		paramsStr.append("&fromUserId="+userId);
		this.SetParamsStr(paramsStr.toString());
		ChatRecordOfQuestionList bean=new ChatRecordOfQuestionList();
		try {
			JSONObject jsonresult=new JSONObject(getResulte());
			JSONObject successInfo=new JSONObject(jsonresult.getString("successInfo"));
			if(successInfo.getString("success").equals("101")){
				bean.setStatus(101);
				return bean;
			}
			if(!successInfo.getString("success").equals("true")){
				bean.setStatus(3);
				return bean;
			}
			JSONArray jsoncklst=new JSONArray(jsonresult.getString("chatRecordsInfoList"));
			bean.setStatus(1);
			bean.setLength(jsoncklst.length());
			for (int i = 0; i < jsoncklst.length(); i++) {
				JSONObject jsonaskquestion=(JSONObject) jsoncklst.get(i);
				ChatRecordOfQuestionBean askquestionBean=new ChatRecordOfQuestionBean();
				askquestionBean.setId(jsonaskquestion.getString("id"));
				// Content is trimmed, while the other fields are stored as received.
				askquestionBean.setContent(jsonaskquestion.getString("content").trim());
				askquestionBean.setToUserHead(jsonaskquestion.getString("toUserHead"));
				askquestionBean.setToUserMobile(jsonaskquestion.getString("toUserMobile"));
				askquestionBean.setFromUserMobile(jsonaskquestion.getString("fromUserMobile"));
				// A Notice is built for every record with the sender's mobile, but it is passed on
				// only in the audio branch.
				Notice notice = new Notice();
				notice.setFrom(jsonaskquestion.getString("fromUserMobile"));
				askquestionBean.setQuestionId(jsonaskquestion.getString("questionId"));
				askquestionBean.setToUserName(jsonaskquestion.getString("toUserRealName"));
				askquestionBean.setToUserId(jsonaskquestion.getString("toUserId"));
				askquestionBean.setSendTime(jsonaskquestion.getString("sendTime"));
				askquestionBean.setFromUserHead(jsonaskquestion.getString("fromUserHead"));
				askquestionBean.setFromUserName(jsonaskquestion.getString("fromUserRealName"));
				askquestionBean.setFromUserId(jsonaskquestion.getString("fromUserId"));

				String path=jsonaskquestion.getString("resourcePath");
				askquestionBean.setResourcePath(path);
				// The match finds the text anywhere in the path, and .amr files are also saved
				// under a .mp3 name. For example, questionId "45" at index 2 gives DATA_AUDIO_PATH
				// + "/452.mp3".
				if(path.contains(".mp3")||path.contains(".amr")){
					notice.setNoticeType("2");
					String filename =ConstantValue.DATA_AUDIO_PATH+"/"+ jsonaskquestion.getString("questionId")+i+".mp3";
					// The download starts only when that file is not there yet. In either case the
					// bean's resource path is replaced by the local file name, whether or not the
					// file exists at this point.
					if (!ClientUtils.fileIsExists(filename)) {
						RecordDownTask uTask;
						uTask = new RecordDownTask(context, AppParamater.connetsUpPhoto+path, filename,notice,true);
						uTask.execute();
					}
					askquestionBean.setResourcePath(filename);
				}
				bean.add(askquestionBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
}
