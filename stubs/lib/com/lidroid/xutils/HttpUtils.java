// Stand-in for xUtils 2 (com.lidroid.xutils) HttpUtils: runs a request on a background thread over
// HttpURLConnection (body form-urlencoded) and reports to the callback on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class HttpUtils {
	public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, new RequestParams(), callBack);
	}

	public <T> void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		final RequestParams p = params == null ? new RequestParams() : params;
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					String query = p.encodeQuery();
					String target = query.length() == 0 ? url : url + (url.indexOf('?') < 0 ? '?' : '&') + query;
					// 与 xUtils 一样, URL 里的非 ASCII 字符按 UTF-8 转义后再发送
					HttpURLConnection conn = (HttpURLConnection) new URL(new URI(target).toASCIIString()).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					conn.setRequestMethod(method.name());
					for (String[] h : p.getHeaders()) {
						conn.setRequestProperty(h[0], h[1]);
					}
					if (method != HttpMethod.GET) {
						byte[] body = p.encodeBody().getBytes(p.getCharset());
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type",
								"application/x-www-form-urlencoded; charset=" + p.getCharset());
						conn.setFixedLengthStreamingMode(body.length);
						OutputStream out = conn.getOutputStream();
						out.write(body);
						out.close();
					}
					int code = conn.getResponseCode();
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					String text = read(in, p.getCharset());
					String reason = conn.getResponseMessage();
					conn.disconnect();
					if (code < 200 || code >= 300) {
						fail(callBack, new HttpException("HTTP " + code + " " + reason, null), reason);
					} else {
						@SuppressWarnings("unchecked")
						final ResponseInfo<T> info = new ResponseInfo<T>((T) text);
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								callBack.onSuccess(info);
							}
						});
					}
				} catch (IOException | URISyntaxException e) {
					fail(callBack, new HttpException(e.toString(), e), e.getMessage());
				}
			}
		}, "HttpUtils");
		t.setDaemon(true);
		t.start();
	}

	private static void fail(final RequestCallBack<?> callBack, final HttpException error, final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callBack.onFailure(error, msg);
			}
		});
	}

	private static String read(InputStream in, String charset) throws IOException {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) != -1;) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toString(charset);
	}
}
