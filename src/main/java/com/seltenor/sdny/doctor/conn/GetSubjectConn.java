package com.seltenor.sdny.doctor.conn;

import android.text.TextUtils;

import com.seltenor.sdny.doctor.bean.SubjectInfoBean;
import com.seltenor.sdny.doctor.bean.SubjectInfoList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 *     查询话题列表(有分页)
	使用get方法调用
	参数： userId:用户id，type:话题类型type=1,2,3,4（1：关注；2：热点；3：推荐；4：话题）, pageNow:页码，pageSize:每页所显示的个数
	pageNow或pageSize为空时只传userId和type，不分页
	返回值：
	String successInfo：成功信息
	List<SubjectInfo> subjectInfoList：
	String subjectId：专题id,
	String name：专题名称,
	String intro：简介,
	String image：图片,
	String weiboCount：专题的微博数,
	String newWeibo：最新微博,
	String newWeiboUserName：最新微博用户名,
	String newWeiboTime：最新微博时间（用户发微博的时间）,
	String isAdded：是否添加为我的专题（“1”，标示我的专题；“0”，标示不是我的专题）,
	String type:话题类型,
	String creatTime：关注的时间
 */
public class GetSubjectConn extends BaseConnect {

	private String SERVER_URL = AppParamater.connectServerURL + "getSubject";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public GetSubjectConn() {
		super();
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	/**
	 * 查询列表
	 */
	public SubjectInfoList getSubject(String userId,String type,String pageNow,String pageSize,String httpMethod) {
		// Paging is sent only when both pageNow and pageSize are non-null and non-empty. If either
		// is missing, only userId and type go out and the list is unpaged. For example, pageNow
		// "2" with pageSize "" sends just userId and type.
		if(!TextUtils.isEmpty(pageNow) && !TextUtils.isEmpty(pageSize)){
			paramsStr.append("userId="+userId+"&type="+type+"&pageNow="+pageNow+"&pageSize="+pageSize);
		}else{
			paramsStr.append("userId="+userId+"&type="+type);
		}
		
		SetParamsStr(paramsStr.toString());

		JSONObject oRB;
		SubjectInfoList data = new SubjectInfoList();
		try {
			oRB = new JSONObject(getResulte());
			JSONObject success = new JSONObject(oRB.getString("successInfo"));
			// Both "true" and "101" count as success, and either way the list is read and status
			// becomes 1. Any other value is parsed as an integer and returned as the status with
			// no beans.
			if (!success.getString("success").equals("true") && !success.getString("success").equals("101")) {
				data.setStatus(Integer.parseInt(success.getString("success")));
				return data;
			}
			JSONArray jsonarr = new JSONArray(oRB.getString("subjectInfoList"));
			data.setStatus(1);
			data.setLength(jsonarr.length());

			for (int i = 0; i < jsonarr.length(); i++) {

				JSONObject dat = (JSONObject) jsonarr.get(i);
				SubjectInfoBean bean = new SubjectInfoBean();
				bean.setWeiboCount(dat.getString("weiboCount"));
				bean.setName(dat.getString("name"));
				bean.setSubjectId(dat.getString("subjectId"));
				bean.setImage(dat.getString("image"));
				bean.setNewWeiboTime(dat.getString("newWeiboTime"));
				bean.setIsAdded(dat.getString("isAdded"));
				bean.setCreatTime(dat.getString("creatTime"));
				bean.setNewWeiboUserName(dat.getString("newWeiboUserName"));
				bean.setNewWeibo(dat.getString("newWeibo"));
				bean.setType(dat.getString("type"));
				bean.setIntro(dat.getString("intro"));
				data.add(bean);
			}
		} catch (JSONException e) {
			// On malformed JSON or a missing key, the trace is printed and the object is returned
			// as filled so far, with status 3. Beans added before the failure remain.
			e.printStackTrace();
			data.setStatus(3);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return data;
	}

}
