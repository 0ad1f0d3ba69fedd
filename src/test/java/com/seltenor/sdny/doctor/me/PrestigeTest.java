package com.seltenor.sdny.doctor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Prestige, ranking, details and gifts (MyPrestigeFragment and the screens it opens), as doctor 1003. */
@RunWith(RobolectricTestRunner.class)
public class PrestigeTest {
	private ActivityController<MainActivity> controller;
	private RecyclerView list;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
				"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
		TestServer.saveUser("13800000003", TestServer.PASSWORD);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().findViewById(R.id.rl4).performClick();
		ShadowLooper.idleMainLooper();
		controller.get().findViewById(R.id.rl_prestige).performClick();
		ShadowLooper.idleMainLooper();
		list = controller.get().findViewById(R.id.rl_container).findViewById(R.id.rv_list);
		TestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
	}

	private String text(int position, int id) {
		return TestServer.text(FriendsTest.row(list, position), id);
	}

	@Test
	public void prestigeInvitedRankTopThreeAndDetails() throws Exception {
		MainActivity main = controller.get();
		TestServer.waitFor(() -> "100".equals(TestServer.text(main, R.id.tv_allprestige))
				&& "2".equals(text(0, R.id.tv_rank)));
		assertEquals("1", TestServer.text(main, R.id.tv_allinvited));
		// The middle place shows the first, the left one the second (this doctor), the right one the third.
		assertEquals("张明", text(0, R.id.tv_name2));
		assertEquals("100", text(0, R.id.tv_prestige1));
		assertEquals("李华", text(0, R.id.tv_name3));
		assertEquals("80", text(0, R.id.tv_prestige3));
		assertEquals(Integer.parseInt(text(0, R.id.tv_prestige2)) - 100, Integer.parseInt(text(0, R.id.tv_rest)));

		main.findViewById(R.id.tv_allprestige).performClick();
		MyPrestigeDetailActivity detail = TestServer.open(MyPrestigeDetailActivity.class);
		ListView details = detail.findViewById(R.id.lvCreditsDetail);
		TestServer.waitFor(() -> details.getAdapter().getCount() == 1);
		View row = details.getAdapter().getView(0, null, details);
		assertEquals("邀请医生注册", TestServer.text(row, R.id.tv_Description));
		assertEquals("+100", TestServer.text(row, R.id.tv_Prestige));
	}

	@Test
	public void weeklyGiftsSameLevelGiftsClaimWithAnAddressAndTheOrder() throws Exception {
		// Row 1: 保温杯 (100, within reach), row 2: 听诊器 (300, not yet).
		assertEquals("保温杯", text(1, R.id.tvGiftName));
		assertEquals("可领取", text(1, R.id.tv_isReceived));
		assertEquals("听诊器", text(2, R.id.tvGiftName));
		assertEquals("领取", text(2, R.id.tv_isReceived));
		FriendsTest.row(list, 2).findViewById(R.id.tv_isReceived).performClick();
		assertEquals("您尚未达到该威望值", ShadowToast.getTextOfLatestToast());

		FriendsTest.row(list, 2).findViewById(R.id.ll_GiftLayout).performClick();
		SameGiftListActivity same = TestServer.open(SameGiftListActivity.class);
		ViewPager pager = same.findViewById(R.id.vpager);
		TestServer.waitFor(() -> pager.getAdapter().getCount() == 2);
		assertEquals(2, ((LinearLayout) same.findViewById(R.id.ll_pager_num)).getChildCount());

		FriendsTest.row(list, 1).findViewById(R.id.tv_isReceived).performClick();
		UpLoadAddressForGiftActivity address = TestServer.open(UpLoadAddressForGiftActivity.class);
		assertEquals("1", address.getIntent().getStringExtra("gid"));
		((EditText) address.findViewById(R.id.et_Receiver)).setText("王伟");
		address.findViewById(R.id.btn_confirm).performClick();
		assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
		((EditText) address.findViewById(R.id.et_Phone)).setText("13800000003");
		((EditText) address.findViewById(R.id.et_Province)).setText("山东省济南市");
		((EditText) address.findViewById(R.id.et_Address)).setText("历下区经十路1号");
		address.findViewById(R.id.btn_confirm).performClick();
		TestServer.waitForToast("提交成功");
		assertTrue(address.isFinishing());

		controller.pause().resume();
		TestServer.waitFor(() -> "已领取".equals(text(1, R.id.tv_isReceived)));
		FriendsTest.row(list, 1).findViewById(R.id.tv_isReceived).performClick();
		GiftStatusDetailActivity status = TestServer.open(GiftStatusDetailActivity.class);
		TestServer.waitFor(() -> "保温杯".equals(TestServer.text(status, R.id.tv_GiftName)));
		assertEquals("收货人：王伟", TestServer.text(status, R.id.tv_Name));
		assertEquals("收货地址：山东省济南市历下区经十路1号", TestServer.text(status, R.id.tv_Address));
		LinearLayout logistics = status.findViewById(R.id.ll_Logistics);
		assertEquals(1, logistics.getChildCount());
		assertTrue(((TextView) logistics.getChildAt(0)).getText().toString().endsWith("订单已提交，等待发货"));
	}
}
