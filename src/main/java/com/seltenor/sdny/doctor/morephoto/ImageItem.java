package com.seltenor.sdny.doctor.morephoto;

import android.graphics.Bitmap;

/**
 * 一张已选图片：文件路径和预览位图。
 */
public class ImageItem {

	private String imagePath;
	private Bitmap bitmap;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
