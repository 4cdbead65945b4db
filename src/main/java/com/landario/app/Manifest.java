package com.landario.app;

/**
 * Custom permission names, each beginning with the application ID com.landario.app.
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.landario.app.permission.C2D_MESSAGE";
    public static final String PUSH_MESSAGE = "com.landario.app.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.landario.app.permission.MIPUSH_RECEIVE";
  }
}
