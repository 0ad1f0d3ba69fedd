package com.seltenor.sdny.doctor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The phone's contacts (MobileContactsActivity from the friends tab), as doctor 张明 (1001). */
@RunWith(RobolectricTestRunner.class)
public class MobileContactsTest {
	/** The phone's contacts app: name and number rows, as ContactsContract's Phone table answers. */
	public static class PhoneContacts extends ContentProvider {
		private final List<Object[]> rows = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] row : rows) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = Phone.DISPLAY_NAME.equals(projection[i]) ? row[0] : Phone.NUMBER.equals(projection[i]) ? row[1] : null;
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(new Object[] {values.getAsString(Phone.DISPLAY_NAME), values.getAsString(Phone.NUMBER)});
			return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
				"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
				"android.permission.READ_CONTACTS");
		TestServer.saveUser();
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		contact("李华", "13800000002");
		contact("陈静", "+86 138-0000-0004");
		contact("赵敏", "139 1234 5678");
	}

	private static void contact(String name, String number) {
		ContentValues values = new ContentValues();
		values.put(Phone.DISPLAY_NAME, name);
		values.put(Phone.NUMBER, number);
		RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, values);
	}

	/** The row of that name, as the list shows it. */
	private static View row(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (name.equals(TestServer.text(row, R.id.tv_name))) {
				return row;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	private static String status(ListView list, String name) {
		return TestServer.text(row(list, name), R.id.tv_status);
	}

	@Test
	public void contactsAreMatchedToDoctorsAndFriendsAndTheOthersAreInvitedBySms() throws Exception {
		MainActivity main = MyMeHeaderTest.openMe();
		main.findViewById(R.id.rl_contacts).performClick();
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.ll_MobileContacts).performClick();
		MobileContactsActivity contacts = TestServer.open(MobileContactsActivity.class);
		ListView list = contacts.findViewById(R.id.lv_Contacts);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 3 && "已添加".equals(status(list, "李华")));
		assertEquals("添加", status(list, "陈静"));
		assertEquals("邀请", status(list, "赵敏"));
		assertEquals("电话:13800000004", TestServer.text(row(list, "陈静"), R.id.tv_phone));

		row(list, "陈静").findViewById(R.id.name_layout).performClick();
		Intent add = TestServer.started(ContactDetailActivity.class);
		assertEquals("1", add.getStringExtra("status"));
		assertEquals("1004", add.getStringExtra("userId"));

		row(list, "赵敏").findViewById(R.id.name_layout).performClick();
		ContactDetailActivity card = TestServer.open(ContactDetailActivity.class);
		assertEquals(View.VISIBLE, card.findViewById(R.id.rl_invite).getVisibility());
		assertEquals("13912345678", TestServer.text(card, R.id.tv_phone));
		Intent[] sms = new Intent[1];
		TestServer.waitFor(() -> {
			card.findViewById(R.id.rl_invite).performClick();
			sms[0] = shadowOf(card).getNextStartedActivity();
			return sms[0].getStringExtra("sms_body").contains("我的邀请码是:D1001。");
		});
		assertEquals(Intent.ACTION_VIEW, sms[0].getAction());
		assertEquals("smsto:13912345678", sms[0].getData().toString());
		assertTrue(sms[0].getStringExtra("sms_body").contains("pageshtml/ErCodeJumpDoctor.html"));
	}
}
