/*
 * Prints a console line tagged with the given class's simple name, only while isPrint is true.
 */
package org.telrerex.media.utils;

public class LogPrintUtils {

	public static void printSystem(Class clazz, String str) {
		if (isPrint) {
			clazzs = clazz.getSimpleName();
			System.out.println("[" + clazzs + "]-->Log:[" + str + "]");
			clazzs = null;
		}
	}

	private static String clazzs;
	/** 是否开启打印 */
	private static boolean isPrint;
}
