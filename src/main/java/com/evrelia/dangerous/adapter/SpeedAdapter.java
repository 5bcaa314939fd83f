/*
 * Shows SpeedInfo items as list_item_speed_info rows of plate number, time, address and speed. The
 * RecycleBaseAdapter base inflates a row through onCreateItemView, wraps it in a ViewHolder that
 * binds its four text views once in its constructor, and fills the holder for a position in
 * onBindItemViewHolder. There is no header.
 */
package com.evrelia.dangerous.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrelia.dangerous.R;
import com.evrelia.dangerous.base.RecycleBaseAdapter;
import com.evrelia.dangerous.entity.SpeedInfo;

public class SpeedAdapter extends RecycleBaseAdapter {

    public static class ViewHolder extends RecycleBaseAdapter.ViewHolder {

        @InjectView(R.id.tv_plate_no)
        TextView tvPlateNo;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_address)
        TextView tvAddress;
        @InjectView(R.id.tv_speed)
        TextView tvSpeed;

        public ViewHolder(int viewType, View view) {
            super(viewType, view);
            ButterKnife.inject(this,view);
        }
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_speed_info,parent,false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(viewType,view);
    }

    @Override
    protected void onBindItemViewHolder(RecycleBaseAdapter.ViewHolder holder, final int position) {
        super.onBindItemViewHolder(holder, position);

        ViewHolder vh = (ViewHolder) holder;

        // The cast assumes _data holds only SpeedInfo objects.
        final SpeedInfo info = (SpeedInfo)_data.get(position);

        vh.tvPlateNo.setText(info.getPlateNo());
        vh.tvTime.setText(info.getTime());
        vh.tvAddress.setText(info.getAddress());
        // The speed gets a unit suffix by string concatenation, e.g. 60 shows as "60 km/h".
        vh.tvSpeed.setText(info.getSpeed()+" km/h");
    }
}
