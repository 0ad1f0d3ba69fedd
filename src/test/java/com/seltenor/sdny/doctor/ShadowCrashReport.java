package com.seltenor.sdny.doctor;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Bugly's crash reporter would reach its own servers on init: in every test (robolectric.properties)
 * the call is only recorded.
 */
@Implements(CrashReport.class)
public class ShadowCrashReport {
	public static String appId;

	@Implementation
	protected static void initCrashReport(Context context, String id, boolean debug) {
		appId = id;
	}
}
