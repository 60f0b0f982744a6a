package scion;

import android.content.Context;
import checks.StateChecks;

/** The measurement client: makes its components and initializes them. */
public final class ServiceHub {

  public final Context context;

  /** Whether the components are initialized; they are once the hub is made. */
  boolean initialized;

  /** The hub's worker thread, the one that made it. */
  final Thread worker = Thread.currentThread();

  /**
   * Each component keeps a reference to this hub and checks through it.
   */
  public final ServiceStateTracker stateTracker = new ServiceStateTracker(this);

  public final ScionLogger logger = new ScionLogger(this);

  public final ScionConfig config = new ScionConfig();

  public final EventInterceptorManager interceptorManager = new EventInterceptorManager(this);

  private final ScionUploadManager uploadManager = new ScionUploadManager(this);

  public ServiceHub(Context context) {
    this.context = context;
    // Set last, after every component field exists, so checks pass from here on.
    initialized = true;
  }

  public ScionUploadManager uploadManager() {
    return uploadManager;
  }

  /**
   * Checks only for null; ensureInitialized adds the initialization check.
   */
  public static void ensureRegistered(HubComponent component) {
    StateChecks.check("Component not created", component != null);
  }

  /** Throws IllegalStateException when the component is missing or not yet initialized. */
  public static void ensureInitialized(HubComponent component) {
    // Order matters: a null component would fail in checkInitialized with NullPointerException.
    ensureRegistered(component);
    component.checkInitialized();
  }
}
