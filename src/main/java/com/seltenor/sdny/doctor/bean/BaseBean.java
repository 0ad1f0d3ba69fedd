package com.seltenor.sdny.doctor.bean;

/**
 * Base of the beans that the conn classes fill: status is the server's (or the
 * client's own) result code, length the number of items of a list bean.
 */
public class BaseBean {
	private int status;
	private int length;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}
}
