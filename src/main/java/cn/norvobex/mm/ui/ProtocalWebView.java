/*
 * Shows the remote user agreement in a ProgressWebView built by WebViewFactory, which serves as
 * the whole content view.
 */
package cn.norvobex.mm.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.norvobex.mm.display.ContextHolder;

import core.chat.utils.webview.ProgressWebView;
import core.chat.utils.webview.WebViewFactory;

/**
 * 服务条款
 * 
 */
public class ProtocalWebView extends Activity {

	private ProgressWebView mWebView;

	ContextHolder	helper = new ContextHolder(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mWebView = WebViewFactory.create(this);

		mWebView.loadUrl("http://www.app.example/user_agreement.html");

		setContentView(mWebView);

	}

	// 重写返回键操作
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the web view's own history and consumes the key, so the page closes
		// only once no earlier page is left.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		// Back with no history left closes the page and returns false; other keys are passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
