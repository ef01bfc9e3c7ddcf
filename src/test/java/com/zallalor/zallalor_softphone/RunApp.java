/*
 * Launches MainActivity with a launcher intent, or with an offer intent when one is given. It
 * calls takeLaunchOffer and configure as Dart would, then builds the service from the start
 * request configure made. With the activity in the background it checks the notifications every
 * 200 ms for the given number of seconds. Each post, change and removal is printed, and then
 * status and stop are called.
 */
package com.zallalor.zallalor_softphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Runs the app in its host, Robolectric, against a softphone server; outside the default test run:
 * mvn -q test -Dtest=RunApp -Durl=URL -Dtoken=TOKEN [-Dseconds=30] [-DonShift=true]
 * [-Doffer=JSON [-Danswer=true]]. It does the host's part and plays the Dart side; the app's own
 * classes do the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

  @Test
  public void run() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Boolean.getBoolean is true only when the system property is "true".
    if (Boolean.getBoolean("onShift")) {
      app.getSharedPreferences("FlutterSharedPreferences", 0).edit().putBoolean("flutter.on_shift", true).commit();
    }
    String offer = System.getProperty("offer");
    // With no offer, a plain launcher intent; with one, the answer property picks the answer or
    // the offer action.
    Intent launch = offer == null
        ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        : new Intent(Boolean.getBoolean("answer") ? "com.zallalor.ONCALL_ANSWER" : "com.zallalor.ONCALL_OFFER").putExtra("offer", offer);
    ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class, launch).setup();
    MainActivity act = activity.get();

    System.out.println("takeLaunchOffer -> " + dart(act, "takeLaunchOffer", Map.of()));
    System.out.println("configure -> " + dart(act, "configure",
        Map.of("baseUrl", System.getProperty("url"), "token", System.getProperty("token"))));
    // Robolectric only records the start request, so the service is built from that intent, and
    // onStartCommand is delivered with flags 0 and start id 1.
    Intent requested = shadowOf(app).getNextStartedService();
    ServiceController<CallMonitorService> service =
        Robolectric.buildService(CallMonitorService.class, requested).create().startCommand(0, 1);
    // Pausing and stopping puts the app in the background, which is the state in which offers ring
    // as notifications.
    activity.pause().stop();
    System.out.println("app in the background; watching notifications");

    Map<Integer, Notification> shown = new HashMap<>();
    // Runs for 30 seconds unless the seconds property sets another count.
    long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 30);
    while (System.currentTimeMillis() < end) {
      // Runs tasks queued on the main looper before each snapshot.
      shadowOf(Looper.getMainLooper()).idle();
      Map<Integer, Notification> now = new HashMap<>();
      for (StatusBarNotification posted : shadowOf(service.get().notificationManager()).getActiveNotifications()) {
        now.put(posted.getId(), posted.getNotification());
        Notification before = shown.get(posted.getId());
        // Compares references: the service posts a new object on each change and keeps the same
        // object when nothing changed.
        if (before != posted.getNotification()) {
          print(before == null ? "posted" : "changed", posted.getId(), posted.getNotification());
        }
      }
      // Ids shown in the last round but missing now are reported as removed.
      for (Map.Entry<Integer, Notification> gone : shown.entrySet()) {
        if (!now.containsKey(gone.getKey())) {
          print("removed", gone.getKey(), gone.getValue());
        }
      }
      shown = now;
      Thread.sleep(200);
    }

    System.out.println("status -> " + dart(act, "status", Map.of()));
    System.out.println("stop -> " + dart(act, "stop", Map.of()));
    // Destroys the service only if stop actually requested that it stop.
    if (shadowOf(app).getNextStoppedService() != null) {
      service.destroy();
    }
  }

  private static String dart(MainActivity act, String method, Map<String, Object> arguments) {
    io.flutter.embedding.engine.FlutterJNI.Reply reply =
        act.engine.callFromDart("zallalor/critical_service", method, arguments);
    // String.valueOf prints "null" for a reply with no value.
    return reply.notImplemented ? "not implemented" : String.valueOf(reply.value);
  }

  private static void print(String what, int id, Notification n) {
    System.out.println(what + " id=" + id + " channel=" + n.getChannelId()
        + " title=" + n.extras.getCharSequence(Notification.EXTRA_TITLE)
        + " text=" + n.extras.getCharSequence(Notification.EXTRA_TEXT));
  }
}
