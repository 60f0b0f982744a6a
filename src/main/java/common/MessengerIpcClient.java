package common;

import java.util.HashMap;
import java.util.Map;

/** Sends requests to another process and keeps those not yet answered. */
public class MessengerIpcClient {

  public final Map<Integer, IpcRequest> pendingRequests = new HashMap<>();

  /** True once no request is pending. */
  public boolean idle;

  /**
   * Only ever sets idle; adding requests later does not clear it.
   */
  public synchronized void checkIdle() {
    if (pendingRequests.isEmpty()) {
      idle = true;
    }
  }
}
