/*
 * Reads the boolean force extra, which defaults to false when absent, logs it, and hands it to
 * DailyScheduler.enqueue. Only non-forced triggers also call scheduleMidnight.
 */
package com.lorvodex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import support.Checks;

/**
 * 闹钟触发时把日稿生成任务入队；非强制触发时再排下一次午夜闹钟。
 */
public final class DailyAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Checks.checkParameter("context", context);
        Checks.checkParameter("intent", intent);
        boolean force = intent.getBooleanExtra("force", false);
        Log.i(DailyStoreKt.AIWENBAO_LOG_TAG, "\u5348\u591c Alarm \u89e6\u53d1\uff08force=" + force + "\uff09\uff0c\u5165\u961f\u751f\u6210");
        // Enqueueing comes first, so the job is already queued even if scheduleMidnight throws.
        DailyScheduler.INSTANCE.enqueue(context, force);
        if (!force) {
            DailyScheduler.INSTANCE.scheduleMidnight(context);
        }
    }
}
