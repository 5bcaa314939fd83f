/*
 * Wires ComplexInfoFragment to its layout through ButterKnife. inject looks up eight required
 * TextViews by resource id, casts them into the fragment's fields and gives both offline views a
 * debounced click listener that calls offLine. reset clears the same eight fields.
 */
package com.evrelia.dangerous.fragment.complex;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrelia.dangerous.R;

public class ComplexInfoFragment$$ViewInjector<T extends ComplexInfoFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails if an id is missing from source. The description string is there to
   * name the affected field in that error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_total1, "field 'tvTotal1'");
    target.tvTotal1 = finder.castView(view, R.id.tv_total1, "field 'tvTotal1'");
    view = finder.findRequiredView(source, R.id.tv_total2, "field 'tvTotal2'");
    target.tvTotal2 = finder.castView(view, R.id.tv_total2, "field 'tvTotal2'");
    view = finder.findRequiredView(source, R.id.tv_online1, "field 'tvOnline1'");
    target.tvOnline1 = finder.castView(view, R.id.tv_online1, "field 'tvOnline1'");
    view = finder.findRequiredView(source, R.id.tv_online2, "field 'tvOnline2'");
    target.tvOnline2 = finder.castView(view, R.id.tv_online2, "field 'tvOnline2'");
    // One lookup serves both the field binding and the click binding, so its description names
    // both.
    view = finder.findRequiredView(source, R.id.tv_offline1, "field 'tvOffline1' and method 'offLine'");
    target.tvOffline1 = finder.castView(view, R.id.tv_offline1, "field 'tvOffline1'");
    // DebouncingOnClickListener drops taps that come too close together, so a quick double tap
    // does not call offLine twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.offLine(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_offline2, "field 'tvOffline2' and method 'offLine'");
    target.tvOffline2 = finder.castView(view, R.id.tv_offline2, "field 'tvOffline2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.offLine(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_rate1, "field 'tvRate1'");
    target.tvRate1 = finder.castView(view, R.id.tv_rate1, "field 'tvRate1'");
    view = finder.findRequiredView(source, R.id.tv_rate2, "field 'tvRate2'");
    target.tvRate2 = finder.castView(view, R.id.tv_rate2, "field 'tvRate2'");
  }

  /**
   * Clears every injected field, so the fragment stops holding the views after they are released.
   */
  @Override public void reset(T target) {
    target.tvTotal1 = null;
    target.tvTotal2 = null;
    target.tvOnline1 = null;
    target.tvOnline2 = null;
    target.tvOffline1 = null;
    target.tvOffline2 = null;
    target.tvRate1 = null;
    target.tvRate2 = null;
  }
}
