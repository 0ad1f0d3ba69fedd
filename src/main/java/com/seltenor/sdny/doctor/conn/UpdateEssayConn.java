package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 *@description 更新文章
 */
public class UpdateEssayConn extends BaseConnect {
	private String SEVER_URL = AppParamater.connectServerURL + "updateEssay";
	private String httpMethod = "GET";
	private StringBuffer paramsStr = new StringBuffer();

	public UpdateEssayConn() {
		super.setSERVER_URL(SEVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public BaseGSonBean updateEssay(String title, String img, String content,String typeId,String needAudited,String essayId,String isDraft,String httpMethod) {
		paramsStr.append("title="+title+"&img="+img+"&content="+content+"&typeId="+typeId+"&needAudited="+needAudited+"&essayId="+essayId+"&isDraft="+isDraft);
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
