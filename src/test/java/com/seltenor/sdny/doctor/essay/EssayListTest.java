package com.seltenor.sdny.doctor.essay;

import static com.seltenor.sdny.doctor.TestServer.row;
import static com.seltenor.sdny.doctor.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.activity.BabyInforDetailActivity;
import com.seltenor.sdny.doctor.me.ContactDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The essay list (EducationalEssayActivity), a friend's or one's own. */
@RunWith(RobolectricTestRunner.class)
public class EssayListTest {
	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
	}

	/** A friend's card (as the friends list opens it) → 患教短文. */
	private static EducationalEssayActivity friendsEssays(String userId, String name, String mobile) throws Exception {
		Intent card = new Intent(RuntimeEnvironment.getApplication(), ContactDetailActivity.class).putExtra("status", "0")
				.putExtra("userId", userId).putExtra("name", name).putExtra("head", "").putExtra("mobile", mobile);
		Robolectric.buildActivity(ContactDetailActivity.class, card).setup().get().findViewById(R.id.rl_Article).performClick();
		return TestServer.open(EducationalEssayActivity.class);
	}

	@Test
	public void aFriendsPublishedEssaysOpenTheirPage() throws Exception {
		EducationalEssayActivity essays = friendsEssays("1002", "李华", "13800000002");
		assertEquals(View.GONE, essays.findViewById(R.id.rl_Click).getVisibility());
		ListView list = essays.findViewById(R.id.lvEssay);
		waitFor(() -> row(list, R.id.tvTitle, "孕期补充叶酸") != null);
		assertNull(row(list, R.id.tvTitle, "产后恢复"));
		row(list, R.id.tvTitle, "孕期补充叶酸").findViewById(R.id.llAll).performClick();
		Intent page = TestServer.started(BabyInforDetailActivity.class);
		assertEquals("essay", page.getStringExtra("tag"));
		assertEquals("3", page.getStringExtra("id"));
		assertEquals("1002", page.getStringExtra("doctorId"));
		BabyInforDetailActivity detail = Robolectric.buildActivity(BabyInforDetailActivity.class, page).setup().get();
		String url = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("education_essay/education_essay.html?essayId=3"));
		assertTrue(new String(TestServer.fetch(url), "UTF-8").contains("孕前三个月开始补充。"));
	}

	/** As ChooseEssayTypeActivity opens it after publishing: drafts and published essays; a draft opens the editor with its body. */
	@Test
	public void myOwnListHasDraftsAndPublishedEssays() throws Exception {
		Intent own = new Intent(RuntimeEnvironment.getApplication(), EducationalEssayActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		EducationalEssayActivity essays = Robolectric.buildActivity(EducationalEssayActivity.class, own).setup().get();
		assertEquals(View.VISIBLE, essays.findViewById(R.id.rl_Click).getVisibility());
		ListView list = essays.findViewById(R.id.lvEssay);
		waitFor(() -> row(list, R.id.tvTitle, "高血压患者的饮食") != null && row(list, R.id.tvTitle, "糖尿病足的护理") != null);

		row(list, R.id.tvTitle, "糖尿病足的护理").findViewById(R.id.llAll).performClick();
		Intent draft = TestServer.started(MyEducationEssayActivity.class);
		assertEquals("2", draft.getStringExtra("essayId"));
		assertEquals("1", draft.getStringExtra("isDraft"));
		assertTrue(draft.getStringExtra("body").contains("每天检查双脚。"));

		TestServer.pull(essays.findViewById(R.id.ptrvEssay), -300);
		waitFor(() -> ShadowToast.showedToast("没有更多了"));
	}

	@Test
	public void aDoctorWithoutEssaysSaysSo() throws Exception {
		friendsEssays("1003", "王伟", "13800000003");
		waitFor(() -> ShadowToast.showedToast("该医生暂无已提交的患教短文"));
	}
}
