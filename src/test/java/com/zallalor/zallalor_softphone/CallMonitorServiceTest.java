/*
 * Tests CallMonitorService against a local SoftphoneServer that serves JSON files written into a
 * temporary folder. Before each test the server starts on a free port, and the service's
 * preferences point at it with the matching token. Most tests then stop the service's own
 * executor, so that every poll is one run by the test through PollTask. The tests check the
 * notifications posted and the known calls stored. Rewriting live.json or oncall.json between
 * polls changes what the next poll sees.
 */
package com.zallalor.zallalor_softphone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import softphone.SoftphoneServer;
import unnamed.PollTask;

@RunWith(RobolectricTestRunner.class)
public class CallMonitorServiceTest {
  /**
   * A fresh folder for every test; its root is the directory the server reads from.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private HttpServer server;
  /**
   * The same preferences file MainActivityTest sees being written by configure.
   */
  private final SharedPreferences prefs =
      RuntimeEnvironment.getApplication().getSharedPreferences("zallalor_critical_service", 0);

  @Before
  public void startServerAndConfigure() throws Exception {
    // Port 0 asks for any free port, which is read back through getAddress for base_url; "secret"
    // is the token the server accepts.
    server = SoftphoneServer.start(0, "secret", folder.getRoot().toPath());
    // As the app's "configure" stores them.
    prefs.edit().putString("base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/")
        .putString("api_token", "secret").commit();
  }

  @After
  public void stopServer() {
    // Stop with no delay so the port is free before the next test.
    server.stop(0);
  }

  private void write(String file, String json) throws Exception {
    // Overwrites a served file so the next poll reads the new content.
    Files.writeString(folder.getRoot().toPath().resolve(file), json);
  }

  /** A created service whose own executor is stopped, so that each poll is one the test runs. */
  private CallMonitorService service() throws Exception {
    CallMonitorService service = Robolectric.buildService(CallMonitorService.class).create().get();
    service.executor.shutdownNow();
    // Waiting also lets any poll already running finish, so later notification counts come only
    // from the test's polls.
    assertTrue(service.executor.awaitTermination(20, TimeUnit.SECONDS));
    return service;
  }

  private static void poll(CallMonitorService service) {
    // Runs exactly the task the executor would, so exceptions are caught and logged as in a
    // scheduled poll.
    new PollTask(service).run();
  }

  private static ShadowNotificationManager notifications(CallMonitorService service) {
    return shadowOf(service.notificationManager());
  }

  private static String text(Notification n, String key) {
    // String.valueOf turns a missing extra into the text "null" instead of throwing.
    return String.valueOf(n.extras.getCharSequence(key));
  }

  @Test
  public void toJsonObjectsKeepsTheObjectsOfAnArrayOrAnObject() throws Exception {
    // From an array only objects are kept, so 2 and null drop out; from an object only values that
    // are objects are kept, so "x" drops and "y" stays; null gives an empty result.
    assertEquals("[{\"a\":1}]", CallMonitorService.toJsonObjects(new JSONArray("[{\"a\":1}, 2, null]")).toString());
    assertEquals("[{\"b\":2}]", CallMonitorService.toJsonObjects(new JSONObject("{\"x\":1, \"y\":{\"b\":2}}")).toString());
    assertTrue(CallMonitorService.toJsonObjects(null).isEmpty());
  }

  @Test
  public void startCreatesChannelsForegroundAndRestoresKnownCalls() throws Exception {
    // Known calls are stored as "id:status"; seeding "5:ringing" while the server reports the same
    // call means no change is seen.
    prefs.edit().putStringSet("known_calls", Set.of("5:ringing")).commit();
    write("live.json", "[{\"id\": 5, \"status\": \"ringing\", \"direction\": \"inbound\"}]");
    ServiceController<CallMonitorService> controller = Robolectric.buildService(CallMonitorService.class).create();
    CallMonitorService service = controller.get();
    assertTrue(CallMonitorService.running);
    // The foreground notification uses id 10.
    assertEquals(10, shadowOf(service).getLastForegroundNotificationId());
    // All three channels exist after create, in this order.
    assertArrayEquals(new String[] {"zallalor_service", "zallalor_calls", "zallalor_oncall"},
        notifications(service).getNotificationChannels().stream().map(NotificationChannel::getId).toArray());

    controller.destroy();
    // destroy clears the static running flag and shuts the executor down.
    assertFalse(CallMonitorService.running);
    assertTrue(service.executor.awaitTermination(20, TimeUnit.SECONDS));
    // Whether or not the executor polled before destroy, the restored call stays silent.
    poll(service);
    // Call 5's notification would sit at 10005; it stays absent because the restored entry already
    // matches the served status.
    assertNull(notifications(service).getNotification(10005));
  }

  @Test
  public void liveCallsArePostedOnChangeAndCancelledWhenGone() throws Exception {
    CallMonitorService service = service();
    write("live.json", """
        [{"id": 123456, "status": "ringing", "direction": "inbound", "phone_number": "+905551112233",
          "organization": {"name": "Acme"}},
         {"id": 7, "status": "ringing", "direction": "outbound", "phone_number": " "}]""");
    // One poll posts both calls: 123456 at id 33456 and 7 at id 10007.
    poll(service);
    Notification inbound = notifications(service).getNotification(33456);
    assertEquals("Gelen çağrı", text(inbound, Notification.EXTRA_TITLE));
    // Number and organization name are joined with " · ".
    assertEquals("+905551112233 · Acme", text(inbound, Notification.EXTRA_TEXT));
    Notification outbound = notifications(service).getNotification(10007);
    assertEquals("Telefon çalıyor", text(outbound, Notification.EXTRA_TITLE));
    // A phone number of only a space counts as blank and gets the unknown-number text.
    assertEquals("Bilinmeyen numara", text(outbound, Notification.EXTRA_TEXT));

    poll(service);
    // Unchanged data leaves the very same Notification object in place, so nothing was reposted.
    assertSame(inbound, notifications(service).getNotification(33456));

    write("live.json", "[{\"id\": 7, \"status\": \"active\", \"direction\": \"outbound\"}]");
    poll(service);
    Notification active = notifications(service).getNotification(10007);
    // A status change reposts call 7 as a new notification with the active-call title.
    assertNotSame(outbound, active);
    assertEquals("Aktif çağrı", text(active, Notification.EXTRA_TITLE));
    // Call 123456 is gone from the server, so its notification is cancelled.
    assertNull(notifications(service).getNotification(33456));
    // Known calls are replaced by the current set, not merged with the old one.
    assertEquals(Set.of("7:active"), prefs.getStringSet("known_calls", null));
  }

  @Test
  public void offersRingWhileOnShiftAndMissedOnesLeaveANotice() throws Exception {
    // Sets the on-shift flag in Flutter's shared preferences file, under its "flutter." key
    // prefix.
    RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", 0)
        .edit().putBoolean("flutter.on_shift", true).commit();
    // With the activity not resumed and full-screen intents allowed, an offer rings with a
    // full-screen intent.
    MainActivity.resumed = false;
    MainActivityTest.allowFullScreen(true);
    CallMonitorService service = service();
    // Expires ten minutes from now, in epoch seconds, so o1 is still open.
    long expires = System.currentTimeMillis() / 1000 + 600;
    write("oncall.json", "{\"offers\": [{\"offer_id\": \"o1\", \"caller_number\": \"+90555\", \"organization_name\": \"Acme\","
        + " \"summary\": \"Fire\", \"expires_at\": " + expires + "}, {\"offer_id\": \"o2\"}], \"closed\": []}");
    poll(service);
    // Offer notification ids come from notificationIdFor, not from the live-call numbering.
    int o1 = CallMonitorService.notificationIdFor("o1");
    int o2 = CallMonitorService.notificationIdFor("o2");
    Notification ringing = notifications(service).getNotification(o1);
    assertEquals("zallalor_oncall", ringing.getChannelId());
    assertEquals("+90555 · Acme", text(ringing, Notification.EXTRA_TEXT));
    assertEquals(1, ringing.actions.length);
    assertNotNull(ringing.fullScreenIntent);
    // FLAG_INSISTENT keeps the sound repeating until the notification is handled.
    assertEquals(Notification.FLAG_INSISTENT, ringing.flags & Notification.FLAG_INSISTENT);
    // An offer with no caller fields is still posted.
    assertNotNull(notifications(service).getNotification(o2));

    write("oncall.json", "{\"offers\": [], \"closed\": [{\"offer_id\": \"o1\", \"outcome\": \"expired\"},"
        + " {\"offer_id\": \"o2\", \"outcome\": \"accepted\"}]}");
    poll(service);
    // Closed offers have their ringing notifications cancelled, whatever the outcome.
    assertNull(notifications(service).getNotification(o1));
    assertNull(notifications(service).getNotification(o2));
    // An expired offer leaves a missed notice one id above its offer id; an accepted one leaves
    // none.
    assertEquals("Cevapsız acil durum çağrısı", text(notifications(service).getNotification(o1 + 1), Notification.EXTRA_TITLE));
    assertNull(notifications(service).getNotification(o2 + 1));
  }

  @Test
  public void failedPollsChangeNothingAndTheNextPollRuns() throws Exception {
    CallMonitorService service = service();
    int before = notifications(service).size();
    Set<String> known = prefs.getStringSet("known_calls", null);
    write("live.json", "[{\"id\": 1, \"status\": \"ringing\"}, {\"status\": \"ringing\"}]");
    // A call without an id makes fetchLiveCalls throw JSONException when called directly.
    assertThrows(JSONException.class, service::fetchLiveCalls);
    poll(service);
    // Through PollTask the same failure is caught, and not even call 1 from that list is posted.
    assertEquals(before, notifications(service).size());

    write("live.json", "[{\"id\": 1, \"status\": \"ringing\"}]");
    // With a wrong token the server refuses the request; notifications and known calls stay as
    // they were.
    prefs.edit().putString("api_token", "wrong").commit();
    poll(service);
    assertEquals(before, notifications(service).size());
    assertEquals(known, prefs.getStringSet("known_calls", null));

    prefs.edit().putString("api_token", "secret").commit();
    poll(service);
    // Once the token is restored, the next poll posts call 1 at 10001, so earlier failures left
    // the service working.
    assertNotNull(notifications(service).getNotification(10001));

    // Port 1 has no server: without a token no request is sent, so nothing throws; with one, the
    // request fails and PollTask ends that poll only.
    prefs.edit().putString("base_url", "http://127.0.0.1:1").remove("api_token").commit();
    service.fetchLiveCalls();
    prefs.edit().putString("api_token", "secret").commit();
    poll(service);
    prefs.edit().remove("base_url").commit();
    // With no base_url stored, fetchLiveCalls also returns without throwing; it is called
    // directly, so any exception would fail the test.
    service.fetchLiveCalls();
  }
}
