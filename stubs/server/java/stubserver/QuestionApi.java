/*
 * Server stand-in, questions and answers:
 * findQuestionsToDoctor, findQuestionsByUserId, answerQuestion,
 * setQuestionStatus, the quick answers, chatRecordOfQuestion, bindPatientInfoList, findTelBooking,
 * the reply file upload (uploadFiles117), and the two report pages a question opens (the glucose
 * week report from the patient's healthRecords of type 102, the fetal-monitor page from
 * fetalMonitors).
 *
 * A question is the doctor's when its doctorId is his, or when it has none and is in his
 * department (the hall). Status 0-3 and 8 are open, 4-6 and 9 closed: a reply makes an open
 * question "3" (in progress), replyType 2 closes it ("4"). Patient fields (name, sex, age, ...)
 * come from users. The seed's files under upload/seed/ (pictures .jpeg, voice .mp3) are made at
 * start: a plain picture and silent MP3 frames.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static stubserver.Store.copy;
import static stubserver.Store.page;
import static stubserver.Store.s;
import static stubserver.StubServer.html;
import static stubserver.StubServer.image;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.result;

final class QuestionApi {
	static final String[] TEL_KEYS = {"utoId", "status", "doctorId", "userId", "bookingTime", "linkTel", "expectTime",
			"cost", "creationDate", "modificationDate", "introduction"};
	static final String[] QUICK_KEYS = {"id", "content", "doctorId", "status", "creationTime", "modificationTime"};
	static final List<String> CLOSED = Arrays.asList("4", "5", "6", "9");

	static void register(StubServer server) throws IOException {
		Store st = server.store;
		for (JsonElement e : st.list("questions")) {
			seedFile(server, s(e.getAsJsonObject(), "imagePath"));
		}
		for (JsonElement e : st.list("questionRecords")) {
			seedFile(server, s(e.getAsJsonObject(), "resourcePath"));
		}

		// isFree "3" (history): every question of the doctor, unpaged.
		server.on("findQuestionsToDoctor", p -> {
			JsonObject doctor = st.user(p.get("doctorId"));
			List<JsonObject> list = new ArrayList<>();
			for (JsonElement e : st.list("questions")) {
				JsonObject q = e.getAsJsonObject();
				boolean mine = s(q, "doctorId").equals(p.get("doctorId")) || s(q, "doctorId").isEmpty()
						&& s(q, "departmentId").equals(s(doctor.getAsJsonObject("doctorInfo"), "departmentId"));
				String isFree = p.getOrDefault("isFree", "");
				if (mine && (isFree.isEmpty() || isFree.equals(s(q, "isFree")))
						&& (p.getOrDefault("status", "").isEmpty() || p.get("status").equals(s(q, "status")))) {
					list.add(q);
				}
			}
			list.sort((a, b) -> s(b, "lastChangeTime").compareTo(s(a, "lastChangeTime")));
			JsonArray out = new JsonArray();
			for (JsonObject q : page(list, p.get("pageNow"), p.getOrDefault("pageSize", "1000"))) {
				out.add(question(st, q));
			}
			return list("questionInfoList", out);
		});

		server.on("findQuestionsByUserId", p -> {
			List<String> status = Arrays.asList(p.getOrDefault("status", "").split(","));
			List<JsonObject> list = new ArrayList<>();
			for (JsonElement e : st.list("questions")) {
				JsonObject q = e.getAsJsonObject();
				if (s(q, "userId").equals(p.get("userId")) && (!p.containsKey("status") || status.contains(s(q, "status")))) {
					list.add(q);
				}
			}
			list.sort((a, b) -> s(b, "lastChangeTime").compareTo(s(a, "lastChangeTime")));
			JsonArray out = new JsonArray();
			for (JsonObject q : page(list, p.get("pageNow"), p.get("pageSize"))) {
				out.add(question(st, q));
			}
			return list("questionInfoList", out);
		});

		server.on("chatRecordOfQuestion", p -> {
			JsonArray out = new JsonArray();
			for (JsonElement e : st.list("questionRecords")) {
				JsonObject r = e.getAsJsonObject();
				if (s(r, "questionId").equals(p.get("questionId"))) {
					JsonObject from = st.user(s(r, "fromUserId"));
					JsonObject to = st.user(s(r, "toUserId"));
					JsonObject item = copy(r, "id", "questionId", "content", "resourcePath", "sendTime",
							"fromUserId", "toUserId");
					item.addProperty("fromUserHead", s(from, "head"));
					item.addProperty("fromUserMobile", s(from, "mobile"));
					item.addProperty("fromUserRealName", s(from, "realname"));
					item.addProperty("toUserHead", s(to, "head"));
					item.addProperty("toUserMobile", s(to, "mobile"));
					item.addProperty("toUserRealName", s(to, "realname"));
					out.add(item);
				}
			}
			return list("chatRecordsInfoList", out);
		});

		server.on("answerQuestion", p -> reply(st, p, p.get("content"), ""));

		// The file part (image1) is stored by StubServer; its parameter is the stored path.
		server.on("uploadFiles117", p -> reply(st, p, "", p.get("image1")));

		// status 1 without doctorId: back to the hall; with doctorId: handed to that doctor.
		server.on("setQuestionStatus", p -> {
			JsonObject q = st.find("questions", "questionId", p.get("questionId"));
			if (q == null) {
				return result("102");
			}
			q.addProperty("status", p.get("status"));
			q.addProperty("doctorId", p.getOrDefault("doctorId", ""));
			q.addProperty("lastChangeTime", Store.now());
			return ok();
		});

		server.on("getQuickAnswerByUserId", p -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonElement e : st.list("quickAnswers")) {
				JsonObject a = e.getAsJsonObject();
				if (s(a, "doctorId").equals(p.get("userId")) && s(a, "typeId").equals(p.get("typeId"))) {
					list.add(a);
				}
			}
			JsonArray out = new JsonArray();
			for (JsonObject a : page(list, p.get("pageNow"), p.get("pageSize"))) {
				out.add(copy(a, QUICK_KEYS));
			}
			return list("returnInfoList", out);
		});

		// id "": a new phrase; 103 when the doctor already has this text.
		server.on("saveOrUpdateQuickAnswer", p -> {
			for (JsonElement e : st.list("quickAnswers")) {
				JsonObject a = e.getAsJsonObject();
				if (s(a, "doctorId").equals(p.get("userId")) && s(a, "content").equals(p.get("content"))) {
					return result("103");
				}
			}
			JsonObject a = st.find("quickAnswers", "id", p.get("id"));
			if (p.getOrDefault("id", "").isEmpty()) {
				a = new JsonObject();
				a.addProperty("id", st.newId("quickAnswers", "id"));
				a.addProperty("doctorId", p.get("userId"));
				a.addProperty("typeId", p.get("typeId"));
				a.addProperty("status", "1");
				a.addProperty("creationTime", Store.now());
				st.list("quickAnswers").add(a);
			} else if (a == null) {
				return result("102");
			}
			a.addProperty("content", p.get("content"));
			a.addProperty("modificationTime", Store.now());
			return ok();
		});

		// id "": all of the doctor's phrases.
		server.on("deleteQuickAnswer", p -> {
			st.list("quickAnswers").asList().removeIf(e -> s(e.getAsJsonObject(), "doctorId").equals(p.get("userId"))
					&& (p.getOrDefault("id", "").isEmpty() || s(e.getAsJsonObject(), "id").equals(p.get("id"))));
			return ok();
		});

		// 20 a page. Sex as the word the list shows as it comes (0 女, 1 男), unlike the other answers' codes.
		server.on("bindPatientInfoList", p -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonElement e : st.list("bindings")) {
				if (s(e.getAsJsonObject(), "doctorId").equals(p.get("doctorId"))) {
					list.add(st.user(s(e.getAsJsonObject(), "userId")));
				}
			}
			JsonArray out = new JsonArray();
			for (JsonObject u : page(list, p.get("PageNow"), "20")) {
				JsonObject o = copy(u, "userId", "realname", "mobile", "head", "birthday", "sex", "dueDate");
				o.addProperty("sex", "0".equals(s(u, "sex")) ? "女" : "1".equals(s(u, "sex")) ? "男" : s(u, "sex"));
				out.add(o);
			}
			return list("commonuserInfoList", out);
		});

		server.on("findTelBooking", p -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonElement e : st.list("telBookings")) {
				if (s(e.getAsJsonObject(), "doctorId").equals(p.get("doctorId"))) {
					list.add(e.getAsJsonObject());
				}
			}
			JsonArray out = new JsonArray();
			for (JsonObject b : page(list, p.get("pageNow"), p.get("pageSize"))) {
				JsonObject item = copy(b, TEL_KEYS);
				JsonObject u = st.user(s(b, "userId"));
				item.addProperty("sex", s(u, "sex"));
				item.addProperty("age", age(u));
				item.addProperty("userRealName", s(u, "realname"));
				item.addProperty("doctorRealName", s(st.user(s(b, "doctorId")), "realname"));
				out.add(item);
			}
			return list("telbookingInfoList", out);
		});

		server.on("Blood_glucose_management/weekReport_1.html", p -> {
			JsonObject u = st.user(p.get("userId"));
			List<String> rows = new ArrayList<>();
			for (JsonElement e : st.list("healthRecords")) {
				JsonObject r = e.getAsJsonObject();
				if (s(r, "userId").equals(p.get("userId")) && s(r, "type").equals("102")) {
					rows.add(LocalDate.now().minusDays(r.get("daysAgo").getAsLong()) + " 血糖 " + s(r, "value") + " mmol/L");
				}
			}
			rows.add(0, s(u, "realname") + " 的血糖周报");
			if (rows.size() == 1) {
				rows.add("本周没有血糖记录。");
			}
			return html("血糖周报", rows.toArray(new String[0]));
		});

		server.on("fmdoctor/X-table/heart.html", p -> {
			JsonObject r = st.find("fetalMonitors", "recordId", p.get("Id"));
			if (r == null) {
				return html("胎监报告", "没有该胎监记录。");
			}
			return html("胎监报告", s(st.user(s(r, "userId")), "realname") + " 的胎监报告",
					"监测时间 " + s(r, "monitorTime").replace('T', ' ') + "，时长 " + s(r, "minutes") + " 分钟",
					"胎心率 " + s(r, "heartRates") + " 次/分", "评分 " + s(r, "score"));
		});
	}

	/** A text (content) or file (path) reply of the doctor: a record; the question goes on or closes. */
	private static JsonObject reply(Store st, Map<String, String> p, String content, String path) {
		JsonObject q = st.find("questions", "questionId", p.get("questionId"));
		if (q == null) {
			return result("102");
		}
		JsonObject r = new JsonObject();
		r.addProperty("id", st.newId("questionRecords", "id"));
		r.addProperty("questionId", p.get("questionId"));
		r.addProperty("fromUserId", p.get("fromUserId"));
		r.addProperty("toUserId", p.get("toUserId"));
		r.addProperty("content", content);
		r.addProperty("resourcePath", path);
		r.addProperty("sendTime", Store.now());
		st.list("questionRecords").add(r);
		q.addProperty("lastChangeTime", Store.now());
		if ("2".equals(p.get("replyType"))) {
			q.addProperty("status", "4");
		} else if (!CLOSED.contains(s(q, "status"))) {
			q.addProperty("status", "3");
		}
		return ok();
	}

	/** The 24 keys findQuToDocCon reads (the Gson readers take the ones they know). */
	private static JsonObject question(Store st, JsonObject q) {
		JsonObject item = copy(q, "questionId", "status", "imagePath", "submitTime", "hosId", "type", "cost",
				"isFree", "lastChangeTime", "doctorId", "userId", "departmentId", "question", "replyStatus", "recordId");
		JsonObject u = st.user(s(q, "userId"));
		for (String k : new String[] {"sex", "name", "realname", "head", "mobile"}) {
			item.addProperty(k, s(u, k));
		}
		item.addProperty("age", age(u));
		item.addProperty("department", s(st.find("departments", "id", s(q, "departmentId")), "name"));
		item.addProperty("hos", s(st.find("hospitals", "hospitalId", s(q, "hosId")), "hospitalName"));
		int records = 0;
		for (JsonElement e : st.list("questionRecords")) {
			records += s(e.getAsJsonObject(), "questionId").equals(s(q, "questionId")) ? 1 : 0;
		}
		item.addProperty("chatRecordSize", String.valueOf(records));
		return item;
	}

	private static String age(JsonObject u) {
		String birthday = s(u, "birthday");
		return birthday.length() < 4 ? "" : String.valueOf(LocalDate.now().getYear() - Integer.parseInt(birthday.substring(0, 4)));
	}

	/** A seeded picture (a plain 160x120 JPEG) or voice message (two seconds of silent MP3 frames). */
	private static void seedFile(StubServer server, String path) throws IOException {
		if (path.endsWith(".jpeg")) {
			server.putFile(path, image("jpeg", 160, 120, 0x4A90D9));
		} else if (path.endsWith(".mp3")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] frame = new byte[417];
			frame[0] = (byte) 0xFF;
			frame[1] = (byte) 0xFB;
			frame[2] = (byte) 0x90;
			frame[3] = (byte) 0xC4;
			for (int i = 0; i < 77; i++) {
				out.write(frame);
			}
			server.putFile(path, out.toByteArray());
		}
	}
}
