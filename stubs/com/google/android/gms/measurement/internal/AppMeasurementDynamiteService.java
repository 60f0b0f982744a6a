// Stand-in for the Play services measurement service entry, which no registry serves.
package com.google.android.gms.measurement.internal;

import scion.ServiceHub;

public class AppMeasurementDynamiteService {

  public final ServiceHub c;

  public AppMeasurementDynamiteService(ServiceHub c) {
    this.c = c;
  }
}
