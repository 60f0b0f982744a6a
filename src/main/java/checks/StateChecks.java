package checks;

/** Checks of an object's state. */
public final class StateChecks {

  /**
   * Only static checks; the private constructor blocks instances.
   */
  private StateChecks() {}

  /** Throws IllegalStateException with the message when the expression is false. */
  public static void check(String message, boolean expression) {
    if (!expression) {
      throw new IllegalStateException(message);
    }
  }
}
