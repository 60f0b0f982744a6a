// Stand-in for the measurement library's upload receiver, which no registry serves.
package com.google.android.gms.internal.measurement;

public interface N_2 {}
