/*
 * Drives MainActivity as the Dart side would: each call goes through the engine's callFromDart on
 * the "zallalor/critical_service" channel with a map of arguments. The tests then check the reply,
 * the stored preferences, the services started or stopped, the notifications, and what the
 * activity sent back to Dart. allowFullScreen is package-private because CallMonitorServiceTest
 * uses it too.
 */
package com.zallalor.zallalor_softphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.INotificationManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import io.flutter.embedding.engine.FlutterJNI;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();

  private static FlutterJNI.Reply call(MainActivity act, String method, Object... keysAndValues) {
    Map<String, Object> arguments = new HashMap<>();
    // Arguments come in pairs, a key at each even index followed by its value.
    for (int i = 0; i < keysAndValues.length; i += 2) {
      arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return act.engine.callFromDart("zallalor/critical_service", method, arguments);
  }

  /** Robolectric's notification service always denies full-screen intents; this sets its answer. */
  static void allowFullScreen(boolean allowed) {
    // Takes the current service first, so the proxy can pass every other call on to it.
    Object service = ReflectionHelpers.callStaticMethod(NotificationManager.class, "getService");
    // Replacing the static sService field sends later NotificationManager calls through the proxy;
    // only canUseFullScreenIntent is answered by the proxy itself.
    ReflectionHelpers.setStaticField(NotificationManager.class, "sService", Proxy.newProxyInstance(
        INotificationManager.class.getClassLoader(), new Class<?>[] {INotificationManager.class},
        (proxy, method, args) -> method.getName().equals("canUseFullScreenIntent") ? allowed : method.invoke(service, args)));
  }

  private String nextStartedService() {
    // Each call takes the next start off the queue, so a check sees only the start that followed
    // the previous one.
    return shadowOf(app).getNextStartedService().getComponent().getClassName();
  }

  @Test
  public void configureStartAndStopDriveTheMonitor() {
    MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
    SharedPreferences prefs = app.getSharedPreferences("zallalor_critical_service", 0);

    FlutterJNI.Reply reply = call(act, "configure", "baseUrl", "http://127.0.0.1:9", "token", "secret");
    // configure replies with no value, and the reply is null.
    assertTrue(reply.replied);
    assertNull(reply.value);
    assertEquals("http://127.0.0.1:9", prefs.getString("base_url", null));
    assertEquals("secret", prefs.getString("api_token", null));
    // configure also starts the monitor service.
    assertEquals(CallMonitorService.class.getName(), nextStartedService());

    call(act, "configure", "baseUrl", "http://127.0.0.1:9");
    // A configure with no token stores an empty string, not null.
    assertEquals("", prefs.getString("api_token", null));
    // Clears this start from the queue, so the next check sees the one made by start.
    nextStartedService();

    call(act, "start");
    assertEquals(CallMonitorService.class.getName(), nextStartedService());

    assertTrue(call(act, "stop").replied);
    assertEquals(CallMonitorService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    // stop clears every key in the preferences file as well as stopping the service.
    assertTrue(prefs.getAll().isEmpty());
  }

  @Test
  public void statusFollowsTheServiceAndTheFullScreenGrant() {
    MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
    CallMonitorService.running = true;
    allowFullScreen(true);
    // status reports the static running flag and the full-screen answer as they are at call time.
    assertEquals(Map.of("running", true, "fullScreen", true), call(act, "status").value);

    CallMonitorService.running = false;
    allowFullScreen(false);
    assertEquals(Map.of("running", false, "fullScreen", false), call(act, "status").value);
  }

  @Test
  public void launchOffersAreTakenOnceAndLaterOnesGoToDart() {
    String offer = "{\"offer_id\":\"o-17\"}";
    int notificationId = CallMonitorService.notificationIdFor("o-17");
    NotificationManager nm = app.getSystemService(NotificationManager.class);
    // Posts a notification at the offer's id, so the test can see the launch cancel it.
    nm.notify(notificationId, new Notification.Builder(app, "zallalor_oncall").setSmallIcon(R.mipmap.ic_launcher).build());

    MainActivity act = Robolectric.buildActivity(MainActivity.class,
        new Intent("com.zallalor.ONCALL_OFFER").putExtra("offer", offer)).setup().get();
    // Launching with an offer cancels that offer's notification.
    assertNull(shadowOf(nm).getNotification(notificationId));
    assertEquals(Map.of("offer", offer, "answer", false), call(act, "takeLaunchOffer").value);
    // The launch offer is handed out once; a second take returns null.
    assertNull(call(act, "takeLaunchOffer").value);

    MainActivity answered = Robolectric.buildActivity(MainActivity.class,
        new Intent("com.zallalor.ONCALL_ANSWER").putExtra("offer", offer)).setup().get();
    // The answer action sets answer true, the offer action false.
    assertEquals(Map.of("offer", offer, "answer", true), call(answered, "takeLaunchOffer").value);

    ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
    running.newIntent(new Intent("com.zallalor.ONCALL_ANSWER").putExtra("offer", offer));
    // An activity already running does not hold a new offer; it sends an "offer" call to Dart at
    // once, recorded as channel, method and arguments.
    assertArrayEquals(new Object[] {"zallalor/critical_service", "offer", Map.of("offer", offer, "answer", true)},
        running.get().engine.sentToDart.get(0));

    // The offer is parsed at launch, so bad JSON fails setup itself.
    assertThrows(JSONException.class, () -> Robolectric.buildActivity(MainActivity.class,
        new Intent("com.zallalor.ONCALL_OFFER").putExtra("offer", "{not json")).setup());
  }

  @Test
  public void settingsUnknownMethodsAndLifecycle() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity act = controller.get();
    // setup resumes the activity, which sets the static resumed flag.
    assertTrue(MainActivity.resumed);

    assertTrue(call(act, "openFullScreenSettings").replied);
    Intent settings = shadowOf(act).getNextStartedActivity();
    assertEquals(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, settings.getAction());
    // The settings screen is opened for this app through a "package:" data URI.
    assertEquals("package:com.zallalor.zallalor_softphone", settings.getDataString());

    // Methods the activity does not know reply not-implemented.
    assertTrue(call(act, "dial").notImplemented);

    controller.pause();
    assertFalse(MainActivity.resumed);
  }
}
