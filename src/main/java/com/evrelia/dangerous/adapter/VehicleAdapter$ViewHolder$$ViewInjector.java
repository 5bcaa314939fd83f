/*
 * Connects a VehicleAdapter.ViewHolder to the four views of an item_vehicle row. inject finds
 * plate_no, locate_time, locate_address and image_view under the source view, casts each view to
 * the type of its field and stores it, and reset sets all four fields back to null. The cast
 * target comes from the field's declared type, so a plate_no view must be a TextView and an
 * image_view view must be an ImageView.
 */
package com.evrelia.dangerous.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrelia.dangerous.R;

public class VehicleAdapter$ViewHolder$$ViewInjector<T extends VehicleAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when any of these ids is absent from the row, and the quoted
        // field name is used in the error message.
        view = finder.findRequiredView(source, R.id.plate_no, "field 'tvPlateNo'");
        target.tvPlateNo = finder.castView(view, R.id.plate_no, "field 'tvPlateNo'");
        view = finder.findRequiredView(source, R.id.locate_time, "field 'tvLocateTime'");
        target.tvLocateTime = finder.castView(view, R.id.locate_time, "field 'tvLocateTime'");
        view = finder.findRequiredView(source, R.id.locate_address, "field 'tvLocateAddress'");
        target.tvLocateAddress = finder.castView(view, R.id.locate_address, "field 'tvLocateAddress'");
        view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.image_view, "field 'imageView'");
    }

    @Override 
    public void reset(T target) {
        // Clearing the fields drops the holder's references to the row's views.
        target.tvPlateNo = null;
        target.tvLocateTime = null;
        target.tvLocateAddress = null;
        target.imageView = null;
    }
}
