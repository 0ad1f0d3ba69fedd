package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.EssayIdInfoBean;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 *@description 保存文章
 */
public class SaveEssayConn extends BaseConnect {
	private String SEVER_URL = AppParamater.connectServerURL + "saveEssay";
	private String httpMethod = "GET";
	private StringBuffer paramsStr = new StringBuffer();

	public SaveEssayConn() {
		super.setSERVER_URL(SEVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public EssayIdInfoBean getId(String doctorId, String title, String img,String content,String typeId,String needAudited,String isDraft,String httpMethod) {
		paramsStr.append("doctorId=" + doctorId+"&title="+title+"&img="+img+"&content="+content+"&typeId="+typeId+"&needAudited="+needAudited+"&isDraft="+isDraft);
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
