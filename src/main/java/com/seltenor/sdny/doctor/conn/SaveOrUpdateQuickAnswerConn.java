package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 保存或更新快速问答模版
 *
 */
public class SaveOrUpdateQuickAnswerConn extends BaseConnect {
	private String SERVER_URL = AppParamater.connectServerURL
			+ "saveOrUpdateQuickAnswer";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public SaveOrUpdateQuickAnswerConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public BaseGSonBean saveOrUpdateQuickAnswerContent(String id,
			String userId, String content, String typeId) {
		paramsStr.append("id=" + id).append("&userId=" + userId)
				.append("&content=" + content + "&typeId=" + typeId);
		super.SetParamsStr(paramsStr.toString());
		BaseGSonBean bean = BaseGSon.getInstance().getJsonStringToObject(
				getResulte(), BaseGSonBean.class);
		if (null == bean) {
			bean = new BaseGSonBean();
			bean.setStatus("3");
		}
		return bean;
	}
}
