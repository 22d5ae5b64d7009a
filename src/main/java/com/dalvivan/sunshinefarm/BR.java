/*
 * Integer ids for bindable names; DataBinderMapperImpl.convertBrIdToString maps these same numbers
 * back to their names.
 */
package com.dalvivan.sunshinefarm;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 2;

  public static final int toolbarViewModel = 1;

  public static final int viewModel = 3;
}
