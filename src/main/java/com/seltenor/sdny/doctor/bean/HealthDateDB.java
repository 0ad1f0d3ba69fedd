/*
 * Holds one record as seven string fields with plain getters and setters and no checks or
 * conversion.
 */
package com.seltenor.sdny.doctor.bean;

public class HealthDateDB {
	/**
	 * It extends no base class, so it carries none of BaseBean's members; every field starts as
	 * null until its setter runs.
	 */
	private String drcontent;
	private String drid;
	private String drtype;
	private String drvalue;
	/**
	 * drdate is a plain string; nothing here parses or validates it.
	 */
	private String drdate;
	private String uid;
	private String sign;
	public String getDrcontent() {
		return drcontent;
	}
	public void setDrcontent(String drcontent) {
		this.drcontent = drcontent;
	}
	public String getDrid() {
		return drid;
	}
	public void setDrid(String drid) {
		this.drid = drid;
	}
	public String getDrtype() {
		return drtype;
	}
	public void setDrtype(String drtype) {
		this.drtype = drtype;
	}
	public String getDrvalue() {
		return drvalue;
	}
	public void setDrvalue(String drvalue) {
		this.drvalue = drvalue;
	}
	public String getDrdate() {
		return drdate;
	}
	public void setDrdate(String drdate) {
		this.drdate = drdate;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	
	

}
