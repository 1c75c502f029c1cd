/*
 * Connects frontend commands to the app's native storage, scheduling and settings code: pending
 * daily reports are listed, read and then acknowledged through DailyStore, while reminders and
 * auto-generation go through ReminderScheduler and DailyScheduler. The auth callback URL lives in
 * the "daily-paper-daily" shared preferences, where takeAuthCallback reads it and
 * clearAuthCallback removes it. The settings shortcuts start system activities with
 * FLAG_ACTIVITY_NEW_TASK. Each command resolves the invoke, and none of them rejects it.
 */
package com.lorvodex.app;

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.tauri.annotation.Command
import app.tauri.annotation.TauriPlugin
import app.tauri.plugin.Invoke
import app.tauri.plugin.JSObject
import app.tauri.plugin.Plugin
import org.json.JSONArray
import org.json.JSONObject

/**
 * Tauri plugin exposing reminders, pending daily reports, auth callbacks and
 * system settings shortcuts to the frontend.
 */
@TauriPlugin
class ReminderPlugin(private val activity: Activity) : Plugin(activity) {

  @Command
  fun listPending(invoke: Invoke) {
    // Each item is a date and language pair; a blank language is shown as "?" only in the log
    // text.
    val items = DailyStore.listPendingKeys(activity)
    if (items.isNotEmpty()) {
      Log.i(
        "AiwenbaoDaily",
        "待导入日报 ${items.size} 条：" + items.joinToString(",") { "${it.first}/${it.second.ifBlank { "?" }}" }
      )
    }
    // The array is sent back as a serialized string under "json" rather than as a native array.
    val arr = JSONArray()
    items.forEach {
      arr.put(JSONObject().put("date", it.first).put("language", it.second))
    }
    invoke.resolve(JSObject().apply { put("json", arr.toString()) })
  }

  @Command
  fun readPending(invoke: Invoke) {
    val args = pendingArgs(invoke)
    val json = DailyStore.readPending(activity, args.first, args.second)
    // The log only records whether a report exists, not its content.
    Log.i("AiwenbaoDaily", "读取 pending[${args.first}/${args.second.ifBlank { "?" }}]：${if (json != null) "有内容" else "空"}")
    invoke.resolve(JSObject().apply { put("json", json) })
  }

  @Command
  fun ackPending(invoke: Invoke) {
    val args = pendingArgs(invoke)
    // This deletes without any check, so call it only after the frontend has stored what
    // readPending returned, or the report is lost.
    DailyStore.deletePending(activity, args.first, args.second)
    Log.i("AiwenbaoDaily", "已落盘并确认，删除 pending[${args.first}/${args.second.ifBlank { "?" }}]")
    invoke.resolve()
  }

  @Command
  fun cancelAutoGeneration(invoke: Invoke) {
    DailyScheduler.cancelAutoGeneration(activity)
    invoke.resolve()
  }

  @Command
  fun cancelReminder(invoke: Invoke) {
    ReminderScheduler.cancelReminder(activity)
    invoke.resolve()
  }

  @Command
  fun clearAuthCallback(invoke: Invoke) {
    // This is the same preferences file and key that takeAuthCallback reads.
    activity.getSharedPreferences("daily-paper-daily", Context.MODE_PRIVATE)
      .edit()
      .remove("auth_callback_url")
      .apply()
    invoke.resolve()
  }

  @Command
  fun clearData(invoke: Invoke) {
    DailyStore.clearAll(activity)
    invoke.resolve()
  }

  @Command
  fun exactAlarmAllowed(invoke: Invoke) {
    invoke.resolve(JSObject().apply { put("allowed", ExactAlarm.allowed(activity)) })
  }

  // Opens the battery optimization settings, falling back to the app details page.
  @Command
  fun openAppSettings(invoke: Invoke) {
    var intent = Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS")
    val fallback = Intent(
      "android.settings.APPLICATION_DETAILS_SETTINGS",
      Uri.parse("package:${activity.packageName}")
    )
    // A null result means no activity handles the battery optimization action, so the app details
    // page is opened instead.
    if (intent.resolveActivity(activity.packageManager) == null) {
      intent = fallback
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    activity.startActivity(intent)
    invoke.resolve()
  }

  // Tries vendor auto-start screens first, then the app details page.
  @Command
  fun openAutoStartSettings(invoke: Invoke) {
    val packageManager = activity.packageManager
    // Order sets priority: the first candidate that resolves and starts wins. If the first
    // component is absent, the second action is checked next.
    val candidates = listOf(
      Intent().setComponent(ComponentName("com.coloros.phonemanager", "com.oplus.phonemanager.FakeActivity")),
      Intent("oppo.intent.action.SAFE_CENTER_MAIN"),
      Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"),
    )
    for (intent in candidates) {
      if (intent.resolveActivity(packageManager) != null) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // An intent that resolves can still throw when started, and that failure falls through to
        // the next candidate.
        try {
          activity.startActivity(intent)
          invoke.resolve()
          return
        } catch (_: Exception) {
        }
      }
    }
    // This is the last resort; a failure here is swallowed and the invoke still resolves.
    try {
      activity.startActivity(
        Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
          .setData(Uri.parse("package:${activity.packageName}"))
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      )
    } catch (_: Exception) {
    }
    invoke.resolve()
  }

  @Command
  fun openExactAlarmSettings(invoke: Invoke) {
    ExactAlarm.openSettings(activity)
    invoke.resolve()
  }

  @Command
  fun reminderStatus(invoke: Invoke) {
    val config = DailyStore.readReminder(activity)
    invoke.resolve(JSObject().apply {
      put("enabled", config.enabled)
      put("hour", config.hour)
      put("minute", config.minute)
      put("nextTriggerAt", config.nextTriggerAt)
    })
  }

  @Command
  fun reminderTest(invoke: Invoke) {
    val args = invoke.parseArgs(TestArgs::class.java)
    ReminderScheduler.scheduleTest(activity, args.seconds)
    invoke.resolve()
  }

  @Command
  fun setReminder(invoke: Invoke) {
    val args = invoke.parseArgs(TimeArgs::class.java)
    ReminderScheduler.scheduleReminder(activity, args.hour, args.minute)
    invoke.resolve()
  }

  @Command
  fun takeAuthCallback(invoke: Invoke) {
    val url = activity.getSharedPreferences("daily-paper-daily", Context.MODE_PRIVATE)
      .getString("auth_callback_url", null)
    val result = JSObject()
    if (url != null) {
      result.put("url", url)
    }
    invoke.resolve(result)
  }

  /**
   * Missing or malformed arguments give empty strings instead of an error. For example,
   * {"date":"d"} yields Pair("d", "").
   */
  private fun pendingArgs(invoke: Invoke): Pair<String, String> = try {
    val json = JSONObject(invoke.getRawArgs())
    Pair(json.optString("date", ""), json.optString("language", ""))
  } catch (_: Throwable) {
    Pair("", "")
  }
}
