/*
 * Drives the ProgressWebView's number progress bar from page-load progress: the bar is hidden at
 * 100 and shown with the current value for anything lower.
 */
package core.chat.utils.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressChromeClient extends WebChromeClient {
    final ProgressWebView webView;

    public ProgressChromeClient(ProgressWebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            webView.progressBar.setVisibility(View.GONE);
        } else {
            // Re-showing covers a new load after an earlier one finished and hid the bar.
            if (webView.progressBar.getVisibility() == View.GONE){
                webView.progressBar.setVisibility(View.VISIBLE);
            }
            webView.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
