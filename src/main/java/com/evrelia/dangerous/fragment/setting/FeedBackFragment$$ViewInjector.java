/*
 * Binds FeedBackFragment's content EditText and confirm Button by id, sends debounced button
 * clicks to actionConfirm, and reset nulls both fields so the fragment stops holding the views.
 */
package com.evrelia.dangerous.fragment.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrelia.dangerous.R;

public class FeedBackFragment$$ViewInjector<T extends FeedBackFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
        target.etContent = (EditText) finder.castView(view, R.id.et_content, "field 'etContent'");
        // The button is both a field and a click target, so its description mentions both for the
        // missing-view error.
        view = (View) finder.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'actionConfirm'");
        target.btConfirm = (Button) finder.castView(view, R.id.bt_confirm, "field 'btConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.actionConfirm(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.etContent = null;
        target.btConfirm = null;

    }

}
