/*
 * Carries one JSON string as an InvokeArg object; it starts empty, and the setter runs
 * Checks.checkParameter before storing the value.
 */
package com.lorvodex.app;

import app.tauri.annotation.InvokeArg;

import support.Checks;

@InvokeArg
public final class ContextArgs {
    private String json = "";

    public final String getJson() {
        return this.json;
    }

    public final void setJson(String json) {
        Checks.checkParameter("<set-?>", json);
        this.json = json;
    }
}
