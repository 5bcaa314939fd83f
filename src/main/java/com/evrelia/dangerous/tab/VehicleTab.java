/*
 * Lists the vehicle tabs, each pairing its index with a title string resource and the fragment
 * class that shows it.
 */
package com.evrelia.dangerous.tab;

import com.evrelia.dangerous.R;
import com.evrelia.dangerous.fragment.vehicle.VehicleListFragment;
import com.evrelia.dangerous.fragment.vehicle.VehicleSearchFragment;

/**
 * Vehicle tabs in display order: all vehicles, then the followed vehicles.
 */
public enum VehicleTab {
    TRUCK_LIST(0, R.string.title_vehicle_list, VehicleListFragment.class),
    LOVE_LIST(1, R.string.title_love_list, VehicleSearchFragment.class);

    private int idx;
    private int title;
    private Class<?> clz;

    VehicleTab(int idx, int title, Class<?> clz) {
        this.idx = idx;
        this.title = title;
        this.clz = clz;
    }

    /**
     * Searches values() in order. An index with no tab, such as 2 or -1, falls back to TRUCK_LIST
     * instead of returning null.
     */
    public static VehicleTab getTabByIdx(int idx) {
        for (VehicleTab tab : values()) {
            if (tab.idx == idx) {
                return tab;
            }
        }
        return TRUCK_LIST;
    }

    public int getTitle() {
        return title;
    }

    public Class<?> getClz() {
        return clz;
    }
}
