package completer;

import java.util.concurrent.CompletableFuture;

/** Completes one future with a value or a failure. */
public class FutureListener {

  private final CompletableFuture<Object> future;

  public FutureListener(CompletableFuture<Object> future) {
    this.future = future;
  }

  /**
   * Does nothing when the future is already complete, as CompletableFuture.complete does.
   */
  public void set(Object value) {
    future.complete(value);
  }

  public void setException(Throwable t) {
    future.completeExceptionally(t);
  }
}
