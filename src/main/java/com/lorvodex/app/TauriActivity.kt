/*
 * Builds the activity's only view in code: a JavaScript-enabled RustWebView whose client instance
 * is also handed to Ipc, so the page URL it records is available there.
 */
package com.lorvodex.app

import android.app.Activity
import android.os.Bundle

/**
 * Base activity: shows the web frontend in a RustWebView whose page reaches the Rust core through
 * the JavaScript interface "ipc".
 */
open class TauriActivity : Activity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val webView = RustWebView(this)
    val webViewClient = RustWebViewClient()
    webView.webViewClient = webViewClient
    webView.settings.javaScriptEnabled = true
    webView.addJavascriptInterface(Ipc(webView, webViewClient), "ipc")
    setContentView(webView)
  }
}
