package com.lorvodex.app;

import app.tauri.annotation.InvokeArg;

import support.Checks;

@InvokeArg
public final class PendingArgs {
    /**
     * Empty until set. The setter goes through checkParameter before storing.
     */
    private String date = "";

    public final String getDate() {
        return this.date;
    }

    public final void setDate(String str) {
        Checks.checkParameter("<set-?>", str);
        this.date = str;
    }
}
