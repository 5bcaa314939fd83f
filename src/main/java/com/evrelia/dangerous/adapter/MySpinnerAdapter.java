package com.evrelia.dangerous.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 隐藏第一项
 * @param <T>
 */
public class MySpinnerAdapter<T> extends ArrayAdapter<T> {

    private List<T> objects;

    /**
     * Mutates the caller's list by dropping its first element. The list must be non-empty, or
     * remove(0) throws.
     */
    public MySpinnerAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
        this.objects = objects;
        this.objects.remove(0);
    }

    @Override
    public int getCount() {
        // The first item is already gone from the list, so every remaining one counts; 0 for a
        // null list.
        return null!=objects?objects.size():0;
    }

    @Override
    public T getItem(int position) {
        return super.getItem(position);
    }
}
