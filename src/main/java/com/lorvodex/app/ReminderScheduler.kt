/*
 * Arms and cancels the daily reminder alarm and a one-off test alarm, and posts the reminder
 * notification when one fires. scheduleReminder gets the next fire time from nextTriggerAt and
 * arms it through ExactAlarm with a PendingIntent from broadcast. It then saves the hour, minute
 * and that instant in DailyStore. cancelReminder cancels an equal PendingIntent and only clears
 * the enabled flag. restoreIfEnabled re-arms from the saved setting.
 */
package com.lorvodex.app

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import java.util.Calendar

object ReminderScheduler {
    private const val REQ_REMINDER = 4001
    private const val REQ_TEST = 4002
    /**
     * A fixed id, so each new reminder replaces the previous notification instead of stacking.
     */
    private const val NOTIFICATION_ID = 4001

    /** 在下一个 hour:minute（今天，否则明天）排每日提醒，并保存设置。 */
    fun scheduleReminder(context: Context, hour: Int, minute: Int) {
        // Example: at 08:00 with hour 7, minute 30 this is tomorrow 07:30; at 06:00 it is today
        // 07:30.
        val next = nextTriggerAt(hour, minute)
        ExactAlarm.set(context, alarmManager(context), next, broadcast(context, REQ_REMINDER, ReminderAlarmReceiver::class.java))
        DailyStore.putReminder(context, true, hour, minute, next)
    }

    fun cancelReminder(context: Context) {
        // broadcast rebuilds an equal PendingIntent from the same request code and receiver, which
        // is what lets the cancel match; hour and minute stay saved.
        alarmManager(context).cancel(broadcast(context, REQ_REMINDER, ReminderAlarmReceiver::class.java))
        DailyStore.setReminderEnabled(context, false)
    }

    /** 单次测试提醒：不改动已保存的每日提醒。 */
    fun scheduleTest(context: Context, seconds: Int) {
        // Nothing is saved here, so the stored reminder state, including its next trigger time, is
        // untouched.
        val triggerAt = System.currentTimeMillis() + seconds * 1000L
        ExactAlarm.set(context, alarmManager(context), triggerAt, broadcast(context, REQ_TEST, ReminderTestReceiver::class.java))
    }

    fun notifyReminder(context: Context) {
        // Runs before posting, since on Android 8 and later a notification whose channel does not
        // exist is not shown.
        DailyScheduler.ensureChannel(context)
        // The text follows the cached context language, as the channel name does.
        val isEn = DailyStore.readContextLanguage(context) == "en"
        // Tapping opens MainActivity; CLEAR_TOP brings an existing instance forward instead of
        // stacking a new one.
        val open = PendingIntent.getActivity(
            context,
            REQ_REMINDER,
            Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The channel-id constructor exists only from API 26; older releases use the deprecated
        // one.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(context, DailyScheduler.CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION") Notification.Builder(context)
        }
        val notification = builder
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(if (isEn) "Today's brief is waiting for you" else "今天的日报在等你")
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.notify(NOTIFICATION_ID, notification)
    }

    fun restoreIfEnabled(context: Context) {
        val config = DailyStore.readReminder(context)
        if (config.enabled) scheduleReminder(context, config.hour, config.minute)
    }

    /** The next local hour:minute strictly after now. */
    fun nextTriggerAt(hour: Int, minute: Int): Long {
        val now = System.currentTimeMillis()
        return Calendar.getInstance().apply {
            timeInMillis = now
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // The time is strictly after now, so at exactly 07:30:00.000 the reminder moves to
            // tomorrow; adding a day rolls over month and year ends.
            if (timeInMillis <= now) add(Calendar.DAY_OF_MONTH, 1)
        }.timeInMillis
    }

    private fun alarmManager(context: Context) = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * The same request code and receiver yield an equal PendingIntent, so arming again replaces
     * the earlier alarm rather than adding one; FLAG_IMMUTABLE gives the explicit mutability
     * Android 12 requires.
     */
    private fun broadcast(context: Context, requestCode: Int, receiver: Class<*>): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            requestCode,
            Intent(context, receiver),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
}
