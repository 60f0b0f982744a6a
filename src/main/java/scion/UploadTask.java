package scion;

import com.google.android.gms.internal.measurement.N_2;

/** An upload of the app's data, whose answer goes to the receiver. */
public final class UploadTask {

  public final ScionUploadManager manager;

  /**
   * The app's package name, from getAppDescriptor.
   */
  public final String descriptor;

  public final N_2 receiver;

  public UploadTask(ScionUploadManager manager, String descriptor, N_2 receiver) {
    this.manager = manager;
    this.descriptor = descriptor;
    this.receiver = receiver;
  }
}
