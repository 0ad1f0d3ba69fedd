package com.seltenor.sdny.doctor.morephoto;

import java.util.List;

/**
 * 图片目录对象.
 * 
 */
public class ImageBucket {
	/** 统计数量。 */
	public int count = 0;

	/** 目录名称。 */
	public String bucketName;

	/** 图像项目。 */
	public List<ImageItem> imageList;
}
