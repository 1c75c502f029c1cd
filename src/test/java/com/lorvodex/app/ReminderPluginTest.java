/*
 * Robolectric checks of the plug-in commands behind reminders, pending reports, data clearing,
 * auto-generation and the settings shortcuts. Each test launches MainActivity, builds a
 * ReminderPlugin on it and calls commands through StartRun.command with a JSON string. It then
 * inspects the returned object together with the scheduled alarms, posted notifications, started
 * activities and the daily-paper-daily preferences. Helpers name alarms by receiver class, fire
 * the sole alarm and collect notifications, and register fake settings screens so that fallbacks
 * can be steered.
 */
package com.lorvodex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import app.tauri.plugin.JSObject;

import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderPluginTest {
    private MainActivity activity;
    private ReminderPlugin plugin;
    private ShadowAlarmManager alarms;
    private SharedPreferences prefs;

    /**
     * Runs before each test; Robolectric resets app state between tests, so alarms and preferences
     * start empty.
     */
    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        plugin = new ReminderPlugin(activity);
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        prefs = activity.getSharedPreferences("daily-paper-daily", Context.MODE_PRIVATE);
    }

    private JSObject call(String name, String json) throws Exception {
        return StartRun.command(plugin, name, json);
    }

    /**
     * Short class names such as .ReminderAlarmReceiver identify the receiver each alarm's
     * PendingIntent targets.
     */
    private List<String> alarmReceivers() {
        return alarms.getScheduledAlarms().stream()
            .map(alarm -> shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName())
            .collect(Collectors.toList());
    }

    /**
     * Requires at least one scheduled alarm; idling the main looper lets the receiver run before
     * notifications are read, and the list holds every notification posted so far.
     */
    private List<Notification> fireOnlyAlarm() {
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Requires that an activity was started since the last call, since the next started activity
     * is read and consumed here.
     */
    private String nextStartedAction() {
        return shadowOf(activity).getNextStartedActivity().getAction();
    }

    /**
     * Registers a fake settings screen for the action, so checked starts of it succeed; app
     * details carries the package URI as data so that the registered intent matches.
     */
    private void resolvable(String action) {
        Intent intent = new Intent(action);
        if (action.equals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)) {
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
        }
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "Screen";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void setReminderArmsTheNextHourMinuteAndReportsIt() throws Exception {
        // Example: at 08:00 the alarm is tomorrow 07:30 and at 06:00 it is today 07:30; either way
        // it is in the future and within 24 hours.
        call("setReminder", "{\"hour\":7,\"minute\":30}");
        JSObject status = call("reminderStatus", "{}");
        assertTrue(status.getBoolean("enabled"));
        assertEquals(7, status.getInt("hour"));
        assertEquals(30, status.getInt("minute"));
        assertEquals(List.of(".ReminderAlarmReceiver"), alarmReceivers());
        long triggerAt = alarms.getScheduledAlarms().get(0).triggerAtTime;
        // The stored next trigger and the armed alarm must be the same instant.
        assertEquals(status.getLong("nextTriggerAt"), triggerAt);
        long now = System.currentTimeMillis();
        assertTrue(triggerAt > now && triggerAt <= now + 24 * 3600_000L);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(triggerAt);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
    }

    @Test
    public void firedReminderNotifiesAndArmsTheNextOne() throws Exception {
        call("setReminder", "{\"hour\":7,\"minute\":30}");
        // The receiver must post one notification that opens MainActivity on the shared channel
        // and arm the daily alarm again, so one reminder alarm remains.
        List<Notification> posted = fireOnlyAlarm();
        assertEquals(1, posted.size());
        assertEquals(MainActivity.class.getName(),
            shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(DailyScheduler.CHANNEL_ID, posted.get(0).getChannelId());
        assertEquals(List.of(".ReminderAlarmReceiver"), alarmReceivers());
    }

    @Test
    public void testReminderNotifiesOnceAndArmsNothing() throws Exception {
        call("reminderTest", "{\"seconds\":5}");
        assertEquals(List.of(".ReminderTestReceiver"), alarmReceivers());
        // The alarm is at most 5000 ms ahead; the 3000 ms lower bound allows for time spent
        // between arming and this read.
        long delay = alarms.getScheduledAlarms().get(0).triggerAtTime - System.currentTimeMillis();
        assertTrue(delay > 3000 && delay <= 5000);
        // The test alarm leaves the stored reminder state alone, so nextTriggerAt still reads 0.
        assertEquals(0L, call("reminderStatus", "{}").getLong("nextTriggerAt"));
        assertEquals(1, fireOnlyAlarm().size());
        // Firing the test alarm posts once and arms nothing further.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void cancelReminderRemovesTheAlarmAndKeepsTheTime() throws Exception {
        call("setReminder", "{\"hour\":7,\"minute\":30}");
        // Cancelling clears the alarm and the enabled flag but keeps the saved hour.
        call("cancelReminder", "{}");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        JSObject status = call("reminderStatus", "{}");
        assertFalse(status.getBoolean("enabled"));
        assertEquals(7, status.getInt("hour"));
    }

    @Test
    public void pendingReportsAreListedReadAndAcknowledgedWithTheLegacySlot() throws Exception {
        // One language-tagged pending key plus the pending_json and pending_date pair; the pair is
        // listed with an empty language, and the earlier date is listed first.
        prefs.edit().putString("pending_2026-12-01_en", "{\"en\":1}")
            .putString("pending_json", "{\"legacy\":1}").putString("pending_date", "2026-11-30").commit();
        assertEquals("[{\"date\":\"2026-11-30\",\"language\":\"\"},{\"date\":\"2026-12-01\",\"language\":\"en\"}]",
            call("listPending", "{}").getString("json"));
        assertEquals("{\"legacy\":1}", call("readPending", "{\"date\":\"2026-11-30\",\"language\":\"\"}").getString("json"));
        assertEquals("{\"en\":1}", call("readPending", "{\"date\":\"2026-12-01\",\"language\":\"en\"}").getString("json"));

        // Acknowledging deletes each entry, after which listPending is an empty array and
        // readPending omits the json key.
        call("ackPending", "{\"date\":\"2026-11-30\",\"language\":\"\"}");
        call("ackPending", "{\"date\":\"2026-12-01\",\"language\":\"en\"}");
        assertEquals("[]", call("listPending", "{}").getString("json"));
        assertFalse(call("readPending", "{\"date\":\"2026-12-01\",\"language\":\"en\"}").has("json"));
    }

    @Test
    public void clearDataKeepsOnlyTheNotificationPermissionFlag() throws Exception {
        // Three keys of different kinds are stored; after clearData only notif_perm_asked may
        // survive, still true.
        prefs.edit().putBoolean("notif_perm_asked", true).putString("context", "{}").putInt("reminder_hour", 9).commit();
        call("clearData", "{}");
        assertEquals(1, prefs.getAll().size());
        assertTrue(prefs.getBoolean("notif_perm_asked", false));
    }

    @Test
    public void cancelAutoGenerationRemovesTheMidnightAlarmAndSchedulingState() throws Exception {
        // Arms the midnight alarm and sets the running flag directly, so cancelAutoGeneration must
        // remove both, along with next_trigger_at.
        DailyScheduler.INSTANCE.scheduleMidnight(activity);
        DailyStore.INSTANCE.markRunning(activity, true);
        assertEquals(List.of(".DailyAlarmReceiver"), alarmReceivers());
        call("cancelAutoGeneration", "{}");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(prefs.contains("next_trigger_at"));
        assertFalse(prefs.contains("running"));
    }

    @Test
    public void exactAlarmAccessIsReportedAndItsSettingsOpenOrFallBack() throws Exception {
        // ShadowAlarmManager's static switch decides what canScheduleExactAlarms returns, and
        // exactAlarmAllowed must echo it as allowed.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        assertTrue(call("exactAlarmAllowed", "{}").getBoolean("allowed"));
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        assertFalse(call("exactAlarmAllowed", "{}").getBoolean("allowed"));

        // With activity checking off any intent starts, so the request screen opens; with checking
        // on and only app details resolvable, the command must fall back to it.
        call("openExactAlarmSettings", "{}");
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, nextStartedAction());
        shadowOf(activity.getApplication()).checkActivities(true);
        resolvable(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        call("openExactAlarmSettings", "{}");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStartedAction());
    }

    @Test
    public void settingsShortcutsStartTheirScreenOrFallBackToAppDetails() throws Exception {
        // Only registered screens start; the vendor component of openAutoStartSettings is not one.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With only app details resolvable, both shortcuts must fall back to it.
        resolvable(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        call("openAppSettings", "{}");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStartedAction());
        call("openAutoStartSettings", "{}");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStartedAction());

        // Once the battery-optimization and vendor screens resolve, each shortcut must open its
        // own screen instead.
        resolvable("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
        call("openAppSettings", "{}");
        assertEquals("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS", nextStartedAction());
        resolvable("oppo.intent.action.SAFE_CENTER_MAIN");
        call("openAutoStartSettings", "{}");
        assertEquals("oppo.intent.action.SAFE_CENTER_MAIN", nextStartedAction());
    }
}
