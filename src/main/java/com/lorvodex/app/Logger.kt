package com.lorvodex.app;

import android.text.TextUtils
import android.util.Log

class Logger {
  companion object {
    private const val LOG_TAG_CORE = "Tauri"

    /**
     * Every log method checks this first, so nothing is written unless DEBUG is true; it is false
     * in this release configuration.
     */
    private fun shouldLog(): Boolean {
      return BuildConfig.DEBUG
    }

    /**
     * With no subtags this returns the core tag alone; tags("Ipc", "Msg") gives "Tauri/Ipc/Msg".
     */
    fun tags(vararg subtags: String): String {
      return if (subtags.isEmpty()) LOG_TAG_CORE else "$LOG_TAG_CORE/${TextUtils.join("/", subtags)}";
    }

    fun verbose(message: String) {
      verbose(LOG_TAG_CORE, message)
    }

    private fun verbose(tag: String, message: String) {
      if (!shouldLog()) return
      Log.v(tag, message)
    }

    fun debug(message: String) {
      debug(LOG_TAG_CORE, message)
    }

    fun debug(tag: String, message: String) {
      if (!shouldLog()) return
      Log.d(tag, message)
    }

    fun info(message: String) {
      info(LOG_TAG_CORE, message)
    }

    fun info(tag: String, message: String) {
      if (!shouldLog()) return
      Log.i(tag, message)
    }

    fun warn(message: String) {
      warn(LOG_TAG_CORE, message)
    }

    fun warn(tag: String, message: String) {
      if (!shouldLog()) return
      Log.w(tag, message)
    }

    fun error(message: String) {
      error(LOG_TAG_CORE, message, null)
    }

    fun error(message: String, e: Throwable?) {
      error(LOG_TAG_CORE, message, e)
    }

    fun error(tag: String, message: String, e: Throwable?) {
      if (!shouldLog()) return
      Log.e(tag, message, e)
    }
  }
}
