package cn.norvobex.mm.qiniu.http;

import cn.norvobex.mm.qiniu.config.UploadConfig;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

/**
 * 创建上传用的 HttpClient（连接和响应超时取自 UploadConfig）；上传地址是 http，只注册 http 连接，
 * 这样不会加载与系统自带旧版 org.apache.http 冲突的 SSL 类
 */
public class HttpClientFactory {
	public static HttpClient getHttpClient() {
		RequestConfig config = RequestConfig.custom().setConnectTimeout(UploadConfig.CONNECT_TIMEOUT)
				.setSocketTimeout(UploadConfig.RESPONSE_TIMEOUT).build();
		return HttpClientBuilder.create().setDefaultRequestConfig(config)
				.setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory> create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
				.build();
	}
}
