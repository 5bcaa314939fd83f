/*
 * Binds ChangePasswordFragment's three EditText fields and its confirm Button to views in source
 * by id, and routes button clicks to actionConfirm. findRequiredView fails with the given
 * description if an id is missing, and castView checks that the view has the declared type. Clicks
 * pass through DebouncingOnClickListener, so rapid repeats collapse into one call. reset nulls the
 * four fields so the fragment drops its view references; the click listener stays on the button.
 */
package com.evrelia.dangerous.fragment.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrelia.dangerous.R;

public class ChangePasswordFragment$$ViewInjector<T extends ChangePasswordFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.et_old_password, "field 'etOldPassword'");
        target.etOldPassword = (EditText) finder.castView(view, R.id.et_old_password, "field 'etOldPassword'");
        view = (View) finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'");
        target.etNewPassword = (EditText) finder.castView(view, R.id.et_new_password, "field 'etNewPassword'");
        view = (View) finder.findRequiredView(source, R.id.et_confirm_password, "field 'etConfirmPassword'");
        target.etConfirmPassword = (EditText) finder.castView(view, R.id.et_confirm_password, "field 'etConfirmPassword'");
        // One view serves both the field and the click method, so the description names both for
        // the error message.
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
        target.etOldPassword = null;
        target.etNewPassword = null;
        target.etConfirmPassword = null;
        target.btConfirm = null;

    }

}
