// Stand-in for the app's chat server (the socket side, port 8888; stubs/hosts maps
// socket.messenger.example to 127.0.0.1). Line protocol, UTF-8, one frame per line, fields split by
// one space; the payload is the app's MessageEncoder text and is passed on untouched:
//   C->S LOGIN seq userId password   S->C LOGIN_OK seq | LOGIN_FAIL seq reason
//   C->S MSG seq msgId toId payload  S->C ACK seq msgId (to the sender)
//   S->C MSG fromId whosayId|- msgTime msgId payload (group: fromId g<gid>, whosayId the sender)
//   C->S PING seq -> PONG seq;  C->S LOGOUT seq closes;  S->C KICK to an older login of the same user.
// Messages for users who are not logged in wait in memory and are sent after their LOGIN.
package stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ChatSocketServer {
	private final Store store;
	private final int port;
	private ServerSocket server;
	private final Map<String, Conn> online = new HashMap<>();
	private final Map<String, List<String>> queued = new HashMap<>();
	private final Set<Conn> conns = ConcurrentHashMap.newKeySet();

	public ChatSocketServer(Store store, int port) {
		this.store = store;
		this.port = port;
	}

	/** Binds the port and accepts clients on a daemon thread, one daemon reader thread per client. */
	public synchronized void start() {
		// after stop() the old port can stay busy for a moment: try again for up to 3 s
		for (int attempt = 1; ; attempt++) {
			try {
				server = new ServerSocket();
				server.setReuseAddress(true);
				server.bind(new InetSocketAddress(port));
				break;
			} catch (IOException e) {
				if (attempt == 30) {
					throw new IllegalStateException("cannot listen on port " + port, e);
				}
				try {
					server.close();
					Thread.sleep(100);
				} catch (IOException | InterruptedException ignored) {
				}
			}
		}
		ServerSocket ss = server;
		daemon(() -> {
			while (true) {
				Socket s;
				try {
					s = ss.accept();
				} catch (IOException e) {
					return;
				}
				Conn c = new Conn(s);
				conns.add(c);
				daemon(() -> serve(c), "chat-client");
			}
		}, "chat-accept");
	}

	/** Stops listening and drops every client connection (queued messages are kept). */
	public synchronized void stop() {
		try {
			server.close();
		} catch (IOException ignored) {
		}
		for (Conn c : conns) c.close();
	}

	private static void daemon(Runnable r, String name) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	private void serve(Conn c) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null) {
				if (!handle(c, line)) break;
			}
		} catch (IOException ignored) {
		}
		c.close();
		conns.remove(c);
		synchronized (this) {
			if (c.userId != null && online.get(c.userId) == c) online.remove(c.userId);
		}
	}

	/** Handles one frame; false closes the connection. */
	private boolean handle(Conn c, String line) {
		String[] t = line.split(" ", 5);
		String seq = t.length > 1 ? t[1] : "0";
		switch (t[0]) {
		case "LOGIN": {
			String[] a = line.split(" ", 4);
			if (a.length < 4 || !store.checkPassword(a[2], a[3])) {
				c.send("LOGIN_FAIL " + seq + " bad_password");
				return true;
			}
			Conn old;
			synchronized (this) {
				c.userId = a[2];
				old = online.put(c.userId, c);
				c.send("LOGIN_OK " + seq);
				List<String> waiting = queued.remove(c.userId);
				if (waiting != null) for (String f : waiting) c.send(f);
			}
			if (old != null && old != c) {
				old.send("KICK");
				old.close();
			}
			return true;
		}
		case "MSG": {
			if (c.userId == null || t.length < 4) return true;
			String payload = t.length > 4 ? t[4] : "";
			long now = System.currentTimeMillis();
			if (t[3].startsWith("g")) {
				for (String member : store.groupMembers(t[3].substring(1))) {
					if (!member.equals(c.userId)) deliver(member, "MSG " + t[3] + " " + c.userId + " " + now + " " + t[2] + " " + payload);
				}
			} else {
				deliver(t[3], "MSG " + c.userId + " - " + now + " " + t[2] + " " + payload);
			}
			c.send("ACK " + seq + " " + t[2]);
			return true;
		}
		case "PING":
			c.send("PONG " + seq);
			return true;
		case "LOGOUT":
			return false;
		default:
			return true;
		}
	}

	private synchronized void deliver(String userId, String frame) {
		Conn c = online.get(userId);
		if (c == null || !c.send(frame)) queued.computeIfAbsent(userId, k -> new ArrayList<>()).add(frame);
	}

	private static final class Conn {
		final Socket socket;
		volatile String userId;
		private Writer out;

		Conn(Socket socket) {
			this.socket = socket;
			try {
				out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			} catch (IOException e) {
				out = null;
			}
		}

		synchronized boolean send(String frame) {
			if (out == null) return false;
			try {
				out.write(frame + "\n");
				out.flush();
				return true;
			} catch (IOException e) {
				return false;
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}
}
