package com.lorvodex.app;

import android.webkit.JavascriptInterface;

import support.Checks;

/**
 * JavaScript interface that receives IPC messages posted from the WebView
 * and forwards them, together with the current URL, to the Rust side.
 */
public final class Ipc {
    private final RustWebView webView;
    private final RustWebViewClient webViewClient;

    public Ipc(RustWebView webView, RustWebViewClient webViewClient) {
        Checks.checkParameter("webView", webView);
        Checks.checkParameter("webViewClient", webViewClient);
        this.webView = webView;
        this.webViewClient = webViewClient;
    }

    public final RustWebView getWebView() {
        return this.webView;
    }

    public final RustWebViewClient getWebViewClient() {
        return this.webViewClient;
    }

    /**
     * Called from page JavaScript on a WebView background thread, not the UI thread.
     */
    @JavascriptInterface
    public final void postMessage(String message) {
        // A null message is dropped silently. The URL is read at call time, so it reflects the
        // page current when the message arrives.
        // Null messages are dropped, so Rust never receives a null payload.
        if (message != null) {
            Rust.ipc(this.webView.getWebViewId(), this.webViewClient.getCurrentUrl(), message);
        }
    }
}
