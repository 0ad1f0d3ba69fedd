package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.EssayIdInfoBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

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
		paramsStr.append("doctorId=" + doctorId+"&type="+encodeParam(type));
		super.SetParamsStr(paramsStr.toString());
		
		
		EssayIdInfoBean bean = BaseGSon.getInstance().getJsonStringToObject(
				getResulte(), EssayIdInfoBean.class);
		if (null == bean) {
			bean = new EssayIdInfoBean();
			bean.setStatus("3");
		}
		return bean;
	}

	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
