/*
 * Stand-in for the health app's backend, for tests and local runs (main: port from args, default
 * 8081). SOAP 1.2 at /service/services/AppService: the body's method element (namespace
 * http://impl.webservice.health.example) holds one string child jsonPara with the request JSON; the
 * reply's <methodResponse><return> holds the reply JSON. Plain GETs serve files under /yangsheng/.
 * Data is kept in memory; content is seeded from seed.json beside this file. Each SOAP method is
 * the method of this class of the same name taking (request, reply).
 */
package com.velnoria.health.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class StubServer {
	static final String NS = "http://impl.webservice.health.example";
	private HttpServer http;
	private ExecutorService pool;
	final JSONObject seed;
	/** Files under /yangsheng/ by path. */
	final Map<String, byte[]> files = new HashMap<>();
	/** Users by userID: {userID, userName, nickName, userPwd (md5), iconUrl, city, gender}. */
	final Map<String, JSONObject> users = new LinkedHashMap<>();
	/** userID to the deviceId of its latest login. */
	final Map<String, String> sessions = new HashMap<>();
	/** userID to its friends' userIDs. */
	final Map<String, Set<String>> friends = new HashMap<>();
	/** userID to the days ("yyyy-MM-dd") it signed in. */
	final Map<String, Set<String>> signs = new HashMap<>();
	private int nextId = 10001;

	StubServer() throws Exception {
		seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/com/velnoria/health/server/seed.json")), StandardCharsets.UTF_8));
		JSONArray pics = seed.getJSONArray("pictures");
		for (int i = 0; i < pics.length(); i++)
			files.put(pics.getString(i), png(pics.getString(i).hashCode() | 0x404040));
		JSONObject pages = seed.getJSONObject("pages");
		for (Iterator<String> it = pages.keys(); it.hasNext();) {
			String p = it.next();
			files.put(p, ("<html><head><meta charset=\"utf-8\"></head><body>" + pages.getString(p) + "</body></html>").getBytes(StandardCharsets.UTF_8));
		}
	}

	public static StubServer start(int port) throws Exception {
		StubServer s = new StubServer();
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.http.createContext("/service/services/AppService", s::soap);
		s.http.createContext("/yangsheng/", s::file);
		s.http.setExecutor(s.pool = Executors.newCachedThreadPool());
		s.http.start();
		return s;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		System.out.println("server stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8081).baseUrl());
	}

	/** A call from no device and no session, e.g. a test's setup. */
	public String call(String method, String json) {
		return handle(method, json, null, null);
	}

	/** Answers one SOAP call; userId and deviceId are the caller's MySoapHeader values. */
	public synchronized String handle(String method, String json, String userId, String deviceId) {
		JSONObject r = new JSONObject();
		try {
			r.put("retCode", "0").put("statuCode", "0").put("retMsg", "成功");
			String device = sessions.get(userId);
			if (!method.equals("userLogin") && !method.equals("userRegister") && device != null && !device.equals(deviceId))
				return r.put("retCode", "1").put("statuCode", "-15").put("retMsg", "您的账号已在其他设备登录").toString();
			try {
				getClass().getDeclaredMethod(method, JSONObject.class, JSONObject.class).invoke(this, new JSONObject(json), r);
			} catch (NoSuchMethodException e) {
				fail(r, "未知方法: " + method);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "{\"retCode\":\"1\",\"statuCode\":\"0\",\"retMsg\":\"服务器异常\"}";
		}
		return r.toString();
	}

	static void fail(JSONObject r, String msg) throws Exception {
		r.put("retCode", "1").put("retMsg", msg);
	}

	JSONObject user(String userName) throws Exception {
		for (JSONObject u : users.values())
			if (u.getString("userName").equals(userName))
				return u;
		return null;
	}

	void userRegister(JSONObject q, JSONObject r) throws Exception {
		if (user(q.getString("userName")) != null) {
			fail(r, "该账号已被注册");
			return;
		}
		String id = String.valueOf(nextId++);
		users.put(id, new JSONObject().put("userID", id).put("userName", q.getString("userName")).put("nickName", q.getString("nickName"))
				.put("userPwd", q.getString("userPwd")).put("iconUrl", "").put("city", q.getString("location")).put("gender", q.getInt("gender")));
		friends.put(id, new LinkedHashSet<String>());
		r.put("userID", id);
	}

	void userLogin(JSONObject q, JSONObject r) throws Exception {
		JSONObject u = user(q.getString("userName"));
		if (u == null || !u.getString("userPwd").equals(q.getString("userPwd"))) {
			fail(r, "账号或密码错误");
			return;
		}
		sessions.put(u.getString("userID"), q.getString("deviceId"));
		for (String k : new String[] { "userID", "userName", "nickName", "iconUrl", "city", "gender" })
			r.put(k, u.get(k));
	}

	void getHomeData(JSONObject q, JSONObject r) throws Exception {
		JSONArray materials = seed.getJSONArray("meterial");
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		boolean remind = users.containsKey(q.getString("userID"))
				&& !signs.getOrDefault(q.getString("userID"), Collections.<String>emptySet()).contains(day);
		r.put("banner", seed.getJSONArray("banner"))
				.put("meterial", materials.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % materials.length()))
				.put("userInfo", new JSONObject().put("remindFlag", remind));
	}

	/** Both callers' fields: HomeFragment's version/appUrl (absolute)/note/forceUpDate, VersionCheckCallback's versionNum/appURL (relative)/appContent. */
	void upgrade(JSONObject q, JSONObject r) throws Exception {
		JSONObject v = seed.getJSONObject("version");
		r.put("version", v.getString("versionNum")).put("versionNum", v.getInt("versionNum"))
				.put("appUrl", baseUrl() + "yangsheng/" + v.getString("appUrl")).put("appURL", v.getString("appUrl"))
				.put("note", v.getString("note")).put("appContent", v.getString("note")).put("forceUpDate", v.getString("forceUpDate"));
	}

	/** The friends in both shapes: data (FriendListCallback, MyFriendsListCallback) and roster (HomeFragment). */
	void getMyRoster(JSONObject q, JSONObject r) throws Exception {
		Set<String> ids = friends.get(q.getString("userID"));
		if (ids == null) {
			fail(r, "用户不存在");
			return;
		}
		JSONArray data = new JSONArray(), roster = new JSONArray();
		for (String id : ids) {
			JSONObject f = users.get(id);
			data.put(new JSONObject().put("fNickName", f.get("nickName")).put("fUid", id).put("fIconUrl", f.get("iconUrl"))
					.put("fLocation", f.get("city")).put("gender", f.get("gender")));
			roster.put(new JSONObject().put("userName", f.get("userName")).put("userID", id).put("nickName", f.get("nickName"))
					.put("iconUrl", f.get("iconUrl")).put("city", f.get("city")));
		}
		r.put("data", data).put("roster", roster);
	}

	// ---- account and tabs (J2-J7)

	// ---- home, day sign-in, message centre (J8, J9, J14)

	// ---- meditation, records, sitting guides (J10-J13)

	// ---- forum (J15)

	// ---- health life (J16-J19)

	// ---- circle (J20-J23)

	// ---- personal centre, diary, feedback (J24-J29)

	// ---- friends and chat (J30-J34)

	private void soap(HttpExchange ex) throws IOException {
		String xml = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("<(?:[\\w.-]+:)?Body\\b[^>]*>\\s*<(?:[\\w.-]+:)?(\\w+)").matcher(xml);
		String method = m.find() ? m.group(1) : "";
		String json = unescape(tag(xml, "jsonPara"));
		String reply = handle(method, json.isEmpty() ? "{}" : json, unescape(tag(xml, "userID")), unescape(tag(xml, "deviceId")));
		send(ex, 200, "application/soap+xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body><ns:"
				+ method + "Response xmlns:ns=\"" + NS + "\"><ns:return>" + reply.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				+ "</ns:return></ns:" + method + "Response></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8));
	}

	private void file(HttpExchange ex) throws IOException {
		String p = ex.getRequestURI().getPath().substring("/yangsheng/".length());
		byte[] b;
		synchronized (this) {
			b = files.get(p);
		}
		if (b == null)
			send(ex, 404, "text/plain", new byte[0]);
		else
			send(ex, 200, p.endsWith(".html") ? "text/html; charset=utf-8" : p.endsWith(".png") ? "image/png" : "image/jpeg", b);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}

	/** The text of the first element of that local name, "" when absent or empty. */
	private static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<(?:[\\w.-]+:)?" + name + "\\b[^>]*?(?:/>|>([^<]*)<)").matcher(xml);
		return m.find() && m.group(1) != null ? m.group(1) : "";
	}

	private static String unescape(String s) {
		Matcher m = Pattern.compile("&(#x?)?(\\w+);").matcher(s);
		StringBuffer b = new StringBuffer();
		while (m.find()) {
			String e = m.group(2);
			String c = m.group(1) != null ? new String(Character.toChars(Integer.parseInt(e, m.group(1).length() == 2 ? 16 : 10)))
					: e.equals("lt") ? "<" : e.equals("gt") ? ">" : e.equals("amp") ? "&" : e.equals("quot") ? "\"" : "'";
			m.appendReplacement(b, Matcher.quoteReplacement(c));
		}
		return m.appendTail(b).toString();
	}

	/** A tiny 8x8 PNG of one colour. */
	static byte[] png(int rgb) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream(), z = new ByteArrayOutputStream(), o = new ByteArrayOutputStream();
		for (int i = 0; i < 8 * 25; i++)
			raw.write(i % 25 == 0 ? 0 : rgb >> (16 - 8 * ((i % 25 - 1) % 3)));
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			raw.writeTo(d);
		}
		o.write(new byte[] { (byte) 137, 80, 78, 71, 13, 10, 26, 10 });
		chunk(o, "IHDR", ByteBuffer.allocate(13).putInt(8).putInt(8).put(new byte[] { 8, 2, 0, 0, 0 }).array());
		chunk(o, "IDAT", z.toByteArray());
		chunk(o, "IEND", new byte[0]);
		return o.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream o, String type, byte[] data) throws IOException {
		CRC32 c = new CRC32();
		c.update(type.getBytes(StandardCharsets.US_ASCII));
		c.update(data);
		o.write(ByteBuffer.allocate(8).putInt(data.length).put(type.getBytes(StandardCharsets.US_ASCII)).array());
		o.write(data);
		o.write(ByteBuffer.allocate(4).putInt((int) c.getValue()).array());
	}
}
