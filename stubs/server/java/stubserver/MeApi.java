/*
 * Server stand-in, the "我" tab (upload type 113): the
 * doctor's profile and person data, the reference lists for it, friends and their cards, phone
 * contacts matched to doctors, income and withdrawals, prestige with ranking and gifts, reviews,
 * and the charge settings. State: users (prestige, invitedBy = the inviter's userId, doctorInfo),
 * friendships {userId, friendId}, hospitals, departments, jobTitles, banks, gifts {id, name, image,
 * groupid, leastPrestige, description, status}, profits {doctorId, creationDate, userName,
 * profits, profitsType}, prestigeDetails {doctorId, time, description, doctorPrestige}, reviews
 * {id, doctorId, userId, content, score, flower, creationTime}, charges (one per doctor); written
 * here: withdrawals and giftOrders. A doctor's balance is his profits less his withdrawals. Read
 * from ZoneApi's state: weibos (a friend's pictures) and follows (fans: followerId = the doctor).
 * The friends list itself (queryDoctorFriendsByUserId) is ClinicApi's.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Store.copy;
import static stubserver.Store.page;
import static stubserver.Store.s;
import static stubserver.StubServer.image;
import static stubserver.StubServer.list;
import static stubserver.StubServer.nonEmpty;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.result;

final class MeApi {
	/** Keys of a doctor's charge settings, as doctorInfoById sends them. */
	static final String[] CHARGE_KEYS = {"consultPrice", "consultIsActived", "exclusiveIsActived", "exclusiveWeekPrice",
			"exclusiveMonthPrice", "exclusiveYearPrice", "telbookingPrice", "telbookingIsActived", "bookingTel",
			"bookingTelStandby"};
	/** Person fields editUserPerson may change (an empty value leaves the field as it is). */
	static final String[] PERSON_KEYS = {"address", "birthday", "constellation", "email", "head", "realname",
			"signature", "occupation", "sex", "bloodType", "spouseBloodType", "height"};

	static void register(StubServer server) throws java.io.IOException {
		Store st = server.store;

		// The seeded head pictures (upload/head<userId>.png): a plain placeholder each.
		for (JsonElement e : st.list("users")) {
			if (s(e.getAsJsonObject(), "head").startsWith("upload/head")) {
				server.putFile(s(e.getAsJsonObject(), "head"), image("png", 48, 48, 0x7FA7D9));
			}
		}

		server.on("doctorInfoById", p -> {
			JsonObject u = doctor(st, p.get("doctorId"));
			if (u == null) {
				return result("101");
			}
			JsonObject d = u.getAsJsonObject("doctorInfo");
			JsonObject info = new JsonObject();
			info.addProperty("doctorId", s(u, "userId"));
			info.addProperty("name", s(u, "name"));
			info.addProperty("realName", s(u, "realname"));
			info.addProperty("mobile", s(u, "mobile"));
			info.addProperty("head", s(u, "head"));
			info.addProperty("sex", s(u, "sex"));
			for (String k : new String[] {"department", "departmentId", "introduction", "jobTitle", "tel", "hospital", "strength"}) {
				info.addProperty(k, s(d, k));
			}
			int fans = 0;
			for (JsonElement e : st.list("follows")) {
				fans += s(e.getAsJsonObject(), "followerId").equals(s(u, "userId")) ? 1 : 0;
			}
			info.addProperty("fansSize", String.valueOf(fans));
			double[] score = scores(st, s(u, "userId"));
			info.addProperty("avgScore", String.valueOf(score[1] == 0 ? 0 : score[0] / score[1]));
			JsonObject c = st.find("charges", "doctorId", s(u, "userId"));
			for (String k : CHARGE_KEYS) {
				info.addProperty(k, c == null && k.endsWith("IsActived") ? "0" : s(c, k));
			}
			return ok("doctorInfo", info);
		});

		// Sum and average of the review scores (reviews with a score) and the flowers received.
		server.on("doctorFlowerAndScore", p -> {
			double[] score = scores(st, p.get("doctorId"));
			if (score[1] == 0 && score[2] == 0) {
				return result("101");
			}
			JsonObject info = new JsonObject();
			info.addProperty("totalSore", String.valueOf((long) score[0]));
			info.addProperty("avgScore", String.valueOf(score[1] == 0 ? 0 : score[0] / score[1]));
			info.addProperty("flower", String.valueOf((long) score[2]));
			return ok("totalCountInfo", info);
		});

		server.on("findExitedHospitalsAndArea", p -> {
			JsonObject o = ok();
			o.add("provinceInfoList", st.list("provinces"));
			o.add("cityInfoList", st.list("cities"));
			o.add("hospitalInfoList", st.list("hospitals"));
			return o;
		});
		server.on("departmentList", p -> {
			return ok("departmentInfoList", st.list("departments"));
		});
		server.on("jobTitleList", p -> {
			return ok("jobTitleInfoList", st.list("jobTitles"));
		});

		// Department and job title names come from their ids; an empty tel keeps the old one.
		server.on("updateDoctorInfo", p -> {
			JsonObject u = doctor(st, p.get("userId"));
			JsonObject dep = st.find("departments", "id", p.getOrDefault("departmentId", ""));
			JsonObject job = st.find("jobTitles", "id", p.getOrDefault("jobTitleId", ""));
			if (u == null || dep == null || job == null || p.getOrDefault("realName", "").isEmpty()
					|| p.getOrDefault("hospital", "").isEmpty()) {
				return result("102");
			}
			JsonObject d = u.getAsJsonObject("doctorInfo");
			u.addProperty("realname", p.get("realName"));
			if (!p.getOrDefault("head", "").isEmpty()) {
				u.addProperty("head", p.get("head"));
			}
			d.addProperty("hospital", p.get("hospital"));
			d.addProperty("hospitalId", p.getOrDefault("hospitalId", ""));
			d.addProperty("departmentId", s(dep, "id"));
			d.addProperty("department", s(dep, "name"));
			d.addProperty("jobTitleId", s(job, "id"));
			d.addProperty("jobTitle", s(job, "jobTitle"));
			d.addProperty("introduction", p.getOrDefault("introduction", ""));
			d.addProperty("strength", p.getOrDefault("strength", ""));
			if (!p.getOrDefault("tel", "").isEmpty()) {
				d.addProperty("tel", p.get("tel"));
			}
			u.addProperty("modificationDate", Store.now());
			return ok();
		});

		// The app sends every field, the untouched ones empty: only the given ones change (the birthday
		// is kept as its date).
		server.on("editUserPerson", p -> {
			JsonObject u = st.user(p.get("userId"));
			if (u == null) {
				return result("102");
			}
			for (String k : PERSON_KEYS) {
				if (!p.getOrDefault(k, "").isEmpty()) {
					u.addProperty(k, "birthday".equals(k) ? p.get(k).split(" ")[0] : p.get(k));
				}
			}
			u.addProperty("modificationDate", Store.now());
			return ok();
		});

		// Friendship goes both ways.
		server.on("doctorAddFriendsByFriendId", p -> {
			String a = p.get("userId"), b = p.get("friendId");
			if (doctor(st, a) == null || doctor(st, b) == null || a.equals(b)) {
				return result("102");
			}
			for (String[] pair : new String[][] {{a, b}, {b, a}}) {
				if (!isFriend(st, pair[0], pair[1])) {
					JsonObject f = new JsonObject();
					f.addProperty("userId", pair[0]);
					f.addProperty("friendId", pair[1]);
					st.list("friendships").add(f);
				}
			}
			return ok();
		});
		server.on("doctorDeleteFriendsByFriendId", p -> {
			String a = p.get("userId"), b = p.get("friendId");
			if (!isFriend(st, a, b)) {
				return result("101");
			}
			st.list("friendships").asList().removeIf(e -> isFriend(e.getAsJsonObject(), a, b) || isFriend(e.getAsJsonObject(), b, a));
			return ok();
		});
		server.on("seeFriendDetailInfoByFriendUserId", p -> {
			JsonObject u = doctor(st, p.get("friendId"));
			if (u == null) {
				return result("102");
			}
			JsonObject d = u.getAsJsonObject("doctorInfo");
			JsonObject info = new JsonObject();
			info.addProperty("head", s(u, "head"));
			info.addProperty("realName", s(u, "realname"));
			info.addProperty("jobTitle", s(d, "jobTitle"));
			info.addProperty("hospital", s(d, "hospital"));
			info.addProperty("department", s(d, "department"));
			info.addProperty("mobile", s(u, "mobile"));
			return ok("doctorFriendsInfo", info);
		});

		// The pictures of the friend's posts (the weibos list: userId, images "a;b"), newest first.
		server.on("queryFriendWeiboByFriendId", p -> {
			if (doctor(st, p.get("friendId")) == null) {
				return result("102");
			}
			List<String> images = new ArrayList<>();
			JsonArray weibos = st.list("weibos");
			for (int i = weibos.size() - 1; i >= 0 && images.size() < 9; i--) {
				JsonObject w = weibos.get(i).getAsJsonObject();
				if (s(w, "userId").equals(p.get("friendId"))) {
					for (String img : s(w, "images").split(";")) {
						if (!img.isEmpty() && images.size() < 9) {
							images.add(img);
						}
					}
				}
			}
			JsonObject info = new JsonObject();
			info.addProperty("image", String.join(";", images));
			return ok("doctorFriendsInfo", info);
		});

		// Each number: isFriend "0" a friend, "1" a doctor who is not, "" no doctor with it.
		server.on("userImportContacts", p -> {
			String me = p.get("userId");
			if (doctor(st, me) == null) {
				return result("102");
			}
			JsonArray list = new JsonArray();
			for (String mobile : p.getOrDefault("contacts", "").split(";")) {
				if (mobile.isEmpty()) {
					continue;
				}
				JsonObject u = st.find("users", "mobile", mobile);
				boolean doctor = u != null && "2".equals(s(u, "permission")) && !s(u, "userId").equals(me);
				JsonObject item = new JsonObject();
				item.addProperty("isFriend", !doctor ? "" : isFriend(st, me, s(u, "userId")) ? "0" : "1");
				item.addProperty("userId", doctor ? s(u, "userId") : "");
				item.addProperty("head", doctor ? s(u, "head") : "");
				item.addProperty("mobile", mobile);
				list.add(item);
			}
			return ok("doctorFriendsListInfo", list);
		});

		server.on("DoctorProfits", p -> {
			JsonObject u = doctor(st, p.get("doctorId"));
			JsonArray list = new JsonArray();
			for (JsonElement e : st.list("profits")) {
				JsonObject f = e.getAsJsonObject();
				if (s(f, "doctorId").equals(p.get("doctorId"))) {
					JsonObject item = copy(f, "creationDate", "profits", "userName", "profitsType");
					item.addProperty("doctorName", s(u, "realname"));
					list.add(item);
				}
			}
			if (list.size() == 0) {
				return result("101");
			}
			JsonObject all = new JsonObject();
			all.addProperty("allprofits", balance(st, p.get("doctorId")).setScale(2).toPlainString());
			JsonObject o = ok();
			o.add("allProfitsInfo", all);
			o.add("doctorProfitsInfoList", list);
			return o;
		});

		server.on("bankList", p -> {
			return ok("bankInfoList", st.list("banks"));
		});

		// A request of more than the balance is "021"; else it is kept as pending (status "0").
		server.on("doctorWithdraw", p -> {
			JsonObject u = doctor(st, p.get("userId"));
			JsonObject bank = st.find("banks", "id", p.getOrDefault("bankId", ""));
			BigDecimal money;
			try {
				money = new BigDecimal(p.getOrDefault("money", ""));
			} catch (NumberFormatException e) {
				return result("102");
			}
			if (u == null || bank == null || money.signum() <= 0) {
				return result("102");
			}
			if (money.compareTo(balance(st, s(u, "userId"))) > 0) {
				return result("021");
			}
			JsonObject w = new JsonObject();
			w.addProperty("id", st.newId("withdrawals", "id"));
			w.addProperty("userId", s(u, "userId"));
			w.addProperty("money", money.toPlainString());
			for (String k : new String[] {"cardNo", "name", "subBranch"}) {
				w.addProperty(k, p.getOrDefault(k, ""));
			}
			w.addProperty("bank", s(bank, "name"));
			w.addProperty("status", "0");
			w.addProperty("creationTime", Store.now());
			w.addProperty("modification", Store.now());
			w.addProperty("realname", s(u, "realname"));
			w.addProperty("comments", "");
			w.addProperty("mobile", s(u, "mobile"));
			st.list("withdrawals").add(w);
			return ok();
		});

		// Filters by the non-empty ones of status, cardNo, userId, name; newest first, paged.
		server.on("findWithdrawByCondition", p -> {
			JsonArray found = new JsonArray();
			JsonArray all = st.list("withdrawals");
			for (int i = all.size() - 1; i >= 0; i--) {
				JsonObject w = all.get(i).getAsJsonObject();
				boolean match = true;
				for (String k : new String[] {"status", "cardNo", "userId", "name"}) {
					match &= p.getOrDefault(k, "").isEmpty() || p.get(k).equals(s(w, k));
				}
				if (match) {
					found.add(w);
				}
			}
			return nonEmpty("withdrawInfoList", page(found, p));
		});

		// location = 1 + the doctors with more prestige; prestgeGap = what the next one up has more.
		server.on("doctorPrestige", p -> {
			JsonObject u = doctor(st, p.get("doctorId"));
			if (u == null) {
				return result("102");
			}
			long mine = prestige(u), gap = 0;
			int location = 1;
			for (JsonObject d : doctors(st)) {
				if (prestige(d) > mine) {
					location++;
					gap = gap == 0 ? prestige(d) - mine : Math.min(gap, prestige(d) - mine);
				}
			}
			int invited = 0;
			for (JsonElement e : st.list("users")) {
				invited += s(u, "userId").equals(s(e.getAsJsonObject(), "invitedBy")) ? 1 : 0;
			}
			JsonObject info = new JsonObject();
			info.addProperty("prestige", String.valueOf(mine));
			info.addProperty("doctorId", s(u, "userId"));
			info.addProperty("lastModifyTime", s(u, "modificationDate"));
			info.addProperty("prestgeGap", String.valueOf(gap));
			info.addProperty("isused", String.valueOf(used(st, s(u, "userId"))));
			info.addProperty("location", String.valueOf(location));
			info.addProperty("friends", String.valueOf(invited));
			return ok("doctorPrestigeInfo", info);
		});

		// The three doctors with the most prestige; friend as ContactDetailActivity's status.
		server.on("topDoctorPrestige", p -> {
			List<JsonObject> top = doctors(st);
			top.sort((a, b) -> Long.compare(prestige(b), prestige(a)));
			JsonArray list = new JsonArray();
			for (JsonObject d : top.subList(0, Math.min(3, top.size()))) {
				JsonObject item = new JsonObject();
				item.addProperty("doctorId", s(d, "userId"));
				item.addProperty("doctorName", s(d, "realname"));
				item.addProperty("doctorPrestige", String.valueOf(prestige(d)));
				item.addProperty("head", s(d, "head"));
				item.addProperty("friend", isFriend(st, p.get("doctorId"), s(d, "userId")) ? "0" : "1");
				list.add(item);
			}
			return ok("doctorPrestigeInfoList", list);
		});

		// One gift of each group (the first on offer) with the doctor's state for it.
		server.on("convertibleGiftList", p -> {
			JsonObject u = doctor(st, p.get("doctorId"));
			if (u == null) {
				return result("102");
			}
			JsonArray list = new JsonArray();
			List<String> groups = new ArrayList<>();
			for (JsonElement e : st.list("gifts")) {
				JsonObject g = e.getAsJsonObject();
				if ("1".equals(s(g, "status")) && !groups.contains(s(g, "groupid"))) {
					groups.add(s(g, "groupid"));
					list.add(gift(st, u, g));
				}
			}
			return list("giftInfoList", list);
		});
		server.on("sameLevelsGift", p -> {
			JsonObject u = doctor(st, p.get("doctorId"));
			if (u == null) {
				return result("102");
			}
			JsonArray list = new JsonArray();
			for (JsonElement e : st.list("gifts")) {
				JsonObject g = e.getAsJsonObject();
				if (s(g, "groupid").equals(p.get("groupid"))) {
					JsonObject item = gift(st, u, g);
					item.addProperty("description", s(g, "description"));
					item.addProperty("status", s(g, "status"));
					list.add(item);
				}
			}
			return list("giftInfoList", list);
		});

		// Claims a gift: 103 when already claimed, 101 when the unused prestige is too little.
		server.on("getDoctorGift", p -> {
			JsonObject u = doctor(st, p.get("doctorId"));
			JsonObject g = st.find("gifts", "id", p.getOrDefault("gid", ""));
			if (u == null || g == null) {
				return result("102");
			}
			if (order(st, s(u, "userId"), s(g, "id")) != null) {
				return result("103");
			}
			if (prestige(u) - used(st, s(u, "userId")) < Long.parseLong(s(g, "leastPrestige"))) {
				return result("101");
			}
			JsonObject order = new JsonObject();
			order.addProperty("orderId", String.format("G%s%04d", s(u, "userId"), st.list("giftOrders").size() + 1));
			order.addProperty("doctorId", s(u, "userId"));
			order.addProperty("gid", s(g, "id"));
			for (String k : new String[] {"name", "phone", "address"}) {
				order.addProperty(k, p.getOrDefault(k, ""));
			}
			order.addProperty("express", "");
			order.addProperty("telephone", "");
			JsonObject step = new JsonObject();
			step.addProperty("time", Store.now());
			step.addProperty("status", "订单已提交，等待发货");
			JsonArray steps = new JsonArray();
			steps.add(step);
			order.add("logistics", steps);
			st.list("giftOrders").add(order);
			return ok();
		});
		server.on("showGiftOrders", p -> {
			JsonObject order = order(st, p.get("doctorId"), p.get("gid"));
			if (order == null) {
				return result("101");
			}
			JsonObject g = st.find("gifts", "id", p.get("gid"));
			JsonObject info = copy(order, "phone", "address", "name", "express", "telephone", "orderId");
			info.addProperty("gift", s(g, "name"));
			info.addProperty("img", s(g, "image"));
			JsonObject o = ok();
			o.add("doctorGiftInfoList", order.getAsJsonArray("logistics"));
			o.add("doctorGiftInfo", info);
			return o;
		});

		server.on("findDoctorPrestigeDetail", p -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : st.list("prestigeDetails")) {
				if (s(e.getAsJsonObject(), "doctorId").equals(p.get("doctorId"))) {
					list.add(e);
				}
			}
			return nonEmpty("doctorPrestigeInfoList", list);
		});

		// Newest first; paged only when pageNow and pageSize are given.
		server.on("doctorRewardAndReview", p -> {
			JsonArray list = new JsonArray();
			JsonArray all = st.list("reviews");
			for (int i = all.size() - 1; i >= 0; i--) {
				JsonObject r = all.get(i).getAsJsonObject();
				if (s(r, "doctorId").equals(p.get("doctorId"))) {
					JsonObject item = r.deepCopy();
					JsonObject user = st.user(s(r, "userId"));
					item.addProperty("userName", s(user, "realname"));
					item.addProperty("userHead", s(user, "head"));
					list.add(item);
				}
			}
			if (!p.getOrDefault("pageNow", "").isEmpty() && !p.getOrDefault("pageSize", "").isEmpty()) {
				list = page(list, p);
			}
			return nonEmpty("doctorRewardInfoList", list);
		});

		// Switching a service on or off sends no prices: empty prices keep the old ones.
		server.on("saveOrUpdateDoctorExclusive", p -> charge(st, p, "exclusiveIsActived",
				"weekPrice", "exclusiveWeekPrice", "monthPrice", "exclusiveMonthPrice", "yearPrice", "exclusiveYearPrice"));
		server.on("saveOrUpdateDoctorCousult", p -> charge(st, p, "consultIsActived", "price", "consultPrice"));
		server.on("saveOrUpdateTelBooking", p -> charge(st, p, "telbookingIsActived",
				"price", "telbookingPrice", "tel", "bookingTel", "telStandby", "bookingTelStandby"));

		// Head picture: the file is stored (StubServer.saveFile); updateDoctorInfo then names it.
		server.on("uploadFiles113", p -> {
			if (st.user(p.get("userId")) == null || p.getOrDefault("image1", "").isEmpty()) {
				return result("102");
			}
			JsonObject path = new JsonObject();
			path.addProperty("imagePath", p.get("image1"));
			return ok("imgPathInfo", path);
		});
	}

	/** The user with this id if he is a doctor (with doctorInfo), else null. */
	private static JsonObject doctor(Store st, String userId) {
		JsonObject u = st.user(userId);
		return u != null && "2".equals(s(u, "permission")) && u.has("doctorInfo") ? u : null;
	}

	private static List<JsonObject> doctors(Store st) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : st.list("users")) {
			if (doctor(st, s(e.getAsJsonObject(), "userId")) != null) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	private static boolean isFriend(Store st, String userId, String friendId) {
		for (JsonElement e : st.list("friendships")) {
			if (isFriend(e.getAsJsonObject(), userId, friendId)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isFriend(JsonObject f, String userId, String friendId) {
		return s(f, "userId").equals(userId) && s(f, "friendId").equals(friendId);
	}

	/** {sum of scores, reviews with a score, flowers} of the doctor's reviews. */
	private static double[] scores(Store st, String doctorId) {
		double[] r = new double[3];
		for (JsonElement e : st.list("reviews")) {
			JsonObject v = e.getAsJsonObject();
			if (s(v, "doctorId").equals(doctorId)) {
				double score = Double.parseDouble(s(v, "score").isEmpty() ? "0" : s(v, "score"));
				r[0] += score;
				r[1] += score > 0 ? 1 : 0;
				r[2] += Double.parseDouble(s(v, "flower").isEmpty() ? "0" : s(v, "flower"));
			}
		}
		return r;
	}

	private static BigDecimal balance(Store st, String doctorId) {
		BigDecimal sum = BigDecimal.ZERO;
		for (JsonElement e : st.list("profits")) {
			if (s(e.getAsJsonObject(), "doctorId").equals(doctorId)) {
				sum = sum.add(new BigDecimal(s(e.getAsJsonObject(), "profits")));
			}
		}
		for (JsonElement e : st.list("withdrawals")) {
			if (s(e.getAsJsonObject(), "userId").equals(doctorId)) {
				sum = sum.subtract(new BigDecimal(s(e.getAsJsonObject(), "money")));
			}
		}
		return sum;
	}

	private static long prestige(JsonObject u) {
		return s(u, "prestige").isEmpty() ? 0 : Long.parseLong(s(u, "prestige"));
	}

	/** Prestige spent on claimed gifts. */
	private static long used(Store st, String doctorId) {
		long used = 0;
		for (JsonElement e : st.list("giftOrders")) {
			if (s(e.getAsJsonObject(), "doctorId").equals(doctorId)) {
				used += Long.parseLong(s(st.find("gifts", "id", s(e.getAsJsonObject(), "gid")), "leastPrestige"));
			}
		}
		return used;
	}

	private static JsonObject order(Store st, String doctorId, String gid) {
		for (JsonElement e : st.list("giftOrders")) {
			JsonObject o = e.getAsJsonObject();
			if (s(o, "doctorId").equals(doctorId) && s(o, "gid").equals(gid)) {
				return o;
			}
		}
		return null;
	}

	/** A gift as the lists send it; convertible "2" claimed, "1" within the unused prestige, "0" not. */
	private static JsonObject gift(Store st, JsonObject u, JsonObject g) {
		JsonObject item = copy(g, "id", "name", "image", "groupid", "leastPrestige");
		String convertible = order(st, s(u, "userId"), s(g, "id")) != null ? "2"
				: prestige(u) - used(st, s(u, "userId")) >= Long.parseLong(s(g, "leastPrestige")) ? "1" : "0";
		item.addProperty("convertible", convertible);
		return item;
	}

	/** Sets the doctor's switch (isActived) and each non-empty price: pairs of request key, stored key. */
	private static JsonObject charge(Store st, Map<String, String> p, String switchKey, String... keys) {
		if (doctor(st, p.get("doctorId")) == null) {
			return result("102");
		}
		JsonObject c = st.find("charges", "doctorId", p.get("doctorId"));
		if (c == null) {
			c = new JsonObject();
			c.addProperty("doctorId", p.get("doctorId"));
			st.list("charges").add(c);
		}
		c.addProperty(switchKey, "1".equals(p.get("isActived")) ? "1" : "0");
		for (int i = 0; i < keys.length; i += 2) {
			if (!p.getOrDefault(keys[i], "").isEmpty()) {
				c.addProperty(keys[i + 1], p.get(keys[i]));
			}
		}
		return ok();
	}
}
