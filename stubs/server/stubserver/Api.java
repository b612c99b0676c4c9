// Stand-in for the app's servers: the HTTP API endpoints (hosts backend.example, api.chatapp.example,
// api.messenger.example), each answering the JSON fields the app's callbacks read, from Store's records.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Api {
	static final String SOCKET = "socket.messenger.example:8888";
	/** Endpoint added for the app's password reset (ForgetPasswordActivity), which has none in the code. */
	static final String RESET_PASSWORD = "/pwreset.m";

	final Store store;
	final Map<String, Function<Map<String, String>, JsonObject>> open = new HashMap<>(); // no session needed
	final Map<String, Endpoint> session = new HashMap<>(); // U + token must match a login

	interface Endpoint { JsonObject handle(Store.User me, Map<String, String> p); }

	Api(Store store) {
		this.store = store;
		// registration, login, password
		open.put("/mm189o.m", p -> reply(true, store.userByPhone(p.get("M")) == null ? "未使用" : "已使用"));
		open.put("/8oefa9.m", p -> {
			String code = store.newSmsCode(p.get("M"));
			System.out.println("[stub-sms] to " + p.get("M") + ": code " + code);
			return reply(true, "验证码已发送");
		});
		open.put("/a4bhio.m", p -> store.codeMatches(p.get("M"), p.get("C")) ? reply(true, "验证成功") : reply(false, "验证码错误"));
		open.put("/a89j65.m", p -> { JsonObject o = reply(true, "ok"); o.addProperty("token", store.newUploadToken()); return o; });
		open.put("/keffa4.m", p -> {
			if (store.userByPhone(p.get("M")) != null) return reply(false, "账号已存在");
			if (!store.codeMatches(p.get("M"), p.get("C"))) return reply(false, "验证码错误");
			store.createUser(p.get("M"), p.get("P"), p.get("N"), p.get("S"), p.get("U"));
			store.consumeCode(p.get("M"));
			return reply(true, "注册成功");
		});
		open.put("/u89fa4.m", p -> {
			Store.User u = store.login(p.get("M"), p.get("P"));
			if (u == null) return reply(false, "账号或密码错误");
			JsonObject o = reply(true, "登录成功");
			o.addProperty("token", u.token);
			o.addProperty("qtoken", u.qtoken);
			o.addProperty("iplist", SOCKET);
			o.addProperty("version", store.appVersion);
			o.addProperty("path", store.apkUrl);
			o.addProperty("remark", store.versionRemark);
			JsonObject user = profile(u);
			user.addProperty("area", u.area);
			o.add("user", user);
			return o;
		});
		open.put(RESET_PASSWORD, p -> store.resetPassword(p.get("M"), p.get("C"), p.get("P")) ? reply(true, "密码已重置") : reply(false, "验证码错误"));
		session.put("/b17173/wfio9e.m", (me, p) -> { me.password = p.get("P"); return reply(true, "修改成功"); });
		// device info, crash log, feedback
		open.put("/ynye89.m", p -> { store.deviceInfo.add(p.toString()); return reply(true, "ok"); });
		open.put("/9i9i9i.m", p -> { store.crashLogs.add(p.get("U") + " v" + p.get("V") + "\n" + p.get("C")); return reply(true, "ok"); });
		session.put("/b17173/abxxfc.m", (me, p) -> { store.feedback.add(me.sysid + ": " + p.get("C")); return reply(true, "感谢反馈"); });
		// own profile
		session.put("/b17173/n349bn.m", (me, p) -> {
			if (p.containsKey("N")) me.name = p.get("N");
			if (p.containsKey("S")) me.sex = p.get("S");
			if (p.containsKey("H")) me.head = p.get("H");
			if (p.containsKey("A")) me.area = p.get("A");
			return reply(true, "修改成功");
		});
		session.put("/b17173/bbddff.m", (me, p) -> { me.remark = p.get("C"); return reply(true, "修改成功"); });
		session.put("/b17173/ab9fkk.m", (me, p) -> {
			if (p.containsKey("N")) me.sixin = p.get("N");
			return reply(true, "修改成功");
		});
		// friends
		session.put("/b17173/io76ef.m", (me, p) -> {
			JsonObject o = reply(true, "ok");
			JsonArray list = new JsonArray();
			for (String id : me.friends) {
				Store.User f = store.user(id);
				JsonObject row = new JsonObject();
				row.addProperty("sysid", f.sysid);
				row.addProperty("name", me.friendNames.getOrDefault(id, f.name));
				row.addProperty("head", f.head);
				row.addProperty("noseeshe", "0");
				row.addProperty("noseeme", "0");
				list.add(row);
			}
			o.add("userlist", list);
			return o;
		});
		session.put("/b17173/a4no89.m", (me, p) -> {
			Store.User f = store.user(p.get("F"));
			if (f == null) return reply(false, "用户不存在");
			JsonObject o = reply(true, "ok");
			JsonObject user = profile(f);
			if (me.friendNames.containsKey(f.sysid)) user.addProperty("name", me.friendNames.get(f.sysid));
			o.add("user", user);
			return o;
		});
		session.put("/b17173/9io78e.m", (me, p) -> {
			Store.User f = store.userByPhone(p.get("M"));
			if (f == null) return reply(false, "无搜索结果");
			JsonObject o = reply(true, "ok");
			JsonObject user = new JsonObject();
			user.addProperty("sysid", f.sysid);
			user.addProperty("head", f.head);
			user.addProperty("name", f.name);
			user.addProperty("openverify", f.openverify);
			user.addProperty("remark", f.remark);
			o.add("user", user);
			return o;
		});
		session.put("/b17173/mm3478e.m", (me, p) -> addFriend(me, p.get("F"), p.get("C"), "POST".equals(p.get(METHOD))));
		session.put("/b17173/8933fd.m", (me, p) -> {
			if (!store.areFriends(me.sysid, p.get("F"))) return reply(false, "不是好友");
			store.unfriend(me.sysid, p.get("F"));
			return reply(true, "已删除");
		});
		session.put("/b17173/nb89mn.m", (me, p) -> {
			if (!store.areFriends(me.sysid, p.get("F"))) return reply(false, "不是好友");
			me.friendNames.put(p.get("F"), p.get("N"));
			return reply(true, "修改成功");
		});
		session.put("/b17173/wkmn90.m", (me, p) -> {
			JsonObject o = reply(true, "ok");
			JsonArray list = new JsonArray();
			for (Store.Apply ap : store.appliesTo(me.sysid)) {
				Store.User f = store.user(ap.from);
				JsonObject row = new JsonObject();
				row.addProperty("sysid", ap.id);
				row.addProperty("userid", ap.from);
				row.addProperty("createtime", ap.createtime);
				row.addProperty("status", ap.status);
				row.addProperty("handletime", ap.handletime);
				row.addProperty("remark", ap.remark);
				row.addProperty("rremark", ap.rremark);
				row.addProperty("name", f.name);
				row.addProperty("head", f.head);
				list.add(row);
			}
			o.add("applylist", list);
			return o;
		});
		session.put("/b17173/5678yk.m", (me, p) -> {
			JsonObject o = reply(true, "ok");
			JsonArray list = new JsonArray();
			for (String num : split(p.get("L"))) {
				String digits = num.replaceAll("\\D", "");
				if (digits.length() == 13 && digits.startsWith("86")) digits = digits.substring(2);
				Store.User f = store.userByPhone(digits);
				JsonObject row = new JsonObject();
				row.addProperty("mobile", num);
				row.addProperty("sysid", f == null ? "0" : f.sysid);
				list.add(row);
			}
			o.add("userlist", list);
			return o;
		});
		// nearby people and greetings
		session.put("/b17173/678fee.m", (me, p) -> {
			try {
				me.lo = Double.parseDouble(p.get("LO"));
				me.la = Double.parseDouble(p.get("LA"));
			} catch (RuntimeException e) {
				return reply(false, "位置无效");
			}
			JsonObject o = reply(true, "ok");
			JsonArray list = new JsonArray();
			for (Store.User u : store.nearby(me, p.get("S"))) {
				JsonObject row = new JsonObject();
				row.addProperty("sysid", u.sysid);
				row.addProperty("head", u.head);
				row.addProperty("name", u.name);
				row.addProperty("openverify", u.openverify);
				row.addProperty("remark", u.remark);
				row.addProperty("distance", Store.distance(me, u));
				row.addProperty("sex", u.sex);
				row.addProperty("area", u.area);
				list.add(row);
			}
			o.add("userlist", list);
			return o;
		});
		session.put("/b17173/6900mn.m", (me, p) -> {
			if (store.user(p.get("R")) == null || me.sysid.equals(p.get("R"))) return reply(false, "用户不存在");
			store.sayHello(me.sysid, p.get("R"), p.get("C"));
			return reply(true, "打招呼成功");
		});
		session.put("/b17173/6900ed.m", (me, p) -> {
			JsonObject o = reply(true, "ok");
			JsonArray list = new JsonArray();
			for (Store.Hello h : store.hellosTo(me.sysid)) list.add(hello(h));
			o.add("hellolist", list);
			return o;
		});
		session.put("/b17173/6900aa.m", (me, p) -> {
			Store.Hello h = store.hello(p.get("S"), me.sysid);
			if (h == null) return reply(false, "没有这条招呼");
			JsonObject o = reply(true, "ok");
			o.add("hello", hello(h));
			return o;
		});
		session.put("/b17173/6900vo.m", (me, p) -> replyHello(me.sysid, p.get("S"), p.get("C")));
		session.put("/b17173/6900vi.m", (me, p) -> {
			Store.Hello h = store.hello(p.get("S"), me.sysid);
			if (h == null) return reply(false, "没有这条招呼");
			h.handled = p.get("T");
			return reply(true, "处理成功");
		});
		session.put("/b17173/699fmn.m", (me, p) -> { store.clearHellos(me.sysid); return reply(true, "已清空"); });
		// groups
		session.put("/b17173/yoyo89.m", (me, p) -> {
			List<String> ids = split(p.get("L"));
			for (String id : ids) if (store.user(id) == null) return reply(false, "用户不存在：" + id);
			JsonObject o = reply(true, "创建成功");
			o.add("group", group(store.createGroup(me.sysid, p.get("N"), ids)));
			return o;
		});
		session.put("/b17173/a89j65.m", (me, p) -> {
			JsonObject o = reply(true, "ok");
			JsonArray list = new JsonArray();
			for (Store.Group g : store.groupsOf(me.sysid)) list.add(group(g));
			o.add("groups", list);
			return o;
		});
		session.put("/b17173/a89wij.m", (me, p) -> {
			Store.Group g = store.group(p.get("G"));
			if (g == null || !g.members.contains(me.sysid)) return reply(false, "群不存在");
			JsonObject o = reply(true, "ok");
			o.add("group", group(g));
			return o;
		});
		session.put("/b17173/nmyy9i.m", (me, p) -> {
			Store.Group g = store.group(p.get("G"));
			if (g == null || !g.members.contains(me.sysid)) return reply(false, "群不存在");
			JsonObject o = reply(true, "ok");
			JsonArray list = new JsonArray();
			for (String id : g.members) {
				Store.User u = store.user(id);
				JsonObject row = new JsonObject();
				row.addProperty("sysid", u.sysid);
				row.addProperty("head", u.head);
				row.addProperty("name", u.name);
				row.addProperty("remark", u.remark);
				row.addProperty("openverify", u.openverify);
				list.add(row);
			}
			o.add("users", list);
			return o;
		});
		session.put("/b17173/9kjy9i.m", (me, p) -> {
			Store.Group g = store.group(p.get("G"));
			if (g == null || !g.members.contains(me.sysid)) return reply(false, "群不存在");
			List<String> ids = split(p.get("L"));
			for (String id : ids) if (store.user(id) == null) return reply(false, "用户不存在：" + id);
			if (g.members.size() + ids.size() > g.size) return reply(false, "群人数已满");
			g.members.addAll(ids);
			return reply(true, "添加成功");
		});
		session.put("/b17173/9kam9i.m", (me, p) -> {
			Store.Group g = store.group(p.get("G"));
			String f = p.get("F");
			if (g == null || !g.members.contains(f)) return reply(false, "不是群成员");
			if (!me.sysid.equals(g.owner) && !me.sysid.equals(f)) return reply(false, "只有群主可以删除成员");
			g.members.remove(f);
			return reply(true, "删除成功");
		});
		session.put("/b17173/jjik45.m", (me, p) -> {
			Store.Group g = store.group(p.get("G"));
			if (g == null || !g.members.contains(me.sysid)) return reply(false, "群不存在");
			g.name = p.get("N");
			return reply(true, "修改成功");
		});
	}

	static final String METHOD = "\0method";

	/** Answers the path, or null when it is no endpoint. */
	JsonObject handle(String path, Map<String, String> p) {
		if (open.containsKey(path)) return open.get(path).apply(p);
		Endpoint e = session.get(path);
		if (e == null) return null;
		Store.User me = store.session(p.get("U"), p.get("token"));
		return me == null ? reply(false, "登录已失效，请重新登录") : e.handle(me, p);
	}

	/** Direct add (GET) or request with verification (POST, its C encoded twice by the app) on /b17173/mm3478e.m. */
	private JsonObject addFriend(Store.User me, String fid, String text, boolean apply) {
		Store.User f = store.user(fid);
		if (f == null || f == me) return reply(false, "用户不存在");
		if (store.areFriends(me.sysid, fid)) return reply(true, "你们已经是好友");
		if (store.pendingApply(fid, me.sysid) != null || (!apply && !"1".equals(f.openverify))) {
			store.befriend(me.sysid, fid);
			return reply(true, "添加好友成功");
		}
		store.apply(me.sysid, fid, apply ? URLDecoder.decode(text, StandardCharsets.UTF_8) : text);
		return apply ? reply(true, "好友申请已发送") : reply(false, "对方开启了好友验证，已发送好友申请");
	}

	private JsonObject replyHello(String me, String from, String text) {
		Store.Hello h = store.hello(from, me);
		if (h == null) return reply(false, "没有这条招呼");
		h.reply = text;
		return reply(true, "回复成功");
	}

	private JsonObject hello(Store.Hello h) {
		Store.User u = store.user(h.from);
		JsonObject row = new JsonObject();
		row.addProperty("sysid", h.from);
		row.addProperty("userid", h.from);
		row.addProperty("head", u.head);
		row.addProperty("name", u.name);
		row.addProperty("remark", h.text);
		row.addProperty("rremark", h.reply);
		row.addProperty("time", h.time);
		row.addProperty("sex", u.sex);
		row.addProperty("area", u.area);
		row.addProperty("user_remark", u.remark);
		return row;
	}

	private static JsonObject profile(Store.User u) {
		JsonObject o = new JsonObject();
		o.addProperty("sysid", u.sysid);
		o.addProperty("age", u.age);
		o.addProperty("email", u.email);
		o.addProperty("head", u.head);
		o.addProperty("mobile", u.phone);
		o.addProperty("name", u.name);
		o.addProperty("sex", u.sex);
		o.addProperty("sixin", u.sixin);
		o.addProperty("openverify", u.openverify);
		o.addProperty("remark", u.remark);
		return o;
	}

	private static JsonObject group(Store.Group g) {
		JsonObject o = new JsonObject();
		o.addProperty("sysid", g.id);
		o.addProperty("userid", g.owner);
		o.addProperty("images", g.images);
		o.addProperty("usercount", String.valueOf(g.members.size()));
		o.addProperty("size", String.valueOf(g.size));
		o.addProperty("name", g.name);
		o.addProperty("remark", g.remark);
		return o;
	}

	static JsonObject reply(boolean status, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("msg", msg);
		return o;
	}

	private static List<String> split(String list) {
		List<String> out = new ArrayList<>();
		if (list != null) for (String s : Arrays.asList(list.split(","))) if (!s.trim().isEmpty()) out.add(s.trim());
		return out;
	}
}
