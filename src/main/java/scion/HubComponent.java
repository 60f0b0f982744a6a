package scion;

import checks.StateChecks;

/** A part of a ServiceHub, made and then initialized by the hub. */
public abstract class HubComponent {

  public final ServiceHub hub;

  HubComponent(ServiceHub hub) {
    this.hub = hub;
  }

  /** Throws IllegalStateException while the hub has not initialized this component. */
  public void checkInitialized() {
    // Reads the hub's flag, set at the end of the hub's constructor.
    StateChecks.check("Not initialized", hub.initialized);
  }

  /** Throws IllegalStateException unless called on the hub's worker thread. */
  public void checkThread() {
    // The tracker compares the caller against the thread that built the hub.
    hub.stateTracker.checkThread();
  }
}
