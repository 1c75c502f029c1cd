// Stand-in for the app's Rust core (not available here): it logs each IPC message that it receives.
package com.lorvodex.app;

import android.util.Log;

public final class Rust {
    private Rust() {
    }

    public static void ipc(int webViewId, String url, String message) {
        Log.i("Rust", "ipc from webview " + webViewId + " at " + url + ": " + message);
    }
}
