// Stand-in for androidx's edge-to-edge support: the scrim colours of one system bar.
package systembars;

import app.contract.ValueResolver;

public final class BarStyle {
    private final int lightScrim;
    private final int darkScrim;

    /** The detector is evaluated by the caller, which passes its results to BarController.setUp. */
    public BarStyle(int lightScrim, int darkScrim, ValueResolver detector) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
    }

    public int scrim(boolean isDark) {
        return isDark ? darkScrim : lightScrim;
    }
}
