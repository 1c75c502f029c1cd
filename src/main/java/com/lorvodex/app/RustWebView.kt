/*
 * Gives the frontend WebView a generated, unique view id when it is built, exposed as webViewId.
 */
package com.lorvodex.app

import android.content.Context
import android.view.View
import android.webkit.WebView

/** The WebView that hosts the frontend; its id names it to the Rust core and is also its view id. */
class RustWebView(context: Context) : WebView(context) {
  val webViewId: Int = View.generateViewId().also { id = it }
}
