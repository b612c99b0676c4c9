package cn.norvobex.mm;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** Another account, played by the test: a plain client of the chat socket of the stand-in server. */
public final class Peer implements Closeable {
	private final Socket socket;
	private final Writer out;
	private final List<String> frames = new CopyOnWriteArrayList<String>();
	private volatile boolean closed;
	private int read;

	public Peer(String userId, String password) throws IOException {
		socket = new Socket("socket.messenger.example", StubServer.SOCKET_PORT);
		out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		Thread reader = new Thread(() -> {
			try {
				String line;
				while ((line = in.readLine()) != null) {
					frames.add(line);
				}
			} catch (Exception e) {
				// closed
			}
			closed = true;
		});
		reader.setDaemon(true);
		reader.start();
		send("LOGIN 1 " + userId + " " + password);
		TestSupport.waitUntil("peer login", 5000, () -> frames.contains("LOGIN_OK 1"));
	}

	/** Sends a message to that user or group, its JSON encoded as the app encodes it. */
	public void send(String to, String json) throws IOException {
		send("MSG 2 " + json.hashCode() + " " + to + " " + json.replace("\"", "□").replace(" ", "■"));
	}

	public void send(String frame) throws IOException {
		out.write(frame + "\n");
		out.flush();
	}

	/** Whether a message holding that (encoded) text has come. */
	public boolean received(String encodedText) {
		for (String f : frames) {
			if (f.startsWith("MSG ") && f.contains(encodedText)) {
				return true;
			}
		}
		return false;
	}

	/** The next frame not yet read whose command starts so, split at spaces; waits up to 10 s for each frame. */
	public String[] read(String command) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			if (read < frames.size()) {
				String[] frame = frames.get(read++).split(" ");
				if (frame[0].startsWith(command)) {
					return frame;
				}
				end = System.currentTimeMillis() + 10000;
			} else if (closed) {
				throw new AssertionError("connection closed while waiting for " + command);
			} else if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + command);
			} else {
				Thread.sleep(20);
			}
		}
	}

	@Override
	public void close() throws IOException {
		socket.close();
	}
}
