/*
 * Hosts the app's screen and exposes the "zallalor/critical_service" method channel, through which
 * the Dart side configures, starts, stops and queries the call monitor service. Intents with the
 * ONCALL_OFFER or ONCALL_ANSWER action become a map holding the offer JSON and an answer flag, and
 * the offer's notification is cancelled. An offer that arrives with the launch intent waits in
 * launchOffer until Dart collects it with "takeLaunchOffer". Later offers are pushed to Dart
 * through the channel's "offer" method. The static resumed flag follows whether the activity is
 * between onResume and onPause.
 */
package com.zallalor.zallalor_softphone;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChannelBinding;
import unnamed.ChannelCall;
import unnamed.ChannelResult;
import unnamed.Equality;
import unnamed.HostActivity;
import unnamed.MapFactory;
import unnamed.MonitorStarter;
import unnamed.ValuePair;

public final class MainActivity extends HostActivity {

  /**
   * Written only in onPause and onResume; volatile, so reads from other threads see the latest
   * write.
   */
  public static volatile boolean resumed;
  public Map launchOffer;
  public ChannelBinding channel;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Parsed before super.onCreate and before the channel exists, so an offer in the launch intent
    // is held here until Dart asks for it.
    launchOffer = parseOfferIntent(getIntent());
    super.onCreate(savedInstanceState);
    channel = new ChannelBinding(engine, "zallalor/critical_service");
    channel.setMethodCallHandler((call, result) -> handleMethodCall(this, call, result));
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Map offer = parseOfferIntent(intent);
    if (offer != null) {
      // Once onCreate has bound the channel, the offer goes straight to Dart; before that it
      // replaces any pending launch offer.
      if (channel != null) {
        channel.invokeMethod("offer", offer, null);
      } else {
        launchOffer = offer;
      }
    }
  }

  public final Map parseOfferIntent(Intent intent) {
    // Both actions are accepted, and the returned "answer" entry is true only for ONCALL_ANSWER; a
    // null intent, another action or a missing "offer" extra gives null.
    if ((intent != null && Equality.areEqual(intent.getAction(), "com.zallalor.ONCALL_OFFER"))
        || (intent != null && Equality.areEqual(intent.getAction(), "com.zallalor.ONCALL_ANSWER"))) {
      String offer = intent.getStringExtra("offer");
      if (offer != null) {
        // Cancel the notification posted for this offer.
        String offerId;
        try {
          // Malformed offer JSON is rethrown unchecked, so the intent handler fails instead of
          // returning null.
          offerId = new JSONObject(offer).optString("offer_id");
        } catch (JSONException e) {
          throw sneakyThrow(e);
        }
        NotificationManager nm = getSystemService(NotificationManager.class);
        // The id comes from CallMonitorService's mapping of offer_id, so only a notification
        // posted under that same derived id is cancelled.
        nm.cancel(CallMonitorService.notificationIdFor(offerId));
        return MapFactory.ofPairs(new ValuePair("offer", offer),
            new ValuePair("answer", Equality.areEqual(intent.getAction(), "com.zallalor.ONCALL_ANSWER")));
      }
    }
    return null;
  }

  @Override
  public void onPause() {
    resumed = false;
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    resumed = true;
  }

  /**
   * Each branch answers the call exactly once through result, and unknown method names get
   * notImplemented.
   */
  public static final void handleMethodCall(MainActivity act, ChannelCall call, ChannelResult result) {
    switch (call.method) {
      case "configure": {
        String baseUrlArg = (String) call.argument("baseUrl");
        // A missing baseUrl or token is stored as an empty string, not null.
        String baseUrl = baseUrlArg == null ? "" : baseUrlArg;
        String tokenArg = (String) call.argument("token");
        String apiToken = tokenArg != null ? tokenArg : "";
        // The settings are written to the private "zallalor_critical_service" preferences before
        // the monitor starts; apply commits them asynchronously.
        act.getSharedPreferences("zallalor_critical_service", MODE_PRIVATE)
            .edit()
            .putString("base_url", baseUrl)
            .putString("api_token", apiToken)
            .apply();
        MonitorStarter.start(act);
        result.success(null);
        break;
      }
      case "start":
        MonitorStarter.start(act);
        result.success(null);
        break;
      case "stop":
        act.stopService(new Intent(act, CallMonitorService.class));
        // Clearing the same preferences removes base_url and api_token, so credentials from an
        // earlier "configure" do not survive a stop.
        act.getSharedPreferences("zallalor_critical_service", MODE_PRIVATE).edit().clear().apply();
        result.success(null);
        break;
      case "status":
        // Below API 34, fullScreen is reported true without asking; from 34 on,
        // NotificationManager reports whether full-screen intents are allowed.
        boolean fsi = Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE
            || act.getSystemService(NotificationManager.class).canUseFullScreenIntent();
        result.success(MapFactory.ofPairs(
            new ValuePair("running", CallMonitorService.running),
            new ValuePair("fullScreen", fsi)));
        break;
      case "takeLaunchOffer":
        // Hands over the pending offer, or null, then clears it, so a second call returns null.
        result.success(act.launchOffer);
        act.launchOffer = null;
        break;
      case "openFullScreenSettings":
        // This settings screen exists only from API 34; on older versions the call still succeeds
        // and does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
          Intent intent = new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT);
          intent.setData(Uri.parse("package:" + act.getPackageName()));
          act.startActivity(intent);
        }
        result.success(null);
        break;
      default:
        result.notImplemented();
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as an unchecked type at call sites, so a checked exception escapes without a
    // throws clause; the return type lets callers write "throw sneakyThrow(e)".
    throw (T) thrown;
  }
}
