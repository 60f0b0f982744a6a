// Stand-in for a class of the local notifications plug-in, which no registry serves.
package com.dexterous.flutterlocalnotifications;

import common.TypefaceCallback;

public class c_2 {

  public TypefaceCallback X;
}
