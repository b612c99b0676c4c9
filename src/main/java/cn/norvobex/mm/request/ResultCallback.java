/*
 * Two-way outcome callback keyed by the sysid the request concerned.
 */
package cn.norvobex.mm.request;

/**
 * 处理网络请求的结果回调
 */
public interface ResultCallback {

	public void onSuccess(String sysid);
	
	public void onFailure(String sysid);
}
