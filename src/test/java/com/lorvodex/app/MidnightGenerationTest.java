/*
 * Robolectric checks of unattended report generation. Tests send broadcasts to the receivers, wait
 * for the background run, then inspect DailyStore, the preferences it writes and the scheduled
 * alarms. A midnight run must store today's report under the cached language and arm the next
 * midnight. A forced run must replace an existing report without arming. Only the exact-alarm
 * permission change may arm. enqueue's skip and failure paths leave the expected traces.
 */
package com.lorvodex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MidnightGenerationTest {
    private final DailyStore store = DailyStore.INSTANCE;
    /**
     * Today's date as the store formats it, the date a generated report is filed under.
     */
    private final String today = DailyStoreKt.androidLocalDate();
    private Application app;
    private ShadowAlarmManager alarms;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The preferences file the store writes, read directly to check keys such as
        // last_success_en and last_failure_reason.
        prefs = app.getSharedPreferences("daily-paper-daily", Context.MODE_PRIVATE);
    }

    private void send(Intent intent) throws InterruptedException {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        // The generation runs on a thread of its own; it is running until it has stored its result.
        for (int i = 0; i < 500 && store.isRunning(app); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void midnightAlarmGeneratesTodaysReportAndArmsTheNextMidnight() throws Exception {
        // The cached context supplies the language, so the report is filed under en and success is
        // recorded as last_success_en.
        store.putContext(app, "{\"language\":\"en\"}");
        send(new Intent(app, DailyAlarmReceiver.class));

        String report = store.readPending(app, today, "en");
        assertEquals("en", new JSONObject(report).getJSONObject("context").getString("language"));
        assertEquals(today, prefs.getString("last_success_en", null));
        ReminderPlugin plugin = new ReminderPlugin(Robolectric.buildActivity(MainActivity.class).setup().get());
        // listPending answers with a JSON array of date and language pairs, here only today's
        // English report.
        assertEquals("[{\"date\":\"" + today + "\",\"language\":\"en\"}]", StartRun.command(plugin, "listPending", "{}").getString("json"));
        assertEquals(report, StartRun.command(plugin, "readPending",
            "{\"date\":\"" + today + "\",\"language\":\"en\"}").getString("json"));

        // Exactly one alarm, armed for the next local midnight, which is both nextTriggerAt(0, 0)
        // and the instant the store records.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(ReminderScheduler.INSTANCE.nextTriggerAt(0, 0), alarms.getScheduledAlarms().get(0).triggerAtTime);
        assertEquals(store.nextTrigger(app), alarms.getScheduledAlarms().get(0).triggerAtTime);
    }

    @Test
    public void forcedRunRegeneratesAReportedDayAndArmsNoAlarm() throws Exception {
        store.putContext(app, "{\"language\":\"zh\"}");
        // A placeholder report for today: the forced run must overwrite it with JSON instead of
        // skipping the reported day, and must arm nothing.
        store.putPending(app, today, "zh", "old");
        send(new Intent(app, DailyAlarmReceiver.class).putExtra("force", true));
        assertTrue(store.readPending(app, today, "zh").startsWith("{"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void onlyTheExactAlarmPermissionChangeArmsTheMidnightAlarm() throws Exception {
        // TIME_SET aimed at the permission receiver arms nothing, so the receiver acts only on the
        // permission-change action.
        send(new Intent("android.intent.action.TIME_SET").setClass(app, ExactAlarmPermissionReceiver.class));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // The implicit permission-change broadcast must reach that receiver and arm exactly one
        // alarm.
        send(new Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED));
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void generationIsSkippedWhenReportedOrRunningAndFailsWithoutContext() {
        // The failure reason is read right after enqueue returns, so it must already be recorded
        // by then.
        DailyScheduler.INSTANCE.enqueue(app, false);
        assertEquals("no cached context", prefs.getString("last_failure_reason", null));

        // Running is checked before the context, so a skipped run records no failure.
        prefs.edit().remove("last_failure_reason").commit();
        store.markRunning(app, true);
        DailyScheduler.INSTANCE.enqueue(app, false);
        assertFalse(prefs.contains("last_failure_reason"));

        // A run that starts is running until it has stored its report, so neither means it never started.
        store.markRunning(app, false);
        // The context lists today's zh report, so enqueue skips: no running flag is left and no
        // pending report is written.
        store.putContext(app, "{\"existingReports\":[{\"date\":\"" + today + "\",\"language\":\"zh\"}]}");
        DailyScheduler.INSTANCE.enqueue(app, false);
        assertFalse(store.isRunning(app));
        assertNull(store.readPending(app, today, "zh"));
    }
}
