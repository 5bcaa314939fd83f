/*
 * Contract for a component that exposes its ViewPager, that pager's adapter and the fragment
 * currently shown.
 */
package com.evrelia.dangerous.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

public interface IPagerFragment {

  public BaseViewPagerAdapter getPagerAdapter();

  public Fragment getCurrentFragment();

  public ViewPager getViewPager();
}
