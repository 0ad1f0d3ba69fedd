package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;

import java.util.Map;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * @description 保存医院转诊信息
 */
public class SaveHospitalReferralConn extends BaseConnect {
	private String SERVER_URL = AppParamater.connectServerURL
			+ "saveHospitalReferral";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public SaveHospitalReferralConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public BaseGSonBean getResult(Map<String, String> map, String httpMethod) {
		if (map != null && map.size() > 0) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				paramsStr.append(entry.getKey() + "=" + entry.getValue() + "&");
			}
			String str = paramsStr.toString().substring(0,
					paramsStr.length() - 1);
			super.SetParamsStr(str);
			BaseGSonBean bean = BaseGSon.getInstance().getJsonStringToObject(
					getResulte(), BaseGSonBean.class);
			if (null == bean) {
				bean = new BaseGSonBean();
				bean.setStatus("3");
			}
			return bean;
		}
		return new BaseGSonBean();
	}
}
