// Stand-in for Cordova's SystemWebViewEngine: loads pages into the SystemWebView and hands each
// finished page's URL to the CordovaInterface as "onPageFinished".
package org.apache.cordova.engine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.cordova.CordovaInterface;

public class SystemWebViewEngine {
    private final SystemWebView webView;

    public SystemWebViewEngine(SystemWebView webView) {
        this.webView = webView;
    }

    public void init(final CordovaInterface cordova) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                cordova.onMessage("onPageFinished", url);
            }
        });
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
