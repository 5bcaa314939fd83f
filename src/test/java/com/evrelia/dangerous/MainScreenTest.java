package com.evrelia.dangerous;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrelia.dangerous.activity.MainActivity;
import com.evrelia.dangerous.app.SimpleBackActivity;
import com.evrelia.dangerous.app.SimpleBackPage;
import com.evrelia.dangerous.base.IPagerFragment;
import com.evrelia.dangerous.fragment.vehicle.MileageListFragment;
import com.evrelia.dangerous.fragment.vehicle.VehicleListFragment;
import com.evrelia.dangerous.fragment.vehicle.VehicleSearchFragment;
import com.evrelia.dangerous.manager.PrefManager;
import com.evrelia.dangerous.model.MenuPages;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestCase {

    /** Logs in and opens the main screen the login leads to, once its overview is loaded. */
    static MainActivity main(String phone) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, login(phone, "123456")).setup().get();
        TextView total = (TextView) a.findViewById(R.id.tv_total1);
        waitUntil(() -> total.getText().length() > 0);
        return a;
    }

    /** Taps a menu item of the activity's toolbar. */
    static void menu(Activity a, int id) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    static Object page(MainActivity a) {
        return ((IPagerFragment) a.getSupportFragmentManager().findFragmentById(R.id.container)).getCurrentFragment();
    }

    static ViewGroup tabStrip(MainActivity a) {
        return (ViewGroup) a.getSlidingTabLayout().getChildAt(0);
    }

    @Test
    public void sectionsTabsAndSearch() {
        MainActivity a = main("13800000001");
        assertEquals(View.VISIBLE, a.getTitleView().getVisibility());
        assertEquals(View.GONE, a.getSlidingTabLayout().getVisibility());
        assertEquals(MenuPages.COMPLEX_INFO, a.getCurrentTab());

        a.findViewById(R.id.bt_vehicle).performClick();
        waitUntil(() -> a.findViewById(R.id.pager) != null);
        assertEquals(View.GONE, a.getTitleView().getVisibility());
        assertEquals(View.VISIBLE, a.getSlidingTabLayout().getVisibility());
        assertEquals("车辆列表", ((TextView) tabStrip(a).getChildAt(0)).getText().toString());
        assertEquals(2, tabStrip(a).getChildCount());
        assertTrue(page(a) instanceof VehicleListFragment);
        menu(a, R.id.action_search);
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        assertNotNull(popup.getContentView().findViewById(R.id.et_truck));
        popup.dismiss();

        tabStrip(a).getChildAt(1).performClick();
        assertEquals(MenuPages.LOVE_LIST, a.getCurrentTab());
        assertTrue(page(a) instanceof VehicleSearchFragment);

        a.findViewById(R.id.bt_report).performClick();
        waitUntil(() -> tabStrip(a).getChildCount() == 4);
        assertEquals(MenuPages.SPEED_LIST, a.getCurrentTab());
        tabStrip(a).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MenuPages.MILEAGE_LIST, a.getCurrentTab());
        assertTrue(page(a) instanceof MileageListFragment);
        menu(a, R.id.action_search);
        assertTrue(latestPopup() != popup && latestPopup().isShowing());

        a.findViewById(R.id.bt_complex).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MenuPages.COMPLEX_INFO, a.getCurrentTab());
        assertEquals(View.VISIBLE, a.getTitleView().getVisibility());
        assertEquals(View.GONE, a.getSlidingTabLayout().getVisibility());
    }

    @Test
    public void menuItems() {
        MainActivity a = main("13800000001");
        menu(a, R.id.action_update);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您正在使用最新版本", ShadowToast.getTextOfLatestToast());
        menu(a, R.id.action_feedback);
        assertEquals(SimpleBackPage.FEEDBACK.getValue(), shadowOf(a).getNextStartedActivity().getIntExtra("BUNDLE_KEY_PAGE", -1));
        menu(a, R.id.action_change_password);
        assertEquals(SimpleBackPage.CHANGEPASSWORD.getValue(), shadowOf(a).getNextStartedActivity().getIntExtra("BUNDLE_KEY_PAGE", -1));
        menu(a, R.id.action_exit);
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        waitUntil(() -> server.data.users.get(0).UUID == null);

        MainActivity b = main("13800000001");
        PrefManager.setAutoLogin(true);
        assertNotNull(server.data.users.get(0).UUID);
        menu(b, R.id.action_logout);
        assertFalse(PrefManager.getAutoLogin());
        assertTrue(b.isFinishing());
        Intent next = shadowOf(b).getNextStartedActivity();
        assertEquals(SimpleBackPage.LOGIN.getValue(), next.getIntExtra("BUNDLE_KEY_PAGE", -1));
        waitUntil(() -> server.data.users.get(0).UUID == null);
    }

    @Test
    public void overviewThenOfflineVehiclesThenDetails() {
        MainActivity a = main("13800000001");
        assertEquals("6 4 2 66.7%", text(a, R.id.tv_total1) + " " + text(a, R.id.tv_online1) + " "
                + text(a, R.id.tv_offline1) + " " + text(a, R.id.tv_rate1));
        assertEquals("6 3 3 50.0%", text(a, R.id.tv_total2) + " " + text(a, R.id.tv_online2) + " "
                + text(a, R.id.tv_offline2) + " " + text(a, R.id.tv_rate2));

        server.data.vehicles.get(4).LASTTIME = server.data.vehicles.get(0).LASTTIME;
        menu(a, R.id.action_refresh);
        waitUntil(() -> text(a, R.id.tv_offline1).equals("1"));

        a.findViewById(R.id.tv_offline2).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SimpleBackPage.OFFLINE_VEHICLELIST.getValue(), next.getIntExtra("BUNDLE_KEY_PAGE", -1));
        SimpleBackActivity offline = Robolectric.buildActivity(SimpleBackActivity.class, next).setup().get();
        RecyclerView r = (RecyclerView) offline.findViewById(R.id.recycler_view);
        VehicleListTest.waitRows(r, 3);
        assertEquals("苏EA1011", VehicleListTest.row(r, 1));
        r.findViewHolderForAdapterPosition(1).itemView.performClick();
        SimpleBackActivity info = Robolectric.buildActivity(SimpleBackActivity.class,
                shadowOf(offline).getNextStartedActivity()).setup().get();
        assertEquals("苏EA1011", text(info, R.id.tv_plate_no));
    }

    @Test
    public void offlineCountZeroShowsToast() {
        MainActivity a = main("13900000001");
        assertEquals("0", text(a, R.id.tv_offline2));
        a.findViewById(R.id.tv_offline2).performClick();
        assertEquals("无未在线车辆信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Butterknife's click debouncing is static: let it enable clicks again for the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
