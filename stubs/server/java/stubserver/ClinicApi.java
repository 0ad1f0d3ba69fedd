/*
 * Server stand-in, the clinic tab: follow-up groups
 * and their patients, follow-up open/closed state, search, hospitals by grade, referrals to a
 * hospital or a friend doctor, the doctor's friends, and the page behind the clinic QR code.
 * State: the seed's followUpGroups {groupId, groupName, doctorId}, followUps {followUpId, doctorId,
 * userId, groupId ("" = ungrouped), remark, diagnosis, open}, friendships {userId, friendId};
 * referrals are kept in hospitalReferrals and doctorReferrals.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Store.copy;
import static stubserver.Store.s;
import static stubserver.StubServer.html;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.result;

final class ClinicApi {
	/** The group that findFollowUpByDoctorId adds for patients in no group of the doctor. */
	static final String UNGROUPED_ID = "0";
	static final String UNGROUPED_NAME = "未分组";

	static void register(StubServer server) {
		Store st = server.store;

		// Each group with its patients, then the ungrouped ones; 101 when the doctor has neither.
		server.on("findFollowUpByDoctorId", p -> {
			String doctorId = p.get("doctorId");
			JsonArray groups = new JsonArray();
			JsonArray ungrouped = new JsonArray();
			for (JsonElement g : st.list("followUpGroups")) {
				if (s(g.getAsJsonObject(), "doctorId").equals(doctorId)) {
					JsonObject group = new JsonObject();
					group.addProperty("groupId", s(g.getAsJsonObject(), "groupId"));
					group.addProperty("groupName", s(g.getAsJsonObject(), "groupName"));
					group.add("userList", new JsonArray());
					groups.add(group);
				}
			}
			for (JsonObject f : followUps(st, doctorId)) {
				JsonArray users = ungrouped;
				for (JsonElement g : groups) {
					if (s(g.getAsJsonObject(), "groupId").equals(s(f, "groupId"))) {
						users = g.getAsJsonObject().getAsJsonArray("userList");
					}
				}
				users.add(patient(st, f));
			}
			if (ungrouped.size() > 0) {
				JsonObject group = new JsonObject();
				group.addProperty("groupId", UNGROUPED_ID);
				group.addProperty("groupName", UNGROUPED_NAME);
				group.add("userList", ungrouped);
				groups.add(group);
			}
			return list("followUpListInfo", groups);
		});

		server.on("addFollowUpGroup", p -> {
			String name = p.getOrDefault("groupName", "").trim();
			if (name.isEmpty()) {
				return result("102");
			}
			JsonObject group = new JsonObject();
			group.addProperty("groupId", st.newId("followUpGroups", "groupId"));
			group.addProperty("groupName", name);
			group.addProperty("doctorId", p.get("doctorId"));
			st.list("followUpGroups").add(group);
			return ok();
		});

		// The group's patients become ungrouped.
		server.on("deleteFollowUpGroup", p -> {
			JsonObject group = st.find("followUpGroups", "groupId", p.get("groupId"));
			if (group == null) {
				return result("102");
			}
			st.list("followUpGroups").remove(group);
			for (JsonElement f : st.list("followUps")) {
				if (s(f.getAsJsonObject(), "groupId").equals(s(group, "groupId"))) {
					f.getAsJsonObject().addProperty("groupId", "");
				}
			}
			return ok();
		});

		server.on("moveFollowUpGroup", p -> {
			JsonObject f = st.find("followUps", "followUpId", p.get("followUpId"));
			String groupId = p.getOrDefault("groupId", "");
			if (f == null || (!groupId.equals(UNGROUPED_ID) && st.find("followUpGroups", "groupId", groupId) == null)) {
				return result("102");
			}
			f.addProperty("groupId", groupId.equals(UNGROUPED_ID) ? "" : groupId);
			return ok();
		});

		server.on("updateUserRemark", p -> {
			JsonObject f = st.find("followUps", "followUpId", p.get("followUpId"));
			if (f == null) {
				return result("102");
			}
			f.addProperty("remark", p.getOrDefault("remark", ""));
			return ok();
		});

		// The doctor's follow-up patients whose name, real name or mobile contains the word.
		server.on("findFollowUpByName", p -> {
			String word = p.getOrDefault("name", "");
			JsonArray list = new JsonArray();
			for (JsonObject f : followUps(st, p.get("doctorId"))) {
				JsonObject u = st.user(s(f, "userId"));
				if (s(u, "name").contains(word) || s(u, "realname").contains(word) || s(u, "mobile").contains(word)) {
					JsonObject item = patient(st, f);
					item.remove("remark");
					item.addProperty("groupId", s(f, "groupId").isEmpty() ? UNGROUPED_ID : s(f, "groupId"));
					JsonObject group = st.find("followUpGroups", "groupId", s(f, "groupId"));
					item.addProperty("groupName", group == null ? UNGROUPED_NAME : s(group, "groupName"));
					list.add(item);
				}
			}
			return list("followUpListInfo", list);
		});

		server.on("checkStatus", p -> {
			JsonObject f = followUp(st, p.get("doctorId"), p.get("userId"));
			return result(f != null && s(f, "open").equals("true") ? "true" : "false");
		});

		// Opens the follow-up, creating it (ungrouped) when the patient has none with this doctor.
		server.on("openFollowUp", p -> {
			if (st.user(p.get("userId")) == null) {
				return result("102");
			}
			JsonObject f = followUp(st, p.get("doctorId"), p.get("userId"));
			if (f == null) {
				f = new JsonObject();
				f.addProperty("followUpId", st.newId("followUps", "followUpId"));
				f.addProperty("doctorId", p.get("doctorId"));
				f.addProperty("userId", p.get("userId"));
				f.addProperty("groupId", "");
				f.addProperty("remark", "");
				f.addProperty("diagnosis", "");
				st.list("followUps").add(f);
			}
			f.addProperty("open", true);
			return ok();
		});

		server.on("closeFollowUp", p -> {
			JsonObject f = followUp(st, p.get("doctorId"), p.get("userId"));
			if (f == null) {
				return result("102");
			}
			f.addProperty("open", false);
			return ok();
		});

		// The grade and class of the doctor's hospital.
		server.on("findHospitalClass", p -> {
			JsonObject u = st.user(p.get("doctorId"));
			JsonObject d = u == null ? null : u.getAsJsonObject("doctorInfo");
			JsonObject h = d == null ? null : st.find("hospitals", "hospitalId", s(d, "hospitalId"));
			if (h == null) {
				return result("101");
			}
			JsonObject info = copy(h, "classify", "grade", "hospitalId", "hospitalName", "TPhospitalImage", "TPhospitalInfo");
			info.addProperty("deparmentName", s(d, "department"));
			info.addProperty("departmentId", s(d, "departmentId"));
			return ok("classInfo", info);
		});

		// The hospitals of one grade by province and city (only places that have one); 101 when none.
		server.on("findHospitalsClass", p -> {
			String grade = p.getOrDefault("grade", "");
			JsonArray provinces = new JsonArray();
			for (JsonElement pe : st.list("provinces")) {
				JsonArray cities = new JsonArray();
				for (JsonElement ce : st.list("cities")) {
					if (!s(ce.getAsJsonObject(), "fromProvinceId").equals(s(pe.getAsJsonObject(), "proId"))) {
						continue;
					}
					JsonArray hospitals = new JsonArray();
					for (JsonElement he : st.list("hospitals")) {
						JsonObject h = he.getAsJsonObject();
						if (s(h, "fromCityId").equals(s(ce.getAsJsonObject(), "cityId")) && s(h, "grade").equals(grade)) {
							JsonObject item = new JsonObject();
							item.addProperty("id", s(h, "hospitalId"));
							item.addProperty("hospitalName", s(h, "hospitalName"));
							item.addProperty("TPhospitalInfo", s(h, "TPhospitalInfo"));
							item.addProperty("TPhospitalImage", s(h, "TPhospitalImage"));
							hospitals.add(item);
						}
					}
					if (hospitals.size() > 0) {
						JsonObject city = new JsonObject();
						city.addProperty("cityName", s(ce.getAsJsonObject(), "cityName"));
						city.add("hospitalList", hospitals);
						cities.add(city);
					}
				}
				if (cities.size() > 0) {
					JsonObject province = new JsonObject();
					province.addProperty("provinceName", s(pe.getAsJsonObject(), "proName"));
					province.add("cityList", cities);
					provinces.add(province);
				}
			}
			return list("provinceList", provinces);
		});

		server.on("saveHospitalReferral", p -> {
			if (p.getOrDefault("description", "").trim().isEmpty()
					|| st.find("hospitals", "hospitalId", p.get("intentHospital")) == null) {
				return result("102");
			}
			return store(st, "hospitalReferrals", p,
					"intentHospital", "userId", "doctorId", "fromHospital", "departmentId", "description", "stateOperate");
		});

		server.on("DoctorReferral", p -> {
			if (p.getOrDefault("description", "").trim().isEmpty()
					|| st.user(p.get("receiveDoctorId")) == null) {
				return result("102");
			}
			return store(st, "doctorReferrals", p, "userId", "doctorId", "receiveDoctorId", "description", "stateOperate");
		});

		server.on("queryDoctorFriendsByUserId", p -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : st.list("friendships")) {
				if (!s(e.getAsJsonObject(), "userId").equals(p.get("userId"))) {
					continue;
				}
				JsonObject u = st.user(s(e.getAsJsonObject(), "friendId"));
				if (u != null) {
					JsonObject item = new JsonObject();
					item.addProperty("realName", s(u, "realname"));
					item.addProperty("head", s(u, "head"));
					item.addProperty("friendId", s(u, "userId"));
					item.addProperty("mobile", s(u, "mobile"));
					list.add(item);
				}
			}
			return list("doctorFriendsListInfo", list);
		});

		// What a patient's phone opens from the clinic QR code.
		server.on("pageshtml/ErCodeJumpUser.html", p -> {
			JsonObject u = st.user(p.get("docotrId"));
			return html("扫码关注医生", u == null ? "未找到该医生。" : "关注" + s(u, "realname") + "医生，随时与医生沟通。");
		});
	}

	/** The doctor's follow-ups in seed order. */
	private static List<JsonObject> followUps(Store st, String doctorId) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : st.list("followUps")) {
			if (s(e.getAsJsonObject(), "doctorId").equals(doctorId)) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	private static JsonObject followUp(Store st, String doctorId, String userId) {
		for (JsonObject f : followUps(st, doctorId)) {
			if (s(f, "userId").equals(userId)) {
				return f;
			}
		}
		return null;
	}

	/** A follow-up patient as the userList of findFollowUpByDoctorId has it. */
	private static JsonObject patient(Store st, JsonObject f) {
		JsonObject u = st.user(s(f, "userId"));
		JsonObject o = new JsonObject();
		o.addProperty("followUpId", s(f, "followUpId"));
		o.addProperty("userId", s(f, "userId"));
		o.addProperty("diagnosis", s(f, "diagnosis"));
		o.addProperty("userMobile", s(u, "mobile"));
		o.addProperty("userSex", s(u, "sex"));
		o.addProperty("userName", s(u, "realname").isEmpty() ? s(u, "name") : s(u, "realname"));
		o.addProperty("userHospital", "");
		o.addProperty("userBirthday", s(u, "birthday"));
		o.addProperty("userHead", s(u, "head"));
		o.addProperty("userRealname", s(u, "realname"));
		o.addProperty("remark", s(f, "remark"));
		return o;
	}

	/** Keeps the request's values under these keys in the named list, with an id and the time. */
	private static JsonObject store(Store st, String list, Map<String, String> p, String... keys) {
		JsonObject r = new JsonObject();
		r.addProperty("id", st.newId(list, "id"));
		for (String k : keys) {
			r.addProperty(k, p.getOrDefault(k, ""));
		}
		r.addProperty("creationDate", Store.now());
		st.list(list).add(r);
		return ok();
	}
}
