/*
 * Retrieves one user's subjects from the "findSubjectsByUserId" endpoint, passing userId as the
 * only parameter, and maps the reply with BaseGSon into a DiscoveryFindMySubjectsList. A null
 * mapping result is replaced by a new DiscoveryFindMySubjectsList with status "3".
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.DiscoveryFindMySubjectsList;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 
 * 类名称：DiscoveryFindMySubjectsConn  
 * 类描述：获取我的话题列表
 */
public class DiscoveryFindMySubjectsConn extends BaseConnect{

	private String SERVER_URL = AppParamater.connectServerURL + "findSubjectsByUserId";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";
	
	public DiscoveryFindMySubjectsConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	/**
	 * 
	 * getMySubjectsList(获取我的话题列表)
	 * @param:@param userId
	 * @param:@param httpMethod
	 * @param:@return
	 * @return:DiscoveryFindMySubjectsList
	 */
	public DiscoveryFindMySubjectsList getMySubjectsList(String userId,String httpMethod){
		paramsStr.append("userId="+userId);
		SetParamsStr(paramsStr.toString());
		
		DiscoveryFindMySubjectsList BaseBean = BaseGSon.getInstance().getJsonStringToObject(
				getResulte(), DiscoveryFindMySubjectsList.class);
			// The fallback keeps the return non-null, so callers tell failure by the status "3"
			// instead of by a null check.
			if (BaseBean == null) {
				BaseBean = new DiscoveryFindMySubjectsList();
				BaseBean.setStatus("3");
			}
		return BaseBean;
	}
}
