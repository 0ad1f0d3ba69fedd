/*
 * Builds a signed query for the sendMSM endpoint and maps the server's reply to a status code in a
 * BaseBean. The constructor fixes the URL and GET on the BaseConnect parent. getsendMSM reads a
 * salt from SpHelper's server property, decrypts it through sign, and folds it into an MD5
 * signature with the phone, type and timestamp. It then hands the query to the parent and parses
 * getResulte().
 */
package com.seltenor.sdny.doctor.conn;

import android.text.TextUtils;

import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.utils.Base64Utils;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.utils.MD5Utils;
import com.seltenor.sdny.doctor.utils.RSAUtil;

import java.security.PrivateKey;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class sendMSMConnection extends BaseConnect {
	
	private String SERVER_URL = AppParamater.connectServerURL + "sendMSM";  
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";
	
	public sendMSMConnection() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	public BaseBean getsendMSM(String phoneNum, String kind, String httpMethod) {
		
		long tm = System.currentTimeMillis();
		String resultStr = "";
		
		String MSMKey =  SpHelper.getServerProperty(BaseApplication.mContext).getMSMSalt(); 
		
		// With an empty salt, sign is skipped and resultStr stays "", so the digest covers only
		// phone, kind and tm.
		if(!TextUtils.isEmpty(MSMKey)){
			resultStr =  sign(MSMKey);
		}
		
		// Example: phoneNum "123", kind "1" and tm 1000 give the MD5 of "12311000" followed by the
		// decrypted salt, and the same tm value is also sent in plain form.
		paramsStr.append("mobile="+phoneNum+"&type="+kind+"&tm="+tm+"&sign="+MD5Utils.encode(phoneNum + kind + tm + resultStr));
		
		LogPrintUtils.printSystem(sendMSMConnection.class, paramsStr.toString());
		super.SetParamsStr(paramsStr.toString());
	
		BaseBean baseBean = new BaseBean();
		try {
			JSONObject jsonObject = new JSONObject(getResulte());
			String successInfo = jsonObject.getString("successInfo");
			JSONObject successstatus = new JSONObject(successInfo);
			
			if (successstatus.getString("success").equals("true")) {
				baseBean.setStatus(1);
			} else {
				// A success value other than "true" is read as a numeric code, and 11112222 is
				// reported as 102. Text that is not an integer becomes 3, as does malformed JSON
				// in the outer catch.
				try{
					baseBean.setStatus(Integer.parseInt(successstatus.getString("success")));
					
					if(baseBean.getStatus() == 11112222){
						baseBean.setStatus(102);
					}
					
				} catch (Exception e){
					baseBean.setStatus(3);
					e.printStackTrace();
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			baseBean.setStatus(3);
		}
		return baseBean;
	}
	
	// Decrypts the Base64-encoded, RSA-encrypted salt; returns "" on any failure
	public String sign(String content){
	 	String resultStr="";
 	   	
 	    try {
	    	 PrivateKey prikey = RSAUtil.loadPrivateKey("YOUR_RSA_PRIVATE_KEY");
	    	 byte[]	signData= RSAUtil.decryptData(Base64Utils.decode(content), prikey); 
	    	 // Any failure in loading the key, decoding or decrypting is swallowed, so the caller
	    	 // then hashes with an empty salt.
	    	 resultStr = new String(signData,"UTF-8");
	        } catch (Exception e) {}
   	return resultStr;
   } 
	
}
