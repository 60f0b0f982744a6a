package tasks;

/** Given a successful task's result. */
public interface SuccessListener {

  /**
   * Receives the result value, not the task itself.
   */
  void onSuccess(Object result);
}
