// Stand-in for the measurement library's binder proxy base, which no registry serves.
package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class x_2 {

  private final IBinder remote;

  private final String descriptor;

  protected x_2(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  /** A request parcel that starts with the interface token. */
  public final Parcel I() {
    Parcel request = Parcel.obtain();
    request.writeInterfaceToken(descriptor);
    return request;
  }

  /** Sends the request and returns the reply, throwing the remote side's exception if any. */
  public final Parcel J(Parcel request, int code) throws RemoteException {
    Parcel reply = Parcel.obtain();
    remote.transact(code, request, reply, 0);
    // Skipped when transact throws, unlike the library's proxy base, which recycles the request in
    // a finally block.
    request.recycle();
    reply.readException();
    return reply;
  }
}
