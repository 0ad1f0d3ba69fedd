/*
 * Server stand-in, the screens of older versions that nothing in this version starts: the doctor's status
 * notices (doctorState, insertDoctorState, delDoctorState) and the baby views (uploadFiles123,
 * findBabyViews, findByNurseId, deleteBabyViewById, validationForBabyView). The old update screen
 * downloads the APK that AppApi serves; the history screen asks QuestionApi's findQuestionsToDoctor.
 *
 * State: doctorStates {id, doctorId, doctorState, now "true|false"} (one "true" per doctor),
 * babyViews {id, nurseId, bedNo, babyBarCode, parentName, phone, content, value {weight, milk},
 * media "a;b", creationTime, modificationTime}. Nurse names and heads come from users. Baby views
 * are newest first, 10 a page; an empty page is "101".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Store.copy;
import static stubserver.Store.page;
import static stubserver.Store.s;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.result;

final class LegacyApi {
	static final String[] VIEW_KEYS = {"id", "content", "nurseId", "bedNo", "babyBarCode", "parentName", "media",
			"creationTime", "modificationTime"};

	static void register(StubServer server) {
		Store st = server.store;

		server.on("doctorState", p -> {
			JsonArray out = new JsonArray();
			for (JsonElement e : st.list("doctorStates")) {
				if (s(e.getAsJsonObject(), "doctorId").equals(p.get("doctorId"))) {
					out.add(copy(e.getAsJsonObject(), "id", "doctorState", "now"));
				}
			}
			return ok("doctorStateInfoList", out);
		});

		// A text the doctor already has becomes the current one; a new text is added as the current one.
		server.on("insertDoctorState", p -> {
			JsonObject found = null;
			for (JsonElement e : st.list("doctorStates")) {
				JsonObject state = e.getAsJsonObject();
				if (s(state, "doctorId").equals(p.get("doctorId"))) {
					state.addProperty("now", "false");
					if (s(state, "doctorState").equals(p.get("doctorState"))) {
						found = state;
					}
				}
			}
			if (found == null) {
				found = new JsonObject();
				found.addProperty("id", st.newId("doctorStates", "id"));
				found.addProperty("doctorId", p.get("doctorId"));
				found.addProperty("doctorState", p.get("doctorState"));
				st.list("doctorStates").add(found);
			}
			found.addProperty("now", "true");
			return ok();
		});

		server.on("delDoctorState", p -> {
			st.list("doctorStates").asList().removeIf(e -> s(e.getAsJsonObject(), "doctorId").equals(p.get("doctorId"))
					&& s(e.getAsJsonObject(), "doctorState").equals(p.get("doctorState")));
			return ok();
		});

		// parentName and content come URL-encoded inside the multipart; the files are image1..imageN.
		server.on("uploadFiles123", p -> {
			JsonObject view = new JsonObject();
			view.addProperty("id", st.newId("babyViews", "id"));
			for (String k : new String[] {"nurseId", "bedNo", "babyBarCode", "phone"}) {
				view.addProperty(k, p.getOrDefault(k, ""));
			}
			view.addProperty("parentName", StubServer.decode(p.getOrDefault("parentName", "")));
			view.addProperty("content", StubServer.decode(p.getOrDefault("content", "")));
			JsonObject value = new JsonObject();
			value.addProperty("weight", p.getOrDefault("weight", ""));
			value.addProperty("milk", p.getOrDefault("milk", ""));
			view.add("value", value);
			List<String> media = new ArrayList<>();
			for (int i = 1; p.containsKey("image" + i); i++) {
				media.add(p.get("image" + i));
			}
			view.addProperty("media", String.join(";", media));
			view.addProperty("creationTime", Store.now());
			view.addProperty("modificationTime", Store.now());
			st.list("babyViews").add(view);
			return ok();
		});

		server.on("findBabyViews", p -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonElement e : st.list("babyViews")) {
				JsonObject v = e.getAsJsonObject();
				if (matches(v, p, "nurseId") && matches(v, p, "babyBarCode") && matches(v, p, "bedNo")
						&& matches(v, p, "parentName")) {
					list.add(v);
				}
			}
			return views(st, list, p.get("pageNow"), false);
		});

		// count: the nurse's views of the same baby.
		server.on("findByNurseId", p -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonElement e : st.list("babyViews")) {
				if (s(e.getAsJsonObject(), "nurseId").equals(p.get("nurseId"))) {
					list.add(e.getAsJsonObject());
				}
			}
			return views(st, list, p.get("pageNow"), true);
		});

		server.on("deleteBabyViewById", p -> {
			JsonObject view = st.find("babyViews", "id", p.get("id"));
			if (view == null) {
				return result("102");
			}
			st.list("babyViews").remove(view);
			return ok();
		});

		// "true" when a baby view of that parent and bed exists, else 101.
		server.on("validationForBabyView", p -> {
			for (JsonElement e : st.list("babyViews")) {
				if (s(e.getAsJsonObject(), "parentName").equals(p.get("parentName"))
						&& s(e.getAsJsonObject(), "bedNo").equals(p.get("bedNo"))) {
					return ok();
				}
			}
			return result("101");
		});
	}

	/** An empty parameter matches every view. */
	private static boolean matches(JsonObject view, Map<String, String> p, String key) {
		return p.getOrDefault(key, "").isEmpty() || s(view, key).equals(p.get(key));
	}

	private static JsonObject views(Store st, List<JsonObject> list, String pageNow, boolean count) {
		list.sort((a, b) -> s(b, "creationTime").compareTo(s(a, "creationTime")));
		JsonArray out = new JsonArray();
		for (JsonObject v : page(list, pageNow, "10")) {
			JsonObject item = copy(v, VIEW_KEYS);
			item.add("value", v.get("value"));
			JsonObject nurse = st.user(s(v, "nurseId"));
			item.addProperty("nurseName", s(nurse, "realname"));
			item.addProperty("nurseHead", s(nurse, "head"));
			if (count) {
				int n = 0;
				for (JsonObject w : list) {
					n += s(w, "babyBarCode").equals(s(v, "babyBarCode")) ? 1 : 0;
				}
				item.addProperty("count", String.valueOf(n));
			}
			out.add(item);
		}
		return list("babyViewInfoList", out);
	}
}
