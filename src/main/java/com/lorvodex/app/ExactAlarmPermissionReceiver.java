/*
 * Reacts to a broadcast by calling DailyScheduler.scheduleMidnight only when the action is the
 * exact-alarm permission state change, and ignores any other action. Both parameters go through
 * Checks.checkParameter first.
 */
package com.lorvodex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import support.Checks;

/**
 * 监听「精确闹钟」权限状态变化，变化后重新排午夜闹钟。
 */
public final class ExactAlarmPermissionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Checks.checkParameter("context", context);
        Checks.checkParameter("intent", intent);
        if (Checks.areEqual(intent.getAction(), "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED")) {
            DailyScheduler.INSTANCE.scheduleMidnight(context);
        }
    }
}
