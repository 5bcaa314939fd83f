/*
 * Robolectric tests of the vehicle location maps, built on the Baidu map SDK. One screen centres
 * on a single vehicle, and the other shows every vehicle of the company. The tests read the map
 * status, overlays and markers, and call the marker click listener to open the details popup. What
 * is shown is compared with the test backend's vehicle records, before and after a plate search
 * and a refresh.
 */
package com.evrelia.dangerous;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Text;
import com.evrelia.dangerous.activity.MainActivity;
import com.evrelia.dangerous.app.SimpleBackActivity;
import com.evrelia.dangerous.app.SimpleBackPage;
import com.evrelia.dangerous.entity.VehicleInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocationMapTest extends AppTestCase {

    @Test
    public void oneVehicleIsCentredWithItsMarkerWhoseTapShowsItsDetails() {
        // Opened with the location button on the details of vehicle row 0.
        SimpleBackActivity activity = openFromVehicleDetails(0, R.id.bt_location);
        BaiduMap map = ((MapView) activity.findViewById(R.id.map_view)).getMap();
        // The map is centred on the vehicle's last position. The 1e-9 tolerance only absorbs
        // double rounding.
        assertEquals(31.2990, map.getMapStatus().getTarget().latitude, 1e-9);
        assertEquals(120.6190, map.getMapStatus().getTarget().longitude, 1e-9);
        Marker car = markers(map).get(0);
        assertEquals(R.drawable.car, car.getIcon().getResourceId());
        assertEquals(120.6190, car.getPosition().longitude, 1e-9);
        // The second overlay is the plate label, placed on the marker's own position.
        Text plate = (Text) map.getOverlays().get(1);
        assertEquals("苏EA1001", plate.getText());
        assertEquals(car.getPosition(), plate.getPosition());

        // No popup is shown until the marker is tapped.
        assertNull(latestPopup());
        map.getMarkerClickListener().onMarkerClick(car);
        assertTrue(latestPopup().isShowing());
        View popup = latestPopup().getContentView();
        assertEquals("车牌号: 苏EA1001", text(popup, R.id.tv_plate_no));
        assertEquals("电话: 13812341001", text(popup, R.id.tv_phone));
        assertEquals("位置: 江苏省苏州市姑苏区人民路", text(popup, R.id.tv_address));
        // The time is shown exactly as the server sent it, after its label.
        assertEquals("定位时间: " + server.data.vehicles.get(0).LASTTIME, text(popup, R.id.tv_last_time));
        assertEquals("速度: 45 km/h", text(popup, R.id.tv_speed));
    }

    /** Left within the second before its popup shows, the map shows none; without a vehicle it closes. */
    @Test
    public void locationLeftAtOnceOrOpenedWithoutAVehicle() {
        SimpleBackActivity details = openRow(vehicleSection("13800000001"), 0);
        click(details, R.id.bt_location);
        // The location screen is built from the intent and run straight through to destroy,
        // leaving its delayed popup pending. Idling for 1000 ms then lets that delayed work run
        // against the destroyed screen.
        Robolectric.buildActivity(SimpleBackActivity.class, shadowOf(details).getNextStartedActivity())
                .setup().pause().stop().destroy();
        idleFor(1000);
        assertNull(latestPopup());

        // Opened without a vehicle in its arguments, the page finishes and shows a toast instead
        // of a map. The final idle lets any delayed work run out before the test ends.
        SimpleBackActivity none = openPage(SimpleBackPage.TRUCKLOCATION);
        assertTrue(none.isFinishing());
        assertEquals("车辆详情加载失败,请稍后再试!", ShadowToast.getTextOfLatestToast());
        idleFor(1000);
    }

    @Test
    public void allVehiclesMapShowsEachVehicleSearchesByPlateAndRefreshes() {
        MainActivity main = openReports(mainScreen("13800000001"));
        clickTab(main.getSlidingTabLayout(), main.getString(R.string.title_truck_location));
        final BaiduMap map = ((MapView) main.findViewById(R.id.map_view)).getMap();
        // All 12 seeded vehicles get a marker. Each marker carries its VehicleInfo under "info",
        // which is matched to the server record by SUID.
        waitUntil(() -> markers(map).size() == 12);
        for (Marker m : markers(map)) {
            VehicleInfo v = (VehicleInfo) m.getExtraInfo().getSerializable("info");
            BackendServer.Vehicle sent = server.data.vehicles.stream().filter(s -> s.SUID.equals(v.getSuid())).findFirst().get();
            assertEquals(sent.VNAME, m.getTitle());
            // The server sends coordinates as strings. Parsing them gives the exact doubles the
            // markers must hold.
            assertEquals(Double.parseDouble(sent.LASTLAT), m.getPosition().latitude, 1e-9);
            assertEquals(Double.parseDouble(sent.LASTLON), m.getPosition().longitude, 1e-9);
        }

        Marker third = markers(map).get(2);
        map.getMarkerClickListener().onMarkerClick(third);
        assertEquals("车牌号: 苏EA1003", text(latestPopup().getContentView(), R.id.tv_plate_no));
        latestPopup().dismiss();

        // A plate search matches part of a plate: 'A100' leaves 9 markers, and '1007' leaves one.
        searchPlate(main, "A100");
        waitUntil(() -> markers(map).size() == 9);
        searchPlate(main, "1007");
        waitUntil(() -> markers(map).size() == 1);
        assertEquals("苏EA1007", markers(map).get(0).getTitle());
        // With a single result, the map centres on that vehicle at zoom 13.
        assertEquals(31.37, map.getMapStatus().getTarget().latitude, 1e-9);
        assertEquals(13, map.getMapStatus().getZoom(), 0);

        // Record 6 is the vehicle that '1007' found. Changing it and refreshing redraws it at the
        // new latitude, and the plate filter still applies, so one marker remains.
        server.data.vehicles.get(6).LASTLAT = "31.4";
        tapMenuItem(main, R.id.action_refresh);
        waitUntil(() -> markers(map).get(0).getPosition().latitude == 31.4);
        assertEquals(1, markers(map).size());
    }
}
