/*
 * Looks up the name and content text views of one check row and stores them on the holder, and
 * reset sets both back to null.
 */
package com.evrelia.dangerous.fragment.vehicle;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrelia.dangerous.R;

public class FormListFragment$ViewHolder$$ViewInjector<T extends FormListFragment.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
    // castView checks the found view is a TextView before it is assigned, which is the same for
    // content below.
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void reset(T target) {
    target.name = null;
    target.content = null;
  }
}
