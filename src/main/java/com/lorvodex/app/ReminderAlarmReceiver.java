package com.lorvodex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import support.Checks;

/**
 * 提醒闹钟触发：先发通知，再按设置恢复下一次提醒。
 */
public final class ReminderAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Checks.checkParameter("context", context);
        Checks.checkParameter("intent", intent);
        // The notification is posted before the next reminder is restored. If restoring fails,
        // this reminder has already been shown.
        // The reminder is shown first, so it still appears if rescheduling throws.
        ReminderScheduler.INSTANCE.notifyReminder(context);
        // 每日提醒是精确但单次的闹钟：触发后立即排下一次（次日）。否则只会提醒这一次。
        ReminderScheduler.INSTANCE.restoreIfEnabled(context);
    }
}
