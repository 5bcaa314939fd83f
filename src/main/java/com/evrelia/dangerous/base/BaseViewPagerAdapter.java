/*
 * Abstract pager adapter over CacheFragmentStatePagerAdapter that only passes the fragment manager
 * on; subclasses implement the page methods.
 */
package com.evrelia.dangerous.base;

import android.support.v4.app.FragmentManager;

import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;

public abstract class BaseViewPagerAdapter extends CacheFragmentStatePagerAdapter {

  public BaseViewPagerAdapter(FragmentManager fm) {
    super(fm);
  }
}
