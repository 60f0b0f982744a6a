/*
 * Packs the current screen into a Parcel for the measurement service, writing id, name, class and
 * package in that order; the receiving side has to read them back in that same order.
 */
package scion;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.internal.measurement.x_2;

/** The measurement service's proxy over its binder. */
public final class ScreenEventSender extends x_2 {

  public static final String DESCRIPTOR = "scion.IMeasurementService";

  public ScreenEventSender(IBinder remote) {
    super(remote, DESCRIPTOR);
  }

  public void sendCurrentScreen(long id, String name, String screenClass, String packageName)
      throws RemoteException {
    Parcel request = I();
    request.writeLong(id);
    request.writeString(name);
    request.writeString(screenClass);
    request.writeString(packageName);
    J(request, 1).recycle();
  }
}
