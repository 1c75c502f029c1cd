package com.lorvodex.app;

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ReminderAlarmReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    // The reminder is shown first, so it still appears if rescheduling throws.
    ReminderScheduler.notifyReminder(context)
    // 每日提醒是精确但单次的闹钟：触发后立即排下一次（次日）。否则只会提醒这一次。
    ReminderScheduler.restoreIfEnabled(context)
  }
}
