/*
 * Binds the key and value text views of a MileageAdapter holder by resource id and throws if
 * either id is missing; reset nulls both fields again. The ids must match the holder's @InjectView
 * annotations.
 */
package com.evrelia.dangerous.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrelia.dangerous.R;

public class MileageAdapter$ViewHolder$$ViewInjector<T extends MileageAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_key, "field 'tvKey'");
    target.tvKey = finder.castView(view, R.id.tv_key, "field 'tvKey'");
    view = finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'");
    target.tvValue = finder.castView(view, R.id.tv_value, "field 'tvValue'");
  }

  @Override public void reset(T target) {
    target.tvKey = null;
    target.tvValue = null;
  }
}
