/*
 * Turns an intent into a single fragment screen. init reads the page value, titles the action bar
 * from the page and creates the page's fragment class by reflection. It then passes on any
 * argument bundle and puts the fragment in the container under TAG. The back key is offered to
 * that fragment first.
 */
package com.evrelia.dangerous.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evrelia.dangerous.R;
import com.evrelia.dangerous.base.BaseActivity;
import com.evrelia.dangerous.base.BaseFragment;

/**
 * Shows the fragment of the SimpleBackPage whose value is in the BUNDLE_KEY_PAGE extra, with the
 * BUNDLE_KEY_ARGS bundle as its arguments.
 */
public class SimpleBackActivity extends BaseActivity {
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";
    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    private static final String TAG = "FLAG_TAG";

    private Fragment mFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.v2_activity_simple_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Intent data = getIntent();
        // A missing extra reads as -1; when no page matches, the screen fails at once instead of
        // showing an empty container.
        SimpleBackPage page = SimpleBackPage.getPageByValue(data.getIntExtra(BUNDLE_KEY_PAGE, -1));
        if (page == null) {
            throw new IllegalArgumentException("can not find page by value");
        }
        setActionBarTitle(page.getTitle());
        try {
            // newInstance needs a public no-argument constructor on the page's fragment class.
            mFragment = (Fragment) page.getClz().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("generate fragment error. by value:" + page.getValue(), e);
        }
        Bundle args = data.getBundleExtra(BUNDLE_KEY_ARGS);
        if (args != null) {
            mFragment.setArguments(args);
        }
        // Runs on each onCreate, so a recreated activity replaces any restored fragment with a new
        // one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragment, TAG).commit();
    }

    @Override
    public void onBackPressed() {
        // A BaseFragment returning true has consumed the back press.
        if (mFragment instanceof BaseFragment && ((BaseFragment) mFragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
