package scion;

import checks.StateChecks;

/** Tracks the hub's state and the thread it works on. */
public final class ServiceStateTracker extends HubComponent {

  ServiceStateTracker(ServiceHub hub) {
    super(hub);
  }

  @Override
  public void checkThread() {
    // Only the thread that constructed the hub passes.
    StateChecks.check("Call expected from worker thread", Thread.currentThread() == hub.worker);
  }
}
