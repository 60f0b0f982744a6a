// Stand-in for the measurement library's parcel helpers, which no registry serves.
package com.google.android.gms.internal.measurement;

import android.os.Parcel;
import android.os.Parcelable;

public final class z_2 {

  private z_2() {}

  /** Writes the value after a flag that tells whether it is there. */
  public static void c(Parcel out, Parcelable value) {
    if (value == null) {
      out.writeInt(0);
    } else {
      out.writeInt(1);
      value.writeToParcel(out, 0);
    }
  }

  /** Reads a value written by c; null when absent. */
  public static <T> T a(Parcel in, Parcelable.Creator<T> creator) {
    return in.readInt() == 0 ? null : creator.createFromParcel(in);
  }
}
