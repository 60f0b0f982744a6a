package scion;

import jobs.ServiceWrapper;

/** A query of the install referrer of a package, made for a hub. */
public final class ReferrerRequest {

  public final String packageName;

  /**
   * This hub's logger records a null response or an exception of the query.
   */
  public final ServiceWrapper<ServiceHub> client;

  public ReferrerRequest(String packageName, ServiceWrapper<ServiceHub> client) {
    this.packageName = packageName;
    this.client = client;
  }
}
