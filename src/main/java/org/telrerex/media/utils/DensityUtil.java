package org.telrerex.media.utils;

import android.content.Context;

public class DensityUtil {

	/** dp to pixels for this screen, rounded; 10dp at density 3.0 gives 30. */
	public static int dp2px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The screen width in pixels. */
	public static int getScreenX(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
