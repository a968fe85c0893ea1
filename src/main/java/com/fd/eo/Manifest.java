/*
 * Holds the name of the app's JPush message permission as a constant.
 */
package com.fd.eo;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.fd.eo.permission.JPUSH_MESSAGE";
  }
}
