package com.lorvodex.app;

import app.tauri.annotation.InvokeArg

/** Arguments identifying a pending daily report: its date and language. */
@InvokeArg
class PendingArgs {
  /**
   * Empty strings stand in for fields the frontend leaves out.
   */
  var date: String = ""
  var language: String = ""
}
