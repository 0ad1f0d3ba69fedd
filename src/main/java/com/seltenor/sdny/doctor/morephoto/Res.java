package com.seltenor.sdny.doctor.morephoto;

import android.content.Context;

/**
 * Keeps the application context for the photo picker classes.
 */
public class Res {

	private static Context mContext;

	public static void init(Context context) {
		mContext = context.getApplicationContext();
	}
}
