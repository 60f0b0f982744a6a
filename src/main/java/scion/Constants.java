package scion;

/** Flags and names of the measurement client. */
public final class Constants {

  /**
   * Constants only, never instantiated. Flags give their defaults through get(null).
   */
  private Constants() {}

  /** Whether a lost connection with error code 7777 is reset after a delay. */
  public static final Flag<Boolean> DELAYED_RECONNECT = new Flag<>(true);

  /** The delay of such a reset, in ms. */
  public static final Flag<Long> RECONNECT_DELAY = new Flag<>(1000L);

  /** The action that binds the measurement service. */
  public static final String MEASUREMENT_SERVICE_ACTION = "scion.action.MEASUREMENT_SERVICE";
}
