/*
 * Supplies one pager page per ReportTab constant. The count is the number of constants, and each
 * title comes from that tab's string resource. Each page's fragment is created by reflection from
 * the tab's class. When the two-argument constructor was used, every page receives that same
 * Bundle as its arguments.
 */
package com.evrelia.dangerous.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evrelia.dangerous.app.AppContext;
import com.evrelia.dangerous.base.BaseViewPagerAdapter;
import com.evrelia.dangerous.tab.ReportTab;

public final class ReportTabPagerAdapter extends BaseViewPagerAdapter {

    private Bundle args;

    public ReportTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public ReportTabPagerAdapter(FragmentManager fm, Bundle bundle) {
        super(fm);
        this.args = bundle;
    }

    @Override
    public final int getCount() {
        return ReportTab.values().length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // An index with no tab gives a null tab and an empty title, and so does a title resource
        // of 0.
        ReportTab tab = ReportTab.getTabByIdx(position);
        int title = 0;
        if (tab != null)
            title = tab.getTitle();
        return 0 != title ? AppContext.toString(title) : "";
    }

    @Override
    protected Fragment createItem(int position) {
        // The index wraps modulo 4, e.g. position 5 picks constant 1.
        int pagerIdx = position % 4;
        Fragment f = null;
        try {
            // newInstance needs an accessible no-argument constructor. If instantiation fails, the
            // exception is printed and null is returned as the page.
            f = (Fragment) ReportTab.values()[pagerIdx].getClz().newInstance();
            if(null!=args){
                f.setArguments(args);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return f;
    }

}
