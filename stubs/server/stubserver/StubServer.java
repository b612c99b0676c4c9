// Stand-in for the app's servers: one HTTP server on port 80 for every HTTP host the app names
// (the API hosts, the upload hosts up.qiniu.com/upload.qiniu.com and the CDN host), plus the chat
// socket on 8888. stubs/hosts maps those names to 127.0.0.1. State lives in memory (Store).
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
	public static final int HTTP_PORT = 80, SOCKET_PORT = 8888;
	private static StubServer instance;

	public final Store store = new Store();
	private final Api api = new Api(store);
	private HttpServer http;
	private ChatSocketServer socket;

	private StubServer() {
	}

	/** Starts HTTP :80 and the chat socket :8888 once per JVM and returns the instance. */
	public static synchronized StubServer start() {
		if (instance == null) {
			StubServer s = new StubServer();
			try {
				s.http = HttpServer.create(new InetSocketAddress(HTTP_PORT), 0);
			} catch (IOException e) {
				throw new IllegalStateException("cannot listen on port " + HTTP_PORT, e);
			}
			s.http.createContext("/", s::serve);
			s.http.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stub-http");
				t.setDaemon(true);
				return t;
			}));
			Thread starter = new Thread(s.http::start); // a daemon starter makes the dispatcher thread a daemon too,
			starter.setDaemon(true);                    // so an in-process server never keeps the JVM alive
			starter.start();
			try {
				starter.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			s.socket = new ChatSocketServer(s.store, SOCKET_PORT);
			s.socket.start();
			instance = s;
		}
		return instance;
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("Stand-in server running: HTTP on port " + HTTP_PORT + " for backend.example, api.chatapp.example,"
				+ " api.messenger.example (API), upload.qiniu.com / up.qiniu.com (uploads), cdn.messenger.example (files),"
				+ " www.app.example (terms page);"
				+ " chat socket on port " + SOCKET_PORT + " (socket.messenger.example). SMS codes are printed here.");
		Thread.currentThread().join();
	}

	/** The last SMS code "sent" to that phone, or null. */
	public String smsCode(String phone) {
		return store.smsCode(phone);
	}

	/** Makes an account directly (e.g. a test's second account); returns its sysid, null if the phone is taken. */
	public String register(String phone, String password, String name) {
		synchronized (store) {
			Store.User u = store.createUser(phone, password, name, "1", "");
			return u == null ? null : u.sysid;
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if ("POST".equals(ex.getRequestMethod()) && type != null && type.startsWith("multipart/form-data")) {
				upload(ex, type, body);
				return;
			}
			Map<String, String> p = new HashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), p);
			if (type != null && type.startsWith("application/x-www-form-urlencoded"))
				parseForm(new String(body, StandardCharsets.UTF_8), p);
			p.put(Api.METHOD, ex.getRequestMethod());
			JsonObject reply;
			synchronized (store) {
				reply = api.handle(path, p);
			}
			if (reply != null) {
				send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (path.equals("/user_agreement.html")) { // the terms page: the app's own bundled copy
				send(ex, 200, "text/html;charset=UTF-8", Files.readAllBytes(Paths.get("src/main/assets/www/protocal.html")));
				return;
			}
			String key = URLDecoder.decode(path.substring(1), StandardCharsets.UTF_8);
			byte[] file = store.file(key);
			if (file == null || !"GET".equals(ex.getRequestMethod())) {
				send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
			} else {
				String ft = store.fileType(key);
				send(ex, 200, ft == null ? "application/octet-stream" : ft, file);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Form upload as the upload service takes it: fields key, token, file, x:*; answers {"key","hash"}. */
	private void upload(HttpExchange ex, String type, byte[] body) throws IOException {
		Map<String, String> fields = new HashMap<>();
		byte[] data = null;
		String fileType = null;
		String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		String text = new String(body, StandardCharsets.ISO_8859_1); // byte-for-byte, to cut parts by offset
		int at = text.indexOf(boundary);
		while (at >= 0) {
			int headEnd = text.indexOf("\r\n\r\n", at);
			int next = text.indexOf("\r\n" + boundary, headEnd + 4);
			if (headEnd < 0 || next < 0) break;
			String head = new String(text.substring(at, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
			byte[] value = text.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
			if (head.contains("filename=")) {
				data = value;
				if (head.toLowerCase().contains("content-type:"))
					fileType = head.replaceAll("(?si).*content-type:\\s*([^\\r\\n]+).*", "$1").trim();
			} else {
				fields.put(name, new String(value, StandardCharsets.UTF_8));
			}
			at = next + 2;
		}
		if (!store.uploadTokenValid(fields.get("token"))) {
			send(ex, 401, "application/json", "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (data == null) {
			send(ex, 400, "application/json", "{\"error\":\"file is missing\"}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String hash;
		try {
			hash = Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(data));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		String key = fields.containsKey("key") ? fields.get("key") : hash;
		store.putFile(key, data, fileType);
		JsonObject o = new JsonObject();
		o.addProperty("key", key);
		o.addProperty("hash", hash);
		for (Map.Entry<String, String> f : fields.entrySet()) if (f.getKey().startsWith("x:")) o.addProperty(f.getKey(), f.getValue());
		send(ex, 200, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}
}
