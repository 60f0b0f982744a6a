package delayed;

import app.tasks.SwitchRunnable;
import scion.ServiceTaskHolder;

/** Does the later part of a SwitchRunnable's job; kind 3 resets its connection. */
public class DelayedRunnable implements Runnable {

  private final SwitchRunnable source;

  private final int kind;

  public DelayedRunnable(SwitchRunnable source, int kind) {
    this.source = source;
    this.kind = kind;
  }

  @Override
  public void run() {
    // Other kinds do nothing. For kind 3 the owner must be a ServiceTaskHolder, else
    // ClassCastException.
    if (kind == 3) {
      ((ServiceTaskHolder) source.owner).uploadManager.resetConnection();
    }
  }
}
