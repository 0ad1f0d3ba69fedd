/*
 * Holds one visitedCode string, empty until set and stored as given.
 */
package com.seltenor.sdny.doctor.bean;

public class InviteCodeBean extends BaseBean{
	private String visitedCode="";

	public String getVisitedCode() {
		return visitedCode;
	}

	public void setVisitedCode(String visitedCode) {
		this.visitedCode = visitedCode;
	}
}
