/*
 * Records each page's URL as its load starts, before the default handling, so currentUrl stays
 * null until the first load begins.
 */
package com.lorvodex.app

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

/** Tracks the URL of the page now loading, which IPC messages report as their origin. */
class RustWebViewClient : WebViewClient() {
  var currentUrl: String? = null
    private set

  override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
    currentUrl = url
    super.onPageStarted(view, url, favicon)
  }
}
