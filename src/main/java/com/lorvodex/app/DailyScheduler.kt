package com.lorvodex.app

import androidx.work.WorkManager

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

object DailyScheduler {
    const val CHANNEL_ID = "daily-paper"
    private const val LEGACY_REQ_MIDNIGHT = 3001
    private const val LEGACY_WORK_NAME = "daily-report-generation"

    /** 清理遗留的 Alarm + WorkManager 自动生成调度 */
    fun cancelAutoGeneration(context: Context) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val midnight = Intent().setClassName(context.packageName, "com.lorvodex.app.DailyAlarmReceiver").apply {
            putExtra("force", false)
        }
        // The PendingIntent has to match the scheduled one by request code and component for
        // cancel to find it. Extras such as "force" play no part in that match.
        val midPi = PendingIntent.getBroadcast(
            context,
            LEGACY_REQ_MIDNIGHT,
            midnight,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        am.cancel(midPi)

        // WorkManager.getInstance can throw. The failure is only logged, so the scheduling state
        // below is still cleared.
        try {
            WorkManager.getInstance(context).cancelUniqueWork(LEGACY_WORK_NAME)
        } catch (e: Throwable) {
            Log.w("AiwenbaoDaily", "取消遗留 WorkManager 任务失败：${e.message}")
        }

        DailyStore.clearSchedulingState(context)
        Log.i("AiwenbaoDaily", "已取消遗留自动生成调度（Alarm + WorkManager）")
    }

    fun ensureChannel(context: Context) {
        // Notification channels exist only from API 26. Older versions need no channel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel name follows the cached context language. Any value other than "en" gives
        // the Chinese text.
        val isEn = DailyStore.readContextLanguage(context) == "en"
        val channelName = if (isEn) "MiraBrief" else "爱闻报"
        val channelDesc = if (isEn) "Updates" else "更新提醒"
        nm.createNotificationChannel(NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT).apply {
            description = channelDesc
            setShowBadge(true)
        })
    }
}
