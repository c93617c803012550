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
import java.util.HashSet;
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

	/** In-process: the version upgrade offers. */
	public synchronized void setVersion(int versionNum) throws Exception {
		seed.getJSONObject("version").put("versionNum", versionNum);
	}

	// ---- home, day sign-in, message centre (J8, J9, J14)
	/** userID to the days among its signs that were repaired. */
	final Map<String, Set<String>> repairs = new HashMap<>();

	/** The signMonth's ("yyyy-MM") days: type "0" signed on the day, "1" repaired. */
	void getSignList(JSONObject q, JSONObject r) throws Exception {
		String id = q.getString("userID");
		if (!users.containsKey(id)) {
			fail(r, "用户不存在");
			return;
		}
		StringBuilder[] days = { new StringBuilder(), new StringBuilder() };
		for (String d : signs.getOrDefault(id, Collections.<String>emptySet()))
			if (d.startsWith(q.getString("signMonth") + "-")) {
				StringBuilder b = days[repairs.getOrDefault(id, Collections.<String>emptySet()).contains(d) ? 1 : 0];
				b.append(b.length() > 0 ? "," : "").append(Integer.parseInt(d.substring(8)));
			}
		JSONArray data = new JSONArray();
		for (int t = 0; t < 2; t++)
			if (days[t].length() > 0)
				data.put(new JSONObject().put("type", String.valueOf(t)).put("signed", days[t].toString()));
		r.put("data", data);
	}

	/** signMode "0" signs today (10 points), "1" repairs a past day (5 points, 5 a month at most); times: the month's signed days. */
	void sign(JSONObject q, JSONObject r) throws Exception {
		String id = q.getString("userID"), day = q.getString("signTime"), today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		JSONObject u = users.get(id);
		boolean repair = "1".equals(q.getString("signMode"));
		if (u == null) {
			fail(r, "用户不存在");
			return;
		}
		Set<String> mine = signs.computeIfAbsent(id, k -> new LinkedHashSet<>()), fixed = repairs.computeIfAbsent(id, k -> new LinkedHashSet<>());
		if (mine.contains(day) || (repair ? day.compareTo(today) >= 0 || fixed.stream().filter(d -> d.startsWith(day.substring(0, 8))).count() >= 5 : !day.equals(today))) {
			fail(r, mine.contains(day) ? "该日已签到" : repair ? "不能补签该日" : "只能签到今天");
			return;
		}
		mine.add(day);
		if (repair)
			fixed.add(day);
		int point = repair ? 5 : 10;
		u.put("point", u.optInt("point") + point);
		r.put("point", String.valueOf(point)).put("times", String.valueOf(mine.stream().filter(d -> d.startsWith(day.substring(0, 8))).count()));
	}

	void getNickName(JSONObject q, JSONObject r) throws Exception {
		JSONObject f = users.get(q.getString("fUserID"));
		if (f == null)
			fail(r, "用户不存在");
		else
			r.put("nickName", f.getString("nickName"));
	}

	/** userID accepts fUserID's friend request: each becomes the other's friend. */
	void acceptAddRoster(JSONObject q, JSONObject r) throws Exception {
		String me = q.getString("userID"), other = q.getString("fUserID");
		if (!users.containsKey(me) || !users.containsKey(other)) {
			fail(r, "用户不存在");
			return;
		}
		friends.get(me).add(other);
		friends.get(other).add(me);
		r.put("retMsg", "已添加为好友");
	}

	// ---- meditation, records, sitting guides (J10-J13)

	/** userID to its meditation sessions {startTime, endTime, minutes, point}, oldest first; the points also add up in the user's "point". */
	public final Map<String, JSONArray> sits = new HashMap<>();

	void updateSitStatu(JSONObject q, JSONObject r) throws Exception {
		JSONObject u = users.get(q.getString("userID"));
		if (u == null) {
			fail(r, "用户不存在");
			return;
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long ms = f.parse(q.getString("endTime")).getTime() - f.parse(q.getString("startTime")).getTime();
		sits.computeIfAbsent(u.getString("userID"), k -> new JSONArray()).put(new JSONObject().put("startTime", q.getString("startTime"))
				.put("endTime", q.getString("endTime")).put("minutes", ms / 60000).put("point", q.getInt("point")));
		u.put("point", u.optInt("point") + q.getInt("point"));
	}

	/** The meditation records, newest first, with the latest and the total minutes. */
	void comment(JSONObject q, JSONObject r) throws Exception {
		if (!users.containsKey(q.getString("userID"))) {
			fail(r, "用户不存在");
			return;
		}
		JSONArray s = sits.getOrDefault(q.getString("userID"), new JSONArray()), data = new JSONArray();
		long total = 0;
		for (int i = s.length() - 1; i >= 0; i--) {
			JSONObject o = s.getJSONObject(i);
			total += o.getLong("minutes");
			data.put(new JSONObject().put("date", o.getString("startTime").substring(0, 16)).put("sitDuration", o.getString("minutes")));
		}
		r.put("data", data).put("latestDuration", s.length() == 0 ? "0" : s.getJSONObject(s.length() - 1).getString("minutes"))
				.put("totalDuration", String.valueOf(total));
	}

	// ---- forum (J15)
	/** Forum posts, oldest first: {postID, groupID, userID, postTitle, postContent, createTime, replies: [{chaterID, postContent, createTime}]}. */
	final JSONArray posts = new JSONArray();
	private String lastStamp = "";

	/** Now as "yyyy-MM-dd HH:mm:ss.SSS", later than every stamp given before (the paging anchors tell items apart by it). */
	String forumStamp() {
		long t = System.currentTimeMillis();
		String s;
		while ((s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(t++))).compareTo(lastStamp) <= 0)
			;
		return lastStamp = s;
	}

	/** A page of items (in shown order by createTime, newest first or oldest first): those past the createTime anchor, or by pageNum when there is none ("" or "null"). */
	static JSONArray forumPage(JSONArray items, JSONObject q, boolean newestFirst) throws Exception {
		String anchor = q.getString("createTime");
		int size = q.getInt("pageSize"), from = (q.getInt("pageNum") - 1) * size;
		if (!anchor.isEmpty() && !anchor.equals("null"))
			for (from = 0; from < items.length(); from++) {
				int c = items.getJSONObject(from).getString("createTime").compareTo(anchor);
				if (newestFirst ? c < 0 : c > 0)
					break;
			}
		JSONArray out = new JSONArray();
		for (int i = Math.max(from, 0); i < items.length() && out.length() < size; i++)
			out.put(items.get(i));
		return out;
	}

	JSONObject forumPost(JSONObject q) throws Exception {
		for (int i = 0; i < posts.length(); i++)
			if (posts.getJSONObject(i).getString("postID").equals(q.getString("postID")) && posts.getJSONObject(i).getString("groupID").equals(q.getString("groupID")))
				return posts.getJSONObject(i);
		return null;
	}

	void getPostGroup(JSONObject q, JSONObject r) throws Exception {
		r.put("data", seed.getJSONArray("postGroups"));
	}

	/** The group's posts, newest first, each with its author and its last reply. */
	void getPostList(JSONObject q, JSONObject r) throws Exception {
		JSONArray shown = new JSONArray();
		for (int i = posts.length() - 1; i >= 0; i--) {
			JSONObject p = posts.getJSONObject(i), u = users.get(p.getString("userID")), last = p.getJSONArray("replies").optJSONObject(p.getJSONArray("replies").length() - 1);
			if (p.getString("groupID").equals(q.getString("groupID")))
				shown.put(new JSONObject().put("postID", p.get("postID")).put("postTitle", p.get("postTitle")).put("nickName", u.get("nickName"))
						.put("createTime", p.get("createTime")).put("iconUrl", u.get("iconUrl")).put("postContent", p.get("postContent"))
						.put("lastUserName", last == null ? "" : users.get(last.getString("chaterID")).get("nickName"))
						.put("lastTime", last == null ? "" : last.get("createTime")));
		}
		r.put("data", forumPage(shown, q, true));
	}

	void createPost(JSONObject q, JSONObject r) throws Exception {
		if (!users.containsKey(q.getString("userID")) || q.getString("postTitle").isEmpty() || q.getString("postContent").isEmpty()) {
			fail(r, "发帖失败");
			return;
		}
		posts.put(new JSONObject().put("postID", String.valueOf(nextId++)).put("groupID", q.getString("groupID")).put("userID", q.getString("userID"))
				.put("postTitle", q.getString("postTitle")).put("postContent", q.getString("postContent")).put("createTime", forumStamp()).put("replies", new JSONArray()));
		r.put("retMsg", "发帖成功");
	}

	/** The post (its author and text) and a page of its replies, oldest first. */
	void getPostContent(JSONObject q, JSONObject r) throws Exception {
		JSONObject p = forumPost(q);
		if (p == null) {
			fail(r, "帖子不存在");
			return;
		}
		JSONObject u = users.get(p.getString("userID"));
		JSONArray replies = p.getJSONArray("replies"), shown = new JSONArray();
		for (int i = 0; i < replies.length(); i++) {
			JSONObject c = replies.getJSONObject(i), cu = users.get(c.getString("chaterID"));
			shown.put(new JSONObject().put("chaterID", c.get("chaterID")).put("chaterName", cu.get("nickName")).put("chaterIcon", cu.get("iconUrl"))
					.put("postContent", c.get("postContent")).put("createTime", c.get("createTime")));
		}
		r.put("createID", p.get("userID")).put("createNickName", u.get("nickName")).put("createIcon", u.get("iconUrl"))
				.put("content", p.get("postContent")).put("postTime", p.getString("createTime").substring(0, 19)).put("data", forumPage(shown, q, false));
	}

	/** A reply to the post. */
	void updatePost(JSONObject q, JSONObject r) throws Exception {
		JSONObject p = forumPost(q);
		if (p == null || !users.containsKey(q.getString("userID")) || q.getString("postContent").isEmpty()) {
			fail(r, "跟帖失败");
			return;
		}
		p.getJSONArray("replies").put(new JSONObject().put("chaterID", q.getString("userID")).put("postContent", q.getString("postContent")).put("createTime", forumStamp()));
	}


	// ---- health life (J16-J19)

	/** userID to the plan items it has done, as "type:itemID". */
	final Map<String, Set<String>> plansDone = new HashMap<>();

	/** The articles of one kind (type "0" tips, "1" cautions, "2" benefits; "" all), in seed order. */
	void getSitRelate(JSONObject q, JSONObject r) throws Exception {
		JSONArray all = seed.getJSONArray("sitRelate"), data = new JSONArray();
		for (int i = 0; i < all.length(); i++)
			if (q.optString("type").isEmpty() || all.getJSONObject(i).getString("type").equals(q.optString("type")))
				data.put(all.getJSONObject(i));
		r.put("data", data);
	}

	/** The pages of one sitting posture (sitMode "1".."4"). */
	void getSitGesture(JSONObject q, JSONObject r) throws Exception {
		JSONArray all = seed.getJSONArray("sitGesture"), data = new JSONArray();
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).getString("sitMode").equals(q.optString("sitMode")))
				data.put(all.getJSONObject(i));
		if (data.length() == 0)
			fail(r, "没有该姿势");
		r.put("data", data);
	}

	/** The plan items of a type ("1" sport, "2" food) with this user's state: itemStatu "0" done, "1" not. */
	void getHealthPlan(JSONObject q, JSONObject r) throws Exception {
		if (!users.containsKey(q.optString("userID"))) {
			fail(r, "用户不存在");
			return;
		}
		Set<String> done = plansDone.getOrDefault(q.getString("userID"), Collections.<String>emptySet());
		JSONArray all = seed.getJSONArray("healthPlan"), data = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject p = all.getJSONObject(i);
			if (p.getString("type").equals(q.optString("type")))
				data.put(new JSONObject(p.toString()).put("itemStatu", done.contains(p.getString("type") + ":" + p.getString("itemID")) ? "0" : "1"));
		}
		r.put("data", data);
	}

	/** Marks one plan item done for the user; an item already done is refused. */
	void updateHealthPlan(JSONObject q, JSONObject r) throws Exception {
		JSONArray all = seed.getJSONArray("healthPlan");
		boolean found = false;
		for (int i = 0; i < all.length(); i++)
			found |= all.getJSONObject(i).getString("type").equals(q.optString("type")) && all.getJSONObject(i).getString("itemID").equals(q.optString("itemID"));
		if (!users.containsKey(q.optString("userID")) || !found)
			fail(r, "计划不存在");
		else if (!plansDone.computeIfAbsent(q.getString("userID"), k -> new HashSet<>()).add(q.getString("type") + ":" + q.getString("itemID")))
			fail(r, "计划已完成");
	}

	// ---- circle (J20-J23)
	/** Moments by msgID: {msgID, senderID, msgTxt, msgTime, praise: [userID], comments: [{commentID, fromID, toID, content}], pics: [path by picNum-1]}. */
	final Map<String, JSONObject> lives = new LinkedHashMap<>();
	private long lastLifeTime;

	/** A moment as the feed shows it, names and icons from the users now. */
	JSONObject life(JSONObject m) throws Exception {
		JSONObject s = users.get(m.getString("senderID"));
		JSONArray pics = new JSONArray(), comments = new JSONArray(), cs = m.getJSONArray("comments"), ps = m.getJSONArray("pics");
		for (int i = 0; i < ps.length(); i++)
			if (!ps.isNull(i))
				pics.put(new JSONObject().put("thumb", ps.getString(i)).put("picUrl", ps.getString(i)));
		for (int i = 0; i < cs.length(); i++) {
			JSONObject c = cs.getJSONObject(i), to = users.get(c.getString("toID"));
			comments.put(new JSONObject(c.toString()).put("fromName", users.get(c.getString("fromID")).get("nickName")).put("toName", to == null ? "" : to.get("nickName")));
		}
		return new JSONObject().put("senderID", s.get("userID")).put("senderName", s.get("nickName")).put("senderIcon", s.get("iconUrl"))
				.put("msgID", m.get("msgID")).put("msgPics", pics.length() == 0 ? "" : pics).put("msgTxt", m.get("msgTxt"))
				.put("msgTime", m.get("msgTime")).put("praiseNum", String.valueOf(m.getJSONArray("praise").length())).put("comments", comments);
	}

	/** The moment msgID, or null after a failure reply. */
	JSONObject life(JSONObject r, String msgID) throws Exception {
		JSONObject m = lives.get(msgID);
		if (m == null)
			fail(r, "该动态已删除");
		return m;
	}

	/** The user's and its friends' moments, newest first: older than createTime when given, else page pageNum. */
	void myLifeList(JSONObject q, JSONObject r) throws Exception {
		String me = q.getString("userID"), before = q.optString("createTime");
		if (!users.containsKey(me)) {
			fail(r, "用户不存在");
			return;
		}
		JSONArray data = new JSONArray();
		int size = q.getInt("pageSize"), skip = before.isEmpty() ? (q.getInt("pageNum") - 1) * size : 0;
		JSONObject[] all = lives.values().toArray(new JSONObject[0]);
		for (int i = all.length - 1; i >= 0 && data.length() < size; i--) {
			String s = all[i].getString("senderID");
			if ((s.equals(me) || friends.get(me).contains(s)) && (before.isEmpty() || all[i].getString("msgTime").compareTo(before) < 0) && skip-- <= 0)
				data.put(life(all[i]));
		}
		r.put("data", data);
	}

	void updateReadNum(JSONObject q, JSONObject r) throws Exception {
		if (!users.containsKey(q.getString("userID")))
			fail(r, "用户不存在");
	}

	/** A new moment (pictures follow through uploadImg). */
	void recordLife(JSONObject q, JSONObject r) throws Exception {
		String me = q.getString("userID"), id = String.valueOf(nextId++);
		if (!users.containsKey(me)) {
			fail(r, "用户不存在");
			return;
		}
		lastLifeTime = Math.max(System.currentTimeMillis(), lastLifeTime + 1);
		lives.put(id, new JSONObject().put("msgID", id).put("senderID", me).put("msgTxt", q.getString("msgTxt"))
				.put("msgTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(lastLifeTime)))
				.put("praise", new JSONArray()).put("comments", new JSONArray()).put("pics", new JSONArray()));
		r.put("msgID", id);
	}

	/** Picture picNum (1-6) of the sender's own moment, Base64 JPEG, served as life/<msgID>_<picNum>.jpg. */
	void uploadImg(JSONObject q, JSONObject r) throws Exception {
		JSONObject m = life(r, q.getString("msgID"));
		int n = q.getInt("picNum");
		if (m == null)
			return;
		if (!m.getString("senderID").equals(q.getString("userID")) || n < 1 || n > 6) {
			fail(r, "上传失败");
			return;
		}
		String path = "life/" + m.getString("msgID") + "_" + n + ".jpg";
		files.put(path, java.util.Base64.getDecoder().decode(q.getString("picData")));
		m.getJSONArray("pics").put(n - 1, path);
	}

	/** One praise a user and moment. */
	void praise(JSONObject q, JSONObject r) throws Exception {
		JSONObject m = life(r, q.getString("msgID"));
		if (m == null)
			return;
		JSONArray p = m.getJSONArray("praise");
		for (int i = 0; i < p.length(); i++)
			if (p.getString(i).equals(q.getString("userID"))) {
				fail(r, "您已经赞过了");
				return;
			}
		p.put(q.getString("userID"));
	}

	/** A comment, or a reply when toID is given; the reply carries the moment as it is now. */
	void coterieComment(JSONObject q, JSONObject r) throws Exception {
		JSONObject m = life(r, q.getString("msgID"));
		if (m == null)
			return;
		if (q.getString("msgTxt").trim().isEmpty() || !users.containsKey(q.getString("fromID"))) {
			fail(r, "评论失败");
			return;
		}
		m.getJSONArray("comments").put(new JSONObject().put("commentID", String.valueOf(nextId++)).put("fromID", q.getString("fromID"))
				.put("toID", q.getString("toID")).put("content", q.getString("msgTxt")));
		r.put("data", new JSONArray().put(life(m)));
	}

	/** type 1: the user's own moment momentID; type 2: the user's own comment momentID. */
	void delMoment(JSONObject q, JSONObject r) throws Exception {
		String me = q.getString("userID"), id = q.getString("momentID");
		JSONObject m = lives.get(id);
		if (q.getString("type").equals("1") && m != null && m.getString("senderID").equals(me)) {
			lives.remove(id);
			return;
		}
		for (JSONObject l : lives.values())
			for (int i = 0; i < l.getJSONArray("comments").length(); i++) {
				JSONObject c = l.getJSONArray("comments").getJSONObject(i);
				if (q.getString("type").equals("2") && c.getString("commentID").equals(id) && c.getString("fromID").equals(me)) {
					l.getJSONArray("comments").remove(i);
					return;
				}
			}
		fail(r, "删除失败");
	}

	// ---- personal centre, diary, feedback (J24-J29)
	/** Diaries by diaryID: {diaryID, userID, diaryTitle, diaryContent, createTime, diaryMode ("1" private, "2" public), pics: [{picID, sortNum, path}]}. */
	public final Map<String, JSONObject> diaries = new LinkedHashMap<>();
	/** Feedback by feedbackID: {userID, content, pics: [path]}. */
	public final Map<String, JSONObject> feedbacks = new LinkedHashMap<>();

	/** Sets each of nickName, userPwd (md5), gender, address (the city) and userIcon (Base64 JPEG, served as icon/<userID>.jpg) that is given and not "". */
	void modifyUserInfo(JSONObject q, JSONObject r) throws Exception {
		JSONObject u = users.get(q.optString("userID"));
		String name = q.optString("nickName"), pwd = q.optString("userPwd"), gender = q.optString("gender"), address = q.optString("address"), icon = q.optString("userIcon");
		if (u == null || (name + pwd + gender + address + icon).isEmpty() || !name.matches("[0-9a-zA-Z\u4e00-\u9fa5]{0,10}") || !gender.matches("[12]?")) {
			fail(r, "修改失败");
			return;
		}
		if (!icon.isEmpty()) {
			files.put("icon/" + u.getString("userID") + ".jpg", java.util.Base64.getDecoder().decode(icon));
			u.put("iconUrl", "icon/" + u.getString("userID") + ".jpg");
		}
		u.put("nickName", name.isEmpty() ? u.get("nickName") : name).put("userPwd", pwd.isEmpty() ? u.get("userPwd") : pwd)
				.put("gender", gender.isEmpty() ? u.get("gender") : Integer.parseInt(gender)).put("city", address.isEmpty() ? u.get("city") : address);
		r.put("iconUrl", u.get("iconUrl")).put("retMsg", "修改成功");
	}

	/** The user's points, its place by points among all users, and its level: one more for each 100 points. */
	void getPoint(JSONObject q, JSONObject r) throws Exception {
		JSONObject u = users.get(q.optString("userID"));
		if (u == null) {
			fail(r, "用户不存在");
			return;
		}
		int p = u.optInt("point"), place = 1;
		for (JSONObject o : users.values())
			place += o.optInt("point") > p ? 1 : 0;
		r.put("pointValue", String.valueOf(p)).put("pointRanking", String.valueOf(place)).put("level", String.valueOf(1 + p / 100));
	}

	/** Users by their sitting minutes (sits) of today (mode 1), this month (3) or all time (4), most first, paged; the caller's minutes and place. */
	void getRankingList(JSONObject q, JSONObject r) throws Exception {
		String me = q.optString("userID"), mode = q.optString("mode");
		String from = mode.equals("1") ? "yyyy-MM-dd" : mode.equals("3") ? "yyyy-MM" : mode.equals("4") ? "" : null;
		if (!users.containsKey(me) || from == null) {
			fail(r, "获取排行失败");
			return;
		}
		from = new SimpleDateFormat(from).format(new Date());
		Map<String, Long> min = new HashMap<>();
		for (String id : users.keySet()) {
			JSONArray s = sits.getOrDefault(id, new JSONArray());
			for (int i = 0; i < s.length(); i++)
				min.merge(id, s.getJSONObject(i).getString("startTime").startsWith(from) ? s.getJSONObject(i).getLong("minutes") : 0, Long::sum);
		}
		java.util.List<String> ids = new java.util.ArrayList<>(min.keySet());
		ids.removeIf(id -> min.get(id) == 0);
		ids.sort((a, b) -> Long.compare(min.get(b), min.get(a)));
		long mine = min.getOrDefault(me, 0L);
		int size = q.getInt("pageSize"), place = 1 + (int) ids.stream().filter(id -> min.get(id) > mine).count();
		JSONArray data = new JSONArray();
		for (int i = (q.getInt("pageNum") - 1) * size; i >= 0 && i < ids.size() && data.length() < size; i++) {
			JSONObject u = users.get(ids.get(i));
			data.put(new JSONObject().put("userID", ids.get(i)).put("nickName", u.get("nickName")).put("iconUrl", u.get("iconUrl")).put("location", u.get("city"))
					.put("duration", String.valueOf(min.get(ids.get(i)))).put("isFriend", friends.get(me).contains(ids.get(i)) ? "1" : "0").put("gender", u.get("gender")));
		}
		r.put("myDuration", String.valueOf(mine)).put("myRanking", String.valueOf(place)).put("data", data);
	}

	/** The diary diaryID of userID, or null after a failure reply; the diary editor's replies carry result "2" then. */
	JSONObject diary(JSONObject q, JSONObject r) throws Exception {
		JSONObject d = diaries.get(q.optString("diaryID"));
		if (d == null || !d.getString("userID").equals(q.optString("userID"))) {
			fail(r, "日记不存在");
			r.put("result", "2");
			return null;
		}
		r.put("result", "1");
		return d;
	}

	/** The diaries of userID, newest first, paged: diaryMode "0" all (the owner's list), "2" the public ones (a friend's list). */
	void diaryList(JSONObject q, JSONObject r) throws Exception {
		String id = q.optString("userID"), mode = q.optString("diaryMode");
		if (!users.containsKey(id) || !mode.matches("[02]")) {
			fail(r, "获取日记失败");
			return;
		}
		java.util.List<JSONObject> all = new java.util.ArrayList<>();
		for (JSONObject d : diaries.values())
			if (d.getString("userID").equals(id) && (mode.equals("0") || d.getString("diaryMode").equals("2")))
				all.add(0, d);
		int size = q.getInt("pageSize");
		JSONArray data = new JSONArray();
		for (int i = (q.getInt("pageNum") - 1) * size; i >= 0 && i < all.size() && data.length() < size; i++) {
			JSONObject d = all.get(i), o = new JSONObject(d.toString()).put("picList", new JSONArray());
			java.util.List<JSONObject> pics = new java.util.ArrayList<>();
			for (int j = 0; j < d.getJSONArray("pics").length(); j++)
				pics.add(d.getJSONArray("pics").getJSONObject(j));
			pics.sort(java.util.Comparator.comparingInt(p -> p.optInt("sortNum")));
			for (JSONObject p : pics)
				o.getJSONArray("picList").put(new JSONObject().put("picID", p.get("picID")).put("thumbPath", p.get("path")).put("picPath", p.get("path")));
			o.remove("pics");
			data.put(o);
		}
		r.put("totalCount", all.size()).put("pageCount", (all.size() + size - 1) / size).put("data", data);
	}

	/** A new diary (pictures follow through uploadDiaryPic); title and content must not be empty, diaryMode "1" private or "2" public. */
	void addDiary(JSONObject q, JSONObject r) throws Exception {
		if (!users.containsKey(q.optString("userID")) || q.optString("diaryTitle").trim().isEmpty() || q.optString("diaryContent").trim().isEmpty() || !q.optString("diaryMode").matches("[12]")) {
			fail(r, "日记保存失败");
			r.put("result", "2");
			return;
		}
		String id = String.valueOf(nextId++);
		diaries.put(id, new JSONObject().put("diaryID", id).put("userID", q.getString("userID")).put("diaryTitle", q.getString("diaryTitle"))
				.put("diaryContent", q.getString("diaryContent")).put("diaryMode", q.getString("diaryMode"))
				.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())).put("pics", new JSONArray()));
		r.put("result", "1").put("diaryID", id);
	}

	/** Picture sortNum of the user's own diary, Base64, served as diary/<diaryID>_<picID>.<type>. */
	void uploadDiaryPic(JSONObject q, JSONObject r) throws Exception {
		JSONObject d = diary(q, r);
		if (d == null)
			return;
		String id = String.valueOf(nextId++), path = "diary/" + d.getString("diaryID") + "_" + id + "." + q.getString("type");
		files.put(path, java.util.Base64.getDecoder().decode(q.getString("picData")));
		d.getJSONArray("pics").put(new JSONObject().put("picID", id).put("sortNum", q.getInt("sortNum")).put("path", path));
	}

	/** New title, content and mode of the user's own diary; picList: pictures moved to sortNum (picState "1") or deleted ("2"). */
	void modifyDiary(JSONObject q, JSONObject r) throws Exception {
		JSONObject d = diary(q, r);
		if (d == null)
			return;
		if (q.optString("diaryTitle").trim().isEmpty() || q.optString("diaryContent").trim().isEmpty() || !q.optString("diaryMode").matches("[12]")) {
			fail(r, "日记修改失败");
			r.put("result", "2");
			return;
		}
		d.put("diaryTitle", q.getString("diaryTitle")).put("diaryContent", q.getString("diaryContent")).put("diaryMode", q.getString("diaryMode"));
		JSONArray change = q.optJSONArray("picList") == null ? new JSONArray() : q.getJSONArray("picList"), pics = d.getJSONArray("pics");
		for (int i = 0; i < change.length(); i++)
			for (int j = pics.length() - 1; j >= 0; j--)
				if (pics.getJSONObject(j).getString("picID").equals(change.getJSONObject(i).getString("picID"))) {
					if (change.getJSONObject(i).getString("picState").equals("2"))
						files.remove(((JSONObject) pics.remove(j)).getString("path"));
					else
						pics.getJSONObject(j).put("sortNum", change.getJSONObject(i).getInt("sortNum"));
				}
	}

	/** Deletes the user's own diary with its pictures. */
	void delDiary(JSONObject q, JSONObject r) throws Exception {
		JSONObject d = diary(q, r);
		if (d != null) {
			diaries.remove(d.getString("diaryID"));
			for (int i = 0; i < d.getJSONArray("pics").length(); i++)
				files.remove(d.getJSONArray("pics").getJSONObject(i).getString("path"));
			r.put("retMsg", "日记已删除");
		}
	}

	/** New feedback of at least 10 characters (pictures follow through feedbackUpload). */
	void feedback(JSONObject q, JSONObject r) throws Exception {
		if (!users.containsKey(q.optString("userID")) || q.optString("content").trim().length() < 10) {
			fail(r, "反馈内容至少10个字");
			return;
		}
		String id = String.valueOf(nextId++);
		feedbacks.put(id, new JSONObject().put("userID", q.getString("userID")).put("content", q.getString("content")).put("pics", new JSONArray()));
		r.put("feedbackID", id).put("retMsg", "感谢您的反馈");
	}

	/** One picture (Base64) of the user's own feedback, served as feedback/<feedbackID>_<n>.jpg; at most four. */
	void feedbackUpload(JSONObject q, JSONObject r) throws Exception {
		JSONObject f = feedbacks.get(q.optString("feedbackID"));
		if (f == null || !f.getString("userID").equals(q.optString("userID")) || f.getJSONArray("pics").length() >= 4) {
			fail(r, "上传失败");
			return;
		}
		String path = "feedback/" + q.getString("feedbackID") + "_" + (f.getJSONArray("pics").length() + 1) + ".jpg";
		files.put(path, java.util.Base64.getDecoder().decode(q.getString("picData")));
		f.getJSONArray("pics").put(path);
		r.put("retMsg", "感谢您的反馈");
	}

	// ---- friends and chat (J30-J34)

	/** A user as the add-friend lists read it; isFriend "1" when already userID's friend. */
	JSONObject friendRow(String userID, JSONObject u) throws Exception {
		return new JSONObject().put("fUserNickName", u.get("nickName")).put("fUserID", u.get("userID")).put("fUserIconUrl", u.get("iconUrl")).put("fUserLocation", u.get("city"))
				.put("gender", u.get("gender")).put("isFriend", friends.getOrDefault(userID, Collections.<String>emptySet()).contains(u.getString("userID")) ? "1" : "0");
	}

	/** Page pageNum (from 1) of pageSize users, with totalNum. */
	void friendPage(JSONObject q, JSONObject r, java.util.List<JSONObject> all) throws Exception {
		int size = q.getInt("pageSize"), from = Math.min(all.size(), (q.getInt("pageNum") - 1) * size);
		JSONArray data = new JSONArray();
		for (JSONObject u : all.subList(from, Math.min(all.size(), from + size)))
			data.put(friendRow(q.getString("userID"), u));
		r.put("totalNum", all.size()).put("data", data);
	}

	/** Users whose account or nickname holds flogin. */
	void searchRoster(JSONObject q, JSONObject r) throws Exception {
		String key = q.getString("flogin");
		java.util.List<JSONObject> found = new java.util.ArrayList<>();
		for (JSONObject u : users.values())
			if (u.getString("userName").contains(key) || u.getString("nickName").contains(key))
				found.add(u);
		friendPage(q, r, found);
	}

	/** Up to 10 other users, not yet friends, picked at random. */
	void randomFriends(JSONObject q, JSONObject r) throws Exception {
		String me = q.getString("userID");
		java.util.List<JSONObject> others = new java.util.ArrayList<>();
		for (JSONObject u : users.values())
			if (!u.getString("userID").equals(me) && "0".equals(friendRow(me, u).getString("isFriend")))
				others.add(u);
		Collections.shuffle(others);
		JSONArray data = new JSONArray();
		for (JSONObject u : others.subList(0, Math.min(10, others.size())))
			data.put(friendRow(me, u));
		r.put("data", data);
	}

	/** Other users of the city (with or without the 市 suffix); gender "0" all, else 1 male, 2 female. */
	void cityFriends(JSONObject q, JSONObject r) throws Exception {
		String city = q.getString("city").replaceAll("市$", ""), gender = q.getString("gender");
		java.util.List<JSONObject> found = new java.util.ArrayList<>();
		for (JSONObject u : users.values())
			if (!u.getString("userID").equals(q.getString("userID")) && u.getString("city").replaceAll("市$", "").equals(city)
					&& ("0".equals(gender) || gender.equals(u.getString("gender"))))
				found.add(u);
		friendPage(q, r, found);
	}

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
