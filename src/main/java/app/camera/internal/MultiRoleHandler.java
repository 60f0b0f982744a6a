package app.camera.internal;

/** One type in several roles: a ToStringHelper entry, or an event interceptor. */
public final class MultiRoleHandler {

  /**
   * The following entry in a ToStringHelper chain; null ends the chain.
   */
  public MultiRoleHandler next;

  public Object value;

  /**
   * Neither the role nor the boolean argument is used.
   */
  public MultiRoleHandler(int role, boolean unused) {}
}
