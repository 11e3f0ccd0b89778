/*
 * Makes a WebView in onCreate after the base setup has run, sets it as the whole content view and
 * hands it out through getWebView. The parameter and reload hooks stay empty.
 */
package com.ralbetec.babybus.timetheme.base;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.babaybus.android.fw.base.BaseActionBarActivity;

/**
 * Base of the screens that show a web page. The WebView is made here and is the whole content,
 * so subclasses only load a page into getWebView().
 */
public abstract class AppWebviewActivity extends BaseActionBarActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getWebView returns null until this line has run, so subclasses should load pages only
        // after super.onCreate returns.
        webView = new WebView(this);
        // Links open inside this view instead of handing the page to a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
    }

    protected WebView getWebView() {
        return webView;
    }

    @Override
    protected void getIntentParams() {
    }

    @Override
    protected void reload() {
    }
}
