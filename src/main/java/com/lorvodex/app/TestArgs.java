/*
 * Argument holder for the test-reminder command, filled from the command's JSON, such as
 * {"seconds":5}.
 */
package com.lorvodex.app;

import app.tauri.annotation.InvokeArg;

@InvokeArg
public final class TestArgs {
    /**
     * Delay of the test reminder, in seconds from now.
     */
    private int seconds;

    public final int getSeconds() {
        return this.seconds;
    }

    public final void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
