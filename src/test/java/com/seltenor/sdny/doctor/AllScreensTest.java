package com.seltenor.sdny.doctor;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import oy.sdny.core.sdnycore.main.AppParamater;

/**
 * Every declared screen (but the launch, login and main screens, tested elsewhere) started with the
 * extras its caller puts, and found open: set up without a crash, its layout in place, not finishing.
 * The values are those of the stand-in's seed: doctor 1001 (logged in), doctor 1002, patient 2001.
 * Left out: chat.ChatActivity, a draft that nothing starts and that sets no layout.
 */
@RunWith(RobolectricTestRunner.class)
public class AllScreensTest {
	private static final String P = "com.seltenor.sdny.doctor.";
	private final List<String> failures = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
		Application app = RuntimeEnvironment.getApplication();
		org.robolectric.Shadows.shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
				"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_CONTACTS");
	}

	@Test
	public void questionAndChatScreensOpen() {
		open("chat.ChatQuestionsActivity", "type", "1", "toUserId", "2001", "isFree", "0", "questionId", "1",
				"question", "孕32周，最近血压偏高怎么办？", "realname", "王芳", "name", "wangfang", "status", "1",
				"mobile", "13900000001", "image", "", "head", "", "department", "内科", "sex", "0", "age", "26");
		open("chat.ChatRecordActivity", "type", "1", "toUserId", "2001", "isFree", "0", "questionId", "1",
				"question", "孕32周，最近血压偏高怎么办？", "realname", "王芳", "name", "wangfang", "status", "3",
				"mobile", "13900000001", "image", "", "head", "", "sex", "0", "age", "26");
		open("activity.ChatActiviity", "toUserId", "2001", "questionId", "1", "question", "孕32周，最近血压偏高怎么办？",
				"realname", "wangfang", "mobile", "13900000001", "image", "", "head", "", "sex", "0", "age", "26");
		open("chat.ChatMyDoctorActiviity", "name", "王芳", "head", "", "mobile", "13900000001", "toUserId", "2001");
		open("chat.ChatPrivateActivity", "name", "李华", "head", "", "mobile", "13800000002", "toUserId", "2001",
				"Patientname", "王芳");
		open("chat.ChatFollowUpActivity", "username", "王芳", "head", "", "mobile", "13900000001", "toUserId", "2001",
				"followupId", "1");
		open("myclinic.FollowUpChatActivity", "username", "王芳", "head", "", "mobile", "13900000001",
				"toUserId", "2001", "followupId", "1");
		open("chat.ChatHistoryActivity", "toUserId", "2001", "userId", "2001", "name", "王芳", "head", "",
				"theOtherMobile", "13900000001", "patientHead", "");
		open("only.HistoryChatActivity", "theOtherMobile", "13900000001", "patientHead", "");
		open("chat.QuickAnswerListActivity", "userId", "1001");
		open("chat.AddQuickAnswerActivity", "userId", "1001");
		open("activity.UserQuestionHistoryActivity", "toUserId", "2001", "name", "wangfang", "realname", "王芳");
		open("activity.UserQuestionHistoryListActivity");
		open("manswer.HistoryActivity");
		open("widgets.SpaceImageDetailActivity", "log", "out", "images", "upload/q1.jpg");
		open("activity.SpaceImageDetailActivity", "log", "out", "images", "upload/q1.jpg", "position", 1);
		open("widgets.SpaceImageMorePhotoScroActivity", "images", "upload/w1.jpg;upload/w2.jpg;", "log", "out",
				"position", 1);
		report();
	}

	@Test
	public void patientRecordScreensOpen() {
		open("only.PatientDateActivity", "toUserId", "2001", "mobile", "13900000001");
		open("only.LayArchivesActivity", "pregnantId", "2001");
		Bundle week = new Bundle();
		week.putString("week", "32");
		week.putString("checkDate", "2016-10-08");
		open("only.LookLayRecordActivity", week);
		open("only.LookSpecialActivity");
		open("health.ChartActivity", "toUserId", "2001");
		open("health.GraphicActivity", "myId", "1001", "toUserId", "2001", "drtype", "101", "AllTitle", "体重",
				"mlow", 30, "mhigh", 150, "unit", "kg", "Fyear", "2016", "Fmonth", "10");
		open("health.LayRecordActivity", "log", "301", "toUserId", "2001", "Fyear", "2016", "Fmonth", "10");
		open("activity.FetalMonitorActivity", "tag", "taijian", "recordId", "1");
		open("activity.BabyInforDetailActivity", "tag", "xuetang", "userId", "2001");
		report();
	}

	@Test
	public void clinicScreensOpen() {
		open("myclinic.MyClinicActivity");
		open("myclinic.ReferralArchiveActivity", "type", 1);
		open("activity.SearchActivity", "type", 1);
		open("myclinic.PatientNoticeActivity");
		open("myclinic.MyFriendActivity", "type", 1, "questionId", "1", "isFree", "0");
		open("myclinic.MyMedicalRecordActivity", "username", "王芳", "userId", "2001");
		open("myclinic.FindHospitalByGradeActivity", "grade", "1", "patientName", "王芳", "userId", "2001");
		open("myclinic.CommitSuccessActivity", "userName", "王芳", "doctorName", "李华");
		report();
	}

	@Test
	public void zoneEssayAndBabyScreensOpen() {
		open("mzone.MyZoneActivity");
		open("mzone.RealeaseWeiBoActivity", "subjectId", "0");
		open("mzone.subjectIdzoneActivity", "subjectId", "1", "intro", "", "image", "", "name", "孕期交流");
		open("mzone.MonHosSubjectAddActivity");
		open("mzone.CommentsMeActivity");
		open("activity.CommentsByWIdActivity", "weiboId", "1", "content", "今天门诊很忙", "time", "2016-05-05 10:00:00",
				"commentsCount", "0", "name", "李华", "Image", "", "head", "", "userId", "1002",
				"fromUserMobile", "13800000002");
		open("activity.WeiboListByUserIdActivity", "userId", "1002", "name", "李华", "head", "");
		open("activity.FansOrFollActivity", "log", 0, "userId", "1001");
		open("activity.DoctorStateActivity", "state", "");
		open("essay.EducationalEssayActivity", "userId", "1002");
		open("essay.MyEducationEssayActivity", "essayId", "", "isDraft", "0");
		open("essay.ChooseEssayTypeActivity", "content", "多喝水，按时产检。");
		open("essay.MyAddElementActivity", "essayId", "", "isDraft", "0", "body", "", "title", "");
		open("morephoto.AlbumActivity");
		open("morephoto.GalleryActivity", "position", "1", "ID", 0);
		open("baby.RealeaseBabyActivity", "log", "logcameraPhoto");
		open("widgets.RecordVideoActivity");
		open("widgets.PlayVideoActivity", "MediaUrl", "/sdcard/video/v1.mp4");
		open("baby.babyVidieoPlayActivity", "creationTime", "2016-05-05 10:00:00", "media", "upload/v1.mp4",
				"content", "宝宝很健康", "milk", "120", "weight", "3.5");
		report();
	}

	@Test
	public void meAndAccountScreensOpen() {
		open("me.PrivateInfoActivity");
		open("me.SelfSetActivity");
		open("me.SetActivity");
		open("me.aboutActivity");
		open("widgets.WebViewActivity", "title", "隐私政策", "webUrl",
				AppParamater.connectServerURL + "PrivacyPolicy/user.html");
		open("me.VersionActivity", "url", "apk/doctor.apk", "createDate", "2016-05-01T09:00:00",
				"description", "修复已知问题", "version", "1.0");
		open("me.DownLoaderVerSionActivity", "url", "apk/doctor.apk", "createDate", "2016-05-01T09:00:00",
				"description", "修复已知问题", "version", "1.0");
		open("me.CharStandTips", "log", "1");
		open("me.ContactDetailActivity", "status", "0", "userId", "1002", "name", "李华", "head", "",
				"mobile", "13800000002");
		open("me.MobileContactsActivity");
		open("me.MyPrestigeDetailActivity");
		open("me.GiftStatusDetailActivity", "gid", "1");
		open("me.SameGiftListActivity", "groupId", "2");
		open("me.UpLoadAddressForGiftActivity", "gid", "1");
		open("me.WithDrawActivity", "maxMoney", 100.0);
		open("login.LauncherActivity");
		open("login.RegisterActivity", "log", "0");
		open("login.ServiceTips");
		open("login.VerifyActivity", "log", "0", "InputMobile", "13800000009", "InputPass", "123456",
				"InviteCode", "D1001");
		report();
	}

	/** Starts the screen in a fresh controller and records why it is not open, if it is not. */
	@SuppressWarnings("unchecked")
	private void open(String name, Object... extras) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(P + name);
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
			for (int i = 0; i < extras.length; i++) {
				Object value = extras[i];
				if (value instanceof Bundle) {
					intent.putExtras((Bundle) value);
					continue;
				}
				value = extras[++i];
				String key = (String) extras[i - 1];
				if (value instanceof Integer) {
					intent.putExtra(key, (Integer) value);
				} else if (value instanceof Double) {
					intent.putExtra(key, (Double) value);
				} else {
					intent.putExtra(key, (String) value);
				}
			}
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			TestServer.answered();
			ViewGroup content = activity.findViewById(android.R.id.content);
			if (activity.isFinishing()) {
				failures.add(name + ": finishing");
			} else if (content == null || content.getChildCount() == 0) {
				failures.add(name + ": no content view");
			}
		} catch (Throwable e) {
			StringWriter trace = new StringWriter();
			e.printStackTrace(new PrintWriter(trace));
			String[] lines = trace.toString().split("\n");
			StringBuilder brief = new StringBuilder(name + ": ");
			for (int i = 0; i < Math.min(lines.length, 12); i++) {
				brief.append(lines[i]).append('\n');
			}
			failures.add(brief.toString());
		}
	}

	private void report() {
		assertTrue(failures.size() + " screen(s) not open:\n" + String.join("\n", failures), failures.isEmpty());
	}
}
