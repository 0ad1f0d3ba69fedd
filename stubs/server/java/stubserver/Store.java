/*
 * In-memory state of the server stand-in: the seed file's tree (lists by name: users, hospitals,
 * departments, ...; later areas add their own lists to the seed), plus the SMS codes handed out.
 * Handlers run one at a time under this object's lock (see StubServer.serve).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Store {
	/** A code not used within this time is answered with 334. */
	static final long SMS_VALID_MS = 10 * 60 * 1000;

	final JsonObject data;
	/** mobile + "/" + type -> {code, sent at (ms)} */
	private final Map<String, String[]> sms = new HashMap<>();
	private final Map<String, String> lastSms = new HashMap<>();
	private final Random random = new Random();

	private Store(JsonObject data) {
		this.data = data;
	}

	static Store load(Path seed) throws IOException {
		try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
			return new Store(JsonParser.parseReader(r).getAsJsonObject());
		}
	}

	/** The seed list of that name (created empty when the seed has none). */
	JsonArray list(String name) {
		if (!data.has(name)) {
			data.add(name, new JsonArray());
		}
		return data.getAsJsonArray(name);
	}

	/** First item of the list whose key has this value, or null. */
	JsonObject find(String list, String key, String value) {
		for (JsonElement e : list(list)) {
			if (s(e.getAsJsonObject(), key).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The user with this id, or null. */
	JsonObject user(String userId) {
		return find("users", "userId", userId);
	}

	/** One more than the largest numeric id of the list. */
	String newId(String list, String key) {
		long max = 0;
		for (JsonElement e : list(list)) {
			try {
				max = Math.max(max, Long.parseLong(s(e.getAsJsonObject(), key)));
			} catch (NumberFormatException ignored) {
			}
		}
		return String.valueOf(max + 1);
	}

	void sendSms(String mobile, String type) {
		String code = String.format("%06d", random.nextInt(1000000));
		sms.put(mobile + "/" + type, new String[] {code, String.valueOf(System.currentTimeMillis())});
		lastSms.put(mobile, code);
		System.out.println("[stub server] SMS to " + mobile + " (type " + type + "): " + code);
	}

	/** null when the code is the one sent for (mobile, type) and still valid (it is used up); else 333 or 334. */
	String checkSms(String mobile, String type, String code) {
		String[] sent = sms.get(mobile + "/" + type);
		if (sent == null || !sent[0].equals(code)) {
			return "333";
		}
		if (System.currentTimeMillis() - Long.parseLong(sent[1]) > SMS_VALID_MS) {
			return "334";
		}
		sms.remove(mobile + "/" + type);
		return null;
	}

	/** Dates the codes sent to this mobile back past SMS_VALID_MS. */
	synchronized void expireSms(String mobile) {
		for (Map.Entry<String, String[]> e : sms.entrySet()) {
			if (e.getKey().startsWith(mobile + "/")) {
				e.getValue()[1] = String.valueOf(System.currentTimeMillis() - SMS_VALID_MS - 1);
			}
		}
	}

	synchronized String lastSmsCode(String mobile) {
		return lastSms.get(mobile);
	}

	/** The value as text, "" when absent or JSON null. */
	static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** The keys of o as text ("" for absent ones); o may be null. */
	static JsonObject copy(JsonObject o, String... keys) {
		JsonObject c = new JsonObject();
		for (String k : keys) {
			c.addProperty(k, s(o, k));
		}
		return c;
	}

	/** Page pageNow (from 1; 1 when not given) of pageSize items (10 when not given). */
	static <T> List<T> page(List<T> list, String pageNow, String pageSize) {
		int size = pageSize == null || pageSize.isEmpty() ? 10 : Integer.parseInt(pageSize);
		int from = (pageNow == null || pageNow.isEmpty() ? 0 : Integer.parseInt(pageNow) - 1) * size;
		return list.subList(Math.max(0, Math.min(from, list.size())), Math.max(0, Math.min(from + size, list.size())));
	}

	/** The page that the parameters pageNow and pageSize ask for. */
	static <T> List<T> page(List<T> list, Map<String, String> p) {
		return page(list, p.get("pageNow"), p.get("pageSize"));
	}

	static JsonArray page(JsonArray items, Map<String, String> p) {
		JsonArray page = new JsonArray();
		page(items.asList(), p).forEach(page::add);
		return page;
	}

	/** The time form the client splits: yyyy-MM-ddTHH:mm:ss */
	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
	}
}
