package core.chat.utils.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

public class WebViewFactory {

     private static ProgressWebView webView = null;
     private static WebSettings settings = null;

    @SuppressLint("SetJavaScriptEnabled")
    public static ProgressWebView create(Context context){

            // Each call builds a new view; the static fields hold it and its settings only while
            // it is being set up.
            webView= new ProgressWebView(context);
            settings = webView.getSettings();
            // A plain WebViewClient makes links open inside this view rather than being handed to
            // another app.
            webView.setWebViewClient (new WebViewClient ()) ;
            settings.setJavaScriptEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            ProgressWebView created = webView;
            webView = null;
            settings = null;
            return  created ;
    }
}
