/*
 * Schedules, cancels and runs daily report generation, and sets up the notification channel.
 * scheduleMidnight and cancelAutoGeneration both build the alarm through midnightIntent, so a
 * cancel matches what scheduling set. enqueue checks DailyStore for an existing report, a running
 * job and a cached context, then generates on a background thread. All progress is written to
 * DailyStore, the only state shared between calls.
 */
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
        // Cancelling works because midnightIntent rebuilds a PendingIntent with the same request
        // code and target.
        am.cancel(midnightIntent(context))

        // A failure here is only logged, so the stored scheduling state below is still cleared.
        try {
            WorkManager.getInstance(context).cancelUniqueWork(LEGACY_WORK_NAME)
        } catch (e: Throwable) {
            Log.w("AiwenbaoDaily", "取消遗留 WorkManager 任务失败：${e.message}")
        }

        DailyStore.clearSchedulingState(context)
        Log.i("AiwenbaoDaily", "已取消遗留自动生成调度（Alarm + WorkManager）")
    }

    /** 在下一个本地午夜排遗留的生成闹钟。 */
    fun scheduleMidnight(context: Context) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val triggerAt = ReminderScheduler.nextTriggerAt(0, 0)
        ExactAlarm.set(context, am, triggerAt, midnightIntent(context))
        // Saves the same time that was just armed, for DailyStore.nextTrigger.
        DailyStore.putNextTrigger(context, triggerAt)
        Log.i(DailyStoreKt.AIWENBAO_LOG_TAG, "已排下一次午夜 Alarm：$triggerAt")
    }

    /**
     * 生成今天的日稿。检查在调用线程上完成，生成本身在后台线程，结果存为 pending。
     */
    fun enqueue(context: Context, force: Boolean) {
        val date = DailyStoreKt.androidLocalDate()
        val language = DailyStore.readContextLanguage(context)
        // force bypasses only this check; the running check below still applies.
        if (!force && DailyStore.hasReport(context, date, language)) {
            Log.i(DailyStoreKt.AIWENBAO_LOG_TAG, "今日日稿已存在（$date/$language），跳过")
            return
        }
        // isRunning ignores a flag older than 15 minutes, so a stuck run does not block forever.
        if (DailyStore.isRunning(context)) {
            Log.i(DailyStoreKt.AIWENBAO_LOG_TAG, "生成任务正在运行，跳过")
            return
        }
        val json = DailyStore.readContext(context)
        if (json == null) {
            DailyStore.markFailure(context, "no cached context")
            Log.w(DailyStoreKt.AIWENBAO_LOG_TAG, "没有缓存的上下文，无法生成")
            return
        }
        // Set before the thread starts, so a call made meanwhile sees the job as running.
        DailyStore.markRunning(context, true)
        Thread {
            try {
                val report = DailyBridge.INSTANCE.generate(json)
                // A null or blank result goes to the failure branch like any exception.
                if (report.isNullOrBlank()) throw IllegalStateException("empty report")
                DailyStore.putPending(context, date, language, report)
                DailyStore.markSuccess(context, date, language)
                Log.i(DailyStoreKt.AIWENBAO_LOG_TAG, "日稿生成完成：$date/$language")
            } catch (e: Throwable) {
                DailyStore.markFailure(context, e.toString())
                Log.w(DailyStoreKt.AIWENBAO_LOG_TAG, "日稿生成失败：$e")
            } finally {
                // Runs in every outcome, which also resets running_at to 0.
                DailyStore.markRunning(context, false)
            }
        }.start()
    }

    private fun midnightIntent(context: Context): PendingIntent {
        val midnight = Intent().setClassName(context.packageName, "com.lorvodex.app.DailyAlarmReceiver").apply {
            putExtra("force", false)
        }
        // FLAG_UPDATE_CURRENT makes a later call refresh the extras of the existing PendingIntent
        // instead of creating another.
        return PendingIntent.getBroadcast(
            context,
            LEGACY_REQ_MIDNIGHT,
            midnight,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    fun ensureChannel(context: Context) {
        // Notification channels exist only from Android O, so older versions need nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Any language other than "en" gets the Chinese name and description.
        val isEn = DailyStore.readContextLanguage(context) == "en"
        val channelName = if (isEn) "MiraBrief" else "爱闻报"
        val channelDesc = if (isEn) "Updates" else "更新提醒"
        nm.createNotificationChannel(NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT).apply {
            description = channelDesc
            setShowBadge(true)
        })
    }
}
