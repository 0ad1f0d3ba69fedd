/*
 * Wraps View.postOnAnimation, which runs a Runnable on the next animation frame and needs API 16;
 * TargetApi only silences lint, so callers must check the level.
 */
package com.seltenor.sdny.doctor.morephoto;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}
}
