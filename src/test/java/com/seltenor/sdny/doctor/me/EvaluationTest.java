package com.seltenor.sdny.doctor.me;

import static com.seltenor.sdny.doctor.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The reviews tab (MyDoctorEvaluationListFragment). */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {
	@Before
	public void setUp() {
		TestServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
				"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
	}

	private static MainActivity openReviews() {
		MainActivity main = MyMeHeaderTest.openMe();
		main.findViewById(R.id.rl_comment).performClick();
		ShadowLooper.idleMainLooper();
		return main;
	}

	@Test
	public void reviewsShowStarsOrFlowersNewestFirst() throws Exception {
		TestServer.saveUser();
		MainActivity main = openReviews();
		RecyclerView list = main.findViewById(R.id.rl_container).findViewById(R.id.rv_list);
		TestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);

		View flowers = FriendsTest.row(list, 0);
		assertEquals("王芳", text(flowers, R.id.tvCommentName));
		assertEquals("2016-06-03", text(flowers, R.id.tvSubmitTime));
		assertEquals("谢谢张医生", text(flowers, R.id.tvContents));
		assertEquals("x2", text(flowers, R.id.tv_flower));
		assertEquals(View.GONE, flowers.findViewById(R.id.ratingBar).getVisibility());

		View stars = FriendsTest.row(list, 1);
		assertEquals("赵强", text(stars, R.id.tvCommentName));
		assertEquals("谢谢医生!", text(stars, R.id.tvContents));
		assertEquals(4f, ((RatingBar) stars.findViewById(R.id.ratingBar)).getRating(), 0);
		assertEquals(View.GONE, stars.findViewById(R.id.rl_flower).getVisibility());
		assertEquals(5f, ((RatingBar) FriendsTest.row(list, 2).findViewById(R.id.ratingBar)).getRating(), 0);
	}

	@Test
	public void noReviewsShowTheEmptyView() throws Exception {
		TestServer.saveUser("13800000004", TestServer.PASSWORD);
		MainActivity main = openReviews();
		View empty = main.findViewById(R.id.rl_container).findViewById(R.id.EmptyList);
		TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, main.findViewById(R.id.rl_container).findViewById(R.id.rv_list).getVisibility());
	}
}
