package com.seltenor.sdny.doctor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.EditText;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The charge standards tab (MyChargeStandFragment) and its terms (CharStandTips), as 张明 (1001). */
@RunWith(RobolectricTestRunner.class)
public class ChargeStandTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
				"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
		TestServer.saveUser();
		main = MyMeHeaderTest.openMe();
		main.findViewById(R.id.rl_charge).performClick();
		ShadowLooper.idleMainLooper();
	}

	private String text(int id) {
		return TestServer.text(main, id);
	}

	/** Taps the row until its price dialog opens (once the switch is on as the server says). */
	private Dialog priceDialog(int row) throws Exception {
		Dialog[] dialog = new Dialog[1];
		TestServer.waitFor(() -> {
			Dialog before = ShadowDialog.getLatestDialog();
			main.findViewById(row).performClick();
			dialog[0] = ShadowDialog.getLatestDialog();
			return dialog[0] != before && dialog[0].findViewById(R.id.et1) != null;
		});
		return dialog[0];
	}

	private static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	/** Taps the row until it says the service is off. */
	private void waitUntilOff(int row) throws Exception {
		TestServer.waitFor(() -> {
			ShadowToast.reset();
			main.findViewById(row).performClick();
			return "请先开启".equals(ShadowToast.getTextOfLatestToast());
		});
	}

	@Test
	public void servicesSwitchOnAndOffAndTheirPricesComeBack() throws Exception {
		TestServer.waitFor(() -> "30".equals(text(R.id.tvm1)) && "053188880001".equals(text(R.id.tvm6)));
		// Phone booking is off: its prices can't be set until it is switched on.
		waitUntilOff(R.id.ll3);
		main.findViewById(R.id.bt5).performClick();
		Dialog call = priceDialog(R.id.ll3);
		assertEquals("20", ((EditText) call.findViewById(R.id.et1)).getText().toString());
		type(call, R.id.et1, "25");
		type(call, R.id.et2, "053188880002");
		type(call, R.id.et3, "13800000001");
		call.findViewById(R.id.tvPositive).performClick();
		TestServer.waitFor(() -> "25".equals(text(R.id.tvm5)) && "053188880002".equals(text(R.id.tvm6)));
		assertEquals("13800000001", text(R.id.tvm7));
		main.findViewById(R.id.bt5).performClick();
		waitUntilOff(R.id.ll3);
		assertEquals("25", text(R.id.tvm5));

		Dialog ask = priceDialog(R.id.ll2);
		type(ask, R.id.et1, "15");
		ask.findViewById(R.id.tvPositive).performClick();
		TestServer.waitFor(() -> "15".equals(text(R.id.tvm4)));

		Dialog only = priceDialog(R.id.ll1);
		type(only, R.id.et1, "35");
		type(only, R.id.et2, "120");
		type(only, R.id.et3, "1100");
		only.findViewById(R.id.tvPositive).performClick();
		TestServer.waitFor(() -> "35".equals(text(R.id.tvm1)) && "120".equals(text(R.id.tvm2)) && "1100".equals(text(R.id.tvm3)));
	}

	@Test
	public void eachServiceOpensItsTerms() throws Exception {
		int[] tips = {R.id.ivtips1, R.id.ivtips2, R.id.ivtips3};
		String[] titles = {"专属医生咨询条款", "图文咨询条款", "电话咨询条款"};
		for (int i = 0; i < tips.length; i++) {
			main.findViewById(tips[i]).performClick();
			CharStandTips terms = TestServer.open(CharStandTips.class);
			assertEquals(String.valueOf(i + 1), terms.getIntent().getStringExtra("log"));
			String page = shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
			assertTrue(page, page.startsWith("<h3>" + titles[i] + "</h3>"));
		}
	}
}
