/*
 * Maps each page of the simple back screen to an int key, a title string resource and the fragment
 * class to display. UIHelper puts the int key into an Intent, and getPageByValue turns such a key
 * back into a constant by scanning values(). Keys run from 0 to 14, plus 255 for MILEAGEINFO. Each
 * key must stay unique, because the lookup returns the first match.
 */
package com.evrelia.dangerous.app;

import com.evrelia.dangerous.R;
import com.evrelia.dangerous.fragment.SpeedFragment;
import com.evrelia.dangerous.fragment.TrackReplayFragment;
import com.evrelia.dangerous.fragment.TruckLocationFragment;
import com.evrelia.dangerous.fragment.TruckSpeedListFragment;
import com.evrelia.dangerous.fragment.VehicleReportPagerFragment;
import com.evrelia.dangerous.fragment.complex.OffLineVehicleListFragment;
import com.evrelia.dangerous.fragment.setting.ChangePasswordFragment;
import com.evrelia.dangerous.fragment.setting.FeedBackFragment;
import com.evrelia.dangerous.fragment.setting.LoginFragment;
import com.evrelia.dangerous.fragment.vehicle.FormListFragment;
import com.evrelia.dangerous.fragment.vehicle.MileageFragment;
import com.evrelia.dangerous.fragment.vehicle.MileageListFragment;
import com.evrelia.dangerous.fragment.vehicle.SpeedListFragment;
import com.evrelia.dangerous.fragment.vehicle.TrackListFragment;
import com.evrelia.dangerous.fragment.vehicle.VehicleInfoFragment;
import com.evrelia.dangerous.fragment.vehicle.VehicleListFragment;

/**
 * 一个简单的枚举集合
 * Fragment的Key使用它们定义的值
 */
public enum SimpleBackPage {

    LOGIN(0, R.string.title_login, LoginFragment.class),

    VEHICLELIST(1, R.string.title_vehicle_list, VehicleListFragment.class),

    VEHICLEINFO(2, R.string.title_vehicle_info, VehicleInfoFragment.class),

    SPEEDLIST(3, R.string.title_speed_report, SpeedListFragment.class),

    /**
     * Shares the title resource of SPEEDLIST but opens a different fragment class.
     */
    TRUCKLIST(4, R.string.title_speed_report, TruckSpeedListFragment.class),

    SPEEDINFO(5, R.string.title_speed_info, SpeedFragment.class),

    MILEAGELIST(6, R.string.title_mileage_list, MileageListFragment.class),

    TRUCKLOCATION(7, R.string.title_truck_location, TruckLocationFragment.class),

    TRACKLIST(8, R.string.title_track_list, TrackListFragment.class),

    TRACKREPLAY(9, R.string.title_track_replay, TrackReplayFragment.class),

    CHANGEPASSWORD(10, R.string.title_change_password, ChangePasswordFragment.class),

    FEEDBACK(11, R.string.title_feedback, FeedBackFragment.class),

    OFFLINE_VEHICLELIST(12, R.string.title_offline_vehicle_list, OffLineVehicleListFragment.class),

    REPORT(13, R.string.title_report, VehicleReportPagerFragment.class),

    FORMLIST(14, R.string.title_form_list, FormListFragment.class),


    /**
     * 详细里程信息,用于判断fragment类型
     */
    MILEAGEINFO(255, R.string.title_mileage_info, MileageFragment.class),

    ;


    /**
     * Key carried through Intent extras. It is separate from ordinal(), so reordering the
     * constants does not change it.
     */
    private int value;

    private int title;

    private Class<?> clz;

    SimpleBackPage(int value, int title, Class<?> clz) {
        this.value = value;
        this.title = title;
        this.clz = clz;
    }

    public int getTitle() {
        return title;
    }

    /**
     * Enum constants are single shared instances, so this setter changes the title for every user
     * of the constant for the rest of the process.
     */
    public void setTitle(int title) {
        this.title = title;
    }

    public Class<?> getClz() {
        return clz;
    }

    /**
     * Replaces the fragment class for this constant process-wide, just as setTitle does for the
     * title.
     */
    public void setClz(Class<?> clz) {
        this.clz = clz;
    }

    public int getValue() {
        return value;
    }

    /**
     * Changing the key here also changes what getPageByValue matches, everywhere in the process.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public static SimpleBackPage getPageByValue(int val) {
        // Linear search over all constants. An unknown key such as 15 returns null, so callers
        // must handle null.
        for (SimpleBackPage page: values()) {
            if (page.getValue() == val)
                return page;
        }

        return null;
    }
}
