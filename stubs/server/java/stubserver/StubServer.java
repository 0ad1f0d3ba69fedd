/*
 * Stand-in for the app's backend server, written from the client's calls (the conn/ classes,
 * BaseConnect, NetManager). Plain JDK HttpServer on
 * 127.0.0.1, one handler per path; the area files (AccountApi, AppApi, ...) register theirs.
 *
 * Parameters: the query string and the form body are merged (BaseConnect "GET" sends its raw
 * "a=1&b=2" as a POST body with no query string); values are percent-decoded leniently and the
 * text "null" counts as empty. A handler returns the answer (a Gson JsonObject, a String, or a
 * byte[] that goes out as a file);
 * paths ending in ".html" and answers starting "<!DOCTYPE" go out as text/html, the rest as JSON.
 *
 * Uploads (multipart): each file part is stored (saveFile) and its parameter is the stored path;
 * string parts are parameters. "uploadFiles" goes to the handler registered as "uploadFiles" +
 * uploadIdType (e.g. "uploadFiles117"). A stored file is served at its path, on GET and POST, and
 * at "<name>big.<ext>" too (the large-picture viewer asks for that).
 *
 * Seed: the in-memory state is read at start from the file named by the system property
 * stub.seed, default stubs/server/seed.json (relative to the working directory, the project root).
 *
 * App settings: AppParamater.connectServerURL = AppParamater.connetsUpPhoto = baseUrl().
 * Tests: StubServer s = StubServer.start(0); ... s.stop();  Standalone: main [port].
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer {

	interface Handler {
		Object handle(Map<String, String> p) throws Exception;
	}

	/** Parameter under which a handler also finds the raw form body (essays come unencoded). */
	static final String RAW_BODY = "@body";
	final Store store;
	private final HttpServer server;
	private final Map<String, Handler> handlers = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();

	private StubServer(HttpServer server, Store store) {
		this.server = server;
		this.store = store;
	}

	public static StubServer start(int port) {
		try {
			Store store = Store.load(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")));
			StubServer s = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), store);
			AccountApi.register(s);
			AppApi.register(s);
			ChatApi.register(s);
			PatientApi.register(s);
			ClinicApi.register(s);
			MeApi.register(s);
			QuestionApi.register(s);
			ZoneApi.register(s);
			LegacyApi.register(s);
			s.server.createContext("/", s::serve);
			s.server.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(s.baseUrl());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Both hosts of the app (connectServerURL and connetsUpPhoto) are this one, with the trailing "/". */
	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** Sets the version that lastestAppInfo advertises (the seed's appVersion.version). */
	public void advertiseAppVersion(String version) {
		synchronized (store) {
			store.data.getAsJsonObject("appVersion").addProperty("version", version);
		}
	}

	/** Makes the SMS codes sent to this mobile older than their validity, as if the user waited too long. */
	public void expireSmsCodes(String mobile) {
		store.expireSms(mobile);
	}

	/** The SMS code last "sent" to this mobile by sendMSM, or null. */
	public String lastSmsCode(String mobile) {
		return store.lastSmsCode(mobile);
	}

	void on(String path, Handler handler) {
		handlers.put(path, handler);
	}

	static JsonObject ok() {
		return result("true");
	}

	/** ok() with the value under this key. */
	static JsonObject ok(String key, JsonElement value) {
		JsonObject o = ok();
		o.add(key, value);
		return o;
	}

	/** The items under the key; the answer is "101" when there are none. */
	static JsonObject list(String key, JsonArray items) {
		JsonObject o = result(items.size() == 0 ? "101" : "true");
		o.add(key, items);
		return o;
	}

	/** ok() with the items under the key, or "101" alone when there are none. */
	static JsonObject nonEmpty(String key, JsonArray items) {
		return items.size() == 0 ? result("101") : ok(key, items);
	}

	/** {"successInfo":{"success":code}} */
	static JsonObject result(String code) {
		JsonObject info = new JsonObject();
		info.addProperty("success", code);
		JsonObject o = new JsonObject();
		o.add("successInfo", info);
		return o;
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		Map<String, String> p = new HashMap<>();
		parse(ex.getRequestURI().getRawQuery(), p);
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null || !type.startsWith("multipart/")) {
			parse(new String(body, StandardCharsets.UTF_8), p);
			p.put(RAW_BODY, new String(body, StandardCharsets.UTF_8));
		} else {
			parseMultipart(type.substring(type.indexOf("boundary=") + 9).split(";")[0], body, p);
		}
		int code = 200;
		String out;
		byte[] file = null;
		byte[] stored = file(path);
		Handler h = "uploadFiles".equals(path) ? handlers.get(path + p.get("uploadIdType"))
				: handlers.getOrDefault(path, stored == null ? null : q -> stored);
		if (h == null) {
			System.err.println("[stub server] no handler: " + ex.getRequestMethod() + " /" + path);
			code = 404;
			out = "not found";
		} else {
			try {
				synchronized (store) {
					Object answer = h.handle(p);
					file = answer instanceof byte[] ? (byte[]) answer : null;
					out = String.valueOf(answer);
				}
			} catch (Exception e) {
				e.printStackTrace();
				code = 500;
				out = e.toString();
			}
		}
		byte[] b = file != null ? file : out.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream" :
				(path.endsWith(".html") || out.startsWith("<!DOCTYPE") ? "text/html" : "application/json") + "; charset=utf-8");
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	/** Stores the bytes as upload/<n>.<ext of fileName> and returns that path. */
	synchronized String saveFile(String fileName, byte[] data) {
		String path = "upload/" + (files.size() + 1) + fileName.substring(Math.max(0, fileName.lastIndexOf('.')));
		files.put(path, data);
		return path;
	}

	/** Stores the bytes at this path (seeded files). */
	synchronized void putFile(String path, byte[] data) {
		files.put(path, data);
	}

	/** The stored file at this path, or at the path without "big" before the extension; else null. */
	synchronized byte[] file(String path) {
		return files.getOrDefault(path, files.get(path.replaceFirst("big(\\.[^./]*)$", "$1")));
	}

	/** A page of plain text (the pages the app opens in a WebView). */
	static String html(String title, String... paragraphs) {
		StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
				.append(title).append("</title></head><body><h3>").append(title).append("</h3>");
		for (String para : paragraphs) {
			b.append("<p>").append(para).append("</p>");
		}
		return b.append("</body></html>").toString();
	}

	/** A picture of one colour (placeholders for the seeded files). */
	static byte[] image(String format, int width, int height, int rgb) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(new java.awt.Color(rgb));
		g.fillRect(0, 0, width, height);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, format, out);
		return out.toByteArray();
	}

	/** A file part is stored and gives its path, a string part its text. */
	private void parseMultipart(String boundary, byte[] body, Map<String, String> p) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(java.util.regex.Pattern.quote("--" + boundary.replace("\"", "")))) {
			int end = part.indexOf("\r\n\r\n");
			if (end < 0) {
				continue;
			}
			String head = part.substring(0, end);
			byte[] data = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			java.util.regex.Matcher name = java.util.regex.Pattern.compile(" name=\"([^\"]*)\"").matcher(head);
			java.util.regex.Matcher fileName = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (name.find()) {
				p.put(name.group(1), fileName.find() ? saveFile(fileName.group(1), data)
						: new String(data, StandardCharsets.UTF_8));
			}
		}
	}

	/** a=1&b=2: split on "&", then on the first "="; later pairs win. */
	static void parse(String s, Map<String, String> p) {
		if (s == null) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int i = pair.indexOf('=');
			String k = decode(i < 0 ? pair : pair.substring(0, i));
			String v = i < 0 ? "" : decode(pair.substring(i + 1));
			p.put(k, "null".equals(v) ? "" : v);
		}
	}

	/** "+" is a space, %XX a byte (UTF-8), anything else (a stray "%" too) stays as it is. */
	static String decode(String s) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '+') {
				out.write(' ');
			} else if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0
					&& Character.digit(s.charAt(i + 2), 16) >= 0) {
				out.write(Character.digit(s.charAt(i + 1), 16) * 16 + Character.digit(s.charAt(i + 2), 16));
				i += 2;
			} else {
				int cp = s.codePointAt(i);
				byte[] b = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8);
				out.write(b, 0, b.length);
				i += Character.charCount(cp) - 1;
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
