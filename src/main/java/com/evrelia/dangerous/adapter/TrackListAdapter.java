/*
 * Lists track points as two-column rows of time and speed. Data rows and the header row inflate
 * the same item_report layout and use the same ViewHolder, so the header is a row with fixed
 * labels. onBindItemViewHolder reads the TrackInfo at the given position in _data and writes its
 * GPS time into the key column and its speed into the value column.
 */
package com.evrelia.dangerous.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrelia.dangerous.R;
import com.evrelia.dangerous.base.RecycleBaseAdapter;
import com.evrelia.dangerous.entity.TrackInfo;

public class TrackListAdapter extends RecycleBaseAdapter {
    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // With attachToRoot set to false, the row takes the parent's layout params and is added to
        // the parent by the list, not here.
        return getLayoutInflater(parent.getContext()).inflate(R.layout.item_report, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(viewType, view);
    }

    @Override
    protected void onBindItemViewHolder(RecycleBaseAdapter.ViewHolder vh, int position) {
        super.onBindItemViewHolder(vh, position);
        TrackListAdapter.ViewHolder holder = (TrackListAdapter.ViewHolder) vh;
        // The cast assumes every element of _data is a TrackInfo; any other type throws
        // ClassCastException.
        TrackInfo trackInfo = (TrackInfo) _data.get(position);
        holder.tvKey.setText(trackInfo.getGpsTime());
        holder.tvValue.setText(trackInfo.getSpeed());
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
        return new ViewHolder(viewType, view);
    }

    @Override
    protected void onBindHeaderViewHolder(RecycleBaseAdapter.ViewHolder vh, int position) {
        super.onBindHeaderViewHolder(vh, position);
        TrackListAdapter.ViewHolder holder = (TrackListAdapter.ViewHolder) vh;
        // The header labels read "Time" and "Speed", matching the GPS-time and speed columns
        // filled for data rows.
        holder.tvKey.setText("时间");
        holder.tvValue.setText("速度");
    }

    public static class ViewHolder extends RecycleBaseAdapter.ViewHolder {
        @InjectView(R.id.tv_key)
        TextView tvKey;
        @InjectView(R.id.tv_value)
        TextView tvValue;

        public ViewHolder(int type, View itemView) {
            super(type, itemView);
            // ButterKnife.inject fills tvKey and tvValue from itemView before the holder is used.
            ButterKnife.inject(this, itemView);
        }

    }
}
