// Stand-in for the phone's measurement service, which these machines lack: takes
// ScreenEventSender's call and keeps the screen it was told.
package standin;

import android.os.Binder;
import android.os.Parcel;
import scion.ScreenEventSender;

public final class MeasurementService extends Binder {

  /** The last screen told, as "id name class package"; null before any. */
  public String screen;

  @Override
  protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
    data.enforceInterface(ScreenEventSender.DESCRIPTOR);
    screen = data.readLong() + " " + data.readString() + " " + data.readString() + " " + data.readString();
    reply.writeNoException();
    return true;
  }
}
