/*
 * Drives the main screen after login against the test backend held in server. It covers switching
 * between the overview, vehicle and report sections, the menu items each account sees, the online
 * and offline counts, and the offline list those counts open. overviewLoaded waits for the first
 * total to show, so tests that start from it assert on loaded numbers rather than empty fields.
 * Tests change server.data and then refresh to steer what the screen shows next.
 */
package com.evrelia.dangerous;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evrelia.dangerous.activity.MainActivity;
import com.evrelia.dangerous.app.SimpleBackActivity;
import com.evrelia.dangerous.app.SimpleBackPage;
import com.evrelia.dangerous.fragment.vehicle.MileageListFragment;
import com.evrelia.dangerous.fragment.vehicle.VehicleListFragment;
import com.evrelia.dangerous.fragment.vehicle.VehicleSearchFragment;
import com.evrelia.dangerous.model.MenuPages;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestCase {

    /** Logs in and opens the main screen the login leads to, once its overview is loaded. */
    private static MainActivity overviewLoaded(String phone) {
        MainActivity a = mainScreen(phone);
        // Waiting on a non-empty tv_total1 makes later reads of the counts see the loaded
        // overview.
        waitUntil(() -> text(a, R.id.tv_total1).length() > 0);
        return a;
    }

    private static ViewGroup tabStrip(MainActivity a) {
        // The tab views sit in the first child of the sliding tab layout, so tab counts and tab
        // clicks go through this group.
        return (ViewGroup) a.getSlidingTabLayout().getChildAt(0);
    }

    @Test
    public void sectionsTabsAndSearch() {
        MainActivity a = overviewLoaded("13800000001");
        // The overview section shows the title, hides the tab strip and hides the search action;
        // the vehicle section below turns all three around.
        assertEquals(View.VISIBLE, a.getTitleView().getVisibility());
        assertEquals(View.GONE, a.getSlidingTabLayout().getVisibility());
        assertEquals(MenuPages.COMPLEX_INFO, a.getCurrentTab());
        assertFalse(menuItem(a, R.id.action_search).isVisible());

        click(a, R.id.bt_vehicle);
        // The pager appears only some time after the click, so the wait keeps the tab and page
        // checks from running on a half-built section.
        waitUntil(() -> a.findViewById(R.id.pager) != null);
        assertTrue(menuItem(a, R.id.action_search).isVisible());
        assertEquals(View.GONE, a.getTitleView().getVisibility());
        assertEquals(View.VISIBLE, a.getSlidingTabLayout().getVisibility());
        assertEquals("车辆列表", text(tabStrip(a).getChildAt(0)));
        assertEquals(2, tabStrip(a).getChildCount());
        assertTrue(page(a) instanceof VehicleListFragment);
        View vehicleSearch = openSearch(a);
        assertNotNull(vehicleSearch.findViewById(R.id.et_truck));
        // Closes the vehicle search popup before the tab strip is clicked.
        latestPopup().dismiss();

        click(tabStrip(a).getChildAt(1));
        assertEquals(MenuPages.LOVE_LIST, a.getCurrentTab());
        assertTrue(page(a) instanceof VehicleSearchFragment);

        click(a, R.id.bt_report);
        // The report section replaces the two vehicle tabs with four and opens on the speed list;
        // its second tab is the mileage list.
        waitUntil(() -> tabStrip(a).getChildCount() == 4);
        assertEquals(MenuPages.SPEED_LIST, a.getCurrentTab());
        click(tabStrip(a).getChildAt(1));
        assertEquals(MenuPages.MILEAGE_LIST, a.getCurrentTab());
        assertTrue(page(a) instanceof MileageListFragment);
        // The mileage tab opens a popup of its own, not the one the vehicle tab showed.
        assertNotSame(vehicleSearch, openSearch(a));

        click(a, R.id.bt_complex);
        assertEquals(MenuPages.COMPLEX_INFO, a.getCurrentTab());
        assertEquals(View.VISIBLE, a.getTitleView().getVisibility());
        assertEquals(View.GONE, a.getSlidingTabLayout().getVisibility());
        assertFalse(menuItem(a, R.id.action_search).isVisible());
    }

    /** Only accounts of type 0 may write waybills. */
    @Test
    public void newFormIsOfferedToType0Only() {
        assertTrue(menuItem(mainScreen("13800000001"), R.id.action_new_form).isVisible());
        assertFalse(menuItem(mainScreen("13800000003"), R.id.action_new_form).isVisible());
    }

    @Test
    public void overviewThenOfflineVehiclesThenDetails() {
        MainActivity a = overviewLoaded("13800000001");
        // First group: 6 vehicles, 4 online, 2 offline, and 4 / 6 = 66.7% online; the second group
        // has 3 online, so 3 / 6 = 50.0%.
        assertEquals("6 4 2 66.7%", text(a, R.id.tv_total1) + " " + text(a, R.id.tv_online1) + " "
                + text(a, R.id.tv_offline1) + " " + text(a, R.id.tv_rate1));
        assertEquals("6 3 3 50.0%", text(a, R.id.tv_total2) + " " + text(a, R.id.tv_online2) + " "
                + text(a, R.id.tv_offline2) + " " + text(a, R.id.tv_rate2));

        // Giving the fifth vehicle the first one's last report time makes it count as online in
        // the first group, so after the refresh tv_offline1 falls from 2 to 1.
        server.data.vehicles.get(4).LASTTIME = server.data.vehicles.get(0).LASTTIME;
        tapMenuItem(a, R.id.action_refresh);
        waitUntil(() -> text(a, R.id.tv_offline1).equals("1"));

        // Tapping the second group's offline count opens the offline vehicle list; the plate in
        // its row at position 1 must match the one on that row's detail page.
        click(a, R.id.tv_offline2);
        SimpleBackActivity offline = startNextActivity(a, SimpleBackActivity.class);
        assertPage(SimpleBackPage.OFFLINE_VEHICLELIST, offline.getIntent());
        RecyclerView list = recyclerView(page(offline));
        waitForRows(list, 3);
        assertEquals("苏EA1011", text(row(list, 1), R.id.plate_no));
        assertEquals("苏EA1011", text(openRow(offline, 1), R.id.tv_plate_no));
    }

    @Test
    public void offlineCountZeroShowsToast() {
        // This account's second group has no offline vehicles, so the tap shows a toast and starts
        // no activity.
        MainActivity a = overviewLoaded("13900000001");
        assertEquals("0", text(a, R.id.tv_offline2));
        click(a, R.id.tv_offline2);
        assertEquals("无未在线车辆信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
