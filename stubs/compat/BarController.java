// Stand-in for androidx's edge-to-edge support (served only by Google's repository): one implementation
// for each range of API levels lays the window out behind the system bars.
package compat;

import android.view.View;
import android.view.Window;

import systembars.BarStyle;

public interface BarController {
    void setUp(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view,
               boolean statusBarIsDark, boolean navigationBarIsDark);

    /** Sets the display-cutout mode where the API level has one. */
    void applyTo(Window window);
}
