package com.seltenor.sdny.doctor.adapter;

import android.view.View;

import java.util.List;

/**
 * Pages of a guide ViewPager, one view each.
 */
public class GuideAdapter extends PagerViewAdapter {

	public GuideAdapter(List<View> views) {
		super(views);
	}
}
