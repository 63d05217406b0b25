/*
 * Fixed integer ids, 0 through 7, naming bindable properties; DataBinderMapperImpl maps each id
 * back to its name.
 */
package com.melnerio.jxsh;

public class BR {
  public static final int _all = 0;

  public static final int address = 1;

  public static final int bean = 2;

  public static final int isDefaultAddress = 3;

  public static final int onClickListener = 4;

  public static final int pca = 5;

  public static final int type = 6;

  public static final int yeBean = 7;
}
