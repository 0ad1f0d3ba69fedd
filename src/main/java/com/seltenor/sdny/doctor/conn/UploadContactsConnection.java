package com.seltenor.sdny.doctor.conn;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.seltenor.sdny.doctor.bean.ContactsList;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 *@description  上传手机通讯录的接口
 */
public class UploadContactsConnection  extends BaseConnect {
	private String SERVER_URL = AppParamater.connectServerURL + "userImportContacts";
	private StringBuffer paramsStr = new StringBuffer();
	private StringBuffer contacts=new StringBuffer();
	private String httpMethod = "GET";
	private MDatebaseHelper mDbHelper;
	private SQLiteDatabase db;
	public UploadContactsConnection(Context context) {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
		mDbHelper = new MDatebaseHelper(context, "contacts.db3", null, 1);
		db = mDbHelper.getWritableDatabase();
	}
	
	public  ContactsList SynchronizeContacts(String userid,List<String> updata,String httpMethod){
		for(int i=0;i<updata.size();i++){
			contacts.append(updata.get(i)+";");
		}
		// drop the trailing separator, if any
		String contactsStr = contacts.length() > 0 ? contacts.toString().substring(0, contacts.length()-1) : "";
		paramsStr.append("userId="+userid+"&contacts="+contactsStr);
		super.SetParamsStr(paramsStr.toString());
		ContactsList data = new ContactsList();
		try {
			JSONObject jsonObject = new JSONObject(getResulte());
			JSONObject successInfo = new JSONObject(jsonObject.getString("successInfo"));
			if (!successInfo.getString("success").equals("true")) {
				data.setStatus(Integer.parseInt(successInfo.getString("success")));
			} else {
				JSONArray  jsonArray = new JSONArray(jsonObject.getString("doctorFriendsListInfo"));
				data.setStatus(1);
				data.setLength(jsonArray.length());
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = (JSONObject) jsonArray.get(i);
					ContentValues values = new ContentValues();
					values.put("userstatus", item.getString("isFriend"));
					if (!"".equals(item.getString("isFriend"))) {
						values.put("userId", item.getString("userId"));
						values.put("head", item.getString("head"));
					}
					DbManager.getDbManager().updateContactsData(db, values,item.getString("mobile"));
				}
				}
				
			} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		mDbHelper.close();
		return data;
	}
}
