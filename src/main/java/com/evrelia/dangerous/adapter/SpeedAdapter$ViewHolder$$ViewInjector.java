/*
 * Binds the plate number, time, address and speed text views of a SpeedAdapter holder by resource
 * id, and reset nulls all four again. The Finder throws when an id is missing or the view has the
 * wrong type, naming the field in the message. The ids must stay in step with the holder's
 * @InjectView annotations and the list_item_speed_info layout.
 */
package com.evrelia.dangerous.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrelia.dangerous.R;

public class SpeedAdapter$ViewHolder$$ViewInjector<T extends SpeedAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed at once by its cast, because the single local view is overwritten by
    // the next lookup.
    view = finder.findRequiredView(source, R.id.tv_plate_no, "field 'tvPlateNo'");
    target.tvPlateNo = finder.castView(view, R.id.tv_plate_no, "field 'tvPlateNo'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed'");
    target.tvSpeed = finder.castView(view, R.id.tv_speed, "field 'tvSpeed'");
  }

  @Override public void reset(T target) {
    target.tvPlateNo = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvSpeed = null;
  }
}
