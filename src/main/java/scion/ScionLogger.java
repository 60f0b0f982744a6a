package scion;

import android.util.Log;

/** The hub's log, written to android.util.Log under one tag. */
public final class ScionLogger extends HubComponent {

  /**
   * Every level logs under this tag, and tests read the logs by it.
   */
  static final String TAG = "FA";

  public final Level error = new Level(Log.ERROR);

  ScionLogger(ServiceHub hub) {
    super(hub);
  }

  public static final class Level {

    private final int priority;

    Level(int priority) {
      this.priority = priority;
    }

    public void log(String message) {
      Log.println(priority, TAG, message);
    }

    /** Logs the message followed by the value. */
    public void logValue(Object value, String message) {
      // Example: value 3 with message "n" logs "n: 3".
      log(message + ": " + value);
    }
  }
}
