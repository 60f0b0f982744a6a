package tasks;

/** Runs a continuation on a finished task and completes the result task with what it gives. */
public class TaskExecutor {

  public final Continuation continuation;

  /**
   * Receives the continuation's value or failure, or the input's cancellation.
   */
  public final TaskCompleter resultTask;

  public TaskExecutor(Continuation continuation, TaskCompleter resultTask) {
    this.continuation = continuation;
    this.resultTask = resultTask;
  }
}
