package com.seltenor.sdny.doctor.myclinic;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ReferralArchiveActivity as ClinicFragment's btn_Send (type 1) and btn_Receive (type 2) start
 * it; the two tab strips follow and drive the ViewPager (its pages stay empty: loadData is empty).
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralArchiveTest {
	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
	}

	private static ReferralArchiveActivity open(int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReferralArchiveActivity.class).putExtra("type", type);
		return Robolectric.buildActivity(ReferralArchiveActivity.class, intent).setup().get();
	}

	/** The title views of a strip (MagicIndicator → CommonNavigator → container → titles). */
	private static ViewGroup titles(ReferralArchiveActivity activity, int strip) {
		ViewGroup navigator = (ViewGroup) ((MagicIndicator) activity.findViewById(strip)).getChildAt(0);
		ViewGroup container = (ViewGroup) navigator.getChildAt(0);
		return (ViewGroup) container.getChildAt(container.getChildCount() - 1);
	}

	private static String text(ViewGroup titles, int i) {
		return ((TextView) titles.getChildAt(i)).getText().toString();
	}

	private static int color(ViewGroup titles, int i) {
		return ((TextView) titles.getChildAt(i)).getCurrentTextColor();
	}

	@Test
	public void sentArchiveStripsFollowAndDriveThePager() {
		ReferralArchiveActivity activity = open(ReferralArchiveActivity.Type_Send);
		assertEquals("转出记录", ((TextView) ((HeaderWidget) activity.findViewById(R.id.mHeaderWidget))
				.findViewById(R.id.tvTitle)).getText().toString());
		ViewPager pager = activity.findViewById(R.id.view_pager);
		ViewGroup groups = titles(activity, R.id.magic_indicator1);
		ViewGroup states = titles(activity, R.id.magic_indicator2);
		assertEquals(2, groups.getChildCount());
		assertEquals("转诊给好友", text(groups, 1));
		assertEquals(6, states.getChildCount());
		int white = activity.getResources().getColor(R.color.white);
		int blue = activity.getResources().getColor(R.color.main_blue);

		// The group strip jumps to the group's first page; the state strip follows.
		groups.getChildAt(1).performClick();
		assertEquals(3, pager.getCurrentItem());
		assertEquals(white, color(groups, 1));
		assertEquals(blue, color(states, 3));

		// A state tab moves the pager within the group; the group strip stays.
		states.getChildAt(5).performClick();
		assertEquals(5, pager.getCurrentItem());
		assertEquals(blue, color(states, 5));
		assertEquals(white, color(groups, 1));

		// Paging back to the first group moves both strips.
		pager.setCurrentItem(1);
		assertEquals(white, color(groups, 0));
		assertEquals(blue, color(states, 1));
	}

	@Test
	public void receivedArchiveHasItsOwnGroups() {
		ViewGroup groups = titles(open(ReferralArchiveActivity.Type_Receive), R.id.magic_indicator1);
		assertEquals("接收医院转诊", text(groups, 0));
		assertEquals("接收好友转诊", text(groups, 1));
	}
}
