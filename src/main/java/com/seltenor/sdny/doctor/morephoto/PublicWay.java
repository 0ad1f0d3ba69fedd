/*
 * Holds one mutable static integer, num, shared process-wide and starting at 9.
 */
package com.seltenor.sdny.doctor.morephoto;

public class PublicWay {
	public static int num = 9;
}
