/*
 * Fetches the department list from the "departmentList" endpoint with an empty parameter string
 * and maps the reply through BaseGSon into a DepartmentBean, falling back to a new bean with
 * status "3" when the mapping returns null.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.DepartmentBean;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class DepartmentListConnection extends BaseConnect{
	
	private String SERVER_URL = AppParamater.connectServerURL + "departmentList";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";
	

	public DepartmentListConnection(){
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	/**
	 * 
	 * getDepartmentList(获取科室列表)
	 * @param:@param httpMethod
	 * @param:@return
	 * @return:DepartmentBean
	 */
	public DepartmentBean getDepartmentList(String httpMethod){
		// The empty string is set explicitly, so the request carries no query parameters.
		SetParamsStr("");
		DepartmentBean BaseBean=BaseGSon.getInstance().getJsonStringToObject(getResulte(),
				DepartmentBean.class);
		if (BaseBean == null) {
			BaseBean = new DepartmentBean();
			BaseBean.setStatus("3");
		}
		
		return BaseBean;
		
	}

}
