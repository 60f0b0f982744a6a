/*
 * Bound as a ScionUploadManager's ServiceConnection: on connect it wraps the binder in a
 * ScreenEventSender kept on the manager, and on disconnect it runs SwitchRunnable case 6, which
 * clears that sender and binds again.
 */
package scion;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import app.tasks.SwitchRunnable;

/** The connection to the measurement service of one upload manager. */
public final class ServiceTaskHolder implements ServiceConnection {

  public final ScionUploadManager uploadManager;

  public ServiceTaskHolder(ScionUploadManager uploadManager) {
    this.uploadManager = uploadManager;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder binder) {
    uploadManager.screenSender = new ScreenEventSender(binder);
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    new SwitchRunnable(6, this, name, false).run();
  }
}
