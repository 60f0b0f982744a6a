package scion;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.ScheduledExecutorService;

/** Sends the hub's uploads and screens to the measurement service and keeps its connection. */
public final class ScionUploadManager extends HubComponent {

  /** The connected service's proxy; null while not connected. */
  public ScreenEventSender screenSender;

  /**
   * Runs the delayed reset for error 7777; null until first used.
   */
  public ScheduledExecutorService reconnectExecutor;

  public final Queue<UploadTask> pendingUploads = new ArrayDeque<>();

  /**
   * Milliseconds of elapsedRealtime, which wall-clock changes do not affect.
   */
  long lastServiceCall;

  private ServiceTaskHolder connection;

  ScionUploadManager(ServiceHub hub) {
    super(hub);
  }

  public void enqueue(UploadTask task) {
    pendingUploads.add(task);
  }

  /**
   * Describes the app: its package name. The boolean argument is ignored.
   */
  public String getAppDescriptor(boolean unused) {
    return hub.context.getPackageName();
  }

  public void onServiceCall() {
    lastServiceCall = SystemClock.elapsedRealtime();
  }

  /** Drops the connection and binds the measurement service again, from any thread. */
  public synchronized void resetConnection() {
    // The old binding is released before a new holder replaces it; otherwise the old one stays
    // bound.
    if (connection != null) {
      hub.context.unbindService(connection);
    }
    connection = new ServiceTaskHolder(this);
    Intent intent =
        new Intent(Constants.MEASUREMENT_SERVICE_ACTION).setPackage(hub.context.getPackageName());
    // BIND_AUTO_CREATE starts the service when needed. The boolean that bindService returns is
    // ignored.
    hub.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
  }

  /** Clears the sender after the named service went away, and connects again. */
  public static void handleDisconnect(ScionUploadManager manager, ComponentName name) {
    // Cleared first, so no screen is sent through the lost proxy.
    manager.screenSender = null;
    manager.resetConnection();
  }
}
