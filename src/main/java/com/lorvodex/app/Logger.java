/*
 * Routes log calls through the shared Companion. Each single-message method uses the fixed core
 * tag and passes on to an overload that takes a tag, and that overload writes to android.util.Log
 * only when BuildConfig.DEBUG is true. When it is false, a call does nothing beyond its parameter
 * checks. The tags helper builds slash-separated tag strings for callers that want a subtag.
 */
package com.lorvodex.app;

import android.text.TextUtils;
import android.util.Log;

import support.Checks;
import support.ConstructorMarker;

public final class Logger {
    private static final String LOG_TAG_CORE = "Tauri";
    /**
     * The Companion has no fields, so this instance carries no state and any logging call can go
     * through it.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        private final boolean shouldLog() {
            // This is read on every call rather than cached, and each tag-taking overload checks
            // it before writing.
            return BuildConfig.DEBUG;
        }

        public final void debug(String message) {
            Checks.checkParameter("message", message);
            debug(LOG_TAG_CORE, message);
        }

        public final void error(String message) {
            Checks.checkParameter("message", message);
            // The throwable is passed as null, so only the message is recorded.
            error(LOG_TAG_CORE, message, null);
        }

        public final void info(String message) {
            Checks.checkParameter("message", message);
            info(LOG_TAG_CORE, message);
        }

        /**
         * With no subtags the result is plain "Tauri". For example, ("ipc", "x") gives
         * "Tauri/ipc/x".
         * With no subtags this returns the core tag alone; tags("Ipc", "Msg") gives "Tauri/Ipc/Msg".
         */
        public final String tags(String... subtags) {
            Checks.checkParameter("subtags", subtags);
            return subtags.length == 0 ? LOG_TAG_CORE : LOG_TAG_CORE + "/" + TextUtils.join("/", subtags);
        }

        public final void verbose(String message) {
            Checks.checkParameter("message", message);
            verbose(LOG_TAG_CORE, message);
        }

        public final void warn(String message) {
            Checks.checkParameter("message", message);
            warn(LOG_TAG_CORE, message);
        }

        private Companion() {
        }

        /**
         * Unlike the other tag-taking overloads, this one is private and skips the parameter
         * checks. It is reached only through verbose(message), which has already checked the
         * message.
         */
        private final void verbose(String tag, String message) {
            if (shouldLog()) {
                Log.v(tag, message);
            }
        }

        public final void debug(String tag, String message) {
            Checks.checkParameter("tag", tag);
            Checks.checkParameter("message", message);
            if (shouldLog()) {
                Log.d(tag, message);
            }
        }

        /**
         * The second argument is a throwable, not a message. To log an error under a custom tag,
         * use the three-argument overload.
         */
        public final void error(String message, Throwable th) {
            Checks.checkParameter("message", message);
            error(LOG_TAG_CORE, message, th);
        }

        public final void info(String tag, String message) {
            Checks.checkParameter("tag", tag);
            Checks.checkParameter("message", message);
            if (shouldLog()) {
                Log.i(tag, message);
            }
        }

        public final void warn(String tag, String message) {
            Checks.checkParameter("tag", tag);
            Checks.checkParameter("message", message);
            if (shouldLog()) {
                Log.w(tag, message);
            }
        }

        public final void error(String tag, String message, Throwable th) {
            Checks.checkParameter("tag", tag);
            Checks.checkParameter("message", message);
            if (shouldLog()) {
                Log.e(tag, message, th);
            }
        }
    }
}
