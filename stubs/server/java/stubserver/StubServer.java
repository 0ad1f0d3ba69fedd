/*
 * Stand-in for the app's backend server, written from the client's calls (the conn/ classes,
 * BaseConnect, NetManager; summarised in reference/server-spec.md). Plain JDK HttpServer on
 * 127.0.0.1, one handler per path; the area files (AccountApi, AppApi, ...) register theirs.
 *
 * Parameters: the query string and the form body are merged (BaseConnect "GET" sends its raw
 * "a=1&b=2" as a POST body with no query string); values are percent-decoded leniently and the
 * text "null" counts as empty. A handler returns the answer (a Gson JsonObject or a String);
 * paths ending in ".html" go out as text/html, the rest as JSON.
 *
 * Seed: the in-memory state is read at start from the file named by the system property
 * stub.seed, default stubs/server/seed.json (relative to the working directory, the project root).
 *
 * App settings: AppParamater.connectServerURL = AppParamater.connetsUpPhoto = baseUrl().
 * Tests: StubServer s = StubServer.start(0); ... s.stop();  Standalone: main [port].
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

	interface Handler {
		Object handle(Map<String, String> p) throws Exception;
	}

	final Store store;
	private final HttpServer server;
	private final Map<String, Handler> handlers = new HashMap<>();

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
		}
		int code = 200;
		String out;
		Handler h = handlers.get(path);
		if (h == null) {
			System.err.println("[stub server] no handler: " + ex.getRequestMethod() + " /" + path);
			code = 404;
			out = "not found";
		} else {
			try {
				synchronized (store) {
					out = String.valueOf(h.handle(p));
				}
			} catch (Exception e) {
				e.printStackTrace();
				code = 500;
				out = e.toString();
			}
		}
		byte[] b = out.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type",
				(path.endsWith(".html") ? "text/html" : "application/json") + "; charset=utf-8");
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		ex.getResponseBody().write(b);
		ex.close();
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
