/*
 * Lists vehicles using the item_vehicle layout, one vehicle per row. onBindItemViewHolder reads
 * the VehicleInfo at the given position in _data and fills the plate-number, last-locate-time and
 * last-address views from it. Unlike the report adapters, it overrides no header methods, so it
 * adds no header of its own.
 */
package com.evrelia.dangerous.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrelia.dangerous.R;
import com.evrelia.dangerous.base.RecycleBaseAdapter;
import com.evrelia.dangerous.entity.VehicleInfo;

public class VehicleAdapter extends RecycleBaseAdapter{
    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // With attachToRoot set to false, the row takes the parent's layout params and is added to
        // the parent by the list, not here.
        return getLayoutInflater(parent.getContext()).inflate(R.layout.item_vehicle, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(viewType, view);
    }

    @Override
    protected void onBindItemViewHolder(RecycleBaseAdapter.ViewHolder vh, int position) {
        super.onBindItemViewHolder(vh, position);
        VehicleAdapter.ViewHolder holder = (VehicleAdapter.ViewHolder) vh;
        // The cast assumes every element of _data is a VehicleInfo; any other type throws
        // ClassCastException.
        VehicleInfo vehicleInfo = (VehicleInfo) _data.get(position);
        // The plate-number view shows the vehicle's vname value.
        holder.tvPlateNo.setText(vehicleInfo.getVname());
        holder.tvLocateTime.setText(vehicleInfo.getLastTime());
        holder.tvLocateAddress.setText(vehicleInfo.getLastAddress());
    }

    public static class ViewHolder extends RecycleBaseAdapter.ViewHolder {
        @InjectView(R.id.plate_no)
        TextView tvPlateNo;
        @InjectView(R.id.locate_time)
        TextView tvLocateTime;
        @InjectView(R.id.locate_address)
        TextView tvLocateAddress;
        @InjectView(R.id.image_view)
        ImageView imageView;
        public ViewHolder(int type, View itemView) {
            super(type, itemView);
            // ButterKnife.inject fills all four view fields from itemView before the holder is
            // used.
            ButterKnife.inject(this, itemView);
        }

    }
}
