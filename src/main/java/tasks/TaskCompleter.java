package tasks;

/** A task that its producer completes with a value, a failure or a cancellation. */
public class TaskCompleter implements TaskInput {

  public boolean canceled;

  private Object result;

  private Exception exception;

  public void setResult(Object result) {
    this.result = result;
  }

  public void setException(Exception exception) {
    this.exception = exception;
  }

  /**
   * Cancelling leaves the result and the exception as they are.
   */
  public void setCanceled() {
    canceled = true;
  }

  @Override
  public Object getResult() {
    // A failure wins over any result set before or after it.
    if (exception != null) {
      throw new TaskException(exception);
    }
    return result;
  }
}
