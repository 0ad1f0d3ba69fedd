package com.seltenor.sdny.doctor.bean;

public class PrivateChatListBean {
	private String userId;
	private String userName;
	private String head;
	private String mobile;
	private String patient;
	private String medicalRecordUserId;
	private String message;
	private String messageContentType;
	private String messageSign;
	private String modifyDate;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPatient() {
		return patient;
	}

	public void setPatient(String patient) {
		this.patient = patient;
	}

	public String getMedicalRecordUserId() {
		return medicalRecordUserId;
	}

	public void setMedicalRecordUserId(String medicalRecordUserId) {
		this.medicalRecordUserId = medicalRecordUserId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMessageContentType(String messageContentType) {
		this.messageContentType = messageContentType;
	}

	public String getMessageSign() {
		return messageSign;
	}

	public void setMessageSign(String messageSign) {
		this.messageSign = messageSign;
	}

	public String getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}
}
