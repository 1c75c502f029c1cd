/*
 * Argument holder for the set-reminder command, filled from the command's JSON, such as
 * {"hour":7,"minute":30}; no range check happens here.
 */
package com.lorvodex.app;

import app.tauri.annotation.InvokeArg;

@InvokeArg
public final class TimeArgs {
    /**
     * Local time of day of the daily reminder.
     */
    private int hour;
    private int minute;

    public final int getHour() {
        return this.hour;
    }

    public final void setHour(int hour) {
        this.hour = hour;
    }

    public final int getMinute() {
        return this.minute;
    }

    public final void setMinute(int minute) {
        this.minute = minute;
    }
}
