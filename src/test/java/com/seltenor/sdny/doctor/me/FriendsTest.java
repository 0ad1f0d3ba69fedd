package com.seltenor.sdny.doctor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.activity.WeiboListByUserIdActivity;
import com.seltenor.sdny.doctor.chat.ChatPrivateActivity;
import com.seltenor.sdny.doctor.essay.EducationalEssayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The friends tab (MyFriendsFragment) and a contact's card (ContactDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
	@Before
	public void setUp() {
		TestServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
				"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
	}

	/** The row's view, scrolled into sight. */
	static View row(RecyclerView list, int position) {
		list.scrollToPosition(position);
		ShadowLooper.idleMainLooper();
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/** Doctor 1003 and his one friend, 陈静 (1004): the row opens her card; a long press deletes her. */
	@Test
	public void theListOpensAFriendsCardAndALongPressDeletesHim() throws Exception {
		TestServer.saveUser("13800000003", TestServer.PASSWORD);
		MainActivity main = MyMeHeaderTest.openMe();
		main.findViewById(R.id.rl_contacts).performClick();
		ShadowLooper.idleMainLooper();
		RecyclerView list = main.findViewById(R.id.rl_container).findViewById(R.id.rv_list);
		TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
		View row = row(list, 0);
		assertEquals("陈静", TestServer.text(row, R.id.tv_Name));
		assertEquals("C", TestServer.text(row, R.id.sort_key));

		row.findViewById(R.id.rl_container).performClick();
		Intent card = TestServer.started(ContactDetailActivity.class);
		assertEquals("0", card.getStringExtra("status"));
		assertEquals("1004", card.getStringExtra("userId"));

		row.findViewById(R.id.rl_container).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_Layout).performClick();
		TestServer.waitFor(() -> ShadowToast.showedToast("删除成功") && list.getAdapter().getItemCount() == 0);
	}

	/**
	 * Doctor 1002 on 陈静's card as the contacts list opens it (registered, not a friend): add her,
	 * then chat, her essays and her album are open to him; delete her again.
	 */
	@Test
	public void aCardAddsAFriendThenOpensChatEssaysAlbumAndDeletesHim() throws Exception {
		TestServer.saveUser("13800000002", TestServer.PASSWORD);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetailActivity.class)
				.putExtra("status", "1").putExtra("name", "陈静").putExtra("mobile", "13800000004")
				.putExtra("userId", "1004").putExtra("head", "upload/head1004.png");
		ContactDetailActivity card = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
		TestServer.waitFor(() -> "青岛市妇幼保健院".equals(TestServer.text(card, R.id.tv_hospital)));
		assertEquals("主治医师", TestServer.text(card, R.id.tv_JobTittle));
		assertEquals("添加好友", TestServer.text(card, R.id.btn_add));

		card.findViewById(R.id.btn_add).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
		TestServer.waitFor(() -> ShadowToast.showedToast("添加成功"));
		assertEquals("发起会话", TestServer.text(card, R.id.btn_add));
		assertEquals(View.VISIBLE, card.findViewById(R.id.btn_del).getVisibility());

		card.findViewById(R.id.btn_add).performClick();
		assertEquals("13800000004", TestServer.started(ChatPrivateActivity.class).getStringExtra("mobile"));
		card.findViewById(R.id.rl_Article).performClick();
		assertEquals("1004", TestServer.started(EducationalEssayActivity.class).getStringExtra("userId"));
		card.findViewById(R.id.rl_Album).performClick();
		Intent album = TestServer.started(WeiboListByUserIdActivity.class);
		assertEquals("1004", album.getStringExtra("userId"));
		assertEquals("陈静", album.getStringExtra("name"));

		card.findViewById(R.id.btn_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
		TestServer.waitFor(() -> ShadowToast.showedToast("删除成功"));
		assertEquals("添加好友", TestServer.text(card, R.id.btn_add));
		assertTrue(card.findViewById(R.id.btn_del).getVisibility() != View.VISIBLE);
	}
}
