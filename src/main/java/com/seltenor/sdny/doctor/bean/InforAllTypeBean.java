package com.seltenor.sdny.doctor.bean;

public class InforAllTypeBean {
	private String name;

	public void setName(String name) {
		this.name = name;
	}
}
