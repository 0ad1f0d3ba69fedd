package com.seltenor.sdny.doctor.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

/** The health charts, from the list of records that the patient's profile opens. */
@RunWith(RobolectricTestRunner.class)
public class HealthChartTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ChartActivity records;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
		// As PatientDateActivity opens it.
		records = Robolectric.buildActivity(ChartActivity.class,
				new Intent(app, ChartActivity.class).putExtra("toUserId", "2001")).setup().get();
	}

	private GraphicActivity open(int row) {
		records.findViewById(row).performClick();
		Intent intent = shadowOf(records).getNextStartedActivity();
		assertEquals(GraphicActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(GraphicActivity.class, intent).setup().get();
	}

	/** The rows of the list under the chart: "date value". */
	private static List<String> rows(GraphicActivity chart) {
		ListView list = chart.findViewById(R.id.lvList);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.tvDate)).getText() + " "
					+ ((TextView) row.findViewById(R.id.tvValue)).getText());
		}
		return rows;
	}

	private static void waitForChart(GraphicActivity chart) throws Exception {
		LinearLayout show = chart.findViewById(R.id.chart_show);
		TestServer.waitFor(() -> show.getChildCount() == 1 && show.getChildAt(0) instanceof GraphicalView);
	}

	private static String today() {
		LocalDate d = LocalDate.now();
		return String.format("%d.%02d.%02d", d.getYear(), d.getMonthValue(), d.getDayOfMonth());
	}

	@Test
	public void weightChartShowsTheMonthItsTabsAndTheNextAndPreviousMonth() throws Exception {
		GraphicActivity chart = open(R.id.ll1);
		waitForChart(chart);
		List<String> rows = rows(chart);
		assertEquals(today() + " 58.5", rows.get(rows.size() - 1));
		assertEquals("记录数值(kg)", TestServer.text(chart, R.id.recordUnit));

		chart.findViewById(R.id.tab2).performClick();
		assertEquals(View.VISIBLE, chart.findViewById(R.id.chart_show2).getVisibility());
		assertEquals(View.GONE, chart.findViewById(R.id.chart_show).getVisibility());
		chart.findViewById(R.id.tab3).performClick();
		assertEquals(View.GONE, chart.findViewById(R.id.chart_show2).getVisibility());
		assertEquals(View.GONE, chart.findViewById(R.id.chart_show).getVisibility());
		chart.findViewById(R.id.tab1).performClick();
		assertEquals(View.VISIBLE, chart.findViewById(R.id.chart_show).getVisibility());

		// Next month has nothing yet.
		chart.findViewById(R.id.tvnext).performClick();
		View empty = chart.findViewById(R.id.llEmpty);
		TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		LocalDate next = LocalDate.now().plusMonths(1);
		assertEquals(String.format("该病人还没有存储%d年%02d月数据哦", next.getYear(), next.getMonthValue()),
				TestServer.text(chart, R.id.tvempty));
		chart.findViewById(R.id.tvpre).performClick();
		TestServer.waitFor(() -> empty.getVisibility() == View.GONE);
		waitForChart(chart);
	}

	@Test
	public void bloodPressureTakesTwoCallsMonthByMonthAndStepsComeFromAllTypes() throws Exception {
		GraphicActivity pressure = open(R.id.ll3);
		waitForChart(pressure);
		List<String> rows = rows(pressure);
		assertEquals(today() + " 118", rows.get(rows.size() - 1));
		// The previous month gets its own pair of calls (its readings are older than today's).
		pressure.findViewById(R.id.tvpre).performClick();
		TestServer.waitFor(() -> !rows(pressure).contains(today() + " 118"));
		assertTrue(rows(pressure).size() > 0);

		GraphicActivity steps = open(R.id.ll4);
		waitForChart(steps);
		rows = rows(steps);
		assertEquals(today() + " 4500", rows.get(rows.size() - 1));
		for (String row : rows) {
			assertTrue(row, row.endsWith(" 4500") || row.endsWith(" 6200"));
		}
	}

	@Test
	public void withoutServerOrNetworkTheChartSaysSo() throws Exception {
		int closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		AppParamater.connectServerURL = "http://127.0.0.1:" + closed + "/";
		try {
			open(R.id.ll9);
			TestServer.waitForToast("同步失败数据，请检查网络");
		} finally {
			TestServer.start();
		}

		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		open(R.id.ll2);
		assertEquals(app.getString(R.string.str_net_error), ShadowToast.getTextOfLatestToast());
	}
}
