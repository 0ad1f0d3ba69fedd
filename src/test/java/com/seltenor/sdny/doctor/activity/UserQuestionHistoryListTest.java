package com.seltenor.sdny.doctor.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screen opens with its header and its list bound; its code loads nothing into the list. */
@RunWith(RobolectricTestRunner.class)
public class UserQuestionHistoryListTest {
	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
	}

	@Test
	public void opensWithHeaderAndEmptyList() {
		UserQuestionHistoryListActivity activity = Robolectric.buildActivity(UserQuestionHistoryListActivity.class)
				.setup().get();
		assertNotNull(activity.mHeaderWidget);
		RecyclerView list = activity.findViewById(R.id.rl_questionList);
		assertNotNull(activity.mRlQuestionList);
		assertNull(list.getAdapter());
	}
}
