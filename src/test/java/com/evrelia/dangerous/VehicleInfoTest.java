/*
 * Drives the vehicle details page against the local backend, editing server.data between steps and
 * then triggering the app action that fetches it again. A refresh must show the new values, and
 * the call, message and page buttons must carry the refreshed vehicle. The page must close when
 * the backend no longer has the vehicle. Following and unfollowing must show in the followed-list
 * tab of the main screen, including under a plate search.
 */
package com.evrelia.dangerous;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrelia.dangerous.activity.MainActivity;
import com.evrelia.dangerous.app.SimpleBackActivity;
import com.evrelia.dangerous.app.SimpleBackPage;
import com.evrelia.dangerous.base.IPagerFragment;
import com.evrelia.dangerous.entity.VehicleInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VehicleInfoTest extends AppTestCase {

    /**
     * Joins the six shown field texts with '|' so one assertion covers the whole page, in the
     * order plate|phone|mileage|time|speed|location.
     */
    private static String fields(SimpleBackActivity a) {
        return text(a, R.id.tv_plate_no) + "|" + text(a, R.id.tv_phone) + "|" + text(a, R.id.tv_mileage) + "|"
                + text(a, R.id.tv_last_time) + "|" + text(a, R.id.tv_speed) + "|" + text(a, R.id.tv_location);
    }

    @Test
    public void fieldsRefreshCallMessageAndPages() {
        BackendServer.Vehicle v = server.data.vehicles.get(1);
        // Blank PHONE and LASTMILEAGE are expected to show as 暂无 and 0 km, which covers the page's
        // handling of empty values.
        v.PHONE = "";
        v.LASTMILEAGE = "";
        SimpleBackActivity a = openRow(vehicleSection("13800000001"), 1);
        assertEquals("苏EA1002|暂无|0 km|" + v.LASTTIME + "|0 km/h|江苏省苏州市工业园区星湖街", fields(a));

        v.PHONE = "13812349999";
        v.LASTMILEAGE = "98350.5";
        v.SPEED = "30";
        v.LASTADDRESS = "江苏省苏州市工业园区现代大道";
        tapMenuItem(a, R.id.action_refresh);
        // The refresh is asynchronous, so the test waits for the new speed text before comparing
        // every field.
        waitUntil(() -> text(a, R.id.tv_speed).equals("30 km/h"));
        assertEquals("苏EA1002|13812349999|98350.5 km|" + v.LASTTIME + "|30 km/h|江苏省苏州市工业园区现代大道", fields(a));

        Intent call = startedBy(a, R.id.bt_call);
        assertEquals(Intent.ACTION_DIAL + " tel:13812349999", call.getAction() + " " + call.getDataString());
        Intent sms = startedBy(a, R.id.bt_message);
        assertEquals(Intent.ACTION_SENDTO + " smsto:13812349999", sms.getAction() + " " + sms.getDataString());
        int[] buttons = {R.id.bt_location, R.id.bt_track, R.id.bt_report};
        SimpleBackPage[] pages = {SimpleBackPage.TRUCKLOCATION, SimpleBackPage.TRACKLIST, SimpleBackPage.REPORT};
        for (int i = 0; i < buttons.length; i++) {
            Intent page = startedBy(a, buttons[i]);
            assertPage(pages[i], page);
            // The pages get the VehicleInfo serialized under BUNDLE_KEY_ARGS, used as both the
            // bundle extra and its key. A speed of 30 proves they get the refreshed copy and not
            // the first one, which had 0.
            VehicleInfo arg = (VehicleInfo) page.getBundleExtra("BUNDLE_KEY_ARGS").getSerializable("BUNDLE_KEY_ARGS");
            assertEquals("30", arg.getSpeed());
        }
    }

    @Test
    public void failedRefreshClosesAndPfrom2DisablesTrack() {
        SimpleBackActivity a = openRow(vehicleSection("13800000003"), 0);
        assertFalse(a.findViewById(R.id.bt_track).isEnabled());
        // Dropping the first seeded vehicle from the backend is expected to make this page's
        // refresh fail, after which the page finishes and shows the failure toast.
        server.data.vehicles.remove(0);
        tapMenuItem(a, R.id.action_refresh);
        waitUntil(a::isFinishing);
        assertEquals("车辆信息加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followAndUnfollow() {
        MainActivity m = vehicleSection("13800000001");
        // The followed list is item 1 of the main screen's pager; its empty view must be visible
        // before anything is followed.
        Fragment followed = ((IPagerFragment) m.getSupportFragmentManager().findFragmentById(R.id.container))
                .getPagerAdapter().getItemAt(1);
        View empty = followed.getView().findViewById(R.id.error_layout);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);

        // Row 2 of the vehicle list is expected to be 苏EA1003, as the followed-list assertions
        // below check.
        SimpleBackActivity d = openRow(m, 2);
        assertTrue(menuItem(d, R.id.action_focus).isVisible());
        tapMenuItem(d, R.id.action_focus);
        assertEquals("关注成功", snackbarText(d));
        assertFalse(menuItem(d, R.id.action_focus).isVisible());
        assertTrue(menuItem(d, R.id.action_unfocus).isVisible());

        clickTab(m.getSlidingTabLayout(), m.getString(R.string.title_love_list));
        RecyclerView list = recyclerView(followed);
        waitForRows(list, 1);
        assertEquals("苏EA1003", text(row(list, 0), R.id.plate_no));
        assertEquals(View.GONE, empty.getVisibility());
        // Opening row 0 of the followed list must lead to details of the same plate.
        assertEquals("苏EA1003", text(openRow(m, 0), R.id.tv_plate_no));

        // The plate search also filters the followed list: B matches none of it and A100 matches
        // 苏EA1003.
        searchPlate(m, "B");
        waitForRows(list, 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        searchPlate(m, "A100");
        waitForRows(list, 1);
        assertEquals("苏EA1003", text(row(list, 0), R.id.plate_no));

        // Unfollowing on the details page, which is still open, must empty the followed list
        // without another tab switch.
        tapMenuItem(d, R.id.action_unfocus);
        assertTrue(menuItem(d, R.id.action_focus).isVisible());
        waitForRows(list, 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
