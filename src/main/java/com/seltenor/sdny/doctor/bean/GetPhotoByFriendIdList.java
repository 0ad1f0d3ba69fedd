/*
 * Keeps a list of image strings, filled by add or addAll, emptied by clear and read in place by
 * getSaleList.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class GetPhotoByFriendIdList extends BaseBean{
	
	private List<String> imageList = new ArrayList<String>();
	
	public List<String> getSaleList() {
		return imageList;
	}
	
	/**
	 * 清空数据
	 */
	public void clear() {
		imageList.clear();
	}
	
	/**
	 * 添加一条数据
	 */
	public void add(String image) {
		imageList.add(image);
	}

	public void addAll(List<String> images) {
		imageList.addAll(images);
	}
}
