/*
 * Declares the app's custom JPUSH_MESSAGE permission name as a compile-time string constant.
 */
package com.seldalia;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.seldalia.permission.JPUSH_MESSAGE";
  }
}
