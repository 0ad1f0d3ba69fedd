/*
 * Fetches the detail records of one check and flattens them. Each record's value object is split
 * into one findCheckDetailBean per check item that the local laycheckitem.db3 lists for the
 * record's projectId. Every bean is also written to the check_item_detail table of
 * checkitemdetail.db3, keyed by check id and item id, so repeated fetches update rows instead of
 * adding new ones. A success value of "101" gives 101, any other value but "true" gives 3, and
 * "true" gives 1.
 */
package com.seltenor.sdny.doctor.conn;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.seltenor.sdny.doctor.bean.GetCheckItemBean;
import com.seltenor.sdny.doctor.bean.GetCheckItemList;
import com.seltenor.sdny.doctor.bean.findCheckDetailBean;
import com.seltenor.sdny.doctor.bean.findCheckDetailList;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class findCheckDetailConn extends BaseConnect {
	/**访问的服务器路径**/
	private String  SERVER_URL= AppParamater.connectServerURL +"findCheckDetail";
	/**参数路径**/
	private StringBuffer paramsStr = new StringBuffer();
	/**访问方式**/
	private String httpMethod = "GET";
	/**
	 * mdbHelper and db serve checkitemdetail.db3, while mdbHelperitem and dbitem are replaced on
	 * every initLayCheckList call.
	 */
	private  MDatebaseHelper mdbHelper;
	private  SQLiteDatabase db;
	private  MDatebaseHelper mdbHelperitem;
	private  SQLiteDatabase dbitem;
	private Context context;

	/**
	 * The detail database is opened here, reopened by getcheckDetailInfoList when needed,
	 * and closed when that method returns.
	 */
	public findCheckDetailConn(Context context) {
		this.context=context;
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
		mdbHelper= new MDatebaseHelper(context, "checkitemdetail.db3", null, 1);
		db=mdbHelper.getWritableDatabase();
	}

	/**
	 * httpMethod is unused and paramsStr is never reset, so use one instance per request. A
	 * JSONException sets no status, so a failure among the records keeps status 1, and the rows
	 * written so far stay in the database.
	 */
	public findCheckDetailList getcheckDetailInfoList(String checkId,String httpMethod){
		paramsStr.append("checkId="+checkId);
		this.SetParamsStr(paramsStr.toString());
		findCheckDetailList bean=new findCheckDetailList();
		try {
			// This sits inside the try so that the finally also closes the helper on the 101 and 3
			// returns.
			db=mdbHelper.getWritableDatabase();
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
			JSONArray jsoncklst=new JSONArray(jsonresult.getString("checkDetailInfoList"));
			bean.setStatus(1);
			bean.setLength(jsoncklst.length());
			for (int i = 0; i < jsoncklst.length(); i++) {
				JSONObject jsonchecklst=(JSONObject) jsoncklst.get(i);
				String  checkId2 = jsonchecklst.getString("checkId");
				String  creationDate2=  jsonchecklst.getString("creationDate");
				String  images2= jsonchecklst.getString("images");
				String  projectId2=jsonchecklst.getString("projectId");
				String  modificationDate2= jsonchecklst.getString("modificationDate");
				String  detailId2=jsonchecklst.getString("detailId");
				String value= jsonchecklst.getString("value");
				// value holds an object keyed by item id. Every item id in the local list must be
				// present in it, or getString throws and parsing stops at that item.
				JSONObject jsonvlstr= new JSONObject(value);

				GetCheckItemList checkitem=initLayCheckList(projectId2);
				// Keys in value that the local list lacks are ignored. A projectId with no local
				// items adds no beans for that record.
				for(GetCheckItemBean mbs:checkitem.getSaleList()){
					String itemId=mbs.getId();
					String valueString= jsonvlstr.getString(itemId);
					findCheckDetailBean checkdetailBean=new findCheckDetailBean();

					checkdetailBean.setCheckId(checkId2);
					checkdetailBean.setCreationDate(creationDate2);
					checkdetailBean.setImages(images2);
					checkdetailBean.setProjectId(projectId2);
					checkdetailBean.setModificationDate(modificationDate2);
					checkdetailBean.setDetailId(detailId2);
					checkdetailBean.setItemId(itemId);
					checkdetailBean.setValueString(valueString);
					bean.add(checkdetailBean);
					// The row key joins check id and item id with "_", e.g. "12" and "7" give
					// "12_7".
					String checkitemId=checkId2+"_"+itemId;
					LogPrintUtils.printSystem("itemIditemIditemId:"+itemId+"\nasdfadfafafdafd:"+valueString+"\ncheckitemIdcheckitemId:"+checkitemId);
					// An existing row has only valueString and images updated, so its other
					// columns keep what was first inserted.
					if(DbManager.getDbManager().isExistsById(db, "check_item_detail", "checkitemId", checkitemId)){
						ContentValues values = new ContentValues();
						values.put("valueString", valueString);
						values.put("images", images2);

						DbManager.getDbManager().updateAnyById(db,"check_item_detail","checkitemId",new String[]{checkitemId},values);
					}else{
						DbManager.getDbManager().insertAnyData(db,"check_item_detail", new String[]{checkitemId,checkId2,creationDate2,itemId,valueString,images2,projectId2,modificationDate2,detailId2});
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			mdbHelper.close();
		}
		return bean;
	}
	/**
	 * 从本地库读取检查项目列表
	 */
	private GetCheckItemList initLayCheckList(String moduleId){
		// Opens a new helper for laycheckitem.db3 on every call, which is once per record,
		// replacing the previous one in mdbHelperitem, and closes it after reading.
		mdbHelperitem= new MDatebaseHelper(context, "laycheckitem.db3", null, 1);
		dbitem=mdbHelperitem.getWritableDatabase();
		GetCheckItemList salelist=DbManager.getDbManager().searchMylayCheckItem(dbitem, moduleId);
		mdbHelperitem.close();
		return salelist;
	}
}
