package com.lorvodex.app;

import android.webkit.JavascriptInterface

/**
 * JavaScript interface that receives IPC messages posted from the WebView
 * and forwards them, together with the current URL, to the Rust side.
 */
class Ipc(val webView: RustWebView, val webViewClient: RustWebViewClient) {
    @JavascriptInterface
    fun  postMessage(message: String?) {
        // Null messages are dropped, so Rust never receives a null payload.
        if (message != null) {
        	Rust.ipc(webView.id, webViewClient.currentUrl, message)
        }
    }
}
