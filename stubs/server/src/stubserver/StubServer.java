/*
 * Stand-in for the company back end that the app talks to (the real one can't be had).
 * One small program on the JDK's HTTP server: data in memory, seeded from the files in stubs/server/seed/,
 * every reply computed from that data and the request.
 *
 * Wire format, as the app uses it: POST <base><method> with one form field body={"params":{...}}
 * (a GET with ?body=... for the web pages and getServerTime); reply {"resData":{"result":"1",...}}
 * or {"resData":{"result":"0","errorCode":..,"errorMsg":..}}.
 * The calls are registered per area by the *Calls classes beside this file.
 *
 * Run: java -cp <classpath> stubserver.StubServer [port] (default 8089); base address http://localhost:<port>/app/
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class StubServer {

	/** One call of the app: its method name, its params and the data behind it. */
	public interface Handler {
		/** Returns the resData object (result "1" is added when absent), or a String for an HTML page, or byte[] for a file. */
		Object handle(Call call);
	}

	/** Thrown by a handler to answer with the app's error shape. */
	public static final class Fail extends RuntimeException {
		public final String code;

		public Fail(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	public final Data data;
	private final Map<String, Handler> handlers = new HashMap<>();
	private final HttpServer http;
	private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
	private volatile long lastDone;

	public StubServer(int port) throws IOException {
		data = Data.load();
		StartCalls.register(this);
		HomeCalls.register(this);
		CustomerCalls.register(this);
		FollowCalls.register(this);
		DealCalls.register(this);
		HousingCalls.register(this);
		AnalysisCalls.register(this);
		PersonalCalls.register(this);
		WebPages.register(this);
		CustomerDetailCalls.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/app/", this::serve);
		http.start();
	}

	public void on(String method, Handler h) {
		handlers.put(method, h);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The base address the app's server setting points at. */
	public String baseUrl() {
		return "http://localhost:" + port() + "/app/";
	}

	public void stop() {
		http.stop(0);
	}

	/** True while a request is being answered or was answered within the last ms milliseconds. */
	public boolean busy(long ms) {
		return inFlight.get() > 0 || System.currentTimeMillis() - lastDone < ms;
	}

	private void serve(HttpExchange ex) throws IOException {
		inFlight.incrementAndGet();
		try {
			answer(ex);
		} finally {
			lastDone = System.currentTimeMillis();
			inFlight.decrementAndGet();
		}
	}

	private void answer(HttpExchange ex) throws IOException {
		String method = ex.getRequestURI().getPath().substring("/app/".length());
		Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
		if ("POST".equals(ex.getRequestMethod())) {
			form.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
		}
		JSONObject params = new JSONObject();
		String body = form.get("body");
		if (body != null && !body.isEmpty()) {
			JSONObject o = JSON.parseObject(body);
			if (o.getJSONObject("params") != null) {
				params = o.getJSONObject("params");
			}
		}
		// the other fields of a web page's form go beside the page's params
		for (Map.Entry<String, String> f : form.entrySet()) {
			if (!"body".equals(f.getKey())) {
				params.putIfAbsent(f.getKey(), f.getValue());
			}
		}
		Handler h = handlers.get(method);
		Object reply;
		synchronized (data) {
			try {
				if (h == null) {
					throw new Fail("404", "no such method: " + method);
				}
				reply = h.handle(new Call(method, params, data, this));
			} catch (Fail f) {
				JSONObject err = new JSONObject(true);
				err.put("result", "0");
				err.put("errorCode", f.code);
				err.put("errorMsg", f.getMessage());
				reply = err;
			}
		}
		byte[] out;
		String type;
		if (reply instanceof byte[]) {
			out = (byte[]) reply;
			type = "application/octet-stream";
		} else if (reply instanceof String) {
			out = ((String) reply).getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=utf-8";
		} else {
			JSONObject res = (JSONObject) reply;
			if (!res.containsKey("result")) {
				res.put("result", "1");
			}
			JSONObject wrap = new JSONObject();
			wrap.put("resData", res);
			out = wrap.toJSONString().getBytes(StandardCharsets.UTF_8);
			type = "application/json; charset=utf-8";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static Map<String, String> parseForm(String s) {
		Map<String, String> m = new HashMap<>();
		if (s == null || s.isEmpty()) {
			return m;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		in.transferTo(b);
		return b.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("stub server at " + s.baseUrl());
	}
}
