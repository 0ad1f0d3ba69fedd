/*
 * Server stand-in, app version, server properties and web pages:
 * getServerProperty, lastestAppInfo (version from the seed's appVersion), the APK
 * file at that version's path, and the privacy policy pages the app opens in a WebView.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubserver.Store.s;
import static stubserver.StubServer.html;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.result;

final class AppApi {

	static void register(StubServer server) {
		Store st = server.store;

		// No MSMSalt: sendMSM then signs with an empty salt.
		server.on("getServerProperty", p -> {
			JsonObject info = new JsonObject();
			info.addProperty("dataBaseAddress", "");
			info.addProperty("imageServerAddress", server.baseUrl());
			info.addProperty("mainServerAddress", server.baseUrl());
			info.addProperty("serverName", "stub");
			info.addProperty("openfireServerAddress", "127.0.0.1");
			return ok("serverPropertyInfo", info);
		});

		// "true" with the newer version's fields at the top level, or 700 when the app is up to date.
		server.on("lastestAppInfo", p -> {
			JsonObject app = st.data.getAsJsonObject("appVersion");
			if (compareVersions(s(app, "version"), p.getOrDefault("version", "")) <= 0) {
				return result("700");
			}
			JsonObject o = ok();
			for (String k : new String[] {"version", "path", "description", "createDate"}) {
				o.addProperty(k, s(app, k));
			}
			return o;
		});

		// The download of the advertised version: a small zip (64 KB) made here, the same every time.
		server.on(s(st.data.getAsJsonObject("appVersion"), "path"), p -> apk());

		server.on("PrivacyPolicy/doctor.html", p -> html("医生端隐私政策",
				"本应用在您注册和使用服务时收集您的手机号码、执业信息及您上传的资料，仅用于提供问诊、随访和账户服务。",
				"我们不会向第三方出售您的个人信息。您可以在“设置”中修改密码或退出登录。"));
		server.on("PrivacyPolicy/user.html", p -> html("用户隐私政策",
				"我们收集您在使用服务时提供的手机号码、健康资料和聊天记录，仅用于为您提供医疗咨询服务。",
				"未经您的同意，我们不会向第三方提供您的个人信息。"));
	}

	static byte[] apk() throws IOException {
		byte[] content = new byte[64 * 1024];
		new Random(1).nextBytes(content);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			ZipEntry entry = new ZipEntry("classes.dex");
			entry.setTime(0);
			zip.putNextEntry(entry);
			zip.write(content);
			zip.closeEntry();
		}
		return out.toByteArray();
	}

	/** Numeric parts from the left ("1.10" > "1.9"); a missing or non-numeric part counts as 0. */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Integer.compare(part(x, i), part(y, i));
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	private static int part(String[] v, int i) {
		try {
			return i < v.length ? Integer.parseInt(v[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
