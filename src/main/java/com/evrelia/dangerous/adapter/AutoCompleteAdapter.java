/*
 * Backs an AutoCompleteTextView with a filtered view of a fixed list: data keeps every item, while
 * shown holds the current matches. getCount, getItem and getView all read shown. The Filter builds
 * a new list of matches, and publishResults swaps it in and notifies the view, so data is only
 * ever read.
 */
package com.evrelia.dangerous.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for an AutoCompleteTextView: the items whose toString() contains the typed text,
 * each shown as toString() in the given TextView layout. The list itself is never changed.
 */
public class AutoCompleteAdapter<T> extends BaseAdapter implements Filterable {
    private Context context;
    private int layoutRes;
    private List<T> data;
    /**
     * Starts as the same list as data, so every item is offered before any filtering.
     */
    private List<T> shown;

    public AutoCompleteAdapter(Context context, int layoutRes, List<T> data) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.data = data;
        this.shown = data;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public T getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout's root has to be a TextView, since both new and recycled rows are cast to it.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutRes, parent, false));
        view.setText(getItem(position).toString());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<T> list = new ArrayList<>();
                for (T item : data) {
                    // A null constraint keeps every item. The match is case-sensitive: with items
                    // Beijing and Nanjing, the text jing matches both and Jing matches neither.
                    if (constraint == null || item.toString().contains(constraint)) {
                        list.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = list;
                results.count = list.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter calls this on the main thread after performFiltering ran on a worker
                // thread, so shown is only replaced where getView reads it.
                shown = (List<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
