package cn.norvobex.mm.qiniu.task;

import cn.norvobex.mm.qiniu.config.UploadConfig;
import cn.norvobex.mm.qiniu.http.FileUriResolver;
import cn.norvobex.mm.qiniu.http.HttpRequestTask;
import cn.norvobex.mm.qiniu.model.UploadToken;
import cn.norvobex.mm.qiniu.upload.HttpConfig;
import cn.norvobex.mm.qiniu.upload.UploadCallback;
import cn.norvobex.mm.qiniu.upload.UploadError;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Map;

/**
 * 表单上传：把 key、x: 自定义变量、token 和文件以 multipart/form-data POST 到 UPLOAD_URL，
 * 连接失败时改用 UPLOAD_URL_BACKUP（url 字段保存的是文件的 key）
 */
public class UploadTask extends HttpRequestTask {
	private static final String BOUNDARY = "----SixinUploadBoundary7MA4YWxkTrZu0gW";

	public UploadTask(UploadToken token, FileUriResolver resolver, String key, HttpConfig config, UploadCallback callback) {
		super(token, resolver, key, config, callback);
	}

	@Override
	protected UploadError performRequest(Object... params) {
		IOException last = null;
		String[] hosts = { UploadConfig.UPLOAD_URL, UploadConfig.UPLOAD_URL_BACKUP };
		for (int i = 0; i < UploadConfig.RETRY_COUNT; i++) {
			try {
				return post(hosts[i % hosts.length] + "/");
			} catch (IOException e) {
				last = e;
			}
		}
		return new UploadError(0, "", last);
	}

	private UploadError post(String target) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		if (url != null)
			field(head, "key", url);
		if (config.params != null)
			for (Map.Entry<String, String> p : config.params.entrySet())
				if (p.getKey().startsWith("x:"))
					field(head, p.getKey(), p.getValue());
		field(head, "token", client.getToken());
		String type = URLConnection.guessContentTypeFromName(session.getFileName());
		head.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + session.getFileName()
				+ "\"\r\nContent-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes("UTF-8"));
		final byte[] start = head.toByteArray();
		final byte[] end = ("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8");
		final long total = start.length + session.getLength() + end.length;
		AbstractHttpEntity entity = new AbstractHttpEntity() {
			public boolean isRepeatable() {
				return true;
			}

			public long getContentLength() {
				return total;
			}

			public InputStream getContent() {
				throw new UnsupportedOperationException();
			}

			public boolean isStreaming() {
				return false;
			}

			public void writeTo(OutputStream out) throws IOException {
				out.write(start);
				long sent = start.length;
				InputStream in = session.openStream();
				try {
					byte[] buf = new byte[UploadConfig.BUFFER_SIZE];
					for (int n; (n = in.read(buf)) != -1;) {
						out.write(buf, 0, n);
						sent += n;
						publishProgress(sent, total);
					}
				} finally {
					in.close();
				}
				out.write(end);
				publishProgress(total, total);
			}
		};
		entity.setContentType("multipart/form-data; boundary=" + BOUNDARY);
		httpPost = new HttpPost(target);
		httpPost.setEntity(entity);
		HttpResponse response = getHttpClient().execute(httpPost);
		String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
		return new UploadError(response.getStatusLine().getStatusCode(), "", body);
	}

	private static void field(ByteArrayOutputStream out, String name, String value) throws IOException {
		out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value + "\r\n").getBytes("UTF-8"));
	}
}
