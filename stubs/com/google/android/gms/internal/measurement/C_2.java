// Stand-in for the measurement library's install referrer interface, which no registry serves.
package com.google.android.gms.internal.measurement;

public interface C_2 {}
