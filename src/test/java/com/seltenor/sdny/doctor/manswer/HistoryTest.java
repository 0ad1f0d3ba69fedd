package com.seltenor.sdny.doctor.manswer;

import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The history of the doctor's questions (findQuestionsToDoctor, isFree 3: all of them, open and closed). */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
	}

	@Test
	public void listsTheDoctorsOpenAndClosedQuestions() throws Exception {
		HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.lvMuInforList1);
		TestServer.waitFor(() -> list.getAdapter().getCount() > 0);
		assertNotNull(TestServer.row(list, R.id.tvQuestionContent, "孕28周，空腹血糖5.6，需要注意什么？"));
		assertNotNull(TestServer.row(list, R.id.tvQuestionContent, "感冒吃什么药？"));
	}
}
