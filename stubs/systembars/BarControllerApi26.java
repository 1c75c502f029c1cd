// Stand-in for androidx's edge-to-edge support, API 26 and 27: light navigation-bar icons too.
package systembars;

import android.view.View;
import android.view.Window;

public class BarControllerApi26 extends BarControllerLegacy {
    @Override
    protected void setIcons(Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        super.setIcons(window, view, statusBarIsDark, navigationBarIsDark);
        view.setSystemUiVisibility(flag(view.getSystemUiVisibility(), View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, !navigationBarIsDark));
    }
}
