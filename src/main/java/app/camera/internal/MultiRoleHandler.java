package app.camera.internal;

/** One object type that plays several roles: an entry of a ToStringHelper, or an event interceptor. */
public final class MultiRoleHandler {

  public MultiRoleHandler next;

  public Object value;

  /**
   * Neither the role nor the boolean argument is used.
   */
  public MultiRoleHandler(int role, boolean unused) {}
}
