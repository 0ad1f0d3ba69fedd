/*
 * Server stand-in, chat history and the doctors' private chats:
 * getChatlogs, chatViaPrivacy, getPrivacyHistory, and uploadFiles with uploadIdType 115
 * (chat pictures and voice; the app then sends the file's URL over XMPP itself).
 *
 * Chat log: the seed's chatlogs, then the lines prosody appends to CHAT_LOG for every chat message
 * it carries while this server runs (stubs/prosody/mod_chat_log.lua): {sender, receiver (mobiles), content (the XMPP
 * body, a JSON text), createDate}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.s;
import static stubserver.StubServer.nonEmpty;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.result;

final class ChatApi {
	/** chat_log_file in stubs/prosody/prosody.cfg.lua */
	static final Path CHAT_LOG = Paths.get("/tmp/doctor-prosody/chatlog.jsonl");

	static void register(StubServer server) throws java.io.IOException {
		Store st = server.store;
		long logStart = Files.exists(CHAT_LOG) ? Files.size(CHAT_LOG) : 0;

		// Both directions between the two mobiles, newest first, from firstResult; 101 when the page is empty.
		server.on("getChatlogs", p -> {
			List<JsonObject> pair = new ArrayList<>();
			for (JsonObject e : chatLog(st, logStart)) {
				if (between(e, p.get("sender"), p.get("receiver"))) {
					pair.add(0, e);
				}
			}
			int from = Integer.parseInt(p.get("firstResult"));
			JsonArray page = new JsonArray();
			for (int i = from; i < Math.min(pair.size(), from + Integer.parseInt(p.get("pageSize"))); i++) {
				page.add(pair.get(i));
			}
			return nonEmpty("chatRecordsInfoList", page);
		});

		// Opens the session of two doctors about a patient, or touches it.
		server.on("chatViaPrivacy", p -> {
			JsonObject session = null;
			for (JsonElement e : st.list("privacyChats")) {
				JsonObject c = e.getAsJsonObject();
				if (between(c, p.get("createUser"), p.get("user"))
						&& s(c, "medicalRecordUserId").equals(p.getOrDefault("medicalRecordUserId", ""))) {
					session = c;
				}
			}
			if (session == null) {
				session = new JsonObject();
				session.addProperty("sender", p.get("createUser"));
				session.addProperty("receiver", p.get("user"));
				session.addProperty("medicalRecordUserId", p.getOrDefault("medicalRecordUserId", ""));
				st.list("privacyChats").add(session);
			}
			session.addProperty("modifyDate", Store.now());
			return ok();
		});

		// The doctor's sessions, the last message (types 60-62 about that patient) first.
		server.on("getPrivacyHistory", p -> {
			String me = p.get("user");
			List<JsonObject> rows = new ArrayList<>();
			for (JsonElement e : st.list("privacyChats")) {
				JsonObject c = e.getAsJsonObject();
				if (!s(c, "sender").equals(me) && !s(c, "receiver").equals(me)) {
					continue;
				}
				String other = s(c, "sender").equals(me) ? s(c, "receiver") : s(c, "sender");
				String patientId = s(c, "medicalRecordUserId");
				JsonObject last = new JsonObject();
				last.addProperty("Message", "");
				last.addProperty("MessageContentType", "60");
				last.addProperty("MessageSign", patientId);
				String date = s(c, "modifyDate");
				for (JsonObject m : chatLog(st, logStart)) {
					if (!between(m, me, other) || !s(m, "content").startsWith("{")) {
						continue;
					}
					JsonObject body = JsonParser.parseString(s(m, "content")).getAsJsonObject();
					if (s(body, "MessageContentType").matches("6[012]")
							&& s(body, "MessageSign").equals(patientId)) {
						last = body;
						date = s(m, "createDate").compareTo(date) > 0 ? s(m, "createDate") : date;
					}
				}
				JsonObject u = st.find("users", "mobile", other);
				JsonObject row = new JsonObject();
				row.addProperty("lastChat", last.toString());
				row.addProperty("patient", s(st.user(patientId), "realname"));
				row.addProperty("userId", s(u, "userId"));
				row.addProperty("userName", s(u, "realname"));
				row.addProperty("medicalRecordUserId", patientId);
				row.addProperty("head", s(u, "head"));
				row.addProperty("mobile", other);
				row.addProperty("modifyDate", date);
				rows.add(row);
			}
			rows.sort((a, b) -> s(b, "modifyDate").compareTo(s(a, "modifyDate")));
			JsonArray list = new JsonArray();
			rows.forEach(list::add);
			return nonEmpty("infoList", list);
		});

		server.on("uploadFiles115", p -> {
			if (st.user(p.get("userId")) == null || p.getOrDefault("image1", "").isEmpty()) {
				return result("102");
			}
			JsonObject path = new JsonObject();
			path.addProperty("path", p.get("image1"));
			return ok("pathInfo", path);
		});
	}

	/** The seed's chatlogs, then the lines prosody wrote since this server started, oldest first. */
	static List<JsonObject> chatLog(Store st, long logStart) throws java.io.IOException {
		List<JsonObject> log = new ArrayList<>();
		st.list("chatlogs").forEach(e -> log.add(e.getAsJsonObject()));
		if (Files.exists(CHAT_LOG)) {
			byte[] all = Files.readAllBytes(CHAT_LOG);
			String since = new String(all, (int) logStart, all.length - (int) logStart, StandardCharsets.UTF_8);
			for (String line : since.split("\n")) {
				if (!line.isEmpty()) {
					log.add(JsonParser.parseString(line).getAsJsonObject());
				}
			}
		}
		return log;
	}

	/** Whether the entry's sender and receiver are these two mobiles, either way round. */
	static boolean between(JsonObject e, String a, String b) {
		return s(e, "sender").equals(a) && s(e, "receiver").equals(b)
				|| s(e, "sender").equals(b) && s(e, "receiver").equals(a);
	}
}
