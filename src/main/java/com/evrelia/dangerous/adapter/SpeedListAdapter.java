/*
 * Shows speed-list entries as two-column rows, with the key in one column and the value in the
 * other. Data rows and the header row inflate the same item_report layout and use the same
 * ViewHolder, so the header looks like a data row that carries fixed labels. For each data row,
 * onBindItemViewHolder reads the SpeedListInfo at that position in _data and writes its time into
 * the key column and its speed count into the value column.
 */
package com.evrelia.dangerous.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrelia.dangerous.R;
import com.evrelia.dangerous.base.RecycleBaseAdapter;
import com.evrelia.dangerous.entity.SpeedListInfo;

public class SpeedListAdapter extends RecycleBaseAdapter {
    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // With attachToRoot set to false, the row takes its layout params from the parent but is
        // not added to it here; the list adds the row itself.
        return getLayoutInflater(parent.getContext()).inflate(R.layout.item_report, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(viewType, view);
    }

    @Override
    protected void onBindItemViewHolder(RecycleBaseAdapter.ViewHolder vh, int position) {
        // The superclass binding runs first, so the text set below is the last thing written to
        // the row.
        super.onBindItemViewHolder(vh, position);
        SpeedListAdapter.ViewHolder holder = (SpeedListAdapter.ViewHolder) vh;
        // The cast assumes every element of _data is a SpeedListInfo; an element of any other type
        // throws ClassCastException here.
        SpeedListInfo speedListInfo = (SpeedListInfo) _data.get(position);
        holder.tvKey.setText(speedListInfo.getTime());
        holder.tvValue.setText(speedListInfo.getSpeedCount());
    }

    @Override
    protected boolean hasHeader() {
        // Returning true tells the base adapter to build a header row through the three header
        // methods below.
        return true;
    }

    @Override
    protected View onCreateHeaderView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.item_report, parent, false);
    }

    @Override
    protected ViewHolder onCreateHeaderViewHolder(View view, int viewType) {
        return new SpeedListAdapter.ViewHolder(viewType, view);
    }

    @Override
    protected void onBindHeaderViewHolder(RecycleBaseAdapter.ViewHolder vh, int position) {
        super.onBindHeaderViewHolder(vh, position);
        SpeedListAdapter.ViewHolder holder = (SpeedListAdapter.ViewHolder) vh;
        // The header labels read "Date" and "Overspeed alarm count", over the time and speed-count
        // columns.
        holder.tvKey.setText("日期");
        holder.tvValue.setText("超速报警次数");
    }

    public static class ViewHolder extends RecycleBaseAdapter.ViewHolder {
        @InjectView(R.id.tv_key)
        TextView tvKey;
        @InjectView(R.id.tv_value)
        TextView tvValue;
        public ViewHolder(int type, View itemView) {
            super(type, itemView);
            // ButterKnife.inject fills tvKey and tvValue from itemView, so both fields are set by
            // the time the constructor returns.
            ButterKnife.inject(this, itemView);
        }

    }
}
