package com.pelraro;

public final class Manifest {

  /**
   * Custom permission names, as string constants.
   */
  public static final class permission {
    /**
     * Prefixed with the app package com.pelraro.
     */
    public static final String JPUSH_MESSAGE="com.pelraro.permission.JPUSH_MESSAGE";
  }
}
