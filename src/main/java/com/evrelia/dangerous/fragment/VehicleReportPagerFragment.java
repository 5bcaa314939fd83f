/*
 * Shows one vehicle's reports as pages with a tab strip inside this fragment's own layout rather
 * than the activity's. The options menu holds a search item. Tapping it posts true on the event
 * bus under the tag of the page in view, so only that page opens its search.
 */
package com.evrelia.dangerous.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.evrelia.dangerous.R;
import com.evrelia.dangerous.adapter.ReportTabPagerAdapter;
import com.evrelia.dangerous.base.BaseFragment;
import com.evrelia.dangerous.model.ReportPages;
import com.evrelia.dangerous.tab.sliding.SlidingTabLayout;

import org.simple.eventbus.EventBus;

/**
 * The report tabs of one vehicle (the VehicleInfo in BUNDLE_KEY_ARGS goes to every page); the
 * search action opens the search of the tab in view.
 */
public class VehicleReportPagerFragment extends BaseFragment {
    /**
     * Indexed by pager position: page 0 gets the speed tag, 1 mileage, 2 waybill and 3 all
     * locations. The order must follow the adapter's pages, and every page needs an entry.
     */
    private static final String[] SEARCH_TAGS = {ReportPages.TAG_SPEED_LIST,
            ReportPages.TAG_MILEAGE_LIST, ReportPages.TAG_FORM_LIST, ReportPages.TAG_ALL_LOCATION};

    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never called and the search item does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_pager, container, false);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mViewPager.setAdapter(new ReportTabPagerAdapter(getChildFragmentManager(), getArguments()));
        SlidingTabLayout tabs = (SlidingTabLayout) view.findViewById(R.id.tabs);
        tabs.setViewPager(mViewPager);
        tabs.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        EventBus.getDefault().post(true, SEARCH_TAGS[mViewPager.getCurrentItem()]);
        return true;
    }
}
