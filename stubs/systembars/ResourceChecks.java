// Stand-in for androidx's edge-to-edge support: the default detector, true when night mode is on.
package systembars;

import android.content.res.Configuration;
import android.content.res.Resources;

import app.contract.ValueResolver;

public final class ResourceChecks {
    public static final ValueResolver defaultCheck = resources ->
        (((Resources) resources).getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
            == Configuration.UI_MODE_NIGHT_YES;

    private ResourceChecks() {
    }
}
