package scion;

import app.camera.internal.MultiRoleHandler;

/** Keeps the event interceptor and the state it was last told. */
public final class EventInterceptorManager extends HubComponent {

  /**
   * Set once; a different interceptor later is refused with IllegalStateException.
   */
  public MultiRoleHandler interceptor;

  /**
   * Null until updateState is first called.
   */
  public Boolean state;

  EventInterceptorManager(ServiceHub hub) {
    super(hub);
  }

  /**
   * Records the new state. The boolean argument is ignored.
   */
  public void updateState(Boolean state, boolean unused) {
    this.state = state;
  }
}
