package common;

import errors.RequestException;
import tasks.TaskCompleter;

/** A request sent to another process, answered through its TaskCompleter. */
public class IpcRequest {

  public final int requestId;

  public final TaskCompleter completer;

  public IpcRequest(int requestId, TaskCompleter completer) {
    this.requestId = requestId;
    this.completer = completer;
  }

  /**
   * The task's getResult then throws TaskException with this as cause.
   */
  public void fail(RequestException e) {
    completer.setException(e);
  }
}
