package executor;

import app.tasks.SwitchRunnable;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

/** Runs its tasks one at a time, in the order given, on a delegate executor. */
public final class SerialExecutor implements Executor {

  public static final Logger logger = Logger.getLogger(SerialExecutor.class.getName());

  private final Executor delegate;

  /** Tasks not yet run; also the lock of the state. */
  public final ArrayDeque<Runnable> queue = new ArrayDeque<>();

  /** 1 IDLE, 2 QUEUING, 3 QUEUED, 4 RUNNING. */
  public int state = 1;

  public long runCount;

  public SerialExecutor(Executor delegate) {
    this.delegate = delegate;
  }

  /** Queues the task and, when idle, hands a worker that drains the queue to the delegate. */
  @Override
  public void execute(Runnable task) {
    long runs;
    synchronized (queue) {
      queue.add(task);
      // Already queued or running: the live worker will take this task.
      if (state != 1) {
        return;
      }
      state = 2;
      runs = runCount;
    }
    // Handed off outside the lock, since the delegate may run the worker at once.
    delegate.execute(new SwitchRunnable(this));
    synchronized (queue) {
      // QUEUED only if no run was counted since the hand-off and the state is still QUEUING.
      if (runCount == runs && state == 2) {
        state = 3;
      }
    }
  }
}
