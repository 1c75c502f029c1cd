/*
 * Robolectric checks of MainActivity start-up and the helpers it uses. The launch test covers the
 * edge-to-edge window setup and follows one message from the page's "ipc" interface to the "Rust"
 * log tag. The night-mode test checks the status-bar icon flag. The auth test walks the stored
 * deep link through replacement and clearing via plug-in commands. The logger test checks tag
 * joining and that nothing reaches the log.
 */
package com.lorvodex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Masks only the light-status-bar bit: a value equal to the flag means dark icons on a light
     * bar, and 0 means light icons.
     */
    private static int lightIcons(MainActivity activity) {
        return activity.getWindow().getInsetsController().getSystemBarsAppearance()
            & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
    }

    @Test
    public void launchGoesEdgeToEdgeAndShowsTheWebViewWhoseMessagesReachRust() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Window window = activity.getWindow();
        assertEquals(Color.TRANSPARENT, window.getStatusBarColor());
        assertEquals(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, lightIcons(activity));
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS,
            window.getAttributes().layoutInDisplayCutoutMode);

        // The WebView is the content frame's first child, and its interface is fetched under the
        // same name TauriActivity registers.
        RustWebView webView = (RustWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Ipc ipc = (Ipc) shadowOf(webView).getJavascriptInterface("ipc");
        // Makes later loads run the client's page callbacks, so the loadUrl below reaches
        // onPageStarted and sets currentUrl; the looper is idled before any message is posted.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        webView.loadUrl("https://tauri.localhost/");
        shadowOf(Looper.getMainLooper()).idle();
        ipc.postMessage("hello");
        // The null message must log nothing, so exactly one "Rust" entry remains, carrying the
        // view id and the page URL.
        ipc.postMessage(null);
        assertEquals(1, ShadowLog.getLogsForTag("Rust").size());
        assertEquals("ipc from webview " + webView.getWebViewId() + " at https://tauri.localhost/: hello",
            ShadowLog.getLogsForTag("Rust").get(0).msg);
    }

    @Test
    public void nightModeGivesLightStatusBarIcons() {
        // Under the night qualifier the launch must clear the light-status-bar bit, leaving light
        // icons.
        RuntimeEnvironment.setQualifiers("+night");
        assertEquals(0, lightIcons(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void authCallbackLinkIsKeptUntilAnotherAuthLinkOrClear() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
            new Intent(Intent.ACTION_VIEW, Uri.parse("mirabrief://auth-callback?code=1"))).setup();
        // The plug-in is built after the activity received the link, and takeAuthCallback must
        // still return it.
        ReminderPlugin plugin = new ReminderPlugin(controller.get());
        assertEquals("mirabrief://auth-callback?code=1", StartRun.command(plugin, "takeAuthCallback", "{}").getString("url"));

        // A non-auth link leaves the stored link in place, and reading it does not consume it; a
        // new auth link replaces it.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/other")));
        assertEquals("mirabrief://auth-callback?code=1", StartRun.command(plugin, "takeAuthCallback", "{}").getString("url"));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mirabrief://auth-callback?code=2")));
        assertEquals("mirabrief://auth-callback?code=2", StartRun.command(plugin, "takeAuthCallback", "{}").getString("url"));

        StartRun.command(plugin, "clearAuthCallback", "{}");
        // After clearAuthCallback the result has no url key at all, rather than an empty one.
        assertFalse(StartRun.command(plugin, "takeAuthCallback", "{}").has("url"));
    }

    @Test
    public void loggerBuildsTagsAndWritesNothingInRelease() {
        // tags() with no parts is the bare root tag, and any parts are joined under it with
        // slashes.
        assertEquals("Tauri", Logger.Companion.tags());
        assertEquals("Tauri/ipc/x", Logger.Companion.tags("ipc", "x"));
        Logger.Companion.info("hello");
        Logger.Companion.error("tag", "boom", null);
        // Both the default tag and a custom tag stay empty, so neither info nor error writes
        // anything here.
        assertTrue(ShadowLog.getLogsForTag("Tauri").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("tag").isEmpty());
    }
}
