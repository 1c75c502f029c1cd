// Stand-in for androidx's edge-to-edge support, below API 26: layout flags, bar colours, light status icons.
package systembars;

import android.view.View;
import android.view.Window;

import compat.BarController;

public class BarControllerLegacy implements BarController {
    @Override
    public void setUp(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view,
                      boolean statusBarIsDark, boolean navigationBarIsDark) {
        layOutBehindBars(window, view);
        window.setStatusBarColor(statusBarStyle.scrim(statusBarIsDark));
        window.setNavigationBarColor(navigationBarStyle.scrim(navigationBarIsDark));
        setIcons(window, view, statusBarIsDark, navigationBarIsDark);
    }

    @Override
    public void applyTo(Window window) {
    }

    protected void layOutBehindBars(Window window, View view) {
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /** Dark icons on a light bar; light icons on a dark one. */
    protected void setIcons(Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        view.setSystemUiVisibility(flag(view.getSystemUiVisibility(), View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, !statusBarIsDark));
    }

    protected static int flag(int flags, int flag, boolean on) {
        return on ? flags | flag : flags & ~flag;
    }
}
