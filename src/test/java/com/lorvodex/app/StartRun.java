/*
 * Drives the app the way Start describes and prints what happens. start reads the
 * newline-separated arguments and launches MainActivity with a view intent for a link argument, or
 * a main intent otherwise. It runs each command through command, fires a snapshot of the scheduled
 * alarms and prints every notification's title and text. The other tests also use command to call
 * plug-in commands.
 */
package com.lorvodex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.tauri.annotation.Command;
import app.tauri.plugin.Invoke;
import app.tauri.plugin.JSObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The run that Start starts: launch, plug-in commands, then each alarm set delivered once. */
@RunWith(RobolectricTestRunner.class)
public class StartRun {
    /** Calls a plug-in command as the Tauri runtime does: the method that @Command marks under that name. */
    public static JSObject command(ReminderPlugin plugin, String name, String json) throws Exception {
        // getMethods lists public methods only; the first public method with this name and
        // @Command wins, and a name with no such method throws.
        for (Method method : ReminderPlugin.class.getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(Command.class)) {
                // The command writes its result into the Invoke, which is read back after the
                // call; reflection wraps anything the command throws in InvocationTargetException.
                Invoke invoke = new Invoke(json);
                method.invoke(plugin, invoke);
                return invoke.getResult();
            }
        }
        throw new IllegalArgumentException("no command " + name);
    }

    @Test
    public void start() throws Exception {
        String[] args = System.getProperty("start.args", "").split("\n");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        for (String arg : args) {
            // If several links are given, the last one wins.
            if (arg.contains("://")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(arg));
            }
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        System.out.println("launched MainActivity " + intent);
        ReminderPlugin plugin = new ReminderPlugin(activity);
        for (String arg : args) {
            if (arg.isEmpty() || arg.contains("://")) {
                continue;
            }
            // Example: setReminder:hour=7,minute=30 becomes {"hour":7,"minute":30}. A bare name
            // gives {}, and a pair with no = gets an empty string. Values of an optional minus and
            // digits become ints, and all others stay strings.
            String[] parts = arg.split(":", 2);
            JSONObject json = new JSONObject();
            for (String pair : parts.length > 1 ? parts[1].split(",") : new String[0]) {
                String[] kv = pair.split("=", 2);
                String value = kv.length > 1 ? kv[1] : "";
                json.put(kv[0], value.matches("-?\\d+") ? (Object) Integer.valueOf(value) : value);
            }
            System.out.println(parts[0] + " " + json + " -> " + command(plugin, parts[0], json.toString()));
        }
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // Iterates a copy, since firing removes the alarm and a receiver may arm another; alarms
        // armed during this loop are not fired.
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
            System.out.println("alarm for " + new Date(alarm.triggerAtTime) + " fires: "
                + shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName());
            alarms.fireAlarm(alarm);
            // Idling runs the receiver before the next alarm fires.
            shadowOf(Looper.getMainLooper()).idle();
        }
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(nm).getAllNotifications()) {
            System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }
}
