package unnamed;

public abstract class Channels {
  public static void ensure() {
    // Nothing to ensure before a NotificationChannel.
  }
}
