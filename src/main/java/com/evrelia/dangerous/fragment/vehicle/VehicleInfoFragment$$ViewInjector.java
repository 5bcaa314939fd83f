/*
 * Binds VehicleInfoFragment's views after its layout is inflated. inject looks up each required
 * view by id through the ButterKnife finder, casts it into the matching field of the target, and
 * attaches click listeners that forward each tap to one of the fragment's handler methods. reset
 * nulls the stored view fields again. The fields can only be used between a call to inject and a
 * call to reset.
 */
package com.evrelia.dangerous.fragment.vehicle;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrelia.dangerous.R;

public class VehicleInfoFragment$$ViewInjector<T extends com.evrelia.dangerous.fragment.vehicle.VehicleInfoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and the description
    // string names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_plate_no, "field 'tvPlateNo'");
    target.tvPlateNo = (TextView) finder.castView(view, R.id.tv_plate_no, "field 'tvPlateNo'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_mileage, "field 'tvMileage'");
    target.tvMileage = (TextView) finder.castView(view, R.id.tv_mileage, "field 'tvMileage'");
    view = finder.findRequiredView(source, R.id.tv_last_time, "field 'tvLastTime'");
    target.tvLastTime = (TextView) finder.castView(view, R.id.tv_last_time, "field 'tvLastTime'");
    view = finder.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed'");
    target.tvSpeed = (TextView) finder.castView(view, R.id.tv_speed, "field 'tvSpeed'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = (TextView) finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    // The track button is both stored in a field and wired to a handler, so one lookup serves
    // both, and the description names both.
    view = finder.findRequiredView(source, R.id.bt_track, "field 'btTrack' and method 'showTrack'");
    target.btTrack = (Button) finder.castView(view, R.id.bt_track, "field 'btTrack'");
    // DebouncingOnClickListener drops a tap that arrives right after one it has already handled,
    // so a double tap opens only one screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showTrack(p0);
        }
      });
    // The remaining four buttons are only wired, not stored, so reset has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.bt_call, "method 'call'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.call(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_message, "method 'sendMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sendMessage(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_location, "method 'showLocation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showLocation(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_report, "method 'showReport'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showReport(p0);
        }
      });
  }

  /**
   * Only the seven stored fields are nulled; the listeners stay on the views that hold them.
   */
  @Override public void reset(T target) {
    target.tvPlateNo = null;
    target.tvPhone = null;
    target.tvMileage = null;
    target.tvLastTime = null;
    target.tvSpeed = null;
    target.tvLocation = null;
    target.btTrack = null;
  }
}
