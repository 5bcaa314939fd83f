/*
 * Binds TruckLocationFragment's map: inject requires R.id.map_view under the source and stores it
 * in mMapView, and reset clears that field.
 */
package com.evrelia.dangerous.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evrelia.dangerous.R;

public class TruckLocationFragment$$ViewInjector<T extends TruckLocationFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
        target.mMapView = finder.castView(view, R.id.map_view, "field 'mMapView'");
    }

    @Override public void reset(T target) {
        target.mMapView = null;
    }
}
