/*
 * Lays out adapter positions as an optional header, then the _data rows, then a footer, and maps
 * each position to one of three view types. Subclasses supply row views through onCreateItemView
 * and fill them in onBindItemViewHolder, which receives an index into _data. The header hooks work
 * the same way when hasHeader() is true. The footer is a plain TextView whose text follows state,
 * and setState and the data methods notify the RecyclerView so rows and footer are redrawn.
 */
package com.evrelia.dangerous.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter of the list screens: an optional header row, the data rows and a footer
 * that shows the load state set by setState. Adapter positions count the header; getItem and
 * onBindItemViewHolder take care of it.
 */
public class RecycleBaseAdapter extends RecyclerView.Adapter<RecycleBaseAdapter.ViewHolder> {
    public static final int STATE_LOAD_MORE = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_LESS_ONE_PAGE = 4;
    public static final int STATE_NETWORK_ERROR = 5;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * Raw list; subclasses cast items back to their own type.
     */
    protected List _data = new ArrayList();
    protected Context context;
    /**
     * Starts at STATE_LESS_ONE_PAGE, so there is no footer until setState changes it.
     */
    private int state = STATE_LESS_ONE_PAGE;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private int getHeaderCount() {
        return hasHeader() ? 1 : 0;
    }

    private boolean hasFooter() {
        // No footer for an empty list, so an empty screen shows no loading or failure row.
        return state != STATE_LESS_ONE_PAGE && !_data.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Example: a header, 3 rows and STATE_LOAD_MORE give 1 + 3 + 1 = 5 items.
        return getHeaderCount() + _data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        // In that example, position 0 is the header and 1 to 3 are rows; for position 4, 4 - 1 = 3
        // is not below 3, so it is the footer.
        return position - getHeaderCount() < _data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for subclasses, whose create and bind methods may use it; it stays null until the
        // first holder is made.
        context = parent.getContext();
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(onCreateHeaderView(parent, viewType), viewType);
        }
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(context);
            footer.setGravity(Gravity.CENTER);
            // The padding is in pixels, not dp.
            footer.setPadding(0, 24, 0, 24);
            return new ViewHolder(viewType, footer);
        }
        final ViewHolder holder = onCreateItemViewHolder(onCreateItemView(parent, viewType), viewType);
        // Only item rows get a click listener; header and footer clicks are not reported.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, not bind time, so it stays right after
                    // rows move; it is an adapter position that still counts the header.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (holder.viewType) {
            case TYPE_HEADER:
                onBindHeaderViewHolder(holder, position);
                break;
            // The footer text follows state: loading for STATE_LOAD_MORE, no more data for
            // STATE_NO_MORE, and failure for any other state, STATE_NETWORK_ERROR included.
            case TYPE_FOOTER:
                ((TextView) holder.itemView).setText(state == STATE_LOAD_MORE ? "加载中..."
                        : state == STATE_NO_MORE ? "没有更多数据了" : "加载失败");
                break;
            default:
                // Subtracting the header gives the index into _data.
                onBindItemViewHolder(holder, position - getHeaderCount());
                break;
        }
    }

    protected LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // Returns null, so a subclass that shows rows has to override it.
        return null;
    }

    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(viewType, view);
    }

    /**
     * position is the index in the data list.
     */
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
    }

    protected boolean hasHeader() {
        return false;
    }

    protected View onCreateHeaderView(ViewGroup parent, int viewType) {
        return null;
    }

    protected ViewHolder onCreateHeaderViewHolder(View view, int viewType) {
        return new ViewHolder(viewType, view);
    }

    protected void onBindHeaderViewHolder(ViewHolder holder, int position) {
    }

    public void clear() {
        _data.clear();
        notifyDataSetChanged();
    }

    public void addData(List data) {
        _data.addAll(data);
        // Appends, as a next page does; a refresh has to clear first or its rows are added after
        // the old ones.
        notifyDataSetChanged();
    }

    public List getData() {
        return _data;
    }

    public int getDataSize() {
        return _data.size();
    }

    /**
     * position is an adapter position, as onItemClick gets it.
     */
    public Object getItem(int position) {
        // Subtracts the header: with a header, adapter position 1 is _data index 0.
        return _data.get(position - getHeaderCount());
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // The footer may appear, vanish or change text, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept on the holder so onBindViewHolder can branch without asking getItemViewType again.
         */
        public int viewType;

        public ViewHolder(int viewType, View itemView) {
            super(itemView);
            this.viewType = viewType;
        }
    }
}
