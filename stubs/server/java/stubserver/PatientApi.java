/*
 * Server stand-in, a patient's data and the information feed:
 * userPerson, findRecords, getCheckItem, findCheckRecordByPregnantId,
 * findCheckDetail, queryAllUserMedicalRecord, findAllInformationTypes, findInformationsPageBytypeId
 * and the article pages informationAPP / informationShare (the first counts a read).
 *
 * The seed's healthRecords are dated "daysAgo" from today, as a patient measuring every day gives
 * data in the current month (the month the charts open on). A record's drid is its day (yyyyMMdd),
 * type and userId, the form DbManager looks records up by.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.copy;
import static stubserver.Store.page;
import static stubserver.Store.s;
import static stubserver.StubServer.html;
import static stubserver.StubServer.nonEmpty;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.result;

final class PatientApi {
	static final String[] PERSON_KEYS = {"realname", "name", "email", "head", "sex", "bloodType", "birthday",
			"occupation", "height", "signature", "spouseBloodType", "dueDate", "address"};
	static final String[] CHECK_ITEM_KEYS = {"id", "unit", "item", "projectId", "project", "normalRange"};
	static final String[] CHECK_RECORD_KEYS = {"checkId", "isHighRisk", "riskReasonIds", "riskLevel", "remark",
			"checkHospital", "checkDate", "nextDate", "checkPregnant", "dueDate", "riskReasons", "riskMark", "address"};
	static final String[] CHECK_DETAIL_KEYS = {"checkId", "creationDate", "images", "projectId", "modificationDate",
			"detailId"};
	static final String[] MEDICAL_RECORD_KEYS = {"id", "diagnosis", "img", "remarks", "creationTime"};
	static final String[] INFORMATION_KEYS = {"id", "typeId", "title", "time", "content", "source", "img", "readCount"};

	static void register(StubServer server) {
		Store st = server.store;

		server.on("userPerson", p -> {
			JsonObject u = st.user(p.get("userId"));
			if (u == null) {
				return result("101");
			}
			return ok("userInfo", copy(u, PERSON_KEYS));
		});

		// oneTypeInAll "0" (or none): every type; else the types starting with it. Oldest first.
		server.on("findRecords", p -> {
			String category = p.getOrDefault("oneTypeInAll", "");
			JsonArray records = new JsonArray();
			List<JsonObject> days = new ArrayList<>();
			for (JsonElement e : st.list("healthRecords")) {
				JsonObject r = e.getAsJsonObject();
				LocalDate day = LocalDate.now().minusDays(r.get("daysAgo").getAsLong());
				if (!s(r, "userId").equals(p.get("userId"))
						|| !day.format(DateTimeFormatter.ofPattern("yyyyMM")).equals(p.get("yearMonth"))
						|| !(category.isEmpty() || category.equals("0") || s(r, "type").startsWith(category))) {
					continue;
				}
				JsonObject o = new JsonObject();
				o.addProperty("drid", day.format(DateTimeFormatter.BASIC_ISO_DATE) + s(r, "type") + s(r, "userId"));
				o.addProperty("drtypeid", s(r, "type"));
				o.addProperty("drvalue", s(r, "value"));
				o.addProperty("drimg", s(r, "img"));
				o.addProperty("drcontent", s(r, "content"));
				o.addProperty("drtime", day + "T08:00:00");
				days.add(o);
			}
			days.sort((a, b) -> s(a, "drid").compareTo(s(b, "drid")));
			days.forEach(records::add);
			return nonEmpty("detectionRecordInfoList", records);
		});

		server.on("getCheckItem", p -> {
			String project = p.getOrDefault("projectId", "");
			JsonArray items = new JsonArray();
			for (JsonElement e : st.list("checkItems")) {
				if (project.isEmpty() || s(e.getAsJsonObject(), "projectId").equals(project)) {
					items.add(copy(e.getAsJsonObject(), CHECK_ITEM_KEYS));
				}
			}
			return nonEmpty("checkItemInfoList", items);
		});

		server.on("findCheckRecordByPregnantId", p -> {
			JsonArray records = new JsonArray();
			for (JsonElement e : st.list("checkRecords")) {
				if (s(e.getAsJsonObject(), "pregnantId").equals(p.get("pregnantId"))) {
					records.add(copy(e.getAsJsonObject(), CHECK_RECORD_KEYS));
				}
			}
			return nonEmpty("checkRecordInfoList", records);
		});

		// "value": the item id -> value object of one project's row, as the JSON text the client reads.
		server.on("findCheckDetail", p -> {
			JsonArray details = new JsonArray();
			for (JsonElement e : st.list("checkDetails")) {
				JsonObject d = e.getAsJsonObject();
				if (s(d, "checkId").equals(p.get("checkId"))) {
					JsonObject o = copy(d, CHECK_DETAIL_KEYS);
					o.addProperty("value", d.get("value").toString());
					details.add(o);
				}
			}
			return nonEmpty("checkDetailInfoList", details);
		});

		server.on("queryAllUserMedicalRecord", p -> {
			JsonArray records = new JsonArray();
			for (JsonElement e : st.list("medicalRecords")) {
				if (s(e.getAsJsonObject(), "userId").equals(p.get("userId"))) {
					records.add(copy(e.getAsJsonObject(), MEDICAL_RECORD_KEYS));
				}
			}
			return nonEmpty("userMedicalRecordInfoList", page(records, p));
		});

		server.on("findAllInformationTypes", p -> {
			JsonArray types = new JsonArray();
			for (JsonElement e : st.list("informationTypes")) {
				types.add(copy(e.getAsJsonObject(), new String[] {"id", "name"}));
			}
			return nonEmpty("informationtypeInfoList", types);
		});

		server.on("findInformationsPageBytypeId", p -> {
			JsonArray infos = new JsonArray();
			for (JsonElement e : st.list("informations")) {
				if (s(e.getAsJsonObject(), "typeId").equals(p.get("typeId"))) {
					infos.add(copy(e.getAsJsonObject(), INFORMATION_KEYS));
				}
			}
			JsonObject o = nonEmpty("informationInfoList", page(infos, p));
			JsonObject top = new JsonObject();
			top.addProperty("top", "0");
			o.add("topInfo", top);
			return o;
		});

		server.on("informationAPP", p -> {
			JsonObject info = st.find("informations", "id", p.get("Id"));
			if (info != null) {
				info.addProperty("readCount", String.valueOf(Integer.parseInt(s(info, "readCount")) + 1));
			}
			return article(info);
		});
		server.on("informationShare", p -> article(st.find("informations", "id", p.get("Id"))));
	}

	static String article(JsonObject info) {
		if (info == null) {
			return html("资讯详情", "该资讯不存在");
		}
		return html(s(info, "title"), s(info, "source") + " " + s(info, "time").replace('T', ' '),
				s(info, "content"));
	}
}
