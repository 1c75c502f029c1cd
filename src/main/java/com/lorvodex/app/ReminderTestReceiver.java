package com.lorvodex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import support.Checks;

/**
 * 只发一条提醒通知，不重新排闹钟。
 */
public final class ReminderTestReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Checks.checkParameter("context", context);
        Checks.checkParameter("intent", intent);
        // Posts only the notification. Unlike ReminderAlarmReceiver, it never re-arms a reminder.
        // This is a single test alarm: it notifies but never schedules another.
        ReminderScheduler.INSTANCE.notifyReminder(context);
    }
}
