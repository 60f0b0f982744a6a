// Stand-in for the phone's install referrer service, which these machines lack: answers A_2's
// request with the referrer details it holds for the asked package, or none.
package standin;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import com.google.android.gms.internal.measurement.A_2;
import com.google.android.gms.internal.measurement.z_2;
import java.util.HashMap;
import java.util.Map;

public final class InstallReferrerService extends Binder {

  /** Referrer details by package name. */
  public final Map<String, Bundle> details = new HashMap<>();

  @Override
  protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
    data.enforceInterface(A_2.DESCRIPTOR);
    Bundle request = z_2.a(data, Bundle.CREATOR);
    reply.writeNoException();
    z_2.c(reply, details.get(request.getString("package_name")));
    return true;
  }
}
