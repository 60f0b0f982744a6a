package scion;

/** Reads the hub's flags. */
public final class ScionConfig {

  /** The value of a boolean flag; every app, appId included, has the flag's default. */
  public boolean isEnabled(String appId, Flag<Boolean> flag) {
    // appId is ignored; there is no per-app override.
    return flag.get(null);
  }
}
