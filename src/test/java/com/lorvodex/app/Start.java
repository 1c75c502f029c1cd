/*
 * Hands its arguments to StartRun through the start.args system property, joined by newlines,
 * because running a test class through JUnitCore takes no arguments. It prints each failure trace
 * and exits 0 only if the run passed.
 */
package com.lorvodex.app;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the app under Robolectric, which stands in for Android here, and runs StartRun with these
 * arguments: an optional deep link (any argument with "://"), then plug-in commands, each written as
 * name or name:key=value,key=value.
 */
public final class Start {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("start.args", String.join("\n", args));
        Result result = new JUnitCore().run(StartRun.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
