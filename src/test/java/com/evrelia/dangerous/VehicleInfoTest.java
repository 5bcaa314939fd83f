package com.evrelia.dangerous;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.evrelia.dangerous.activity.MainActivity;
import com.evrelia.dangerous.app.SimpleBackActivity;
import com.evrelia.dangerous.app.SimpleBackPage;
import com.evrelia.dangerous.base.IPagerFragment;
import com.evrelia.dangerous.entity.VehicleInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static com.evrelia.dangerous.MainScreenTest.menu;
import static com.evrelia.dangerous.MainScreenTest.text;
import static com.evrelia.dangerous.VehicleListTest.row;
import static com.evrelia.dangerous.VehicleListTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VehicleInfoTest extends AppTestCase {

    /** Taps the row of the list and opens the details screen it starts. */
    static SimpleBackActivity details(Activity from, RecyclerView list, int position) {
        row(list, position);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return Robolectric.buildActivity(SimpleBackActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    static SimpleBackActivity detailsFromList(int position) {
        SimpleBackActivity list = openPage(SimpleBackPage.VEHICLELIST);
        RecyclerView r = (RecyclerView) list.findViewById(R.id.recycler_view);
        waitRows(r, 10);
        return details(list, r, position);
    }

    /** Taps a button (Butterknife lets one click through per main-loop pass) and gives what it started. */
    static Intent tap(SimpleBackActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    static String fields(SimpleBackActivity a) {
        return text(a, R.id.tv_plate_no) + "|" + text(a, R.id.tv_phone) + "|" + text(a, R.id.tv_mileage) + "|"
                + text(a, R.id.tv_last_time) + "|" + text(a, R.id.tv_speed) + "|" + text(a, R.id.tv_location);
    }

    @Test
    public void fieldsRefreshCallMessageAndPages() {
        login("13800000001", "123456");
        BackendServer.Vehicle v = server.data.vehicles.get(1);
        v.PHONE = "";
        v.LASTMILEAGE = "";
        SimpleBackActivity a = detailsFromList(1);
        assertEquals("苏EA1002|暂无|0 km|" + v.LASTTIME + "|0 km/h|江苏省苏州市工业园区星湖街", fields(a));

        v.PHONE = "13812349999";
        v.LASTMILEAGE = "98350.5";
        v.SPEED = "30";
        v.LASTADDRESS = "江苏省苏州市工业园区现代大道";
        menu(a, R.id.action_refresh);
        waitUntil(() -> text(a, R.id.tv_speed).equals("30 km/h"));
        assertEquals("苏EA1002|13812349999|98350.5 km|" + v.LASTTIME + "|30 km/h|江苏省苏州市工业园区现代大道", fields(a));

        Intent call = tap(a, R.id.bt_call);
        assertEquals(Intent.ACTION_DIAL + " tel:13812349999", call.getAction() + " " + call.getDataString());
        Intent sms = tap(a, R.id.bt_message);
        assertEquals(Intent.ACTION_SENDTO + " smsto:13812349999", sms.getAction() + " " + sms.getDataString());
        int[][] pages = {{R.id.bt_location, SimpleBackPage.TRUCKLOCATION.getValue()},
                {R.id.bt_track, SimpleBackPage.TRACKLIST.getValue()}, {R.id.bt_report, SimpleBackPage.REPORT.getValue()}};
        for (int[] p : pages) {
            Intent page = tap(a, p[0]);
            assertEquals(p[1], page.getIntExtra("BUNDLE_KEY_PAGE", -1));
            VehicleInfo arg = (VehicleInfo) page.getBundleExtra("BUNDLE_KEY_ARGS").getSerializable("BUNDLE_KEY_ARGS");
            assertEquals("30", arg.getSpeed());
        }
    }

    @Test
    public void failedRefreshClosesAndPfrom2DisablesTrack() {
        login("13800000003", "123456");
        SimpleBackActivity a = detailsFromList(0);
        assertFalse(a.findViewById(R.id.bt_track).isEnabled());
        server.data.vehicles.remove(0);
        menu(a, R.id.action_refresh);
        waitUntil(a::isFinishing);
        assertEquals("车辆信息加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followAndUnfollow() {
        MainActivity m = MainScreenTest.main("13800000001");
        m.findViewById(R.id.bt_vehicle).performClick();
        waitUntil(() -> m.findViewById(R.id.recycler_view) != null);
        RecyclerView all = VehicleListTest.list((Fragment) MainScreenTest.page(m));
        waitRows(all, 10);
        Fragment followed = ((IPagerFragment) m.getSupportFragmentManager().findFragmentById(R.id.container))
                .getPagerAdapter().getItemAt(1);
        View empty = followed.getView().findViewById(R.id.error_layout);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);

        SimpleBackActivity d = details(m, all, 2);
        Toolbar bar = (Toolbar) d.findViewById(R.id.toolbar);
        assertTrue(bar.getMenu().findItem(R.id.action_focus).isVisible());
        menu(d, R.id.action_focus);
        assertEquals("关注成功", snackbarText(d));
        assertFalse(bar.getMenu().findItem(R.id.action_focus).isVisible());
        assertTrue(bar.getMenu().findItem(R.id.action_unfocus).isVisible());

        MainScreenTest.tabStrip(m).getChildAt(1).performClick();
        RecyclerView list = VehicleListTest.list(followed);
        waitRows(list, 1);
        assertEquals("苏EA1003", row(list, 0));
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("苏EA1003", text(details(m, list, 0), R.id.tv_plate_no));

        menu(d, R.id.action_unfocus);
        assertTrue(bar.getMenu().findItem(R.id.action_focus).isVisible());
        waitRows(list, 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
