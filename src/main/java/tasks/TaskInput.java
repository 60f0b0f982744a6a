package tasks;

/** A finished task as a listener or continuation sees it. */
public interface TaskInput {

  /** The task's value; throws TaskException with the cause when the task failed. */
  Object getResult();
}
