/*
 * Argument object marked InvokeArg that holds date and language strings, both starting empty. Each
 * setter runs Checks.checkParameter before assigning, and the getters return the stored values.
 */
package com.lorvodex.app;

import app.tauri.annotation.InvokeArg;

import support.Checks;

/** Arguments identifying a pending daily report: its date and language. */
@InvokeArg
public final class PendingArgs {
    private String date = "";
    private String language = "";

    public final String getDate() {
        return this.date;
    }

    public final void setDate(String date) {
        Checks.checkParameter("<set-?>", date);
        this.date = date;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final void setLanguage(String language) {
        Checks.checkParameter("<set-?>", language);
        this.language = language;
    }
}
