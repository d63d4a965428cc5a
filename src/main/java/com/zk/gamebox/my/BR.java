/*
 * Integer ids for data-binding variables; the generated setVariable methods compare against them
 * to choose which variable to set.
 */
package com.zk.gamebox.my;

public class BR {
  public static final int _all = 0;

  public static final int gameReview = 1;

  public static final int item = 2;

  public static final int nameError = 3;

  public static final int phoneError = 4;

  public static final int submitAble = 5;

  public static final int viewModel = 6;
}
