package chain;

import app.tasks.SwitchRunnable;
import app.tasks.Task;
import completer.FutureListener;

/** A task chained on an input task: it takes the input's outcome once the input is done. */
public class FutureBase extends Task {

  public Task inputFuture;

  /** Completes this future; while null, the input's outcome is dropped. */
  public FutureListener completer = new FutureListener(this);

  public FutureBase(Task inputFuture) {
    this.inputFuture = inputFuture;
    // Runs on any completion of the input, cancellation included; SwitchRunnable case 13 copies
    // the outcome.
    inputFuture.whenComplete((value, failure) -> new SwitchRunnable(13, this, inputFuture, false).run());
  }
}
