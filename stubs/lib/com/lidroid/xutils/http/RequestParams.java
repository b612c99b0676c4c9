// Stand-in for xUtils 2 (com.lidroid.xutils) RequestParams: body, query-string and header parameters with a charset.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final String charset;
	private final List<String[]> bodyParams = new ArrayList<String[]>();
	private final List<String[]> queryParams = new ArrayList<String[]>();
	private final List<String[]> headers = new ArrayList<String[]>();

	public RequestParams() {
		this("UTF-8");
	}

	public RequestParams(String charset) {
		this.charset = charset;
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new String[] { name, value });
	}

	public void addHeader(String name, String value) {
		headers.add(new String[] { name, value });
	}

	public String getCharset() {
		return charset;
	}

	public List<String[]> getHeaders() {
		return headers;
	}

	/** The query parameters, form-encoded in the charset ("" when none). */
	public String encodeQuery() throws UnsupportedEncodingException {
		return encode(queryParams);
	}

	/** The body parameters, form-encoded in the charset ("" when none). */
	public String encodeBody() throws UnsupportedEncodingException {
		return encode(bodyParams);
	}

	private String encode(List<String[]> pairs) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (String[] p : pairs) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p[0], charset)).append('=')
					.append(p[1] == null ? "" : URLEncoder.encode(p[1], charset));
		}
		return sb.toString();
	}
}
