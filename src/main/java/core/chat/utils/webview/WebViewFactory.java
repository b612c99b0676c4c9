package core.chat.utils.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

public class WebViewFactory {

    @SuppressLint("SetJavaScriptEnabled")
    public static ProgressWebView create(Context context){

            // Each call builds a new view; nothing here keeps it once it is returned.
            ProgressWebView webView= new ProgressWebView(context);
            WebSettings settings = webView.getSettings();
            // A plain WebViewClient makes links open inside this view rather than being handed to
            // another app.
            webView.setWebViewClient (new WebViewClient ()) ;
            settings.setJavaScriptEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            return  webView ;
    }
}
