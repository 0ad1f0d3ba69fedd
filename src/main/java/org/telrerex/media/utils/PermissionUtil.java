package org.telrerex.media.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

	public interface OnPermissionListener {
		void hasPermission();

		void NoPermission(boolean isNoShowTip);
	}

	/**
	 * Calls back before it returns: hasPermission when the permission is granted, else
	 * NoPermission(false). It asks the user nothing.
	 */
	public static void checkPermission(Context context, String permission, OnPermissionListener listener) {
		if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
			listener.hasPermission();
		} else {
			listener.NoPermission(false);
		}
	}
}
