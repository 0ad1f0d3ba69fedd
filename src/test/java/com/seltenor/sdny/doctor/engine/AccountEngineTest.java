package com.seltenor.sdny.doctor.engine;

import static org.junit.Assert.assertEquals;

import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.utils.MD5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import oy.sdny.core.sdnycore.main.AppParamater;

/** Login through the engine, as LoginActivity makes it. */
@RunWith(RobolectricTestRunner.class)
public class AccountEngineTest {
	private final TestServer.Result result = new TestServer.Result();

	@Before
	public void setUp() {
		TestServer.start();
	}

	private int login(String mobile, String password) throws Exception {
		LoginEngine engine = new LoginEngine();
		engine.setRetContentListener(result);
		engine.login(mobile, MD5Utils.encode(password), "3", "GET");
		return result.await().getStatus();
	}

	@Test
	public void loginFillsTheBeanFromUserAndDoctorInfo() throws Exception {
		LoginEngine engine = new LoginEngine();
		engine.setRetContentListener(result);
		engine.login(TestServer.MOBILE, MD5Utils.encode(TestServer.PASSWORD), "3", "GET");
		LoginBean bean = (LoginBean) result.await();
		assertEquals(1, bean.getStatus());
		assertEquals(TestServer.MOBILE, bean.getMobile());
		assertEquals("1001", bean.getUserId());
		assertEquals("张明", bean.getRealname());
		assertEquals("济南市中心医院", bean.getHospital());
		assertEquals("内科", bean.getDepartment());
		assertEquals("主治医师", bean.getJobTitle());
	}

	@Test
	public void loginErrorsComeBackAsTheirStatus() throws Exception {
		assertEquals(201, login(TestServer.MOBILE, "wrong"));
		assertEquals(302, login("13811112222", TestServer.PASSWORD));
		String url = AppParamater.connectServerURL;
		AppParamater.connectServerURL = "http://127.0.0.1:1/";
		try {
			assertEquals(4444, login(TestServer.MOBILE, TestServer.PASSWORD));
		} finally {
			AppParamater.connectServerURL = url;
		}
	}
}
