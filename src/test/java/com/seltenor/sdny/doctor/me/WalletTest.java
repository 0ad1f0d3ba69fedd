package com.seltenor.sdny.doctor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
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

/** The wallet tab (MyDoctorMoneyFragment, the tab 4 opens on) and WithDrawActivity. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
	@Before
	public void setUp() {
		TestServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
				"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
	}

	private static String total(MainActivity main) {
		return ((TextView) main.findViewById(R.id.rl_container).findViewById(R.id.tv)).getText().toString();
	}

	/** The bank from the pop-up list, the card, the holder and the branch, and "all". */
	private static void fill(WithDrawActivity withdraw, String bank) throws Exception {
		PopupWindow[] popup = new PopupWindow[1];
		TestServer.waitFor(() -> {
			withdraw.findViewById(R.id.tvBank).performClick();
			popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return popup[0] != null && popup[0].isShowing();
		});
		ListView banks = popup[0].getContentView().findViewById(R.id.ListView);
		for (int i = 0; i < banks.getAdapter().getCount(); i++) {
			if (bank.equals(banks.getAdapter().getItem(i))) {
				banks.performItemClick(null, i, i);
			}
		}
		assertEquals(bank, TestServer.text(withdraw, R.id.tvBank));
		((EditText) withdraw.findViewById(R.id.etCardNo)).setText("6222000011112222");
		((EditText) withdraw.findViewById(R.id.etName)).setText("王伟");
		((EditText) withdraw.findViewById(R.id.etsubBranch)).setText("历下支行");
		withdraw.findViewById(R.id.tv_GetAll).performClick();
	}

	/** Doctor 1003 has 100.00: he asks for all of it; his balance drops and the request stays under review. */
	@Test
	public void profitsAndTotalShowAndAWithdrawalOfAllOfItIsUnderReview() throws Exception {
		TestServer.saveUser("13800000003", TestServer.PASSWORD);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.rl4).performClick();
		ShadowLooper.idleMainLooper();
		TestServer.waitFor(() -> "100.0".equals(total(main)));
		RecyclerView list = main.findViewById(R.id.rl_container).findViewById(R.id.rv_list);
		assertEquals(1, list.getAdapter().getItemCount());
		View row = FriendsTest.row(list, 0);
		assertEquals("专属医生", TestServer.text(row, R.id.tv_ProfitsType));
		assertEquals("+100.00", TestServer.text(row, R.id.tv_Profits));

		main.findViewById(R.id.iv_money).performClick();
		WithDrawActivity withdraw = TestServer.open(WithDrawActivity.class);
		assertEquals(100.0, withdraw.getIntent().getDoubleExtra("maxMoney", 0), 0);
		fill(withdraw, "中国建设银行");
		assertEquals("100.0", TestServer.text(withdraw, R.id.etCash));
		withdraw.findViewById(R.id.btnSubmmit).performClick();
		TestServer.waitForToast("申请提现成功~");
		assertEquals("提现申请中~", TestServer.text(withdraw, R.id.btnSubmmit));

		controller.pause().resume();
		TestServer.waitFor(() -> "0.0".equals(total(main)));
		main.findViewById(R.id.iv_money).performClick();
		WithDrawActivity again = TestServer.open(WithDrawActivity.class);
		TestServer.waitFor(() -> "正在审核中".equals(TestServer.text(again, R.id.btnSubmmit)));
		assertFalse(again.findViewById(R.id.btnSubmmit).isEnabled());
		assertEquals("100.0", TestServer.text(again, R.id.etCash));
		assertEquals("中国建设银行", TestServer.text(again, R.id.tvBank));
	}

	/**
	 * Doctor 1004 has 10.00 and opens the form twice: the first asks for all of it (after refusing
	 * "." as an amount and an incomplete form), then the second, opened before, asks for it again
	 * and is told the balance is too low.
	 */
	@Test
	public void anIncompleteFormAndMoreThanTheBalanceAreRefused() throws Exception {
		TestServer.saveUser("13800000004", TestServer.PASSWORD);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rl4).performClick();
		ShadowLooper.idleMainLooper();
		TestServer.waitFor(() -> "10.0".equals(total(main)));
		main.findViewById(R.id.iv_money).performClick();
		main.findViewById(R.id.iv_money).performClick();
		WithDrawActivity first = TestServer.open(WithDrawActivity.class);
		WithDrawActivity second = TestServer.open(WithDrawActivity.class);

		TestServer.type(first, R.id.etCash, ".");
		assertFalse(first.findViewById(R.id.btnSubmmit).isEnabled());
		first.findViewById(R.id.tv_GetAll).performClick();
		first.findViewById(R.id.btnSubmmit).performClick();
		assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
		fill(first, "中国银行");
		first.findViewById(R.id.btnSubmmit).performClick();
		TestServer.waitForToast("申请提现成功~");

		fill(second, "中国银行");
		second.findViewById(R.id.btnSubmmit).performClick();
		TestServer.waitForToast("余额不足哦~");
	}
}
