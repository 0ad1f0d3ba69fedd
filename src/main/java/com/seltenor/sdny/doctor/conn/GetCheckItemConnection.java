/*
 * Fetches the check items of one project. It returns them as a GetCheckItemList and also caches
 * them in the lay_check_item table of the local laycheckitem.db3 database. Rows tagged typeId 0
 * are deleted before the new rows are inserted with that same tag, so each successful fetch
 * replaces the rows written by the one before.
 */
package com.seltenor.sdny.doctor.conn;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.seltenor.sdny.doctor.bean.GetCheckItemBean;
import com.seltenor.sdny.doctor.bean.GetCheckItemList;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class GetCheckItemConnection extends BaseConnect {
	private String SERVER_URL = AppParamater.connectServerURL + "getCheckItem";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";
	private Context context;
	private MDatebaseHelper mdbHelper;
	private SQLiteDatabase db;
	/**
	 * Opens the writable database here in the constructor; it is closed after each fetch.
	 */
	public GetCheckItemConnection(Context context) {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
		this.context=context;
		mdbHelper = new MDatebaseHelper(context, "laycheckitem.db3",
				null, 1);
		db = mdbHelper.getWritableDatabase();
	}

	public GetCheckItemList getCheckItemList(String projectId,
			String httpMethod) {
		paramsStr.append("projectId=" + projectId);
		SetParamsStr(paramsStr.toString());
		GetCheckItemList list = new GetCheckItemList();
		// The finally block closes the helper after every call, so a second call on the same
		// instance reopens the database here.
		if (!db.isOpen()) {
			db = mdbHelper.getWritableDatabase();
		}
		try {
			JSONObject resulteJson = new JSONObject(getResulte());
			JSONObject successInfo = new JSONObject(resulteJson
					.getString("successInfo"));
			if (successInfo.getString("success").equals("101")) {
				list.setStatus(101);
				return list;
			}
			if (!successInfo.getString("success").equals("true")) {
				list.setStatus(3);
				return list;
			}
			JSONArray jsonArray = new JSONArray(
					resulteJson.getString("checkItemInfoList"));
			list.setStatus(1);
			list.setLength(jsonArray.length());

			// The delete happens only after a "true" reply, so a failed reply or a 101 reply
			// leaves the cached rows as they were.
			DbManager.getDbManager().deleteByField(db,
					"lay_check_item", "typeId", "0");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = (JSONObject) jsonArray.get(i);
				GetCheckItemBean bean = new GetCheckItemBean();
				String id_ = obj.getString("id");
				String unit_ = obj.getString("unit");
				String item_ = obj.getString("item");
				String projectId_ = obj.getString("projectId");
				String project_ = obj.getString("project");
				String normalRange_ = obj.getString("normalRange");
				bean.setId(id_);
				bean.setUnit(unit_);
				bean.setItem(item_);
				bean.setProjectId(projectId_);
				bean.setProject(project_);
				bean.setNormalRange(normalRange_);
				list.add(bean);
				// The array starts with "0", the same typeId value the delete above matches,
				// followed by the six fields in the order they were read.
				DbManager
						.getDbManager()
						.insertAnyData(
								db,
								"lay_check_item",
								new String[] { "0", id_, unit_, item_,
										projectId_, project_, normalRange_ });
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// This runs on every path, including the early 101 and 3 returns.
			mdbHelper.close();
		}
		return list;
	}
}
