package com.seltenor.sdny.doctor.morephoto;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的共享列表。One instance for the whole app, so the picker screens and the screen that
 * posts the photos see the same selection.
 */
public class Bimp {
	/**
	 * How many of the selected photos the grid has loaded so far; the grid raises it one at a
	 * time.
	 */
	public static int max = 0;

	private static Bimp mBimp;

	private List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

	public static Bimp getBimp() {
		if (mBimp == null) {
			mBimp = new Bimp();
		}
		return mBimp;
	}

	/**
	 * The selection itself, not a copy: callers add, remove and clear it in place.
	 */
	public List<ImageItem> gettempSelectBitmap() {
		return tempSelectBitmap;
	}
}
