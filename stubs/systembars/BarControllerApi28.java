// Stand-in for androidx's edge-to-edge support, API 28: content extends into short-edge display cutouts.
package systembars;

import android.view.Window;
import android.view.WindowManager;

public class BarControllerApi28 extends BarControllerApi26 {
    @Override
    public void applyTo(Window window) {
        window.getAttributes().layoutInDisplayCutoutMode = cutoutMode();
        window.setAttributes(window.getAttributes());
    }

    protected int cutoutMode() {
        return WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
