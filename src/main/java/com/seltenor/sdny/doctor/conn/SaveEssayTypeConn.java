package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.EssayIdInfoBean;
import com.seltenor.sdny.doctor.utils.MD5Utils;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * @description  保存文章类型
 */
public class SaveEssayTypeConn extends BaseConnect {
	private String SEVER_URL = AppParamater.connectServerURL + "saveEssayType";
	private String httpMethod = "GET";
	private StringBuffer paramsStr = new StringBuffer();

	public SaveEssayTypeConn() {
		super.setSERVER_URL(SEVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public EssayIdInfoBean getId(String doctorId, String type, String httpMethod) {
		paramsStr.append("doctorId=" + doctorId+"&type="+MD5Utils.StringToURlEcode(type));
		super.SetParamsStr(paramsStr.toString());
		
		
		EssayIdInfoBean bean = BaseGSon.getInstance().getJsonStringToObject(
				getResulte(), EssayIdInfoBean.class);
		if (null == bean) {
			bean = new EssayIdInfoBean();
			bean.setStatus("3");
		}
		return bean;
	}
}
