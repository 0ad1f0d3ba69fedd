package com.seltenor.sdny.doctor.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.widgets.SpaceImageDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** Prenatal check, nutrition and symptom records of the month, from the patient's health records. */
@RunWith(RobolectricTestRunner.class)
public class LayRecordTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ChartActivity records;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
		records = Robolectric.buildActivity(ChartActivity.class,
				new Intent(app, ChartActivity.class).putExtra("toUserId", "2001")).setup().get();
	}

	private LayRecordActivity open(int row) throws Exception {
		records.findViewById(row).performClick();
		Intent intent = shadowOf(records).getNextStartedActivity();
		assertEquals(LayRecordActivity.class.getName(), intent.getComponent().getClassName());
		LayRecordActivity activity = Robolectric.buildActivity(LayRecordActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.lvList);
		TestServer.waitFor(() -> list.getAdapter().getCount() > 0);
		return activity;
	}

	/** Today's row: the last of the month. */
	private static View today(LayRecordActivity activity) {
		ListView list = activity.findViewById(R.id.lvList);
		View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		LocalDate d = LocalDate.now();
		assertEquals(String.format("%d.%02d.%02d", d.getYear(), d.getMonthValue(), d.getDayOfMonth()),
				TestServer.text(row, R.id.tvtime));
		return row;
	}

	private static String content(View row) {
		return TestServer.text(row, R.id.tvcontent);
	}

	@Test
	public void checkNutritionAndSymptomRecordsOfTheMonth() throws Exception {
		LayRecordActivity checks = open(R.id.ll10);
		View check = today(checks);
		assertEquals("血常规正常，胎位正常", content(check));
		assertEquals(View.VISIBLE, check.findViewById(R.id.ivlay2).getVisibility());
		assertEquals(View.GONE, check.findViewById(R.id.ivlay3).getVisibility());
		check.findViewById(R.id.ivlay2).performClick();
		Intent picture = shadowOf(checks).getNextStartedActivity();
		assertEquals(SpaceImageDetailActivity.class.getName(), picture.getComponent().getClassName());
		assertEquals("img/lay/check2.jpg", picture.getStringExtra("images"));

		assertEquals("水果+牛奶", content(today(open(R.id.ll7))));
		assertEquals("+呕吐+腰酸", content(today(open(R.id.ll6))));
	}

	@Test
	public void aMonthWithoutRecordsIsCleared() throws Exception {
		LayRecordActivity checks = open(R.id.ll10);
		checks.findViewById(R.id.tvnext).performClick();
		LocalDate next = LocalDate.now().plusMonths(1);
		String message = String.format("该用户还未更新%d年%02d月数据", next.getYear(), next.getMonthValue());
		TestServer.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((ListView) checks.findViewById(R.id.lvList)).getAdapter().getCount());
	}
}
