/*
 * Server stand-in, account calls: login, register, rePasswd,
 * changePasswd, sendMSM, setUserStatus, existVisitedCode, checkVisitedCode. Answers and codes are
 * the ones the conn classes read (loginConnection, RegisterConnection, ...). Passwords are MD5 hex
 * as the client sends them, stored and compared as they are.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import oy.sdny.core.sdnycore.main.AppParamater;

import static stubserver.Store.copy;
import static stubserver.Store.s;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.result;

final class AccountApi {
	/** userInfo keys of the login answer (all read by loginConnection). */
	static final String[] USER_KEYS = {"userId", "mobile", "name", "realname", "head", "sex", "birthday",
			"occupation", "constellation", "status", "permission", "creationDate", "modificationDate",
			"address", "signature", "email"};
	/** doctorInfo keys of the login answer. */
	static final String[] DOCTOR_KEYS = {"hospital", "hospitalId", "department", "departmentId", "jobTitle",
			"jobTitleId", "introduction", "tel", "strength"};

	static void register(StubServer server) {
		Store st = server.store;

		server.on("login", p -> {
			JsonObject u = st.find("users", "mobile", p.get("mobile"));
			if (u == null) {
				return result("302");
			}
			if (!s(u, "passwd").equals(p.get("passwd"))) {
				return result("201");
			}
			if (u.has("frozen") && u.get("frozen").getAsBoolean()) {
				return result("202");
			}
			if (!s(u, "permission").equals(p.get("permission"))) {
				return result("200");
			}
			u.addProperty("status", "1");
			JsonObject o = ok();
			o.add("userInfo", copy(u, USER_KEYS));
			o.add("doctorInfo", copy(u.getAsJsonObject("doctorInfo"), DOCTOR_KEYS));
			return o;
		});

		server.on("sendMSM", p -> {
			String mobile = p.get("mobile");
			String type = p.get("type");
			if (!isMobile(mobile)) {
				return result("300");
			}
			JsonObject u = st.find("users", "mobile", mobile);
			if ("1".equals(type) && u != null) {
				return result("301");
			}
			if ("2".equals(type) && u == null) {
				return result("302");
			}
			st.sendSms(mobile, type);
			return ok();
		});

		server.on("register", p -> {
			String mobile = p.get("mobile");
			if (!isMobile(mobile)) {
				return result("300");
			}
			if (st.find("users", "mobile", mobile) != null) {
				return result("301");
			}
			String invite = p.getOrDefault("visitedCode", "");
			JsonObject owner = invite.isEmpty() ? null : st.find("users", "visitedCode", invite);
			if (!invite.isEmpty() && owner == null) {
				return result("102");
			}
			String bad = st.checkSms(mobile, "1", p.get("msg_check_code"));
			if (bad != null) {
				return result(bad);
			}
			JsonObject u = copy(null, USER_KEYS);
			String id = st.newId("users", "userId");
			u.addProperty("userId", id);
			u.addProperty("mobile", mobile);
			u.addProperty("passwd", p.get("passwd"));
			u.addProperty("permission", p.get("permission"));
			u.addProperty("status", "2");
			u.addProperty("creationDate", Store.now());
			u.addProperty("modificationDate", Store.now());
			u.addProperty("frozen", false);
			u.addProperty("visitedCode", "D" + id);
			u.addProperty("invitedBy", owner == null ? "" : s(owner, "userId"));
			u.addProperty("prestige", 0);
			u.add("doctorInfo", copy(null, DOCTOR_KEYS));
			if (owner != null) {
				owner.addProperty("prestige", (owner.has("prestige") ? owner.get("prestige").getAsInt() : 0) + 10);
			}
			st.list("users").add(u);
			createXmppAccount(mobile, p.get("passwd"));
			return ok();
		});

		server.on("rePasswd", p -> {
			String mobile = p.get("mobile");
			JsonObject u = st.find("users", "mobile", mobile);
			if (u == null) {
				return result("302");
			}
			if (p.getOrDefault("npassword", "").isEmpty()) {
				return result("102");
			}
			String bad = st.checkSms(mobile, "2", p.get("msg_check_code"));
			if (bad != null) {
				return result(bad);
			}
			u.addProperty("passwd", p.get("npassword"));
			createXmppAccount(mobile, p.get("npassword"));
			return ok();
		});

		server.on("changePasswd", p -> {
			JsonObject u = st.user(p.get("userId"));
			if (u == null) {
				return result("102");
			}
			if (!s(u, "passwd").equals(p.get("password"))) {
				return result("101");
			}
			u.addProperty("passwd", p.get("npassword"));
			createXmppAccount(s(u, "mobile"), p.get("npassword"));
			return ok();
		});

		server.on("setUserStatus", p -> {
			JsonObject u = st.user(p.get("userId"));
			if (u == null) {
				return result("102");
			}
			u.addProperty("status", p.get("status"));
			return ok();
		});

		server.on("existVisitedCode", p -> {
			String code = p.getOrDefault("visitedCode", "");
			JsonObject owner = code.isEmpty() ? null : st.find("users", "visitedCode", code);
			if (owner == null) {
				return result("101");
			}
			JsonObject info = new JsonObject();
			info.addProperty("realName", s(owner, "realname"));
			return ok("userInfo", info);
		});

		server.on("checkVisitedCode", p -> {
			JsonObject u = st.user(p.get("userId"));
			if (u == null) {
				return result("102");
			}
			if (s(u, "visitedCode").isEmpty()) {
				u.addProperty("visitedCode", "D" + s(u, "userId"));
			}
			JsonObject info = new JsonObject();
			info.addProperty("visitedCode", s(u, "visitedCode"));
			return ok("visitedCodeInfo", info);
		});

		for (JsonElement e : st.list("users")) {
			createXmppAccount(s(e.getAsJsonObject(), "mobile"), s(e.getAsJsonObject(), "passwd"));
		}
	}

	/**
	 * The chat account the app logs into (user = mobile, password = the MD5 hex). Only with
	 * -Dstub.prosody=true; prosodyctl runs with stubs/prosody/prosody.cfg.lua.
	 * Registering an existing user sets its password. The seeded users get theirs at start.
	 */
	static void createXmppAccount(String mobile, String md5pw) {
		if (!Boolean.getBoolean("stub.prosody")) {
			return;
		}
		try {
			String cfg = java.nio.file.Paths.get("stubs/prosody/prosody.cfg.lua").toAbsolutePath().toString();
			int rc = new ProcessBuilder("prosodyctl", "--config", cfg, "register", mobile, AppParamater.XmppServiceName, md5pw)
					.inheritIO().start().waitFor();
			if (rc != 0) {
				System.err.println("[stub server] prosodyctl register " + mobile + " exited with " + rc);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static boolean isMobile(String mobile) {
		return mobile != null && mobile.matches("1\\d{10}");
	}
}
