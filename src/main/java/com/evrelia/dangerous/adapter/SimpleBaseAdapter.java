/*
 * Gives ListView subclasses a holder pattern without a holder class per row. getView inflates
 * getItemResource() once for each new row, tags it with a ViewHolder, and hands recycled rows back
 * to getItemView with the same holder. The holder's getView caches findViewById results by id for
 * the life of that row.
 */
package com.evrelia.dangerous.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list: rows come from getItemResource() and are filled by getItemView,
 * with a ViewHolder that caches the views it has looked up.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> data;

    public SimpleBaseAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract int getItemResource();

    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Every row uses this one layout, since recycled rows are reused without checking
            // which layout they came from.
            convertView = LayoutInflater.from(context).inflate(getItemResource(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItemView must return the row to show, normally the convertView passed in.
        return getItemView(position, convertView, holder);
    }

    public class ViewHolder {
        private SparseArray<View> views = new SparseArray<>();
        private View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // An id absent from the row caches null, which reads as a miss, so it is looked up
            // again on each call.
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            // Unchecked: the caller's V must match the view's real class, or the cast fails where
            // the result is used.
            return (V) view;
        }
    }
}
