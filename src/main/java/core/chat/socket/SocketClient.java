package core.chat.socket;

import android.os.Handler;

import core.chat.utils.SixinLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 聊天socket客户端。每帧一行(UTF-8，以\n结尾)，字段用一个空格分隔，消息内容是MessageEncoder的输出(不含空格)：
 * LOGIN seq userId password / LOGIN_OK seq / LOGIN_FAIL seq reason，MSG seq msgId toId payload / ACK seq msgId，
 * 服务器下发 MSG fromId whosayId|- msgTime msgId payload，PING seq / PONG seq，KICK，LOGOUT seq。
 * 读到的每一帧拆成String[]，以888交给replyHandler；run()是每30秒一次的心跳。
 */
class SocketClient implements Runnable {
	private final SocketCallback callback;
	private final Handler replyHandler;
	private Socket socket;
	private Writer writer;
	private volatile long lastRead;

	SocketClient(SocketCallback callback, Handler replyHandler) {
		this.callback = callback;
		this.replyHandler = replyHandler;
	}

	/**
	 * 阻塞连接，须在工作线程调用。成功后开读线程并回调onConnected，失败回调onDisconnected。
	 */
	void connect(String host, int port) {
		close();
		final Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(host, port), 10000);
			synchronized (this) {
				socket = s;
				writer = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
				lastRead = System.currentTimeMillis();
			}
		} catch (IOException e) {
			SixinLog.logError("SixinService", "socket连接失败：" + e);
			callback.onDisconnected();
			return;
		}
		new Thread("sixin-socket-reader") {
			@Override
			public void run() {
				read(s);
			}
		}.start();
		callback.onConnected();
	}

	synchronized boolean isConnected() {
		return socket != null;
	}

	/**
	 * 发送一帧，序号取自SixinService.sequence。未连接或写失败时返回false。
	 */
	synchronized boolean send(String command, String args) {
		if (writer == null) {
			return false;
		}
		try {
			writer.write(command + " " + (SixinService.sequence++) + (args == null ? "" : " " + args) + "\n");
			writer.flush();
			return true;
		} catch (IOException e) {
			SixinLog.logError("SixinService", "socket发送失败：" + e);
			return false;
		}
	}

	/**
	 * 主动关闭，不会回调连接断开。
	 */
	synchronized void close() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
			socket = null;
			writer = null;
		}
	}

	private void read(Socket s) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				lastRead = System.currentTimeMillis();
				if (line.length() > 0) {
					String[] frame = line.split(" ");
					replyHandler.obtainMessage(888, frame).sendToTarget();
					if ("KICK".equals(frame[0])) {
						// 被踢下线不算断线，不重连
						synchronized (this) {
							if (socket == s) {
								close();
							}
						}
						return;
					}
				}
			}
		} catch (IOException e) {
		}
		lost(s);
	}

	private void lost(Socket s) {
		synchronized (this) {
			if (socket != s) {
				return;
			}
			close();
		}
		callback.onConnectionChanged(false);
	}

	/** 心跳：两个周期没有收到任何数据就当作连接已断开 */
	@Override
	public void run() {
		Socket s = socket;
		if (s != null) {
			if (System.currentTimeMillis() - lastRead > 70000) {
				lost(s);
			} else {
				send("PING", null);
			}
		}
	}
}
