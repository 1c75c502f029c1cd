/*
 * Keeps daily report state in one private SharedPreferences file: the cached generation context,
 * pending reports by date and language, run and success or failure markers, the next alarm time
 * and reminder settings. Pending reports use keys pending_<date> or pending_<date>_<language>,
 * while an older single pending_json/pending_date pair is still read, listed and deleted alongside
 * them. hasReport combines these markers with the existingReports list in the cached context.
 * Every write uses apply, so it is asynchronous.
 */
package com.lorvodex.app

import android.content.Context
import android.content.SharedPreferences

import org.json.JSONObject

object DailyStore {
    private const val PREFS = "daily-paper-daily"
    private const val PENDING_PREFIX = "pending_"
    private const val LEGACY_PENDING_JSON = "pending_json"
    private const val LEGACY_PENDING_DATE = "pending_date"

    data class ReminderConfig(
        val enabled: Boolean,
        val hour: Int,
        val minute: Int,
        val nextTriggerAt: Long
    )

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * A blank language gives pending_<date>; "en" gives pending_<date>_en.
     */
    private fun pendingKey(date: String, language: String): String =
        if (language.isBlank()) "$PENDING_PREFIX$date" else "$PENDING_PREFIX${date}_$language"

    fun putContext(context: Context, json: String) {
        prefs(context).edit().putString("context", json).apply()
    }

    fun readContext(context: Context): String? =
        prefs(context).getString("context", null)?.takeIf { it.isNotBlank() }

    fun readContextLanguage(context: Context): String {
        val raw = readContext(context) ?: return "zh"
        return try {
            // A missing or unparseable context, or any value other than "en", becomes "zh".
            JSONObject(raw).optString("language", "zh").let { if (it == "en") "en" else "zh" }
        } catch (_: Throwable) {
            "zh"
        }
    }

    fun contextHasLanguageDate(json: String, date: String, language: String): Boolean =
        try {
            // Expects existingReports as an array of objects with date and language; non-object
            // entries are skipped and any parse error gives false.
            val reports = JSONObject(json).optJSONArray("existingReports")
            (0 until (reports?.length() ?: 0)).any { index ->
                val r = reports?.optJSONObject(index) ?: return@any false
                r.optString("date") == date && r.optString("language") == language
            }
        } catch (_: Throwable) {
            false
        }

    fun putPending(context: Context, date: String, language: String, json: String) {
        prefs(context).edit().putString(pendingKey(date, language), json).apply()
    }

    fun readPending(context: Context, date: String, language: String): String? {
        val p = prefs(context)
        // The per-language key wins; the legacy pair is consulted only for a blank language and
        // only when its stored date equals the requested one.
        p.getString(pendingKey(date, language), null)?.let { return it }
        if (!language.isBlank()) return null
        return if (p.getString(LEGACY_PENDING_DATE, null) == date) {
            p.getString(LEGACY_PENDING_JSON, null)
        } else {
            null
        }
    }

    fun deletePending(context: Context, date: String, language: String) {
        val p = prefs(context)
        val editor = p.edit().remove(pendingKey(date, language))
        // The legacy pair is removed only when it holds this same date, so deleting another day
        // leaves it intact.
        if (language.isBlank() && p.getString(LEGACY_PENDING_DATE, null) == date) {
            editor.remove(LEGACY_PENDING_JSON).remove(LEGACY_PENDING_DATE)
        }
        editor.apply()
    }

    fun markSuccess(context: Context, date: String, language: String) {
        prefs(context).edit()
            .putString("last_success_$language", date)
            .putLong("last_success_at", System.currentTimeMillis())
            .remove("last_failure_reason")
            .apply()
    }

    fun markFailure(context: Context, reason: String) {
        prefs(context).edit()
            .putLong("last_failure_at", System.currentTimeMillis())
            .putString("last_failure_reason", reason)
            .apply()
    }

    fun markRunning(context: Context, running: Boolean) {
        prefs(context).edit()
            .putBoolean("running", running)
            .putLong("running_at", if (running) System.currentTimeMillis() else 0L)
            .apply()
    }

    fun isRunning(context: Context): Boolean {
        val p = prefs(context)
        if (!p.getBoolean("running", false)) return false
        val at = p.getLong("running_at", 0L)
        // A run started 16 minutes ago gives 960000 ms, not below 900000, so it counts as stale
        // and a new run may start; running_at 0 also means not running.
        return at > 0L && System.currentTimeMillis() - at < 15 * 60_000L
    }

    fun putNextTrigger(context: Context, triggerAt: Long) {
        prefs(context).edit().putLong("next_trigger_at", triggerAt).apply()
    }

    fun nextTrigger(context: Context): Long =
        prefs(context).getLong("next_trigger_at", 0L)

    fun putReminder(context: Context, enabled: Boolean, hour: Int, minute: Int, nextTriggerAt: Long) {
        prefs(context).edit()
            .putBoolean("reminder_enabled", enabled)
            .putInt("reminder_hour", hour)
            .putInt("reminder_minute", minute)
            .putLong("reminder_next_trigger_at", nextTriggerAt)
            .apply()
    }

    fun readReminder(context: Context): ReminderConfig {
        val p = prefs(context)
        return ReminderConfig(
            enabled = p.getBoolean("reminder_enabled", true),
            hour = p.getInt("reminder_hour", 8),
            minute = p.getInt("reminder_minute", 0),
            nextTriggerAt = p.getLong("reminder_next_trigger_at", 0L)
        )
    }

    fun setReminderEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean("reminder_enabled", enabled).apply()
    }

    fun listPendingKeys(context: Context): List<Pair<String, String>> {
        val p = prefs(context)
        val all = LinkedHashSet<Pair<String, String>>()
        val entries = p.all
        for (key in entries.keys) {
            if (!key.startsWith(PENDING_PREFIX)) continue
            val rest = key.removePrefix(PENDING_PREFIX)
            // 键格式：pending_<日期>[_zh|_en]
            val m = Regex("""(\d{4}-\d{2}-\d{2})(?:_(zh|en))?""").matchEntire(rest) ?: continue
            val date = m.groupValues[1]
            val lang = m.groupValues[2]
            all.add(Pair(date, lang))
        }
        val legacyDate = p.getString(LEGACY_PENDING_DATE, null)
        val legacyJson = p.getString(LEGACY_PENDING_JSON, null)
        // Legacy data is listed with language "", and the set drops it if a pending_<date> key for
        // that date was already added.
        if (!legacyJson.isNullOrBlank() && legacyDate != null && DATE_RE.matches(legacyDate)) {
            all.add(Pair(legacyDate, ""))
        }
        // Sorted by date, then language; with the fixed-width date shape string order is date
        // order, and "" sorts before "en" and "zh".
        return all.sortedWith(compareBy({ it.first }, { it.second }))
    }

    fun hasPending(context: Context): Boolean =
        listPendingKeys(context).isNotEmpty()

    fun hasReport(context: Context, date: String, language: String): Boolean {
        if (hasReportFor(context, date, language)) return true
        val cached = readContext(context) ?: return false
        return contextHasLanguageDate(cached, date, language)
    }

    fun hasReportFor(context: Context, date: String, language: String): Boolean {
        val p = prefs(context)
        if (p.getString("last_success_$language", null) == date) return true
        if (p.contains(pendingKey(date, language))) return true
        // Legacy keys carry no language, so they count only for "zh"; the legacy date alone is
        // enough here, without checking its JSON.
        if (language == "zh") {
            if (p.getString("last_success_date", null) == date) return true
            if (p.getString(LEGACY_PENDING_DATE, null) == date) return true
        }
        return false
    }

    fun clearSchedulingState(context: Context) {
        // Clears the alarm time and running flag but keeps reminder settings, pending reports and
        // success history.
        prefs(context).edit()
            .remove("next_trigger_at")
            .remove("running")
            .remove("running_at")
            .apply()
    }

    fun clearAll(context: Context) {
        val p = prefs(context)
        val askedNotif = p.getBoolean("notif_perm_asked", false)
        // Wipes every key except whether the notification permission was already asked.
        p.edit().clear().putBoolean("notif_perm_asked", askedNotif).apply()
    }

    /**
     * Checks only the digit shape, not that the date exists on the calendar.
     */
    private val DATE_RE = Regex("""\d{4}-\d{2}-\d{2}""")
}
