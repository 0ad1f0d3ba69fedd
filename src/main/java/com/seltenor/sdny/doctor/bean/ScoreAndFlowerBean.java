/*
 * Holds three strings, totalSore, avgScore and flower, each empty until set.
 */
package com.seltenor.sdny.doctor.bean;

public class ScoreAndFlowerBean extends BaseBean{
	private String totalSore="";
	/**
	 * avgScore is stored as given; nothing here derives it from totalSore.
	 */
	private String avgScore="";
	private String flower="";

	public String getTotalSore() {
		return totalSore;
	}
	public void setTotalSore(String totalSore) {
		this.totalSore = totalSore;
	}
	public String getAvgScore() {
		return avgScore;
	}
	public void setAvgScore(String avgScore) {
		this.avgScore = avgScore;
	}
	public String getFlower() {
		return flower;
	}
	public void setFlower(String flower) {
		this.flower = flower;
	}

}
