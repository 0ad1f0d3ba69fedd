/*
 * Pages through the chat records between a sender and a receiver and builds a MyDoctorChatList.
 * Text messages keep their content. For voice messages, the content is rewritten to a local .mp3
 * path under ConstantValue.DATA_AUDIO_PATH, and a RecordDownTask is started for any file not yet
 * on storage. The Context given to the constructor is kept only to pass to that task.
 */
package com.seltenor.sdny.doctor.conn;

import android.content.Context;

import com.seltenor.sdny.doctor.bean.MyDoctorChatDB;
import com.seltenor.sdny.doctor.bean.MyDoctorChatList;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.task.RecordDownTask;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.utils.SDUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class GetChatlogsConnection extends BaseConnect {
	private String SERVER_URL = AppParamater.connectServerURL + "getChatlogs";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	private Context context;
	public GetChatlogsConnection(Context context) {
		this.context=context;
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public MyDoctorChatList getChatLogs(String sender, String receiver,
			String firstResult, String pageSize, String httpMethod) {
		paramsStr.append("sender=" + sender + "&receiver=" + receiver
				+ "&firstResult=" + firstResult + "&pageSize=" + pageSize);
		SetParamsStr(paramsStr.toString());
		MyDoctorChatList mdcb = new MyDoctorChatList();
		try {
			JSONObject resulteJson = new JSONObject(getResulte());
			JSONObject successInfo = new JSONObject(resulteJson
					.getString("successInfo"));
			if (successInfo.getString("success").equals("101")) {
				mdcb.setStatus(101);
				return mdcb;
			}
			if (!successInfo.getString("success").equals("true")) {
				mdcb.setStatus(3);
				return mdcb;
			}
			JSONArray jsonArray = new JSONArray(
					resulteJson.getString("chatRecordsInfoList"));
			mdcb.setStatus(1);
			mdcb.setLength(jsonArray.length());
			
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = (JSONObject) jsonArray.get(i);
				MyDoctorChatDB mddb = new MyDoctorChatDB();
				// The content field is itself a JSON string that holds MessageContentType and
				// Message, so it is parsed a second time.
				JSONObject mm = new JSONObject(obj.getString("content"));
				String messContentType = mm.getString("MessageContentType");

				
				// The Notice carries the sender and message type to RecordDownTask. It is not
				// added to the list.
				Notice noti = new Notice();
				noti.setFrom(obj.getString("sender"));
				noti.setNoticeType(messContentType);
				
				// "1"文字,"2"语音
				mddb.setMessageContentType(messContentType);
				String content = mm.getString("Message");
				mddb.setContent(content);
				// 语音文件
				if (messContentType.equals("2"))
				{
					// The file name is cut between the last separator and the last dot. For
					// example, content "a/b/voice12.amr" gives voice12 and a local path ending in
					// voice12.mp3.
					String audioName = content.substring(
							content.lastIndexOf(File.separator) + 1,
							content.lastIndexOf("."));
					String localAudioPath = ConstantValue.DATA_AUDIO_PATH + audioName + ".mp3";
					mddb.setContent(localAudioPath);
					if (!SDUtil.isFileExist(localAudioPath))
					{
						// The download runs as a separate task, so the returned entry may point at
						// a file that does not exist yet.
						new RecordDownTask(context, content, localAudioPath,
								noti,true).execute();
					}
					LogPrintUtils.printSystem(GetChatlogsConnection.class, "文件存在 = " + localAudioPath);
				}
				mddb.setFrommobile(obj.getString("sender"));
				mddb.setTombile(obj.getString("receiver"));
				mddb.setTime(obj.getString("createDate"));
				mdcb.add(mddb);
			}
		} catch (JSONException e) {
			// On a parse error the records read so far are returned. The status stays 1 if it had
			// been set, and the length still counts the whole array.
			e.printStackTrace();
		}
		return mdcb;
		
	}

}
