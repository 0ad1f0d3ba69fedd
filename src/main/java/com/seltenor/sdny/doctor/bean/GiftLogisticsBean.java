package com.seltenor.sdny.doctor.bean;

public class GiftLogisticsBean {
	private String time;
	private String statussString;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStatussString() {
		return statussString;
	}

	public void setStatussString(String statussString) {
		this.statussString = statussString;
	}
}
