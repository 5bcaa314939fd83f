/*
 * Maps each report tab index to a title string resource and the fragment class shown for it, and
 * getTabByIdx turns an index back into its constant. The setters change the shared enum constant
 * itself, so a change made anywhere is seen by every user of that constant.
 */
package com.evrelia.dangerous.tab;

import com.evrelia.dangerous.R;
import com.evrelia.dangerous.fragment.AllTruckLocationFragment;
import com.evrelia.dangerous.fragment.vehicle.FormListFragment;
import com.evrelia.dangerous.fragment.vehicle.MileageListFragment;
import com.evrelia.dangerous.fragment.vehicle.SpeedListFragment;

public enum ReportTab {
    SPEEDREPORT(0 ,R.string.title_speed_report, SpeedListFragment.class),
    MILEAGEREPORT(1 ,R.string.title_mileage_list, MileageListFragment.class),
    FORMLIST(2 ,R.string.title_form_list, FormListFragment.class),
    ALLLOCATION(3 ,R.string.title_truck_location, AllTruckLocationFragment.class);

    private ReportTab(int idx,int titleId,Class<?> clz){
        this.idx = idx;
        this.clz =clz;
        setTitle(titleId);
    }

    /**
     * Scans the constants in declaration order for a matching idx; an index no constant carries,
     * such as 7 or -1, falls back to SPEEDREPORT rather than returning null.
     */
    public static ReportTab getTabByIdx(int idx){
        for(ReportTab tab :values()){
            if(tab.getIdx() == idx){
                return tab;
            }
        }
        return SPEEDREPORT;
    }

    public Class<?> getClz() {
        return clz;
    }

    public void setClz(Class<?> clz) {
        this.clz = clz;
    }

    private Class<?> clz;
    private int idx;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    private int title;
}
