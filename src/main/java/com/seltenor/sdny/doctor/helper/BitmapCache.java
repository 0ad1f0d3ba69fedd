package com.seltenor.sdny.doctor.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 资源图片缓存：同一张图只解码一次
 */
public class BitmapCache {

	private static BitmapCache cache;

	private HashMap<Integer, SoftReference<Bitmap>> bitmapRefs = new HashMap<Integer, SoftReference<Bitmap>>();

	private BitmapCache() {
	}

	public static synchronized BitmapCache getInstance() {
		if (cache == null) {
			cache = new BitmapCache();
		}
		return cache;
	}

	public synchronized Bitmap getBitmap(int resId, Context context) {
		SoftReference<Bitmap> ref = bitmapRefs.get(resId);
		Bitmap bitmap = ref == null ? null : ref.get();
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			bitmapRefs.put(resId, new SoftReference<Bitmap>(bitmap));
		}
		return bitmap;
	}
}
