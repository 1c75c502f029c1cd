package com.lorvodex.app;

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ReminderTestReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    // This is a single test alarm: it notifies but never schedules another.
    ReminderScheduler.notifyReminder(context)
  }
}
