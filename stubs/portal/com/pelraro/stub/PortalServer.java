/*
 * Serves a fake portal over HTTP on a loopback port. start() reads portal-data.json once, runs the
 * server on four threads and points the JVM http proxy properties at that port, so it must run
 * before the app's requests; stop() undoes both. Each request goes through handle, which gives a
 * JSON answer for paths ending in app.ashx, a generated one-colour PNG for picture extensions and
 * an HTML page otherwise, and always closes the exchange. answer picks data by the action
 * parameter, pages it, and wraps it in one envelope of ret_code, a fail key, user_msg and entity.
 * A missing or malformed numeric parameter gives a failure envelope.
 */
package com.pelraro.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stands in for the news portal the app talks to (http://www.portal.example/api/app.ashx?action=...,
 * see shared/portal-api.md), which cannot be had. It serves the API from portal-data.json on the class
 * path root, a small solid PNG for every picture address (.png/.jpg/.jpeg/.gif) and a small HTML page for
 * any other address (an article). The app's fixed addresses reach it through the JVM proxy properties,
 * so requests arrive in absolute form and every host is answered alike.
 */
public class PortalServer {
	private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	private final HttpServer server;
	private final ExecutorService executor;
	/** The data file, read once; requests only read it, so concurrent requests are safe. */
	private final JsonObject data;

	private PortalServer(JsonObject data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		executor = Executors.newFixedThreadPool(4);
		server.setExecutor(executor);
		server.createContext("/", this::handle);
	}

	/** Binds 127.0.0.1 on a free port, starts serving and points the JVM's http proxy at it. */
	public static PortalServer start() throws IOException {
		JsonObject data;
		try (InputStream in = PortalServer.class.getResourceAsStream("/portal-data.json")) {
			if (in == null) throw new IOException("portal-data.json is not on the class path");
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		PortalServer portal = new PortalServer(data);
		portal.server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(portal.getPort()));
		System.clearProperty("http.nonProxyHosts");
		return portal;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Stops serving and clears the proxy properties start() set. */
	public void stop() {
		server.stop(0);
		executor.shutdownNow();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			path = path == null ? "/" : path;
			String lower = path.toLowerCase();
			if (lower.endsWith("/app.ashx")) {
				send(ex, 200, "application/json; charset=utf-8",
						GSON.toJson(answer(query(ex.getRequestURI().getRawQuery()))).getBytes(StandardCharsets.UTF_8));
			} else if (lower.matches(".*\\.(png|jpe?g|gif)")) {
				send(ex, 200, "image/png", png(48, 32, 0xFF000000 | path.hashCode()));
			} else {
				String html = "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h1>"
						+ ex.getRequestURI() + "</h1><p>portal page " + path + "</p></body></html>";
				send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** The query's parameters, URL-decoded as UTF-8 (a stray second '?' is taken as a separator). */
	private static Map<String, String> query(String raw) {
		Map<String, String> params = new HashMap<String, String>();
		if (raw == null) return params;
		for (String pair : raw.split("[&?]")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			} catch (IllegalArgumentException | IOException e) {
				params.put(key, value);
			}
		}
		return params;
	}

	private Map<String, Object> answer(Map<String, String> q) {
		String action = String.valueOf(q.get("action"));
		try {
			switch (action) {
			case "getColumnInfo":
				return ok("栏目列表", data.getAsJsonArray("columns"));
			case "GetNewsList": {
				JsonArray news = data.getAsJsonObject("news").getAsJsonArray(String.valueOf(Integer.parseInt(q.get("NodeId"))));
				return ok("新闻列表", page(news == null ? new JsonArray() : news, q));
			}
			case "GetSearchList": {
				String title = q.get("Title") == null ? "" : q.get("Title");
				JsonArray found = new JsonArray();
				for (JsonElement item : allNews()) {
					if (item.getAsJsonObject().get("title").getAsString().contains(title)) found.add(item);
				}
				return ok("搜索结果", page(found, q));
			}
			case "GetPageInfo": {
				JsonArray pages = q.get("NodeName") == null ? null : data.getAsJsonObject("pages").getAsJsonArray(q.get("NodeName"));
				return ok("信息公开", pages == null ? new JsonArray() : pages);
			}
			case "IndexImgSlide":
				return ok("首页幻灯", data.getAsJsonArray("slides"));
			case "GetNewsInfo": {
				int infoId = Integer.parseInt(q.get("InfoId"));
				for (JsonElement item : allNews()) {
					if (item.getAsJsonObject().get("infoid").getAsInt() == infoId) {
						JsonArray one = new JsonArray();
						one.add(item);
						return ok("新闻详情", one);
					}
				}
				return fail("fail_code", 2, "没有该新闻");
			}
			case "Update": {
				JsonObject newest = data.getAsJsonObject("version");
				JsonArray one = new JsonArray();
				one.add(newest);
				Map<String, Object> m = envelope(0, "fail_desc", null,
						newest.get("version").getAsString().equals(q.get("Ver")) ? "已是最新版本" : "发现新版本");
				m.put("entity", entity(one));
				return m;
			}
			default:
				return fail("fail_code", 1, "未知的请求: " + action);
			}
		} catch (NumberFormatException e) {
			return fail("fail_code", 2, "参数错误");
		}
	}

	/** Every column's news, in column order. */
	private JsonArray allNews() {
		JsonArray all = new JsonArray();
		for (Map.Entry<String, JsonElement> column : data.getAsJsonObject("news").entrySet()) {
			all.addAll(column.getValue().getAsJsonArray());
		}
		return all;
	}

	/** Page PageIndex (1-based, default 1) of size PageSize (default 10); empty past the end. */
	private static JsonArray page(JsonArray items, Map<String, String> q) {
		int index = q.get("PageIndex") == null ? 1 : Integer.parseInt(q.get("PageIndex"));
		int size = q.get("PageSize") == null ? 10 : Integer.parseInt(q.get("PageSize"));
		JsonArray page = new JsonArray();
		for (int i = Math.max(0, (index - 1) * size); i < items.size() && i < index * size; i++) {
			page.add(items.get(i));
		}
		return page;
	}

	private static Map<String, Object> envelope(int retCode, String failKey, Object fail, String msg) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("ret_code", retCode);
		m.put(failKey, fail);
		m.put("user_msg", msg);
		return m;
	}

	private static Map<String, Object> entity(JsonArray items) {
		Map<String, Object> entity = new LinkedHashMap<String, Object>();
		entity.put("data", items);
		entity.put("length", items.size());
		return entity;
	}

	private static Map<String, Object> ok(String msg, JsonArray items) {
		Map<String, Object> m = envelope(0, "fail_code", null, msg);
		m.put("entity", entity(items));
		return m;
	}

	private static Map<String, Object> fail(String failKey, int code, String msg) {
		Map<String, Object> m = envelope(1, failKey, code, msg);
		m.put("entity", null);
		return m;
	}

	/** A width x height PNG of one RGB colour. */
	private static byte[] png(int width, int height, int rgb) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			for (int y = 0; y < height; y++) {
				z.write(0); // filter: none
				for (int x = 0; x < width; x++) {
					z.write(rgb >> 16);
					z.write(rgb >> 8);
					z.write(rgb);
				}
			}
		}
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(header);
		h.writeInt(width);
		h.writeInt(height);
		h.write(new byte[] { 8, 2, 0, 0, 0 }); // 8 bits, RGB
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(png);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
		chunk(out, "IHDR", header.toByteArray());
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(body);
		out.writeInt(body.length);
		out.write(name);
		out.write(body);
		out.writeInt((int) crc.getValue());
	}
}
