// Stand-in for the app's servers: the in-memory records (users, friends, requests, greetings,
// groups, SMS codes, upload tokens and files) behind StubServer's HTTP API and the chat socket.
package stubserver;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {
	public static final class User {
		public final String sysid;
		public String phone, password, name, sex = "1", head = "", sixin = "", remark = "", area = "", age = "", email = "";
		public String openverify = "0"; // "1": adding this user needs a request they accept
		public String token, qtoken;
		public double lo = Double.NaN, la = Double.NaN; // last position sent with a nearby query
		public final Set<String> friends = new LinkedHashSet<>();
		public final Map<String, String> friendNames = new HashMap<>(); // remark names this user gave friends
		User(String sysid) { this.sysid = sysid; }
	}

	/** A friend request from one user to another; status 0 waiting, 1 accepted. */
	public static final class Apply {
		public final String id, from, to, createtime;
		public String remark, rremark = "", handletime = "";
		public int status;
		Apply(String id, String from, String to, String remark) { this.id = id; this.from = from; this.to = to; this.remark = remark; createtime = now(); }
	}

	/** A greeting ("say hello") from one user to a nearby person, with the receiver's reply. */
	public static final class Hello {
		public final String from, to;
		public String text, reply = "", time, handled = "";
		Hello(String from, String to, String text) { this.from = from; this.to = to; this.text = text; time = now(); }
	}

	public static final class Group {
		public final String id, owner;
		public String name, remark = "", images = "";
		public final int size = 100;
		public final Set<String> members = new LinkedHashSet<>();
		Group(String id, String owner, String name) { this.id = id; this.owner = owner; this.name = name; }
	}

	private final SecureRandom random = new SecureRandom();
	private int nextUser = 10001, nextGroup = 501, nextApply = 1;
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, String> byPhone = new HashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final List<Apply> applies = new ArrayList<>();
	private final List<Hello> hellos = new ArrayList<>();
	private final Map<String, Group> groups = new LinkedHashMap<>();
	private final Set<String> uploadTokens = new LinkedHashSet<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, String> fileTypes = new HashMap<>();
	public final List<String> feedback = new ArrayList<>(), crashLogs = new ArrayList<>(), deviceInfo = new ArrayList<>();
	/** The app release the login reply offers (version code, download URL, note); a test may offer a newer one. */
	public String appVersion = "1", apkUrl = "http://cdn.messenger.example/sixin.apk", versionRemark = "已是最新版本";

	static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

	private String randomHex(int bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
		return sb.toString();
	}

	// ---- accounts ----

	public synchronized String newSmsCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		return code;
	}

	public synchronized String smsCode(String phone) { return smsCodes.get(phone); }

	public synchronized boolean codeMatches(String phone, String code) {
		return code != null && code.equals(smsCodes.get(phone));
	}

	/** Makes an account; null when the phone is taken. */
	public synchronized User createUser(String phone, String password, String name, String sex, String head) {
		if (phone == null || byPhone.containsKey(phone)) return null;
		User u = new User(String.valueOf(nextUser++));
		u.phone = phone; u.password = password; u.name = name == null ? "" : name;
		if (sex != null) u.sex = sex;
		if (head != null) u.head = head;
		users.put(u.sysid, u);
		byPhone.put(phone, u.sysid);
		return u;
	}

	public synchronized User user(String sysid) { return sysid == null ? null : users.get(sysid); }

	public synchronized User userByPhone(String phone) { return user(byPhone.get(phone)); }

	public synchronized boolean checkPassword(String userId, String password) {
		User u = user(userId);
		return u != null && u.password != null && u.password.equals(password);
	}

	/** Login by phone and password: hands out the session and upload tokens; null when refused. */
	public synchronized User login(String phone, String password) {
		User u = userByPhone(phone);
		if (u == null || !u.password.equals(password)) return null;
		if (u.token == null) u.token = randomHex(16);
		if (u.qtoken == null) u.qtoken = newUploadToken();
		return u;
	}

	/** The user whose session this is, or null. */
	public synchronized User session(String userId, String token) {
		User u = user(userId);
		return u != null && u.token != null && u.token.equals(token) ? u : null;
	}

	public synchronized boolean resetPassword(String phone, String code, String password) {
		User u = userByPhone(phone);
		if (u == null || !codeMatches(phone, code)) return false;
		u.password = password;
		smsCodes.remove(phone);
		return true;
	}

	public synchronized void consumeCode(String phone) { smsCodes.remove(phone); }

	// ---- friends ----

	public synchronized boolean areFriends(String a, String b) {
		User u = user(a);
		return u != null && u.friends.contains(b);
	}

	public synchronized void befriend(String a, String b) {
		user(a).friends.add(b);
		user(b).friends.add(a);
		for (Apply ap : applies) {
			if (ap.status == 0 && ((ap.from.equals(a) && ap.to.equals(b)) || (ap.from.equals(b) && ap.to.equals(a)))) {
				ap.status = 1;
				ap.handletime = now();
			}
		}
	}

	public synchronized void unfriend(String a, String b) {
		user(a).friends.remove(b);
		user(b).friends.remove(a);
	}

	public synchronized Apply pendingApply(String from, String to) {
		for (Apply ap : applies) if (ap.status == 0 && ap.from.equals(from) && ap.to.equals(to)) return ap;
		return null;
	}

	public synchronized Apply apply(String from, String to, String remark) {
		Apply ap = pendingApply(from, to);
		if (ap == null) {
			ap = new Apply(String.valueOf(nextApply++), from, to, remark);
			applies.add(ap);
		} else {
			ap.remark = remark;
		}
		return ap;
	}

	/** Friend requests sent to this user, newest first. */
	public synchronized List<Apply> appliesTo(String to) {
		List<Apply> out = new ArrayList<>();
		for (Apply ap : applies) if (ap.to.equals(to)) out.add(0, ap);
		return out;
	}

	// ---- greetings ----

	public synchronized Hello hello(String from, String to) {
		for (Hello h : hellos) if (h.from.equals(from) && h.to.equals(to)) return h;
		return null;
	}

	public synchronized Hello sayHello(String from, String to, String text) {
		Hello h = hello(from, to);
		if (h == null) {
			h = new Hello(from, to, text);
			hellos.add(h);
		} else {
			h.text = text;
			h.time = now();
		}
		return h;
	}

	public synchronized List<Hello> hellosTo(String to) {
		List<Hello> out = new ArrayList<>();
		for (Hello h : hellos) if (h.to.equals(to)) out.add(0, h);
		return out;
	}

	public synchronized void clearHellos(String to) { hellos.removeIf(h -> h.to.equals(to)); }

	/** Other users with a known position, nearest first; sex "1"/"2" filters, anything else takes all. */
	public synchronized List<User> nearby(User me, String sex) {
		List<User> out = new ArrayList<>();
		for (User u : users.values()) {
			if (u != me && !Double.isNaN(u.la) && ("1".equals(sex) || "2".equals(sex) ? sex.equals(u.sex) : true)) out.add(u);
		}
		out.sort((a, b) -> Double.compare(distance(me, a), distance(me, b)));
		return out;
	}

	/** Great-circle distance in metres. */
	public static double distance(User a, User b) {
		double p1 = Math.toRadians(a.la), p2 = Math.toRadians(b.la);
		double dp = p2 - p1, dl = Math.toRadians(b.lo - a.lo);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
	}

	// ---- groups ----

	public synchronized Group createGroup(String owner, String name, List<String> members) {
		Group g = new Group(String.valueOf(nextGroup++), owner, name);
		g.members.add(owner);
		for (String m : members) if (user(m) != null) g.members.add(m);
		g.images = user(owner).head;
		groups.put(g.id, g);
		return g;
	}

	public synchronized Group group(String gid) { return gid == null ? null : groups.get(gid); }

	public synchronized List<String> groupMembers(String gid) {
		Group g = group(gid);
		return g == null ? new ArrayList<>() : new ArrayList<>(g.members);
	}

	public synchronized List<Group> groupsOf(String userId) {
		List<Group> out = new ArrayList<>();
		for (Group g : groups.values()) if (g.members.contains(userId)) out.add(g);
		return out;
	}

	// ---- uploads ----

	public synchronized String newUploadToken() {
		String t = "up-" + randomHex(16);
		uploadTokens.add(t);
		return t;
	}

	public synchronized boolean uploadTokenValid(String token) { return token != null && uploadTokens.contains(token); }

	public synchronized void putFile(String key, byte[] data, String type) {
		files.put(key, data);
		fileTypes.put(key, type);
	}

	public synchronized byte[] file(String key) { return files.get(key); }

	public synchronized String fileType(String key) { return fileTypes.get(key); }
}
