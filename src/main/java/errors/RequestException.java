package errors;

/** A request that failed. */
public class RequestException extends Exception {

  /**
   * Passed to IpcRequest.fail, which completes the request's task with it.
   */
  public RequestException(String message, Throwable cause) {
    super(message, cause);
  }
}
