package com.seltenor.sdny.doctor.myclinic;

import static com.seltenor.sdny.doctor.TestServer.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.bean.MyPaintentGroupBean;
import com.seltenor.sdny.doctor.bean.MyPaintentInfoBean;
import com.seltenor.sdny.doctor.chat.ChatFollowUpActivity;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.fragment.ClinicFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The follow-up groups of tab 3 (ClinicFragment → ClinicPatientFragment) and their changes. */
@RunWith(RobolectricTestRunner.class)
public class ClinicGroupsTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
	}

	/** Main with a saved user, tab 3 clicked; waits for the first list. */
	static ExpandableListView openClinic(MainActivity main) throws Exception {
		main.findViewById(R.id.rl3).performClick();
		ShadowLooper.idleMainLooper();
		ClinicFragment clinic = (ClinicFragment) main.getSupportFragmentManager().findFragmentById(R.id.llContentZone);
		ClinicPatientFragment patients = (ClinicPatientFragment) clinic.getChildFragmentManager().findFragmentById(R.id.rl_Content);
		ExpandableListView list = patients.getView().findViewById(R.id.elv_list);
		TestServer.waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0
				|| ShadowToast.getTextOfLatestToast() != null);
		return list;
	}

	private ExpandableListView openClinic() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return openClinic(main);
	}

	static int group(ExpandableListView list, String name) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			if (((MyPaintentGroupBean) adapter.getGroup(i)).getGroupName().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/** The names of the group's patients. */
	static String patients(ExpandableListView list, String group) {
		StringBuilder b = new StringBuilder();
		int g = group(list, group);
		for (int c = 0; g >= 0 && c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
			b.append(((MyPaintentInfoBean) list.getExpandableListAdapter().getChild(g, c)).getUserName()).append(' ');
		}
		return b.toString().trim();
	}

	static View groupRow(ExpandableListView list, int g) {
		return list.getExpandableListAdapter().getGroupView(g, list.isGroupExpanded(g), null, list).findViewById(R.id.rl_Group);
	}

	static View childRow(ExpandableListView list, String group, String patient) {
		int g = group(list, group);
		for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
			if (((MyPaintentInfoBean) list.getExpandableListAdapter().getChild(g, c)).getUserName().equals(patient)) {
				return list.getExpandableListAdapter().getChildView(g, c, false, null, list).findViewById(R.id.rl_Child);
			}
		}
		throw new AssertionError(patient + " not in " + group);
	}

	private static void pick(int position) {
		ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.ListView);
		options.performItemClick(null, position, position);
	}

	private static void enter(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.etMessage)).setText(text);
		dialog.findViewById(R.id.btnPositive).performClick();
	}

	@Test
	public void tabShowsGroupsWithPatientsAndTheFollowUpBadge() throws Exception {
		MDatebaseHelper helper = new MDatebaseHelper(RuntimeEnvironment.getApplication(), "messagenum.db3", null, 1);
		DbManager.getDbManager().insertMessageNum(helper.getWritableDatabase(), "13900000001", TestServer.MOBILE, "2001", "2", "71");
		ExpandableListView list = openClinic();
		assertEquals(View.VISIBLE, main.findViewById(R.id.notice3).getVisibility());
		assertTrue(patients(list, "孕期随访").contains("王芳"));
		assertTrue(group(list, "慢病随访") >= 0);

		// A header sends "ExpandableListViewClick"; the fragment opens or closes that group.
		assertTrue(list.isGroupExpanded(0));
		groupRow(list, 0).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(list.isGroupExpanded(0));

		// 王芳's follow-up is open: a tap goes straight to the follow-up chat.
		childRow(list, "孕期随访", "王芳").performClick();
		Intent chat = TestServer.started(ChatFollowUpActivity.class);
		assertEquals("2001", chat.getStringExtra("toUserId"));
		assertEquals("王芳", chat.getStringExtra("username"));
		assertEquals("13900000001", chat.getStringExtra("mobile"));
		assertEquals("1", chat.getStringExtra("followupId"));
	}

	@Test
	public void createdGroupShowsAndDeletedGroupGoes() throws Exception {
		ExpandableListView list = openClinic();
		main.findViewById(R.id.tv_CreateGroup).performClick();
		enter("产后随访");
		waitForToast("创建成功");
		TestServer.waitFor(() -> group(list, "产后随访") >= 0);

		groupRow(list, group(list, "产后随访")).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
		waitForToast("删除成功");
		TestServer.waitFor(() -> group(list, "产后随访") < 0);
	}

	@Test
	public void movedAndRemarkedPatientShowsInTheReloadedList() throws Exception {
		ExpandableListView list = openClinic();
		childRow(list, "慢病随访", "赵强").performLongClick();
		pick(1);
		pick(group(list, "孕期随访"));
		TestServer.waitFor(() -> patients(list, "孕期随访").contains("赵强"));
		assertEquals("", patients(list, "慢病随访"));

		childRow(list, "孕期随访", "赵强").performLongClick();
		pick(0);
		enter("血压控制中");
		TestServer.waitFor(() -> "备注：血压控制中".equals(
				TestServer.text(childRow(list, "孕期随访", "赵强").getRootView(), R.id.tv_Remark)));

		// Back where the seed has him, for the other tests.
		childRow(list, "孕期随访", "赵强").performLongClick();
		pick(1);
		pick(group(list, "慢病随访"));
		TestServer.waitFor(() -> patients(list, "慢病随访").equals("赵强"));
	}

	@Test
	public void emptyGroupNameIsRefused() throws Exception {
		openClinic();
		main.findViewById(R.id.tv_CreateGroup).performClick();
		enter("  ");
		waitForToast("创建失败:102");
	}

	@Test
	public void doctorWithoutPatientsIsTold() throws Exception {
		TestServer.saveUser("13800000002", TestServer.PASSWORD);
		ExpandableListView list = openClinic();
		waitForToast("还没有患者在您处报到");
		assertEquals(0, list.getExpandableListAdapter().getGroupCount());
	}
}
