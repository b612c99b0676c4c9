package cn.norvobex.mm.qiniu.upload;

/**
 * 一次上传请求的结果：HTTP 状态码、返回内容或异常
 */
public class UploadError {
	private final int statusCode;
	private final String response;
	private final Exception exception;

	public UploadError(int statusCode, String reqId, String response) {
		this.statusCode = statusCode;
		this.response = response;
		this.exception = null;
	}

	public UploadError(int statusCode, String reqId, Exception e) {
		this.statusCode = statusCode;
		this.response = null;
		this.exception = e;
	}

	public UploadError(UploadError other) {
		this.statusCode = other.statusCode;
		this.response = other.response;
		this.exception = other.exception;
	}

	public boolean isOk() {
		return statusCode / 100 == 2;
	}

	public Exception getException() {
		return exception;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getResponse() {
		return response;
	}

	@Override
	public String toString() {
		return "status=" + statusCode + " response=" + response + (exception == null ? "" : " exception=" + exception);
	}
}
