/*
 * Binds the check panel and its item container to the fragment's fields, and sends clicks on both
 * the OK and cancel buttons to the fragment's more method, which tells them apart by view id.
 * reset sets the two view fields back to null.
 */
package com.evrelia.dangerous.fragment.vehicle;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrelia.dangerous.R;

public class FormListFragment$$ViewInjector<T extends FormListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_check, "field 'layoutCheck'");
    target.layoutCheck = view;
    view = (View) finder.findRequiredView(source, R.id.layout_items, "field 'layoutItems'");
    // findRequiredView fails when the id is absent, and castView then checks that the view is a
    // LinearLayout before it is stored.
    target.layoutItems = (LinearLayout) finder.castView(view, R.id.layout_items, "field 'layoutItems'");
    view = (View) finder.findRequiredView(source, R.id.bt_ok, "method 'more'");
    // Both buttons get their own debouncing listener but the same target method, and the clicked
    // view is passed on so more can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
        
      ) {
        target.more(p0);
      }
    });
      
    view = (View) finder.findRequiredView(source, R.id.bt_cancel, "method 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
        
      ) {
        target.more(p0);
      }
    });
      
  }

  @Override public void reset(T target) {
    target.layoutCheck = null;
    target.layoutItems = null;
  }
}
