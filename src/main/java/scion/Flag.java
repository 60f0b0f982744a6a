package scion;

/** A setting with a default value. */
public final class Flag<T> {

  private final T defaultValue;

  Flag(T defaultValue) {
    this.defaultValue = defaultValue;
  }

  /** The override when it is not null, else the default. */
  public T get(T override) {
    // A null override falls back, so get(null) on a 1000L flag gives 1000.
    return override != null ? override : defaultValue;
  }
}
