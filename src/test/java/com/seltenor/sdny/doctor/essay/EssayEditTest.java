package com.seltenor.sdny.doctor.essay;

import static com.seltenor.sdny.doctor.TestServer.row;
import static com.seltenor.sdny.doctor.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.activity.BabyInforDetailActivity;
import com.seltenor.sdny.doctor.helper.SpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/** Writing an essay (MyEducationEssayActivity, MyAddElementActivity), its types and publishing (ChooseEssayTypeActivity), drafts. */
@RunWith(RobolectricTestRunner.class)
public class EssayEditTest {
	@Before
	public void setUp() throws Exception {
		TestServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
		TestServer.saveUser();
	}

	/** My essay list, as ChooseEssayTypeActivity opens it. */
	private static EducationalEssayActivity ownList() {
		return Robolectric.buildActivity(EducationalEssayActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EducationalEssayActivity.class)).setup().get();
	}

	/** A new essay from my list's 添加. */
	private static MyEducationEssayActivity newEssay(String title) throws Exception {
		ownList().findViewById(R.id.rl_Click).performClick();
		MyEducationEssayActivity editor = TestServer.open(MyEducationEssayActivity.class);
		((EditText) editor.findViewById(R.id.etTitle)).setText(title);
		return editor;
	}

	/** 添加 → the element (ivTip title, ivContent text, ivImg picture) → the editor again. */
	private static MyEducationEssayActivity add(MyEducationEssayActivity editor, int element) throws Exception {
		editor.findViewById(R.id.tvAdd).performClick();
		TestServer.open(MyAddElementActivity.class).findViewById(element).performClick();
		return TestServer.open(MyEducationEssayActivity.class);
	}

	/** The element's row, laid out. */
	private static View element(MyEducationEssayActivity editor, int position) throws Exception {
		RecyclerView rv = editor.findViewById(R.id.rvEssay);
		waitFor(() -> {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			return !rv.isLayoutRequested() && rv.findViewHolderForAdapterPosition(position) != null;
		});
		return rv.findViewHolderForAdapterPosition(position).itemView;
	}

	/** Drags the row by its handle until it lies above the row at "to". */
	private static void drag(MyEducationEssayActivity editor, int from, int to) throws Exception {
		RecyclerView rv = editor.findViewById(R.id.rvEssay);
		View item = element(editor, from);
		View target = element(editor, to);
		ItemTouchHelper helper = (ItemTouchHelper) rv.getItemDecorationAt(rv.getItemDecorationCount() - 1);
		float x = item.getLeft() + 10;
		float y = item.getTop() + 10;
		float dy = target.getTop() - item.getTop() - 5;
		long t = SystemClock.uptimeMillis();
		rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		helper.startDrag(rv.findViewHolderForAdapterPosition(from));
		for (int i = 1; i <= 4; i++) {
			rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
		}
		rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** The type's box in the grid as it is laid out. */
	private static CheckBox type(ChooseEssayTypeActivity choose, String name) throws Exception {
		GridView grid = choose.findViewById(R.id.gvEssayType);
		CheckBox[] box = new CheckBox[1];
		waitFor(() -> {
			for (int i = 0; i < grid.getChildCount(); i++) {
				CheckBox b = grid.getChildAt(i).findViewById(R.id.cbChoose);
				if (name.equals(b.getText().toString())) {
					box[0] = b;
				}
			}
			return box[0] != null;
		});
		return box[0];
	}

	@Test
	public void anEssayIsWrittenReorderedIllustratedAndPublishedUnderANewType() throws Exception {
		MyEducationEssayActivity editor = add(newEssay("孕期饮食建议"), R.id.ivContent);
		editor = add(editor, R.id.ivTip);
		editor = add(editor, R.id.ivImg);
		((EditText) element(editor, 0).findViewById(R.id.etTip)).setText("多吃蔬菜水果");
		((EditText) element(editor, 1).findViewById(R.id.etTip)).setText("饮食原则");
		drag(editor, 1, 0);
		TestServer.choosePicture(editor, element(editor, 2).findViewById(R.id.rl1), "a picture".getBytes(StandardCharsets.UTF_8));
		waitFor(() -> ShadowToast.showedToast("上传图片成功"));

		editor.findViewById(R.id.tvNext).performClick();
		Intent next = TestServer.started(ChooseEssayTypeActivity.class);
		String body = next.getStringExtra("content");
		assertTrue(body, body.indexOf("饮食原则") >= 0 && body.indexOf("饮食原则") < body.indexOf("多吃蔬菜水果"));
		assertTrue(body, body.contains("<img src=\"" + TestServer.start().baseUrl() + "img/essay/"));

		ChooseEssayTypeActivity choose = Robolectric.buildActivity(ChooseEssayTypeActivity.class, next).setup().get();
		type(choose, "+").performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.iw1) != null);
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.iw1)).setText("营养指导");
		name.findViewById(R.id.tvPositive).performClick();
		type(choose, "营养指导").performClick();
		type(choose, "孕期保健").performClick();
		choose.findViewById(R.id.ll_chose).performClick();
		choose.findViewById(R.id.tvSubmit).performClick();
		waitFor(() -> ShadowToast.showedToast("发表成功！"));
		Intent list = TestServer.started(EducationalEssayActivity.class);
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, list.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

		ListView essays = Robolectric.buildActivity(EducationalEssayActivity.class, list).setup().get().findViewById(R.id.lvEssay);
		waitFor(() -> row(essays, R.id.tvTitle, "孕期饮食建议") != null);
		String types = ((android.widget.TextView) row(essays, R.id.tvTitle, "孕期饮食建议").findViewById(R.id.tvClassification)).getText().toString();
		assertTrue(types, types.contains("营养指导") && types.contains("孕期保健"));
	}

	/** The element that moves up into a deleted one's place is the one its 删除 deletes. */
	@Test
	public void deletingTheFirstElementTwiceLeavesTheThird() throws Exception {
		MyEducationEssayActivity editor = add(add(add(newEssay("删除示例"), R.id.ivContent), R.id.ivContent), R.id.ivContent);
		String[] texts = {"第一段", "第二段", "第三段"};
		for (int i = 0; i < texts.length; i++) {
			((EditText) element(editor, i).findViewById(R.id.etTip)).setText(texts[i]);
		}
		element(editor, 0).findViewById(R.id.ivDel).performClick();
		element(editor, 0).findViewById(R.id.ivDel).performClick();
		editor.findViewById(R.id.tvNext).performClick();
		String body = TestServer.started(ChooseEssayTypeActivity.class).getStringExtra("content");
		assertTrue(body, body.contains("第三段") && !body.contains("第二段"));
	}

	/** Back saves a draft (dialog 99); the list opens it with its body parsed back; preview and delete. */
	@Test
	public void aDraftIsSavedOnBackReopenedPreviewedAndDeleted() throws Exception {
		MyEducationEssayActivity editor = add(newEssay("草稿示例"), R.id.ivContent);
		((EditText) element(editor, 0).findViewById(R.id.etTip)).setText("草稿正文 a&b");
		editor.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
		waitFor(() -> ShadowToast.showedToast("已经保存为草稿"));

		ListView essays = ownList().findViewById(R.id.lvEssay);
		waitFor(() -> row(essays, R.id.tvTitle, "草稿示例") != null);
		row(essays, R.id.tvTitle, "草稿示例").findViewById(R.id.llAll).performClick();
		MyEducationEssayActivity draft = TestServer.open(MyEducationEssayActivity.class);
		assertEquals("草稿示例", ((EditText) draft.findViewById(R.id.etTitle)).getText().toString());
		assertEquals("草稿正文 a&b", ((EditText) element(draft, 0).findViewById(R.id.etTip)).getText().toString().trim());

		draft.findViewById(R.id.tvPreview).performClick();
		Intent preview = TestServer.started(BabyInforDetailActivity.class);
		assertEquals("essayedit", preview.getStringExtra("tag"));
		assertEquals(draft.getIntent().getStringExtra("essayId"), preview.getStringExtra("id"));

		draft.findViewById(R.id.tvDel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
		waitFor(() -> ShadowToast.showedToast("删除成功"));
		ListView after = ownList().findViewById(R.id.lvEssay);
		waitFor(() -> row(after, R.id.tvTitle, "高血压患者的饮食") != null);
		assertNull(row(after, R.id.tvTitle, "草稿示例"));
	}

	/** Preview saves the new essay; back in the editor, a second preview updates it instead of saving another. */
	@Test
	public void previewingANewEssayTwiceKeepsOneEssay() throws Exception {
		MyEducationEssayActivity editor = add(newEssay("预览两次的短文"), R.id.ivContent);
		((EditText) element(editor, 0).findViewById(R.id.etTip)).setText("正文");
		editor.findViewById(R.id.tvPreview).performClick();
		TestServer.started(BabyInforDetailActivity.class);
		editor.findViewById(R.id.tvPreview).performClick();
		TestServer.started(BabyInforDetailActivity.class);

		ListView essays = ownList().findViewById(R.id.lvEssay);
		waitFor(() -> row(essays, R.id.tvTitle, "预览两次的短文") != null);
		int n = 0;
		for (int i = 0; i < essays.getAdapter().getCount(); i++) {
			n += TestServer.text(essays.getAdapter().getView(i, null, essays), R.id.tvTitle).equals("预览两次的短文") ? 1 : 0;
		}
		assertEquals(1, n);
	}

	/** Without title and text nothing is saved; leaving then forgets the title; publishing needs a type. */
	@Test
	public void anEmptyEssayIsNotSavedAndATypeMustBeChosen() throws Exception {
		MyEducationEssayActivity editor = newEssay("只有标题");
		editor.findViewById(R.id.tvPreview).performClick();
		assertTrue(TestServer.dialogText().contains("标题和正文都不能为空"));
		editor.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
		assertTrue(editor.isFinishing());
		assertEquals("", SpHelper.getNeedOneofInfor(editor, "essaytitle"));

		Intent next = new Intent(RuntimeEnvironment.getApplication(), ChooseEssayTypeActivity.class).putExtra("content", "<div></div>");
		ChooseEssayTypeActivity choose = Robolectric.buildActivity(ChooseEssayTypeActivity.class, next).setup().get();
		type(choose, "孕期保健");
		choose.findViewById(R.id.tvSubmit).performClick();
		assertEquals("请选择一个分类", ShadowToast.getTextOfLatestToast());
	}
}
