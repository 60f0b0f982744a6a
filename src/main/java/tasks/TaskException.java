package tasks;

/** Thrown for the result of a failed task; the failure is the cause. */
public class TaskException extends RuntimeException {

  /**
   * Unchecked, so getResult throws it without a throws clause.
   */
  public TaskException(Throwable cause) {
    super(cause);
  }
}
