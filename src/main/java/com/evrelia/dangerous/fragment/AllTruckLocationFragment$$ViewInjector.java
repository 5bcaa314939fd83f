/*
 * Binds the fragment's map view for ButterKnife: inject looks up R.id.map_view in the given source
 * and stores it in mMapView, failing when the view is absent, and reset clears that field again.
 */
package com.evrelia.dangerous.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.evrelia.dangerous.R;

public class AllTruckLocationFragment$$ViewInjector<T extends AllTruckLocationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map_view, "field 'mMapView'");
  }

  @Override public void reset(T target) {
    target.mMapView = null;
  }
}
