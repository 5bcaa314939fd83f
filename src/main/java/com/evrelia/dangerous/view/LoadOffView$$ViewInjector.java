/*
 * Binds LoadOffView's spinner field and delete handler to views in its inflated layout.
 * LoadOffView's ButterKnife.inject(this) call runs inject, and reset clears the bound field.
 */
package com.evrelia.dangerous.view;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrelia.dangerous.R;

public class LoadOffView$$ViewInjector<T extends LoadOffView> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sp_loadoff, "field 'spLoadOff'");
        target.spLoadOff = finder.castView(view, R.id.sp_loadoff, "field 'spLoadOff'");
        // The delete view is not stored; it only gets a debouncing listener that forwards the
        // click to the target's onDelete.
        view = finder.findRequiredView(source, R.id.tv_delete, "method 'onDelete'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onDelete(p0);
                }
            });
    }

    @Override public void reset(T target) {
        // Only the spinner field is cleared; the delete view keeps its listener.
        target.spLoadOff = null;
    }
}
