/*
 * Connects a TrackListAdapter.ViewHolder to the two text views in its row. inject finds tv_key and
 * tv_value under the source view and stores them in the holder's fields, and reset sets both
 * fields back to null.
 */
package com.evrelia.dangerous.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrelia.dangerous.R;

public class TrackListAdapter$ViewHolder$$ViewInjector<T extends TrackListAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the layout has no view with this id, and the quoted field
        // name is used in that error message.
        view = finder.findRequiredView(source, R.id.tv_key, "field 'tvKey'");
        target.tvKey = finder.castView(view, R.id.tv_key, "field 'tvKey'");
        view = finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'");
        target.tvValue = finder.castView(view, R.id.tv_value, "field 'tvValue'");
    }

    @Override 
    public void reset(T target) {
        // Clearing the fields drops the holder's references to the row's views.
        target.tvKey = null;
        target.tvValue = null;
    }
}
