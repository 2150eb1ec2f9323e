/*
 * Holds the app's JPush message permission name as a constant.
 */
package com.dalrira.zhj;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.dalrira.zhj.permission.JPUSH_MESSAGE";
  }
}
