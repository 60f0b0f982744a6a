package connection;

/** A failed connection, with its error code. */
public class JobEvent {

  /**
   * 7777 makes the connection reset after a delay; other codes reset at once.
   */
  public final int errorCode;

  public JobEvent(int errorCode) {
    this.errorCode = errorCode;
  }
}
