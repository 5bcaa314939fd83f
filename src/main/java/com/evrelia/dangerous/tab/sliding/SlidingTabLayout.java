/*
 * Keeps a row of title views in step with one ViewPager. setViewPager rebuilds the row from the
 * adapter's page count and titles, makes each title select its page when tapped, and listens for
 * page changes. Both taps and swipes end in selectTab, which recolours every title so that only
 * the current one is fully white. The pager's adapter must be set before setViewPager is called.
 */
package com.evrelia.dangerous.tab.sliding;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip of a ViewPager: one title per page, a tap selects that page and the selected title
 * is highlighted.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private LinearLayout mTabStrip;
    private ViewPager mViewPager;
    /**
     * Moves the highlight on swipes as well as on taps, since both end in onPageSelected.
     */
    private ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabStrip = new LinearLayout(context);
        addView(mTabStrip, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager, so repeated calls leave only one listener.
        // ReportViewPagerFragment makes such a call on each onResume.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(mPageListener);
        // Clears the old titles. The adapter is read only here, so pages added later get no title
        // until this method runs again.
        mTabStrip.removeAllViews();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            ((TextView) mTabStrip.getChildAt(i)).setTextColor(i == position ? Color.WHITE : 0x99FFFFFF);
        }
    }
}
