/*
 * Hosts the report pages in a ViewPager on the main screen and hands that pager to the activity's
 * tab strip. onCreateView builds the adapter from this fragment's arguments. onResume runs after
 * it, hides the activity's title view and attaches the pager to the activity's SlidingTabLayout,
 * so the strip shows this pager's pages while the fragment is in front. The getters expose the
 * pager, its adapter and the page in view through IPagerFragment.
 */
package com.evrelia.dangerous.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrelia.dangerous.R;
import com.evrelia.dangerous.activity.MainActivity;
import com.evrelia.dangerous.adapter.ReportTabPagerAdapter;
import com.evrelia.dangerous.base.BaseFragment;
import com.evrelia.dangerous.base.BaseViewPagerAdapter;
import com.evrelia.dangerous.base.IPagerFragment;
import com.evrelia.dangerous.tab.IMainTab;

/**
 * The report pages of the main screen, with their tabs in the activity's SlidingTabLayout.
 */
public class ReportViewPagerFragment extends BaseFragment implements IPagerFragment {
    protected ViewPager mViewPager;
    protected BaseViewPagerAdapter mPagerAdapter;

    protected BaseViewPagerAdapter createPagerAdapter() {
        // The child fragment manager makes the report pages belong to this fragment, and this
        // fragment's arguments are passed on to the adapter.
        return new ReportTabPagerAdapter(getChildFragmentManager(), getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_pager, container, false);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mPagerAdapter = createPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity parentActivity = getActivity();
        // Only an IMainTab parent supplies the tab strip, so any other activity fails here. The
        // title view call that follows also casts the parent to MainActivity.
        if (!(parentActivity instanceof IMainTab)) {
            throw new RuntimeException(ReportViewPagerFragment.class.getSimpleName()
                    + "'s parent activity must be a IMainTab");
        }
        ((MainActivity) parentActivity).getTitleView().setVisibility(View.GONE);
        ((IMainTab) parentActivity).getSlidingTabLayout().setViewPager(mViewPager);
        ((IMainTab) parentActivity).getSlidingTabLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public BaseViewPagerAdapter getPagerAdapter() {
        return mPagerAdapter;
    }

    @Override
    public Fragment getCurrentFragment() {
        return mPagerAdapter.getItemAt(mViewPager.getCurrentItem());
    }

    @Override
    public ViewPager getViewPager() {
        return mViewPager;
    }
}
