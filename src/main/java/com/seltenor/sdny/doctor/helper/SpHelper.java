/*
 * Stores app state in several Android SharedPreferences files through static methods, each opening
 * the file it needs by name on every call. The user profile and first-use flag share one file.
 * Refresh flags, saved account and password, server addresses, privacy consent, the bound doctor
 * and free-form single values each have their own file, so clearing the profile leaves those
 * groups intact. Most methods open preferences through BaseApplication.mContext, so that static
 * must be set before any of them runs; the privacy-consent pair instead uses the application
 * context of the Context argument. Setters and getters pair only by matching key strings, so
 * renaming a key on one side breaks the round trip.
 */
package com.seltenor.sdny.doctor.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.bean.DoctorInforBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.getServerPropertyBean;

import oy.sdny.core.sdnycore.main.AppParamater;

public class SpHelper {

	  /**
	   * Each constant names a separate preferences file. PREFERENCES_NAME holds both the first-use
	   * flag and the profile, so clearUser, which blanks only profile keys, keeps the first-use
	   * flag.
	   */
	  private static final String PREFERENCES_NAME = "docotor";
	  private static final String LOG_NAME = "docotornamelog";
	  private static final String ACOUNT_AND_PW = "acountpw";
	  private static final String SERVER_PROPERTY = "docotorserverproperty";
	  private static final String PRIVACY_AGREEMENT = "PrivacyAgreement";
	  private static final String MY_BIND_DOCTOR = "myBinduser";
	  private static final String SAVE_ONE_INFO = "saveOneInfor";

	/**
	 * Defaults to true when the key was never written, so a fresh install reports first use until
	 * setFirstUse stores false.
	 */
	public static boolean isFirstUse(Context context){
		SharedPreferences sp = BaseApplication.mContext.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_APPEND);
		return sp.getBoolean("isFirstUse", true);
	}
	public static void setFirstUse(Context context,boolean isfirstuse){
		SharedPreferences sp = BaseApplication.mContext.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_APPEND);
		Editor editor = sp.edit();
		editor.putBoolean("isFirstUse", isfirstuse);
		// commit writes synchronously before returning, so the flag is on disk by the time the
		// caller continues.
		editor.commit();
	}
	/**
	 * Sets only the flags for codes 3 and 5 in one commit; every other isrefresh key keeps its
	 * stored value.
	 */
	public static void setIsrefresh(Context context,boolean isrefresh3,boolean isrefresh5){
		SharedPreferences sp = BaseApplication.mContext.getSharedPreferences(
				LOG_NAME, Context.MODE_APPEND);
		Editor editor = sp.edit();
		editor.putBoolean("isrefresh3", isrefresh3);
		editor.putBoolean("isrefresh5", isrefresh5);
		editor.commit();
	}
	/**
	 * Maps only the listed codes 0, 1, 3, 4, 5, 6, 8 and 11 to 17 to a key; for example, s = "12"
	 * writes isrefresh12. Any other code, such as "2" or "10", writes nothing but still commits. A
	 * null s throws NullPointerException at the first equals.
	 */
	public static void setIsrefreshone(Context context,String s,boolean isrefresh){
		SharedPreferences sp = BaseApplication.mContext.getSharedPreferences(
				LOG_NAME, Context.MODE_APPEND);
		Editor editor = sp.edit();
		if(s.equals("1")){
			editor.putBoolean("isrefresh1", isrefresh);
		}else if(s.equals("3")){
			editor.putBoolean("isrefresh3", isrefresh);
		}else if(s.equals("4")){
			editor.putBoolean("isrefresh4", isrefresh);
		}else if(s.equals("5")){
			editor.putBoolean("isrefresh5", isrefresh);
		}else if(s.equals("6")){
			editor.putBoolean("isrefresh6", isrefresh);
		}else if(s.equals("8")){
			editor.putBoolean("isrefresh8", isrefresh);
		}else if(s.equals("0")){
			editor.putBoolean("isrefresh0", isrefresh);
		}
		else if(s.equals("11")){
			editor.putBoolean("isrefresh11", isrefresh);
		}
		else if(s.equals("12")){
			editor.putBoolean("isrefresh12", isrefresh);
		}
		else if(s.equals("13")){
			editor.putBoolean("isrefresh13", isrefresh);
		}else if(s.equals("14")){
			editor.putBoolean("isrefresh14", isrefresh);
		}else if(s.equals("15")){
			editor.putBoolean("isrefresh15", isrefresh);
		}
		else if(s.equals("16")){
			editor.putBoolean("isrefresh16", isrefresh);
		}else if(s.equals("17")){
			editor.putBoolean("isrefresh17", isrefresh);
		}
		editor.commit();
	}
	/**
	 * Uses the same code list as setIsrefreshone. An unlisted code and a flag that was never
	 * written both read as false, so callers cannot tell the two apart.
	 */
	public static boolean getIsrefresh(Context context,String s){
		SharedPreferences sp = BaseApplication.mContext.getSharedPreferences(
				LOG_NAME, Context.MODE_APPEND);
		if(s.equals("1")){
			return sp.getBoolean("isrefresh1", false);
		}else if(s.equals("3")){
			return sp.getBoolean("isrefresh3", false);
		}else if(s.equals("4")){
			return sp.getBoolean("isrefresh4", false);
		}else if(s.equals("5")){
			return sp.getBoolean("isrefresh5", false);
		}else if(s.equals("6")){
			return sp.getBoolean("isrefresh6", false);
		}else if(s.equals("8")){
			return sp.getBoolean("isrefresh8", false);
		}else if(s.equals("0")){
			return sp.getBoolean("isrefresh0", false);
		}
		else if(s.equals("11")){
			return sp.getBoolean("isrefresh11", false);
		}
		else if(s.equals("12")){
			return sp.getBoolean("isrefresh12", false);
		}
		else if(s.equals("13")){
			return sp.getBoolean("isrefresh13", false);
		}else if(s.equals("14")){
			return sp.getBoolean("isrefresh14", false);
		}else if(s.equals("15")){
			return sp.getBoolean("isrefresh15", false);
		}
		else if(s.equals("16")){
			return sp.getBoolean("isrefresh16", false);
		}else if(s.equals("17")){
			return sp.getBoolean("isrefresh17", false);
		}
		else{
			return false;
		}
	}


	/**
	 * Merges rather than replaces: a field that is null, empty or the literal text "null" is
	 * skipped, so the value stored by an earlier call survives. For example, a bean whose mobile
	 * is "null" keeps the previously saved mobile, and getUser keeps returning a user. A null user
	 * throws NullPointerException at the first getter.
	 */
	public static void setUser(Context context, LoginBean user ){
		SharedPreferences sp = BaseApplication.mContext.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_APPEND);
		Editor editor = sp.edit();
		if(!TextUtils.isEmpty(user.getMobile())&&!"null".equals(user.getMobile())){
			editor.putString("mobile", user.getMobile());
		}
		if(!TextUtils.isEmpty(user.getUserId())&&!"null".equals(user.getUserId())){
			editor.putString("userId", user.getUserId());
		}
		if(!TextUtils.isEmpty(user.getState())&&!"null".equals(user.getState())){
			editor.putString("state", user.getState());
		}
		if(!TextUtils.isEmpty(user.getPermission())&&!"null".equals(user.getPermission())){
			editor.putString("permission", user.getPermission());
		}
		if(!TextUtils.isEmpty(user.getCreationDate())&&!"null".equals(user.getCreationDate())){
			editor.putString("creationDate", user.getCreationDate());
		}
		if(!TextUtils.isEmpty(user.getModificationDate())&&!"null".equals(user.getModificationDate())){
			editor.putString("modificationDate", user.getModificationDate());
		}
		if(!TextUtils.isEmpty(user.getName())&&!"null".equals(user.getName())){
			editor.putString("name", user.getName());
		}
		if(!TextUtils.isEmpty(user.getRealname())&&!"null".equals(user.getRealname())){
			editor.putString("realname", user.getRealname());
		}
		if(!TextUtils.isEmpty(user.getSex())&&!"null".equals(user.getSex())){
			editor.putString("sex", user.getSex());
		}
		if(!TextUtils.isEmpty(user.getHead())&&!"null".equals(user.getHead())){
			editor.putString("head", user.getHead());
		}
		if(!TextUtils.isEmpty(user.getOccupation())&&!"null".equals(user.getOccupation())){
			editor.putString("occupation", user.getOccupation());
		}
		if(!TextUtils.isEmpty(user.getEmail())&&!"null".equals(user.getEmail())){
			editor.putString("email", user.getEmail());
		}
		if(!TextUtils.isEmpty(user.getBirthday())&&!"null".equals(user.getBirthday())){
			editor.putString("birthday", user.getBirthday());
		}
		if(!TextUtils.isEmpty(user.getConstellation())&&!"null".equals(user.getConstellation())){
			editor.putString("constellation", user.getConstellation());
		}
		if(!TextUtils.isEmpty(user.getSignature())&&!"null".equals(user.getSignature())){
			editor.putString("signature", user.getSignature());
		}
		if(!TextUtils.isEmpty(user.getAddress())&&!"null".equals(user.getAddress())){
			editor.putString("address", user.getAddress());
		}
		if(!TextUtils.isEmpty(user.getHospital())&&!"null".equals(user.getHospital())){
			editor.putString("hospital", user.getHospital());
		}
		if(!TextUtils.isEmpty(user.getHospitalId())&&!"null".equals(user.getHospitalId())){
			editor.putString("hospitalId", user.getHospitalId());
		}
		if(!TextUtils.isEmpty(user.getDepartmentId())&&!"null".equals(user.getDepartmentId())){
			editor.putString("departmentId", user.getDepartmentId());
		}
		if(!TextUtils.isEmpty(user.getDepartment())&&!"null".equals(user.getDepartment())){
			editor.putString("department", user.getDepartment());
		}
		if(!TextUtils.isEmpty(user.getJobTitle())&&!"null".equals(user.getJobTitle())){
			editor.putString("jobTitle", user.getJobTitle());
		}
		if(!TextUtils.isEmpty(user.getJobTitleId())&&!"null".equals(user.getJobTitleId())){
			editor.putString("jobTitleId", user.getJobTitleId());
		}
		if(!TextUtils.isEmpty(user.getTel())&&!"null".equals(user.getTel())){
			editor.putString("tel", user.getTel());
		}
		if(!TextUtils.isEmpty(user.getIntroduction())&&!"null".equals(user.getIntroduction())){
			editor.putString("introduction", user.getIntroduction());
		}
		if(!TextUtils.isEmpty(user.getStrength())&&!"null".equals(user.getStrength())){
			editor.putString("strength", user.getStrength());
		}
		// One commit applies every accepted field together, so a reader never sees a partly
		// written profile.
		editor.commit();
	}
	/*
	 * 更新用户某项信息
	 * */
	public static void setUseroneofInfor(Context context, String s,String value ){
		// Writes any key into the profile file. Passing a profile key such as "head" therefore
		// changes what getUser returns later. Unlike setUser, an empty or "null" value is stored
		// as given, so storing an empty "mobile" makes getUser return null.
		SharedPreferences sp = BaseApplication.mContext.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_APPEND);
		Editor editor = sp.edit();
		editor.putString(s, value);
		editor.commit();
	}
	/**
	 * Mobile acts as the presence marker: when it is missing or empty, the method returns null
	 * instead of a bean, so callers must check for null. Every other field defaults to an empty
	 * string when absent.
	 */
	public static LoginBean getUser(Context context ){
		SharedPreferences sp = BaseApplication.mContext.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_APPEND);
		String mobile=sp.getString("mobile", "");
		LoginBean user = new LoginBean();
		if(!TextUtils.isEmpty(mobile)){
			user.setMobile(mobile);
			user.setUserId(sp.getString("userId", ""));
			user.setState(sp.getString("state", ""));
			user.setPermission(sp.getString("permission", ""));
			user.setCreationDate(sp.getString("creationDate", ""));
			user.setModificationDate(sp.getString("modificationDate", ""));
			user.setName(sp.getString("name","" ));
			user.setRealname(sp.getString("realname", ""));
			user.setSex(sp.getString("sex", ""));
			user.setHead(sp.getString("head", ""));
			user.setAddress(sp.getString("address", ""));
			user.setEmail(sp.getString("email", ""));
			user.setBirthday(sp.getString("birthday", ""));
			user.setConstellation(sp.getString("constellation", ""));
			user.setSignature(sp.getString("signature", ""));
			user.setOccupation(sp.getString("occupation", ""));
			user.setHospital(sp.getString("hospital", ""));
			user.setHospitalId(sp.getString("hospitalId", ""));
			user.setDepartmentId(sp.getString("departmentId", ""));
			user.setDepartment(sp.getString("department", ""));
			user.setJobTitle(sp.getString("jobTitle", ""));
			user.setJobTitleId(sp.getString("jobTitleId", ""));
			user.setIntroduction(sp.getString("introduction", ""));
			user.setStrength(sp.getString("strength", ""));
			user.setTel(sp.getString("tel", ""));
		}else{
			user=null;
		}
		return  user;
	}
	/**
	 * Reads its own file under the same rule as getUser. An empty mobile yields null; otherwise
	 * only mobile, head and name are filled in.
	 */
	public static DoctorInforBean getBindDoc(Context context){
		SharedPreferences preferences=BaseApplication.mContext.getSharedPreferences(MY_BIND_DOCTOR,Context.MODE_APPEND);
		String mobile=preferences.getString("mobile","");
		DoctorInforBean inforBean=null;
		if(!TextUtils.isEmpty(mobile)){
			inforBean=new DoctorInforBean();
			inforBean.setMobile(mobile);
			inforBean.setHead(preferences.getString("head",""));
			inforBean.setName(preferences.getString("name",""));
		}
		return inforBean;
	}
	/**
	 * Overwrites each profile key with an empty string instead of removing it. Because mobile
	 * becomes empty, getUser returns null afterwards. The isFirstUse flag in the same file is left
	 * untouched, and so are the credentials from setAcountAndPw, which live in another file.
	 */
	public static void clearUser(Context context){
		SharedPreferences sp = BaseApplication.mContext.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_APPEND);
		Editor editor = sp.edit();
		editor.putString("password", "");
		editor.putString("mobile", "");
		editor.putString("userId", "");
		editor.putString("state", "");
		editor.putString("permission", "");
		editor.putString("creationDate","");
		editor.putString("modificationDate", "");
		editor.putString("name", "");
		editor.putString("realname", "");
		editor.putString("sex", "");
		editor.putString("head", "");
		editor.putString("occupation", "");
		editor.putString("email", "");
		editor.putString("birthday", "");
		editor.putString("constellation", "");
		editor.putString("signature", "");
		editor.putString("address", "");
		editor.putString("hospital", "");
		editor.putString("hospitalId", "");
		editor.putString("departmentId","");
		editor.putString("department", "");
		editor.putString("jobTitle", "");
		editor.putString("jobTitleId", "");
		editor.putString("tel","");
		editor.putString("introduction","");
		editor.putString("strength","");
		editor.commit();
	}
	/**
	 * Keeps the account under mmobile and the password under mpassword in their own file, so
	 * clearUser does not erase them.
	 */
	public static void setAcountAndPw(Context context,String acount,String password){
		SharedPreferences sp = BaseApplication.mContext.getSharedPreferences(
				ACOUNT_AND_PW, Context.MODE_APPEND);
		Editor editor = sp.edit();
		editor.putString("mmobile", acount);
		editor.putString("mpassword", password);
		editor.commit();
	}

	/**
	 * The argument is the stored key name itself. Any other argument returns an empty string, as
	 * does a value that was never saved. A null s throws NullPointerException.
	 */
	public static String getAcountAndPw(Context context,String s){
		SharedPreferences sp = BaseApplication.mContext.getSharedPreferences(
				ACOUNT_AND_PW, Context.MODE_APPEND);
		if(s.equals("mmobile")){
			return sp.getString("mmobile", "");
		}else if(s.equals("mpassword")){
			return sp.getString("mpassword", "");
		}
		return "";

	}
	/*
	* 获取到服务器地址数据
	* */
	public static void setGetServerProperty(Context context,getServerPropertyBean getserver){
		// Passes every getter straight through with no empty check. Putting a null string removes
		// that key, so getServerProperty then falls back to the key's default.
		SharedPreferences sp = BaseApplication.mContext.getSharedPreferences(
				SERVER_PROPERTY, Context.MODE_APPEND);
		Editor editor = sp.edit();
		editor.putString("mainServerAddress", getserver.getMainServerAddress());
		editor.putString("imageServerAddress", getserver.getImageServerAddress());
		editor.putString("dataBaseAddress", getserver.getDataBaseAddress());
		editor.putString("serverName", getserver.getServerName());
		editor.putString("openfireServerAddress", getserver.getOpenfireServerAddress());
		editor.putString("MSMSalt", getserver.getMSMSalt());
		editor.commit();
	}
	/**
	 * Each address falls back to an AppParamater constant when it was never saved or was removed,
	 * so a fresh install still gets a full server set. dataBaseAddress shares the XmppHost default
	 * with openfireServerAddress, and MSMSalt falls back to an empty string.
	 */
	public static getServerPropertyBean getServerProperty(Context context){
		SharedPreferences sp = BaseApplication.mContext.getSharedPreferences(
				SERVER_PROPERTY, Context.MODE_APPEND);
		getServerPropertyBean getserver=new getServerPropertyBean();
		getserver.setMainServerAddress(sp.getString("mainServerAddress", AppParamater.connectServerURL));
		getserver.setImageServerAddress(sp.getString("imageServerAddress", AppParamater.connetsUpPhoto));
		getserver.setOpenfireServerAddress(sp.getString("openfireServerAddress", AppParamater.XmppHost));
		getserver.setServerName(sp.getString("serverName",AppParamater.XmppServiceName ));
		getserver.setDataBaseAddress(sp.getString("dataBaseAddress", AppParamater.XmppHost));
		getserver.setMSMSalt(sp.getString("MSMSalt", ""));
		return getserver;
	}
	/**
	 * apply updates memory at once and writes to disk in the background, so
	 * getPrivacyAgreementStatus sees the new value immediately within this process. The file is
	 * opened through the argument's application context, so context must not be null.
	 */
	public static void setPrivacyAgreementStatus(Context context, boolean agree) {
		SharedPreferences sp = context.getApplicationContext().getSharedPreferences(
				PRIVACY_AGREEMENT, Context.MODE_APPEND);
		Editor editor = sp.edit();
		editor.putBoolean("IsAgree", agree);
		editor.apply();
	}

	/**
	 * Returns false until consent is recorded, so an agreement that was never answered reads as
	 * declined.
	 */
	public static boolean getPrivacyAgreementStatus(Context context) {
		SharedPreferences sp = context.getApplicationContext().getSharedPreferences(
				PRIVACY_AGREEMENT, Context.MODE_APPEND);
		return sp.getBoolean("IsAgree", false);
	}
	/**
	 * 保留某个字段
     */
	public static void setNeedOneofInfor(Context context, String s,String value ){
		// Stores arbitrary key-value pairs in a file separate from the profile, so values kept
		// here survive clearUser.
		SharedPreferences sp = BaseApplication.mContext.getSharedPreferences(
				SAVE_ONE_INFO, Context.MODE_APPEND);
		Editor editor = sp.edit();
		editor.putString(s, value);
		editor.commit();
	}
	/**
	 * Returns an empty string for a key that was never stored, matching the empty-value default of
	 * the other string getters.
	 */
	public static String getNeedOneofInfor(Context context,String s){
		SharedPreferences sp = BaseApplication.mContext.getSharedPreferences(
				SAVE_ONE_INFO, Context.MODE_APPEND);
		return sp.getString(s, "");
	}
}
