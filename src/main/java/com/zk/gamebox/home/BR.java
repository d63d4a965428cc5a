/*
 * Integer ids that data binding uses to name bindable variables and properties, with _all standing
 * for every property.
 */
package com.zk.gamebox.home;

public class BR {
  public static final int _all = 0;

  public static final int gameReview = 1;

  public static final int item = 2;

  public static final int nameError = 3;

  public static final int phoneError = 4;

  public static final int submitAble = 5;

  public static final int viewModel = 6;
}
