package unnamed;

public abstract class Notifications {
  public static void prepare() {
    // Nothing to prepare before a Notification.Builder.
  }
}
