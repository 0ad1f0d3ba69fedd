package com.seltenor.sdny.doctor.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.bean.DoctorStateBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The doctor's status notices: listed, a new one added as the current one, another set current, one deleted. */
@RunWith(RobolectricTestRunner.class)
public class DoctorStateTest {
	private GridView grid;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
	}

	@Test
	public void statesAreAddedSetAndDeleted() throws Exception {
		DoctorStateActivity activity = Robolectric.buildActivity(DoctorStateActivity.class).setup().get();
		grid = activity.findViewById(R.id.gv_state);
		TestServer.waitFor(() -> "在医院看诊,今日休息,下午外出会诊".equals(states()));
		assertEquals("在医院看诊", current());

		EditText input = activity.findViewById(R.id.et_Status);
		input.setText("上午手术");
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		TestServer.waitFor(() -> states().endsWith(",上午手术"));
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("上午手术", current());
		assertEquals("上午手术", input.getHint().toString());

		// A listed state is set as the current one after the confirmation.
		grid.performItemClick(null, 0, 0);
		TestServer.dialog("将：【在医院看诊】设置为当前状态公告").findViewById(R.id.btnPositive).performClick();
		TestServer.waitFor(() -> "在医院看诊".equals(current()));

		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 3, 3);
		TestServer.dialog("确定删除状态公告：【上午手术】").findViewById(R.id.btnPositive).performClick();
		TestServer.waitFor(() -> "在医院看诊,今日休息,下午外出会诊".equals(states()));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void currentAndSystemStatesAreNotDeleted() throws Exception {
		DoctorStateActivity activity = Robolectric.buildActivity(DoctorStateActivity.class).setup().get();
		grid = activity.findViewById(R.id.gv_state);
		TestServer.waitFor(() -> grid.getCount() == 3);
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		TestServer.dialog("状态公告：【在医院看诊】为当前状态，不可删除");
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
		TestServer.dialog("状态公告：【今日休息】为系统状态，不可删除");

		EditText input = activity.findViewById(R.id.et_Status);
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("状态不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(3, grid.getCount());
	}

	private String states() {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < grid.getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			b.append(i == 0 ? "" : ",").append(((TextView) cell.findViewById(R.id.tv_State)).getText());
		}
		return b.toString();
	}

	private String current() {
		for (int i = 0; i < grid.getCount(); i++) {
			DoctorStateBean bean = (DoctorStateBean) grid.getItemAtPosition(i);
			if ("true".equals(bean.getNow())) {
				return bean.getDoctorState();
			}
		}
		return null;
	}
}
