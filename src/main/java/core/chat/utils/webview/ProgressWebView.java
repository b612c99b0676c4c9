/*
 * WebView carrying a green number progress bar as a child; its ProgressChromeClient updates that
 * package-visible bar during loads.
 */
package core.chat.utils.webview;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import core.chat.utils.progressbar.NumberProgressBar;

public class ProgressWebView extends WebView {
	NumberProgressBar progressBar;

	public ProgressWebView(Context context) {
		super(context);
		progressBar = new NumberProgressBar(context);
		progressBar.setProgressColor(Color.GREEN);
		progressBar.setProgressTextColor(Color.GREEN);
		addView(progressBar);

		this.setWebChromeClient(new ProgressChromeClient(this));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Setting the bar's position to the scroll offset keeps it at the visible top-left; the
		// cast assumes AbsoluteLayout params.
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
