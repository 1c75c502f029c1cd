// Stand-in for androidx's edge-to-edge support: the default scrims, ARGB.
package systembars;

public final class BarColors {
    public static final int defaultLight = 0xE6FFFFFF;
    public static final int defaultDark = 0x801B1B1B;

    private BarColors() {
    }
}
