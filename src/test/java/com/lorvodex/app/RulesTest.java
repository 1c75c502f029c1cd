/*
 * Robolectric checks of DailyStore's storage rules and ExactAlarm's fallback, made directly on the
 * store and through the daily-paper-daily preferences it writes. They pin how pending keys are
 * built from date and language, and how the pending_json and pending_date pair is read, listed and
 * deleted. They also cover how a report's existence is judged from success markers and the cached
 * context, and how the context language is chosen. Finally they check when the running flag lapses
 * and which alarm kind is set with and without exact-alarm access.
 */
package com.lorvodex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.List;

import kotlin.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final DailyStore store = DailyStore.INSTANCE;
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("daily-paper-daily", Context.MODE_PRIVATE);
    }

    @Test
    public void pendingKeysFollowTheLanguageAndLegacyRules() {
        // A blank language yields a key with no language suffix, pending_<date>.
        store.putPending(app, "2026-12-01", " ", "blank");
        assertEquals("blank", prefs.getString("pending_2026-12-01", null));
        // Adds the pending_json and pending_date pair, a key tagged fr and a pending_latest key;
        // listPendingKeys must report neither of the last two.
        prefs.edit().putString("pending_json", "legacy").putString("pending_date", "2026-11-30")
            .putString("pending_2026-12-02_fr", "x").putString("pending_latest", "x").commit();
        // The pair answers only its own date with an empty language.
        assertEquals("legacy", store.readPending(app, "2026-11-30", ""));
        assertNull(store.readPending(app, "2026-11-30", "zh"));
        assertNull(store.readPending(app, "2026-11-29", ""));
        assertEquals(List.of(new Pair<>("2026-11-30", ""), new Pair<>("2026-12-01", "")), store.listPendingKeys(app));

        // Deleting a different date leaves the pair in place; deleting its own date removes
        // pending_json.
        store.deletePending(app, "2026-11-29", "");
        assertEquals("legacy", store.readPending(app, "2026-11-30", ""));
        store.deletePending(app, "2026-11-30", "");
        assertFalse(prefs.contains("pending_json"));
    }

    @Test
    public void reportsCountLegacyMarkersAsChineseAndSearchTheCachedContext() {
        // A last_success_date marker counts as a zh report only.
        prefs.edit().putString("last_success_date", "2026-12-01").commit();
        assertTrue(store.hasReport(app, "2026-12-01", "zh"));
        assertFalse(store.hasReport(app, "2026-12-01", "en"));
        // Non-object entries in existingReports are skipped, and context text that does not parse
        // finds nothing.
        store.putContext(app, "{\"existingReports\":[1,{\"date\":\"2026-12-02\",\"language\":\"en\"}]}");
        assertTrue(store.hasReport(app, "2026-12-02", "en"));
        assertFalse(store.contextHasLanguageDate("not json", "2026-12-02", "en"));
    }

    @Test
    public void contextLanguageIsEnglishOnlyWhenItSaysSo() {
        // With no context, a context in any language but en, or text that does not parse, the
        // language is zh.
        assertEquals("zh", store.readContextLanguage(app));
        store.putContext(app, "{\"language\":\"en\"}");
        assertEquals("en", store.readContextLanguage(app));
        store.putContext(app, "{\"language\":\"fr\"}");
        assertEquals("zh", store.readContextLanguage(app));
        store.putContext(app, "not json");
        assertEquals("zh", store.readContextLanguage(app));
    }

    @Test
    public void runningFlagLapsesAfterFifteenMinutes() {
        store.markRunning(app, true);
        assertTrue(store.isRunning(app));
        // Backdating running_at by 16 minutes, past the 15-minute limit, makes isRunning false
        // even though the flag itself is still set.
        prefs.edit().putLong("running_at", System.currentTimeMillis() - 16 * 60_000L).commit();
        assertFalse(store.isRunning(app));
    }

    @Test
    public void exactAlarmFallsBackToAnInexactOneWithoutAccess() {
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = PendingIntent.getBroadcast(app, 1, new Intent(app, ReminderTestReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        // Without exact access the alarm gets a heuristic window; with access it is exact and
        // allowed while idle. The second set reuses the same PendingIntent and so replaces the
        // first, which keeps the new alarm at index 0.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        ExactAlarm.INSTANCE.set(app, am, 1000L, pi);
        assertEquals(ShadowAlarmManager.WINDOW_HEURISTIC, shadowOf(am).getScheduledAlarms().get(0).getWindowLengthMs());
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ExactAlarm.INSTANCE.set(app, am, 1000L, pi);
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, shadowOf(am).getScheduledAlarms().get(0).getWindowLengthMs());
        assertTrue(shadowOf(am).getScheduledAlarms().get(0).isAllowWhileIdle());
    }
}
