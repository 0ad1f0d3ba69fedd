package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 
 * 类名称：DeleteFriendConn  
 * 类描述：删除好友
 */
public class DeleteFriendConn extends BaseConnect{
	private String SEVER_URL =AppParamater.connectServerURL+"doctorDeleteFriendsByFriendId";
	private String httpMethod = "GET";
	private StringBuffer paramsStr = new StringBuffer();

	public DeleteFriendConn(){
		super.setSERVER_URL(SEVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	/**
	 * 
	 * deleteFriend(删除好友)
	 * @param:@param userId 用户Id
	 * @param:@param friendId 好友Id
	 * @param:@param httpMethod
	 * @param:@return
	 * @return:BaseBean
	 */
	public BaseBean deleteFriend(String userId, String friendId,
			String httpMethod){
		// paramsStr is never reset, so a second call on this instance would send both parameter
		// sets.
		paramsStr.append("userId="+userId+"&friendId="+friendId);
		SetParamsStr(paramsStr.toString());
		
		
		BaseBean dataListBean = new BaseBean();
		try {
			JSONObject jsonObject = new JSONObject(getResulte());
			JSONObject status = new JSONObject(jsonObject.getString("successInfo"));
			if(!status.getString("success").equals("true")){
				// Any numeric code other than "true" is passed through as the status. A
				// non-numeric one leaves it unset.
				dataListBean.setStatus(Integer.parseInt(status.getString("success")));
				return dataListBean;
			}else{
				dataListBean.setStatus(1);//服务器请求成功
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return dataListBean;
	}
}
