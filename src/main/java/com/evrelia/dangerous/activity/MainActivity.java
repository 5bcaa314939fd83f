/*
 * Hosts one of three section fragments in the container and swaps it when a bottom button is
 * tapped; showSection records the section's first page id in mSection and then rebuilds the
 * options menu. getCurrentTab turns that id, plus the current page of a pager section, into a page
 * id. That page id picks the search tag posted on the event bus and the refresh path for the page
 * in view. The vehicle section reuses the report pager with its own tabs, while the overview is a
 * single fragment that refreshes through an event-bus tag.
 */
package com.evrelia.dangerous.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.evrelia.dangerous.R;
import com.evrelia.dangerous.adapter.VehicleTabPagerAdapter;
import com.evrelia.dangerous.base.BaseSwipeRefreshRecyclerFragment;
import com.evrelia.dangerous.base.BaseViewPagerAdapter;
import com.evrelia.dangerous.base.IPagerFragment;
import com.evrelia.dangerous.fragment.ReportViewPagerFragment;
import com.evrelia.dangerous.fragment.complex.ComplexInfoFragment;
import com.evrelia.dangerous.manager.PrefManager;
import com.evrelia.dangerous.model.MenuPages;
import com.evrelia.dangerous.tab.IMainTab;
import com.evrelia.dangerous.tab.sliding.SlidingTabLayout;

import org.simple.eventbus.EventBus;

/**
 * Main screen of the monitoring accounts: the overview, the vehicles and the reports, switched by
 * the buttons at the bottom. The account menu and the back handling are FormListActivity's.
 */
public class MainActivity extends FormListActivity implements IMainTab {
    /**
     * The search tag of each MenuPages id.
     */
    private static final String[] SEARCH_TAGS = {null, MenuPages.TAG_TRUCK_LIST, MenuPages.TAG_LOVE_LIST,
            MenuPages.TAG_SPEED_LIST, MenuPages.TAG_MILEAGE_LIST, MenuPages.TAG_FORM_LIST,
            MenuPages.TAG_ALL_LOCATION, MenuPages.TAG_COMPLEX_INFO};

    private View mTitleView;
    private SlidingTabLayout mSlidingTabLayout;
    /**
     * MenuPages id of the first page of the section in view.
     */
    private int mSection;
    /**
     * The fragment last put in the container; getCurrentTab and the refresh action read its pager
     * and current page.
     */
    private Fragment mFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Runs from BaseActivity.onCreate after the layout and toolbar are set; the action bar's
        // own title is hidden, leaving the layout's tv_title view.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitleView = findViewById(R.id.tv_title);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        findViewById(R.id.bt_vehicle).setOnClickListener(this);
        findViewById(R.id.bt_report).setOnClickListener(this);
        findViewById(R.id.bt_complex).setOnClickListener(this);
        // The overview is the first section shown.
        showSection(MenuPages.COMPLEX_INFO);
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a fresh fragment, even for the section already shown, so its pager
        // starts again on its first page.
        switch (v.getId()) {
            case R.id.bt_vehicle:
                showSection(MenuPages.TRUCK_LIST);
                break;
            case R.id.bt_report:
                showSection(MenuPages.SPEED_LIST);
                break;
            case R.id.bt_complex:
                showSection(MenuPages.COMPLEX_INFO);
                break;
        }
    }

    private void showSection(int section) {
        // Set before the menu is rebuilt, since onCreateOptionsMenu reads it to hide search on the
        // overview.
        mSection = section;
        if (section == MenuPages.TRUCK_LIST) {
            mFragment = new VehiclePagerFragment();
        } else if (section == MenuPages.SPEED_LIST) {
            mFragment = new ReportViewPagerFragment();
        } else {
            mFragment = new ComplexInfoFragment();
        }
        // replace drops the previous section's fragment from the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragment).commit();
        // Rebuilds the menu so the search item follows the new section.
        supportInvalidateOptionsMenu();
    }

    @Override
    public int getCurrentTab() {
        if (mFragment instanceof IPagerFragment) {
            // The page ids of a section follow its first id in SEARCH_TAGS order: the vehicle
            // pager on its second page gives TRUCK_LIST + 1, which indexes the tag after
            // TAG_TRUCK_LIST, that is TAG_LOVE_LIST.
            return mSection + ((IPagerFragment) mFragment).getViewPager().getCurrentItem();
        }
        return mSection;
    }

    @Override
    public SlidingTabLayout getSlidingTabLayout() {
        return mSlidingTabLayout;
    }

    public View getTitleView() {
        return mTitleView;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Only accounts of type 0 may write waybills.
        menu.findItem(R.id.action_new_form).setVisible(PrefManager.getAccountType() == 0);
        // The overview has no search.
        menu.findItem(R.id.action_search).setVisible(mSection != MenuPages.COMPLEX_INFO);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                // Each page id maps to its own tag, so a subscriber can tell which page's search
                // was asked for.
                EventBus.getDefault().post(true, SEARCH_TAGS[getCurrentTab()]);
                return true;
            case R.id.action_refresh:
                // The overview and the all-location page refresh through event-bus tags; only the
                // remaining pages are lists inside a pager.
                if (getCurrentTab() == MenuPages.COMPLEX_INFO) {
                    EventBus.getDefault().post(true, "complex_refresh");
                } else if (getCurrentTab() == MenuPages.ALL_LOCATION) {
                    EventBus.getDefault().post(true, "location_refresh");
                } else {
                    // Every other page is a list, and reloads the way pulling it down does.
                    ((BaseSwipeRefreshRecyclerFragment) ((IPagerFragment) mFragment).getCurrentFragment()).refresh();
                }
                return true;
            case R.id.action_new_form:
                // Opens the waybill form; the item is visible only for account type 0.
                startActivity(new Intent(this, FormActivity.class));
                return true;
        }
        // Any other item goes to the superclass chain.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The vehicle section: all vehicles and the followed vehicles.
     */
    public static class VehiclePagerFragment extends ReportViewPagerFragment {
        @Override
        protected BaseViewPagerAdapter createPagerAdapter() {
            // Uses the child fragment manager, since the pages live inside this fragment rather
            // than in the activity.
            return new VehicleTabPagerAdapter(getChildFragmentManager());
        }
    }
}
