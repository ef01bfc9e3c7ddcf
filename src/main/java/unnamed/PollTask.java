/*
 * Runnable that makes one fetchLiveCalls call on the service, for use by a scheduled executor.
 */
package unnamed;

import com.zallalor.zallalor_softphone.CallMonitorService;

/**
 * One poll of the softphone server. A scheduled executor cancels a task that throws, so an
 * exception ends this poll only and the next one still runs.
 */
public final class PollTask implements Runnable {
  public final CallMonitorService service;

  public PollTask(CallMonitorService service) {
    this.service = service;
  }

  @Override
  public final void run() {
    try {
      service.fetchLiveCalls();
    } catch (Exception e) {
      android.util.Log.w("PollTask", "poll failed", e);
    }
  }
}
