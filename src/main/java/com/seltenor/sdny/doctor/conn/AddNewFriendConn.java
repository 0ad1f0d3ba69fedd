/*
 * Asks the doctorAddFriendsByFriendId endpoint to add friendId as a friend of userId and returns
 * the outcome as a BaseBean status, 1 for "true". The constructor fixes URL and GET; addNewFriend
 * sets the query through SetParamsStr and only then reads getResulte.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.comm.ConstantValue;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * description:通过域账号添加好友
 * 
 */
public class AddNewFriendConn extends BaseConnect {
	
	private String SEVER_URL=AppParamater.connectServerURL
	+ "doctorAddFriendsByFriendId";
	
	private String httpMethod="GET";
	
	private StringBuffer paramsStr=new StringBuffer();

	public AddNewFriendConn() {
		super.setSERVER_URL(SEVER_URL);
		super.setHttpMethod(httpMethod);
	}
	/**
	 * Both ids are appended unencoded. paramsStr is not reset between calls, so reusing one
	 * instance sends the older pair too.
	 */
	public BaseBean addNewFriend(String userId,String friendId,String httpMethod){
		//将参数加到一起
		paramsStr.append("userId=" + userId + "&"
				+ "friendId=" + friendId );
		//将请求参数添加到请求中
		this.SetParamsStr(paramsStr.toString());
		BaseBean baseBean = new BaseBean();
		try {
			JSONObject jsonReturn = new JSONObject(this.getResulte());
			JSONObject json_SuccessInfo = new JSONObject(jsonReturn.getString(ConstantValue.KEY_SUCCESSINFO));
			if (json_SuccessInfo.getString(ConstantValue.KEY_SUCCESS).equals(ConstantValue.KEY_TURE)) {
				baseBean.setStatus(1);
			} else {
				// A numeric success value becomes the status; a non-numeric one leaves it unset.
				baseBean.setStatus(Integer.parseInt(json_SuccessInfo.getString(ConstantValue.KEY_SUCCESS)));
			}
		} catch (JSONException e) {
			// An unparseable or incomplete reply returns the bean with no status set.
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return  baseBean;
	}
}
