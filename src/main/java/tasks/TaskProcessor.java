package tasks;

/** Told when a task is complete. */
public interface TaskProcessor {

  /**
   * Gets the task itself rather than its result.
   */
  void onComplete(TaskInput task);
}
