/*
 * Supplies one pager page for each VehicleTab constant. The page count is the number of constants,
 * and each title comes from the tab's string resource through AppContext. Each page's fragment is
 * created by reflection from the class that its tab returns.
 */
package com.evrelia.dangerous.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evrelia.dangerous.app.AppContext;
import com.evrelia.dangerous.base.BaseViewPagerAdapter;
import com.evrelia.dangerous.tab.VehicleTab;

public final class VehicleTabPagerAdapter extends BaseViewPagerAdapter {
    public VehicleTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * the tabs number
     * @see VehicleTab
     */
    @Override
    public final int getCount() {
        return VehicleTab.values().length;
    }

    /**
     * @param position int
     * @see VehicleTab#getTitle()
     */
    @Override
    public final CharSequence getPageTitle(int position) {
        VehicleTab tab = VehicleTab.getTabByIdx(position);
        // When getTabByIdx finds no tab, title becomes 0, and a title of 0 yields an empty string
        // instead of a resource lookup.
        final int title = tab == null ? 0: tab.getTitle();
        return title == 0? "": AppContext.toString(title);
    }

    @Override
    protected Fragment createItem(int position) {
        // The position is reduced modulo 2, so position 0 maps to 0, 1 maps to 1 and 2 maps back
        // to 0.
        int index = position % 2;
        try {
            // Class.newInstance needs an accessible no-argument constructor, and the cast requires
            // the tab's class to be a Fragment.
            return (Fragment) VehicleTab.values()[index].getClz().newInstance();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }
        // null is returned when the fragment could not be instantiated.
        return null;
    }
}
