package com.ralvirio.postdesigner;

/* Automatically generated file. DO NOT MODIFY */
/**
 * Permission definitions.
 */
public final class Manifest {
  /**
   * Generated constant. The permission name is prefixed with the application id.
   */
  public static final class permission {
    public static final String C2D_MESSAGE = "com.ralvirio.postdesigner.permission.C2D_MESSAGE";
  }

}
