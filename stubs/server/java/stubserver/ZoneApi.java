/*
 * Server stand-in, the zone and the essays (upload types 110
 * and 153): posts (weibos), their comments, follows, subjects and their members, essays and
 * essay types, and the essay page that BabyInforDetailActivity opens.
 *
 * State: weibos {id, userId, subjectId, content, images "a;b", submitTime}, comments {id,
 * weiboId, fromUserId, toUserId, content, submitTime}, follows {userId (who follows), followerId
 * (whom he follows): the callers' sense}, subjects {subjectId, name, intro, image, type},
 * subjectMembers {userId, subjectId, creatTime}, essays {id, doctorId, title, img, content,
 * typeId "3,7", needAudited, isAudited, isDraft "0" published / "1" draft, time}, essayTypes
 * {typeId, name, isShared, doctorId}. Names, heads and mobiles come from users. Lists are newest
 * first; an empty page is "101" (comments of a post: "true" with an empty list). Pictures are
 * stored under img/ (the post lists show only paths with "img"); the seed's are made at start.
 *
 * Essay bodies come raw (HTML with "&", "=" and "%" in it, not encoded): saveEssay and updateEssay
 * split the raw form body only at "&<known key>=" and decode nothing.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import static stubserver.Store.now;
import static stubserver.Store.page;
import static stubserver.Store.s;
import static stubserver.StubServer.image;
import static stubserver.StubServer.list;
import static stubserver.StubServer.nonEmpty;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.result;

final class ZoneApi {
	static final String[] ESSAY_KEYS = {"doctorId", "title", "img", "content", "typeId", "needAudited", "isDraft", "essayId"};

	static void register(StubServer server) throws IOException {
		Store st = server.store;
		for (JsonElement e : st.list("weibos")) {
			for (String img : s(e.getAsJsonObject(), "images").split(";")) {
				if (!img.isEmpty()) {
					server.putFile(img, image("jpeg", 160, 120, 0x7CB342));
				}
			}
		}
		for (JsonElement e : st.list("subjects")) {
			server.putFile(s(e.getAsJsonObject(), "image"), image("jpeg", 160, 120, 0x7CB342));
		}

		// Posts of the users he follows and his own.
		server.on("weiboListInMyFollowers", p -> {
			String me = p.get("userId");
			return weiboPage(st, p, w -> s(w, "userId").equals(me) || follows(st, me, s(w, "userId")));
		});
		server.on("weiboListByUserId", p -> weiboPage(st, p, w -> s(w, "userId").equals(p.get("userId"))));
		server.on("weiboListBySubjectId", p -> weiboPage(st, p, w -> s(w, "subjectId").equals(p.get("subjectId"))));

		server.on("deleteWeiboByWeiboId", p -> {
			JsonObject w = st.find("weibos", "id", p.get("weiboId"));
			if (w == null) {
				return result("102");
			}
			st.list("weibos").remove(w);
			removeAll(st.list("comments"), c -> s(c, "weiboId").equals(p.get("weiboId")));
			return ok();
		});

		// The post's comments, newest first.
		server.on("commentsListByWeiboId", p -> {
			List<JsonObject> list = select(st.list("comments"), c -> s(c, "weiboId").equals(p.get("weiboId")));
			JsonArray items = new JsonArray();
			for (JsonObject c : page(list, p)) {
				items.add(comment(st, c));
			}
			return ok("commentsInfoList", items);
		});

		// type 1: comments to me (on my posts or replying to me); type 2: comments I wrote.
		server.on("commentsListInComment", p -> {
			String key = "1".equals(p.get("type")) ? "toUserId" : "fromUserId";
			List<JsonObject> list = select(st.list("comments"), c -> s(c, key).equals(p.get("userId")));
			List<JsonObject> page = page(list, p);
			if (page.isEmpty()) {
				return result("101");
			}
			JsonArray items = new JsonArray();
			for (JsonObject c : page) {
				JsonObject item = comment(st, c);
				JsonObject w = st.find("weibos", "id", s(c, "weiboId"));
				JsonObject author = st.user(s(w, "userId"));
				item.addProperty("weiboId", s(w, "id"));
				item.addProperty("weiboSubmitTime", s(w, "submitTime"));
				item.addProperty("weiboUserRealname", s(author, "realname"));
				item.addProperty("commentsCount", String.valueOf(commentsCount(st, s(w, "id"))));
				item.addProperty("weiboImage", s(w, "images"));
				item.addProperty("weiboUserHead", s(author, "head"));
				item.addProperty("weiboUserId", s(w, "userId"));
				item.addProperty("weiboContent", s(w, "content"));
				items.add(item);
			}
			return ok("commentsInfoList", items);
		});

		server.on("replyToComments", p -> {
			if (st.find("weibos", "id", p.get("weiboId")) == null || st.user(p.get("fromUserId")) == null
					|| p.getOrDefault("content", "").trim().isEmpty()) {
				return result("false");
			}
			JsonObject c = new JsonObject();
			c.addProperty("id", st.newId("comments", "id"));
			c.addProperty("weiboId", p.get("weiboId"));
			c.addProperty("fromUserId", p.get("fromUserId"));
			c.addProperty("toUserId", p.get("toUserId"));
			c.addProperty("content", p.get("content"));
			c.addProperty("submitTime", now());
			st.list("comments").add(c);
			return ok();
		});

		server.on("deleteCommentsByCommentsId", p -> {
			JsonObject c = st.find("comments", "id", p.get("commentsId"));
			if (c == null) {
				return result("102");
			}
			st.list("comments").remove(c);
			return ok();
		});

		// A new post (text in the part "content", URL-encoded by the app; pictures image1..N).
		server.on("uploadFiles110", p -> {
			JsonObject user = st.user(p.get("userId"));
			String content = StubServer.decode(p.getOrDefault("content", "")).trim();
			List<String> images = new ArrayList<>();
			for (int i = 1; p.containsKey("image" + i); i++) {
				images.add(keep(server, p.get("image" + i), "weibo"));
			}
			if (user == null || content.isEmpty() && images.isEmpty()) {
				return result("102");
			}
			JsonObject w = new JsonObject();
			w.addProperty("id", st.newId("weibos", "id"));
			w.addProperty("userId", p.get("userId"));
			w.addProperty("subjectId", p.getOrDefault("subjectId", "0"));
			w.addProperty("content", content);
			w.addProperty("images", String.join(";", images));
			w.addProperty("submitTime", now());
			st.list("weibos").add(w);
			return ok();
		});

		// A picture of an essay.
		server.on("uploadFiles153", p -> {
			if (p.getOrDefault("image1", "").isEmpty()) {
				return result("102");
			}
			JsonObject path = new JsonObject();
			path.addProperty("imagePath", keep(server, p.get("image1"), "essay"));
			return ok("imgPathInfo", path);
		});

		server.on("followersAndFansCount", p -> {
			JsonObject u = st.user(p.get("userId"));
			if (u == null) {
				return result("102");
			}
			JsonObject info = new JsonObject();
			info.addProperty("fansCount", String.valueOf(select(st.list("follows"), f -> s(f, "followerId").equals(p.get("userId"))).size()));
			info.addProperty("followersCount", String.valueOf(select(st.list("follows"), f -> s(f, "userId").equals(p.get("userId"))).size()));
			info.addProperty("head", s(u, "head"));
			info.addProperty("mobile", s(u, "mobile"));
			info.addProperty("userName", s(u, "name"));
			info.addProperty("realName", s(u, "realname"));
			info.addProperty("weiboCounts", String.valueOf(select(st.list("weibos"), w -> s(w, "userId").equals(p.get("userId"))).size()));
			info.addProperty("chat", "");
			return ok("userInfo", info);
		});

		// follow, unFollow, isFollowed: userId (the logged-in user) and followerId (the other one).
		server.on("follow", p -> {
			if (st.user(p.get("followerId")) == null || p.get("followerId").equals(p.get("userId"))) {
				return result("102");
			}
			if (!follows(st, p.get("userId"), p.get("followerId"))) {
				JsonObject f = new JsonObject();
				f.addProperty("userId", p.get("userId"));
				f.addProperty("followerId", p.get("followerId"));
				st.list("follows").add(f);
			}
			return ok();
		});
		server.on("unFollow", p -> removeAll(st.list("follows"), f -> s(f, "userId").equals(p.get("userId"))
				&& s(f, "followerId").equals(p.get("followerId"))) ? ok() : result("101"));
		server.on("isFollowed", p -> follows(st, p.get("userId"), p.get("followerId")) ? ok() : result("101"));

		// Those who follow userId; isFollowed: whether myId follows each of them.
		server.on("fansList", p -> userPage(st, p, "followerId", "userId", "isFollowed"));
		// Those whom userId follows; the flag is named isFollowed1.
		server.on("followersList", p -> userPage(st, p, "userId", "followerId", "isFollowed1"));

		// Subjects of a category (type), flagged "true" where the user has added them.
		server.on("getSubject", p -> {
			JsonArray items = new JsonArray();
			for (JsonObject sub : select(st.list("subjects"), x -> s(x, "type").equals(p.get("type")))) {
				String id = s(sub, "subjectId");
				JsonObject member = member(st, p.get("userId"), id);
				List<JsonObject> posts = select(st.list("weibos"), w -> s(w, "subjectId").equals(id));
				JsonObject last = posts.isEmpty() ? null : posts.get(0);
				JsonObject item = new JsonObject();
				item.addProperty("subjectId", id);
				item.addProperty("name", s(sub, "name"));
				item.addProperty("intro", s(sub, "intro"));
				item.addProperty("image", s(sub, "image"));
				item.addProperty("weiboCount", String.valueOf(posts.size()));
				item.addProperty("newWeibo", s(last, "content"));
				item.addProperty("newWeiboUserName", s(st.user(s(last, "userId")), "realname"));
				item.addProperty("newWeiboTime", s(last, "submitTime"));
				item.addProperty("isAdded", member != null ? "true" : "false");
				item.addProperty("type", s(sub, "type"));
				item.addProperty("creatTime", s(member, "creatTime"));
				items.add(item);
			}
			return list("subjectInfoList", items);
		});
		server.on("addSubjectByUserId", p -> {
			if (st.find("subjects", "subjectId", p.get("subjectId")) == null) {
				return result("102");
			}
			if (member(st, p.get("userId"), p.get("subjectId")) == null) {
				JsonObject m = new JsonObject();
				m.addProperty("userId", p.get("userId"));
				m.addProperty("subjectId", p.get("subjectId"));
				m.addProperty("creatTime", now());
				st.list("subjectMembers").add(m);
			}
			return ok();
		});
		server.on("deleteSubject", p -> removeAll(st.list("subjectMembers"), m -> s(m, "userId").equals(p.get("userId"))
				&& s(m, "subjectId").equals(p.get("subjectId"))) ? ok() : result("102"));

		// Essays matching the criteria that are not empty, newest first, paged; 101 with [] when none.
		server.on("findEssayByCondition", p -> {
			JsonObject doctor = st.user(p.get("doctorId"));
			List<JsonObject> list = select(st.list("essays"), e -> match(p, "doctorId", s(e, "doctorId"))
					&& match(p, "isDraft", s(e, "isDraft")) && match(p, "isAudited", s(e, "isAudited"))
					&& match(p, "needAudited", s(e, "needAudited")) && s(e, "title").contains(p.getOrDefault("title", ""))
					&& (p.getOrDefault("typeId", "").isEmpty() || ("," + s(e, "typeId") + ",").contains("," + p.get("typeId") + ","))
					&& (p.getOrDefault("departmentId", "").isEmpty() || doctor != null && p.get("departmentId")
							.equals(s(doctor.getAsJsonObject("doctorInfo"), "departmentId"))));
			JsonArray items = new JsonArray();
			for (JsonObject e : page(list, p)) {
				JsonObject item = new JsonObject();
				for (String k : new String[] {"id", "title", "doctorId", "content", "isDraft", "time"}) {
					item.addProperty(k, s(e, k));
				}
				JsonArray types = new JsonArray();
				for (String typeId : s(e, "typeId").split(",")) {
					JsonObject t = st.find("essayTypes", "typeId", typeId);
					if (t != null) {
						JsonObject type = new JsonObject();
						type.addProperty("type", s(t, "name"));
						types.add(type);
					}
				}
				item.add("typeInfo", types);
				items.add(item);
			}
			return list("essayListInfo", items);
		});

		server.on("saveEssay", p -> {
			Map<String, String> f = essayForm(p.get(StubServer.RAW_BODY));
			if (st.user(f.get("doctorId")) == null) {
				return result("102");
			}
			JsonObject e = new JsonObject();
			e.addProperty("id", st.newId("essays", "id"));
			e.addProperty("doctorId", f.get("doctorId"));
			essay(e, f);
			e.addProperty("isAudited", "0".equals(f.get("needAudited")) ? "1" : "0");
			st.list("essays").add(e);
			JsonObject id = new JsonObject();
			id.addProperty("id", s(e, "id"));
			return ok("idInfo", id);
		});
		server.on("updateEssay", p -> {
			Map<String, String> f = essayForm(p.get(StubServer.RAW_BODY));
			JsonObject e = st.find("essays", "id", f.get("essayId"));
			if (e == null) {
				return result("102");
			}
			essay(e, f);
			return ok();
		});
		server.on("delEssay", p -> st.list("essays").remove(st.find("essays", "id", p.get("essayId"))) ? ok() : result("102"));

		// Shared types and the doctor's own.
		server.on("getEssayTypes", p -> {
			JsonArray items = new JsonArray();
			for (JsonObject t : select(st.list("essayTypes"), t -> "1".equals(s(t, "isShared")) || s(t, "doctorId").equals(p.get("doctorId")))) {
				JsonObject item = new JsonObject();
				item.addProperty("name", s(t, "name"));
				item.addProperty("isShared", s(t, "isShared"));
				item.addProperty("typeId", s(t, "typeId"));
				items.add(item);
			}
			return ok("educationTypeList", items);
		});
		server.on("saveEssayType", p -> {
			if (st.user(p.get("doctorId")) == null || p.getOrDefault("type", "").trim().isEmpty()) {
				return result("102");
			}
			JsonObject t = new JsonObject();
			t.addProperty("typeId", st.newId("essayTypes", "typeId"));
			t.addProperty("name", p.get("type").trim());
			t.addProperty("isShared", "0");
			t.addProperty("doctorId", p.get("doctorId"));
			st.list("essayTypes").add(t);
			JsonObject id = new JsonObject();
			id.addProperty("id", s(t, "typeId"));
			return ok("idInfo", id);
		});

		// The essay page (title and body as stored).
		server.on("education_essay/education_essay.html", p -> {
			JsonObject e = st.find("essays", "id", p.get("essayId"));
			return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>患教短文</title></head><body>"
					+ (e == null ? "<p>该短文不存在</p>" : "<h3>" + s(e, "title") + "</h3>" + s(e, "content")) + "</body></html>";
		});
	}

	private static JsonObject weiboPage(Store st, Map<String, String> p, Predicate<JsonObject> filter) {
		JsonArray items = new JsonArray();
		for (JsonObject w : page(select(st.list("weibos"), filter), p)) {
			JsonObject u = st.user(s(w, "userId"));
			JsonObject item = new JsonObject();
			item.addProperty("id", s(w, "id"));
			item.addProperty("content", s(w, "content"));
			item.addProperty("submitTime", s(w, "submitTime"));
			item.addProperty("realname", s(u, "realname"));
			item.addProperty("commentsCount", String.valueOf(commentsCount(st, s(w, "id"))));
			item.addProperty("images", s(w, "images"));
			item.addProperty("head", s(u, "head"));
			item.addProperty("mobile", s(u, "mobile"));
			item.addProperty("userId", s(w, "userId"));
			items.add(item);
		}
		return list("weiboInfoList", items);
	}

	/** A page of users on one side of the follows; flag: whether myId follows each. */
	private static JsonObject userPage(Store st, Map<String, String> p, String key, String other, String flag) {
		JsonArray items = new JsonArray();
		for (JsonObject f : page(select(st.list("follows"), x -> s(x, key).equals(p.get("userId"))), p)) {
			JsonObject u = st.user(s(f, other));
			JsonObject item = new JsonObject();
			item.addProperty("realname", s(u, "realname"));
			item.addProperty("mobile", s(u, "mobile"));
			item.addProperty("head", s(u, "head"));
			item.addProperty("followerId", s(f, "followerId"));
			item.addProperty(flag, String.valueOf(follows(st, p.get("myId"), s(u, "userId"))));
			item.addProperty("userId", s(u, "userId"));
			items.add(item);
		}
		return nonEmpty("userListInfo", items);
	}

	private static JsonObject comment(Store st, JsonObject c) {
		JsonObject from = st.user(s(c, "fromUserId"));
		JsonObject to = st.user(s(c, "toUserId"));
		JsonObject item = new JsonObject();
		item.addProperty("id", s(c, "id"));
		item.addProperty("content", s(c, "content"));
		item.addProperty("submitTime", s(c, "submitTime"));
		item.addProperty("toUserHead", s(to, "head"));
		item.addProperty("fromUserHead", s(from, "head"));
		item.addProperty("toUserMobile", s(to, "mobile"));
		item.addProperty("fromUserMobile", s(from, "mobile"));
		item.addProperty("toUserRealname", s(to, "realname"));
		item.addProperty("fromUserRealname", s(from, "realname"));
		item.addProperty("toUserId", s(c, "toUserId"));
		item.addProperty("fromUserId", s(c, "fromUserId"));
		return item;
	}

	private static int commentsCount(Store st, String weiboId) {
		return select(st.list("comments"), c -> s(c, "weiboId").equals(weiboId)).size();
	}

	private static boolean follows(Store st, String userId, String followerId) {
		return !select(st.list("follows"), f -> s(f, "userId").equals(userId) && s(f, "followerId").equals(followerId)).isEmpty();
	}

	private static JsonObject member(Store st, String userId, String subjectId) {
		List<JsonObject> m = select(st.list("subjectMembers"), x -> s(x, "userId").equals(userId) && s(x, "subjectId").equals(subjectId));
		return m.isEmpty() ? null : m.get(0);
	}

	private static boolean match(Map<String, String> p, String key, String value) {
		return p.getOrDefault(key, "").isEmpty() || p.get(key).equals(value);
	}

	/** The list's items that pass, newest (largest id) first. */
	private static List<JsonObject> select(JsonArray list, Predicate<JsonObject> filter) {
		List<JsonObject> out = new ArrayList<>();
		for (int i = list.size() - 1; i >= 0; i--) {
			JsonObject o = list.get(i).getAsJsonObject();
			if (filter.test(o)) {
				out.add(o);
			}
		}
		return out;
	}

	private static boolean removeAll(JsonArray list, Predicate<JsonObject> filter) {
		return list.asList().removeIf(e -> filter.test(e.getAsJsonObject()));
	}

	/** The uploaded file again under img/<kind>/ (where the lists show it); its new path. */
	private static String keep(StubServer server, String uploaded, String kind) {
		String path = "img/" + kind + "/" + uploaded.substring(uploaded.lastIndexOf('/') + 1);
		server.putFile(path, server.file(uploaded));
		return path;
	}

	private static void essay(JsonObject e, Map<String, String> f) {
		for (String k : new String[] {"title", "img", "content", "typeId", "needAudited", "isDraft"}) {
			e.addProperty(k, f.getOrDefault(k, ""));
		}
		e.addProperty("time", now());
	}

	/** The raw form body split only at "&key=" of the essay keys, nothing decoded; "null" is "". */
	static Map<String, String> essayForm(String raw) {
		String body = "&" + raw;
		TreeMap<Integer, String> starts = new TreeMap<>();
		for (String k : ESSAY_KEYS) {
			int i = body.indexOf("&" + k + "=");
			if (i >= 0) {
				starts.put(i, k);
			}
		}
		Map<String, String> f = new HashMap<>();
		for (Map.Entry<Integer, String> e : starts.entrySet()) {
			Integer next = starts.higherKey(e.getKey());
			String v = body.substring(e.getKey() + e.getValue().length() + 2, next == null ? body.length() : next);
			f.put(e.getValue(), "null".equals(v) ? "" : v);
		}
		return f;
	}
}
