// Stand-in for PhoneGap's DroidGap: an Activity showing one WebView. setIntegerProperty("splashscreen", res)
// shows that drawable as background until the page loads; loadUrl(url, ms) loads after that delay.
package com.phonegap;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DroidGap extends Activity {
	protected WebView appView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appView = new WebView(this);
		appView.getSettings().setJavaScriptEnabled(true);
		appView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				view.setBackgroundResource(0);
			}
		});
		setContentView(appView);
	}

	public void setIntegerProperty(String name, int value) {
		if ("splashscreen".equals(name)) {
			appView.setBackgroundResource(value);
		}
	}

	public void loadUrl(final String url, int time) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				appView.loadUrl(url);
			}
		}, time);
	}
}
