/*
 * Lists MileageInfo items as two-column item_report rows, plate number against mileage, under one
 * header row. The header uses the same layout and holder type. hasHeader returning true makes the
 * RecycleBaseAdapter base use the header methods, which set fixed column titles, alongside the
 * item methods, which read each row from _data. Both kinds of holder bind their two text views in
 * the constructor.
 */
package com.evrelia.dangerous.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrelia.dangerous.R;
import com.evrelia.dangerous.base.RecycleBaseAdapter;
import com.evrelia.dangerous.entity.MileageInfo;

public class MileageAdapter extends RecycleBaseAdapter {

    public static class ViewHolder extends RecycleBaseAdapter.ViewHolder {

        @InjectView(R.id.tv_key)
        TextView tvKey;
        @InjectView(R.id.tv_value)
        TextView tvValue;

        public ViewHolder(int viewType, View view) {
            super(viewType, view);
            ButterKnife.inject(this, view);
        }
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.item_report, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(viewType, view);
    }

    @Override
    protected void onBindItemViewHolder(RecycleBaseAdapter.ViewHolder holder, final int position) {
        super.onBindItemViewHolder(holder, position);

        ViewHolder vh = (ViewHolder) holder;

        // The cast assumes every element of _data is a MileageInfo.
        final MileageInfo item = (MileageInfo)_data.get(position);

        vh.tvKey.setText(item.getPlateNo());
        vh.tvValue.setText(item.getMileage());

    }

    /**
     * Turning the header on is what makes the base call the header create and bind methods below.
     */
    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected View onCreateHeaderView(ViewGroup parent, int viewType) {
        // The header reuses the item layout, so its titles line up with the key and value columns
        // of the rows.
        return getLayoutInflater(parent.getContext()).inflate(R.layout.item_report, parent, false);
    }

    @Override
    protected ViewHolder onCreateHeaderViewHolder(View view, int viewType) {
        return new ViewHolder(viewType, view);
    }

    @Override
    protected void onBindHeaderViewHolder(RecycleBaseAdapter.ViewHolder holder, int position) {
        super.onBindHeaderViewHolder(holder, position);

        ViewHolder vh = (ViewHolder) holder;
        // The header's titles are fixed column names for plate number and mileage, set again on
        // every bind of the header holder.
        vh.tvKey.setText("车牌号");
        vh.tvValue.setText("里程");

    }

}
