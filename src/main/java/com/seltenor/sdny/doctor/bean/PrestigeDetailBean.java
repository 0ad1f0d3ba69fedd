package com.seltenor.sdny.doctor.bean;

public class PrestigeDetailBean {
	private String time;
	private String description;
	private String doctorPrestige;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDoctorPrestige() {
		return doctorPrestige;
	}

	public void setDoctorPrestige(String doctorPrestige) {
		this.doctorPrestige = doctorPrestige;
	}
}
