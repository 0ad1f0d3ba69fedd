/*
 * Prints debug messages tagged with the calling class's simple name and line number, only while
 * the public isPrint flag is true. Each method reads its caller from a fresh Throwable's stack and
 * is synchronized because all share the static clazzs and mThrowable fields; printLog sends to the
 * Android debug log with the class name as tag, the others to standard output.
 */
package oy.sdny.core.sdnycore.main;

import android.util.Log;

public class LogPrintUtils {
	public static synchronized void printSystem(String str) {
		if (isPrint) {
			// 每次新建，才能取到当前调用者的类名和行号
			mThrowable = new Throwable();
			// Frame 0 is this method and frame 1 its direct caller; calling through a wrapper
			// would report the wrapper.
			clazzs = mThrowable.getStackTrace()[1].getClassName();
			// Keeps the text after the last dot: a.b.BaseConnect becomes BaseConnect.
			clazzs = clazzs.substring(clazzs.lastIndexOf(".") + 1);
			System.out.println("-----来源:[" + clazzs + "]------>Log:[" + str
					+ "]------>Line:["
					+ mThrowable.getStackTrace()[1].getLineNumber() + "]");
			clazzs = null;

		}
	}

	public static synchronized void printSystem(double str) {
		if (isPrint) {
			mThrowable = new Throwable();
			clazzs = mThrowable.getStackTrace()[1].getClassName();
			clazzs = clazzs.substring(clazzs.lastIndexOf(".") + 1);
			System.out.println("-----来源:[" + clazzs + "]------>Log:[" + str
					+ "]------>Line:["
					+ mThrowable.getStackTrace()[1].getLineNumber() + "]");
			clazzs = null;
		}
	}

	public static synchronized void printSystem(boolean str) {
		if (isPrint) {
			mThrowable = new Throwable();
			clazzs = mThrowable.getStackTrace()[1].getClassName();
			clazzs = clazzs.substring(clazzs.lastIndexOf(".") + 1);
			System.out.println("-----来源:[" + clazzs + "]------>Log:[" + str
					+ "]------>Line:["
					+ mThrowable.getStackTrace()[1].getLineNumber() + "]");
			clazzs = null;
		}
	}

	public static synchronized void printLog(String str) {
		if (isPrint) {
			mThrowable = new Throwable();
			clazzs = mThrowable.getStackTrace()[1].getClassName();
			clazzs = clazzs.substring(clazzs.lastIndexOf(".") + 1);
			Log.d(clazzs, "Log:[" + str + "]------>Line:["
					+ mThrowable.getStackTrace()[1].getLineNumber() + "]");
			clazzs = null;
		}
	}

	private static String clazzs;
	private static Throwable mThrowable;
	/** 是否开启打印 */
	public static boolean isPrint;
}
