package com.lorvodex.app;

import compat.BarController;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import systembars.BarColors;
import systembars.BarControllerApi26;
import systembars.BarControllerApi28;
import systembars.BarControllerApi29;
import systembars.BarControllerApi30;
import systembars.BarControllerLegacy;
import systembars.BarStyle;
import systembars.ResourceChecks;

import app.contract.ValueResolver;

import support.Checks;

public final class MainActivity extends TauriActivity {
    // Stores an auth-callback deep link (mirabrief://auth-callback) from the
    // given intent in shared preferences so the frontend can pick it up later.
    private void captureAuthCallback(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        String url = intent.getData().toString();
        // Only auth callbacks are stored; any other deep link leaves the saved URL untouched.
        if (!url.startsWith("mirabrief://auth-callback")) {
            return;
        }
        getSharedPreferences("daily-paper-daily", Context.MODE_PRIVATE)
            .edit()
            .putString("auth_callback_url", url)
            .apply();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The first style has both colors at 0, which is fully transparent in Android ARGB. The
        // second uses the default light and dark colors. Both share the same detector.
        // Both scrims are transparent; the lambda marks the bars dark only when night mode is on.
        ValueResolver detector = ResourceChecks.defaultCheck;
        BarStyle transparentStyle = new BarStyle(0, 0, detector);
        BarStyle navigationBarStyle = new BarStyle(BarColors.defaultLight, BarColors.defaultDark, detector);
        View decorView = getWindow().getDecorView();
        Checks.checkValue("window.decorView", decorView);
        Resources resources = decorView.getResources();
        Checks.checkValue("view.resources", resources);
        // The detector result is unboxed. A null result would throw here.
        boolean statusBarIsDark = (Boolean) detector.resolve(resources);
        Resources resources1 = decorView.getResources();
        Checks.checkValue("view.resources", resources1);
        // The detector is evaluated twice on fresh Resources, once for each flag passed to setUp.
        boolean navigationBarIsDark = (Boolean) detector.resolve(resources1);
        int sdkInt = Build.VERSION.SDK_INT;
        BarController controller;
        // Pick the implementation matching the running API level.
        if (sdkInt >= Build.VERSION_CODES.R) {
            controller = new BarControllerApi30();
        } else {
            if (sdkInt >= Build.VERSION_CODES.Q) {
                controller = new BarControllerApi29();
            } else {
                if (sdkInt >= Build.VERSION_CODES.P) {
                    controller = new BarControllerApi28();
                } else if (sdkInt >= Build.VERSION_CODES.O) {
                    controller = new BarControllerApi26();
                } else {
                    controller = new BarControllerLegacy();
                }
            }
        }
        Window window = getWindow();
        Checks.checkValue("window", window);
        // setUp must run before applyTo, and both run before super.onCreate.
        controller.setUp(transparentStyle, navigationBarStyle, window, decorView, statusBarIsDark, navigationBarIsDark);
        Window window1 = getWindow();
        Checks.checkValue("window", window1);
        controller.applyTo(window1);
        // This runs before super.onCreate, so the URL is already saved when the base activity starts.
        captureAuthCallback(getIntent());
        super.onCreate(bundle);
    }

    // A deep link arriving while the activity is already running is delivered
    // here instead of onCreate.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // After this, getIntent returns this deep link instead of the launch intent.
        setIntent(intent);
        captureAuthCallback(intent);
    }
}
