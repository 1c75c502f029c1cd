// Stand-in for the Tauri Android plug-in API's JSObject: a JSON object handed back to the web frontend.
package app.tauri.plugin;

import org.json.JSONObject;

public class JSObject extends JSONObject {
}
