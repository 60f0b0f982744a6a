// Stand-in for the measurement library's install referrer proxy, which no registry serves.
package com.google.android.gms.internal.measurement;

import android.os.IBinder;

public class A_2 extends x_2 implements C_2 {

  public static final String DESCRIPTOR = "referrer.IInstallReferrerService";

  public A_2(IBinder remote) {
    super(remote, DESCRIPTOR);
  }
}
