// Stand-in for the Tauri Android plug-in API's Plugin base class (the Tauri runtime is not available here).
// The plug-ins here keep their activity themselves, so the base has nothing to hold.
package app.tauri.plugin;

import android.app.Activity;

public abstract class Plugin {
    public Plugin(Activity activity) {
    }
}
