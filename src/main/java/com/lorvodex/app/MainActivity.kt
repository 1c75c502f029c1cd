package com.lorvodex.app;

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge

class MainActivity : TauriActivity() {
  // Stores an auth-callback deep link (mirabrief://auth-callback) from the
  // given intent in shared preferences so the frontend can pick it up later.
  private fun captureAuthCallback(intent: Intent?) {
    val data = intent?.data ?: return
    val url = data.toString()
    // Only auth callbacks are stored; any other deep link leaves the saved URL untouched.
    if (!url.startsWith("mirabrief://auth-callback")) return
    getSharedPreferences("daily-paper-daily", Context.MODE_PRIVATE)
      .edit()
      .putString("auth_callback_url", url)
      .apply()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Both scrims are transparent; the lambda marks the bars dark only when night mode is on.
    enableEdgeToEdge(
      statusBarStyle = SystemBarStyle.auto(
        lightScrim = Color.TRANSPARENT,
        darkScrim = Color.TRANSPARENT,
      ) { resources ->
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
      }
    )
    // This runs before super.onCreate, so the URL is already saved when the base activity starts.
    captureAuthCallback(intent)
    super.onCreate(savedInstanceState)
  }

  // A deep link arriving while the activity is already running is delivered
  // here instead of onCreate.
  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // After this, getIntent returns this deep link instead of the launch intent.
    setIntent(intent)
    captureAuthCallback(intent)
  }
}
