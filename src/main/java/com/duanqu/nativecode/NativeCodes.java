/*
 * Holds one shared request code, 9003, as a boxed Integer.
 */
package com.duanqu.nativecode;

public final class NativeCodes {

  public static final Integer REQUEST_CODE = 9003;
}
