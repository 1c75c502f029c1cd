// Stand-in for androidx's edge-to-edge support, API 29: the system adds no contrast scrim of its own.
package systembars;

import android.view.View;
import android.view.Window;

public class BarControllerApi29 extends BarControllerApi28 {
    @Override
    public void setUp(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view,
                      boolean statusBarIsDark, boolean navigationBarIsDark) {
        super.setUp(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
