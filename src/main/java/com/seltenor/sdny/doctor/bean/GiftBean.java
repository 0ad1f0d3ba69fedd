/*
 * Holds one gift's fields as strings with plain getters and setters and no checks.
 */
package com.seltenor.sdny.doctor.bean;

public class GiftBean extends BaseBean {
	/**
	 * All eight fields start as empty strings, so an unset getter returns ""; a setter passed null
	 * stores null.
	 */
	private String id = "";
	private String name = "";
	private String image = "";
	/**
	 * leastPrestige is kept as text, so ordering by it as a string puts "10" before "9"; parse it
	 * first to compare as numbers.
	 */
	private String leastPrestige = "";
	private String groupid = "";
	private String convertible = "";
	private String discription = "";
	private String statusString = "";
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getLeastPrestige() {
		return leastPrestige;
	}
	public void setLeastPrestige(String leastPrestige) {
		this.leastPrestige = leastPrestige;
	}
	public String getGroupid() {
		return groupid;
	}
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}
	public String getConvertible() {
		return convertible;
	}
	public void setConvertible(String convertible) {
		this.convertible = convertible;
	}
	public String getDiscription() {
		return discription;
	}
	public void setDiscription(String discription) {
		this.discription = discription;
	}

	public String getStatusString() {
		return statusString;
	}
	public void setStatusString(String statusString) {
		this.statusString = statusString;
	}
	
	
}
