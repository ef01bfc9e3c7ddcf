/*
 * Checks that the manifest-registered receiver starts CallMonitorService after boot and after the
 * app is replaced, and that it ignores other broadcasts. Each broadcast is sent to this package
 * only; the main looper is then drained so the receiver runs, and the service start it queued, if
 * any, is read.
 */
package com.zallalor.zallalor_softphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

  private Intent broadcast(String action) {
    Application app = RuntimeEnvironment.getApplication();
    // setPackage makes the broadcast explicit to this app, so only its own receivers get it.
    app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
    // Idling runs the queued delivery; without it the receiver would not yet have started
    // anything.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // Takes the start off Robolectric's queue, so each call sees only starts made since the last
    // one, or null.
    return shadowOf(app).getNextStartedService();
  }

  @Test
  public void bootAndPackageReplacedStartTheMonitorThroughTheManifest() {
    for (String action : new String[] {Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED}) {
      Intent started = broadcast(action);
      assertEquals(action, CallMonitorService.class.getName(), started.getComponent().getClassName());
    }
    // SCREEN_ON is not handled, so no start follows.
    assertNull(broadcast(Intent.ACTION_SCREEN_ON));
  }
}
