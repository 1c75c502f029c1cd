// Stand-in for the Tauri Android plug-in API's Invoke: one command call from the web frontend, carrying
// its raw JSON arguments in and keeping the result that the command resolves for the caller.
package app.tauri.plugin;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class Invoke {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private final String rawArgs;
    private JSObject result;

    public Invoke(String rawArgs) {
        this.rawArgs = rawArgs;
    }

    public String getRawArgs() {
        return rawArgs;
    }

    public <T> T parseArgs(Class<T> type) throws JsonProcessingException {
        return MAPPER.readValue(rawArgs, type);
    }

    public void resolve() {
        resolve(new JSObject());
    }

    public void resolve(JSObject data) {
        result = data;
    }

    /** The resolved data, or null while the command has not resolved. */
    public JSObject getResult() {
        return result;
    }
}
