/*
 * Launches the call-monitor service from any Context through an explicit Intent naming its class.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.zallalor.zallalor_softphone.CallMonitorService;

public abstract class MonitorStarter {
  /**
   * Starts CallMonitorService as a foreground service; it calls startForeground in onCreate.
   */
  public static void start(Context context) {
    context.startForegroundService(new Intent(context, CallMonitorService.class));
  }
}
