/*
 * Runs one upload HTTP request as an AsyncTask and reports its outcome to an UploadCallback.
 * doInBackground passes its parameters through executeRequest to the subclass's performRequest,
 * and the release step runs afterwards even when that call throws. onPostExecute sorts the
 * returned UploadError into a success or failure callback on the main thread. Progress published
 * as a pair of Longs or as a ProgressInfo is forwarded the same way. cancelTask aborts the current
 * HttpPost and cancels the task; a cancelled task then goes to the onResponse hook, which does
 * nothing by default, instead of the callback.
 */
package cn.norvobex.mm.qiniu.http;

import android.os.AsyncTask;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

import cn.norvobex.mm.qiniu.model.UploadToken;
import cn.norvobex.mm.qiniu.progress.ProgressInfo;
import cn.norvobex.mm.qiniu.upload.HttpConfig;
import cn.norvobex.mm.qiniu.upload.UploadCallback;
import cn.norvobex.mm.qiniu.upload.UploadError;
import cn.norvobex.mm.qiniu.upload.UploadResult;

public abstract class HttpRequestTask extends AsyncTask<Object, Object, UploadError> {
	public volatile HttpPost httpPost;
	private volatile boolean cancelled = false;

	protected final UploadCallback listener;

	public UploadToken client;
	protected FileUriResolver session;
	protected final long startTime;
	protected final String url;
	protected HttpConfig config;

	public HttpRequestTask(UploadToken client,
			FileUriResolver session, String targetUrl,
			HttpConfig config, UploadCallback listener) {
		this.listener = listener;
		this.client = client;
		this.session = session;
		// The resolver's length is read here, so session must not be null when the task is built.
		this.startTime = this.session.getLength();

		this.url = targetUrl;
		// With no config given, a default HttpConfig is used, so subclasses can read config
		// without a null check.
		this.config = (config == null ? new HttpConfig() : config);
	}

	protected abstract UploadError performRequest(Object... params);

	protected void onResponse(UploadError error) {
	}

	protected void release() {
		this.session.close();
		this.session = null;
		this.config = null;
		this.client = null;
		this.httpPost = null;
	}

	/**
	 * Because release runs in finally, the resolver is closed and the fields are nulled once this
	 * returns, so subclasses must not use them later in onPostExecute.
	 */
	protected final UploadError executeRequest(Object... args) {
		try {
			UploadError result = performRequest(args);
			return result;
		} finally {
			release();
		}
	}

	public HttpClient getHttpClient() {
		return HttpClientFactory.getHttpClient();
	}

	private void abortRequest() {
		if (this.httpPost != null)
			try {
				this.httpPost.abort();
			} catch (Exception ignored) {
			}
	}

	protected void deliverResult(UploadError result) {
		try {
			// A null result still reaches the listener as a failure with code 0. Exceptions thrown
			// by the listener are printed rather than passed on.
			if (result == null)
				this.listener.onFailure(new UploadError(0, "", "result is null"));
			else if (result.getException() != null)
				this.listener.onFailure(result);
			else if (result.isOk())
				this.listener.onSuccess(new UploadResult(result));
			else {
				this.listener.onFailure(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The flag is set before aborting, so a request already in flight on the worker thread is cut
	 * off as well as the task being cancelled.
	 */
	public void cancelTask() {
		this.cancelled = true;
		abortRequest();
		cancel(true);
		abortRequest();
		cancel(true);
	}

	protected UploadError doInBackground(Object[] params) {
		return executeRequest(params);
	}

	protected void onCancelled(UploadError result) {
		onResponse(result);
	}

	protected void onPostExecute(UploadError result) {
		deliverResult(result);
	}

	protected void onProgressUpdate(Object[] values) {
		try {
			// A Long in the first slot means the second slot must hold the total as a Long, for
			// example (1024L, 4096L) for a quarter done.
			if ((values[0] instanceof Long)) {
				long uploadBytes = (Long) values[0];
				long totalBytes = (Long) values[1];
				this.listener.onProgress(uploadBytes, totalBytes);
			} else if ((values[0] instanceof ProgressInfo)) {
				this.listener.onProgressInfo((ProgressInfo) values[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
