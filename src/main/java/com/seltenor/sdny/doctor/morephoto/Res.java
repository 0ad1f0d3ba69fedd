package com.seltenor.sdny.doctor.morephoto;

import android.content.Context;

/**
 * Setup call of the photo picker classes; they need nothing kept from it.
 */
public class Res {

	public static void init(Context context) {
	}
}
