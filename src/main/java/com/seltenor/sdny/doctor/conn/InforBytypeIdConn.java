package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.InforByidBean;
import com.seltenor.sdny.doctor.bean.InforByidList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 *      根据类型id查询资讯(有分页)
		使用get方法调用
		参数：typeId:类型id，pageNow:页码，pageSize:每页所显示的个数
		返回：
		String successInfo:成功信息
		topInfo：置顶资讯
	String top: 是否为置顶资讯，0为推荐，1为置顶
		List<Information> informationInfoList：
		String typeId：资讯类型id,
		String id：资讯id,
		String title：标题,
		String time：时间,
		String content：内容,
		String source：来源,
		String img：图片,
		String readCount：浏览数目
 */
public class InforBytypeIdConn extends BaseConnect {

	private String SERVER_URL = AppParamater.connectServerURL + "findInformationsPageBytypeId";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public InforBytypeIdConn() {
		super();
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	/**
	 * 查询资讯（通过资讯类型id）
	 */
	public InforByidList getunInforByIdList(String typeId,String pageNow,String pageSize,String httpMethod) {
		// pageNow and pageSize are always sent, and a null goes out as the text "null".
		paramsStr.append("typeId="+typeId+"&pageNow="+pageNow+"&pageSize="+pageSize);
		SetParamsStr(paramsStr.toString());
		JSONObject oRB;
		InforByidList data = new InforByidList();
		try {
			oRB = new JSONObject(getResulte());
			JSONObject success = new JSONObject(oRB.getString("successInfo"));
			// "101" is tested before the general failure check so it keeps its own status. Every
			// other non-"true" value becomes 3.
			if (success.getString("success").equals("101")) {
				data.setStatus(101);
				return data;
			}
			if (!success.getString("success").equals("true")) {
				data.setStatus(3);
				return data;
			}
			
			//topInfo置顶资讯
			JSONArray jsonarr = new JSONArray(oRB.getString("informationInfoList"));
			// typeId is the value passed in, not one read from the response, so the list records
			// which type was requested.
			data.setTypeId(typeId);
			// topInfo is parsed after the list and before status 1 is set. If it is missing, the
			// catch is reached with typeId set, status 3 and no items.
			JSONObject jsonTop = new JSONObject(oRB.getString("topInfo"));
			data.setTop(jsonTop.getString("top"));
			data.setStatus(1);
			data.setLength(jsonarr.length());
			
			for (int i = 0; i < jsonarr.length(); i++) {

				JSONObject dat = (JSONObject) jsonarr.get(i);
				InforByidBean bean = new InforByidBean();
				bean.setId(dat.getString("id"));
				bean.setContent(dat.getString("content"));
				bean.setTime(dat.getString("time"));
				bean.setTitle(dat.getString("title"));
				bean.setSource(dat.getString("source"));
				bean.setReadcount(dat.getString("readCount"));
				bean.setImg(dat.getString("img"));
				bean.setTypeId(dat.getString("typeId"));
				
				data.add(bean);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
			data.setStatus(3);
		}

		return data;
	}

}
