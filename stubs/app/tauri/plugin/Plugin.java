// Stand-in for the Tauri Android plug-in API's Plugin base class (the Tauri runtime is not available here).
package app.tauri.plugin;

import android.app.Activity;

public abstract class Plugin {
    private final Activity activity;

    public Plugin(Activity activity) {
        this.activity = activity;
    }
}
