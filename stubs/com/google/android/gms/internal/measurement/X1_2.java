// Stand-in for the measurement library's future helper, which no registry serves.
package com.google.android.gms.internal.measurement;

import chain.FutureUtils;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class X1_2 {

  private X1_2() {}

  public static Object g(Future<?> future) throws ExecutionException {
    return FutureUtils.getDone(future);
  }
}
