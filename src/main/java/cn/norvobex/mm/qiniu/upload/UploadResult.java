package cn.norvobex.mm.qiniu.upload;

import org.json.JSONObject;

/**
 * 上传成功的结果，从返回的 JSON 中读出 key
 */
public class UploadResult extends UploadError {
	private String key;

	public UploadResult(UploadError error) {
		super(error);
		try {
			JSONObject json = new JSONObject(error.getResponse());
			key = json.optString("key", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getKey() {
		return key;
	}
}
