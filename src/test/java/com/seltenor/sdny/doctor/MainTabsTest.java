package com.seltenor.sdny.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;

import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.engine.LoginEngine;
import com.seltenor.sdny.doctor.fragment.AnswerFragment;
import com.seltenor.sdny.doctor.fragment.BabyInforFragment;
import com.seltenor.sdny.doctor.fragment.ClinicFragment;
import com.seltenor.sdny.doctor.fragment.MyMeFragment;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.utils.MD5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The four tabs of MainActivity with a saved user. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
	}

	private Fragment shown(MainActivity activity) {
		ShadowLooper.idleMainLooper();
		return activity.getSupportFragmentManager().findFragmentById(R.id.llContentZone);
	}

	@Test
	public void eachTabShowsItsFragment() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(shown(activity) instanceof AnswerFragment);
		activity.findViewById(R.id.rl2).performClick();
		assertTrue(shown(activity) instanceof BabyInforFragment);
		activity.findViewById(R.id.rl3).performClick();
		assertTrue(shown(activity) instanceof ClinicFragment);
		activity.findViewById(R.id.rl4).performClick();
		assertTrue(shown(activity) instanceof MyMeFragment);
		activity.findViewById(R.id.rl1).performClick();
		assertTrue(shown(activity) instanceof AnswerFragment);
	}
}
