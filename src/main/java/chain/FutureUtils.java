package chain;

import checks.StateChecks;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Reads futures that are already done. */
public final class FutureUtils {

  private FutureUtils() {}

  /**
   * Returns the value of a done future, throwing IllegalStateException when it is not done yet and
   * CancellationException when it was canceled. An interrupt meanwhile is kept for the caller.
   */
  public static Object getDone(Future<?> future) throws ExecutionException {
    StateChecks.check("Future was expected to be done: " + future, future.isDone());
    boolean interrupted = false;
    try {
      // Retries after an interrupt, since the future is done and get will return.
      while (true) {
        try {
          return future.get();
        } catch (InterruptedException e) {
          interrupted = true;
        }
      }
    } finally {
      if (interrupted) {
        // Restores the interrupt flag that was cleared when get threw InterruptedException.
        Thread.currentThread().interrupt();
      }
    }
  }
}
