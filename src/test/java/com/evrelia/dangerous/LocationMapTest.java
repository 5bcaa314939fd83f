package com.evrelia.dangerous;

import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Text;
import com.evrelia.dangerous.activity.MainActivity;
import com.evrelia.dangerous.app.SimpleBackActivity;
import com.evrelia.dangerous.app.SimpleBackPage;
import com.evrelia.dangerous.entity.VehicleInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocationMapTest extends AppTestCase {

    /** The vehicle as the app gets it from the vehicle list. */
    static VehicleInfo vehicle(String suid) {
        for (BackendServer.Vehicle v : server.data.vehicles) {
            if (v.SUID.equals(suid)) {
                Gson gson = new Gson();
                return gson.fromJson(gson.toJson(v), VehicleInfo.class);
            }
        }
        throw new AssertionError(suid);
    }

    static Bundle vehicleArgs(String suid) {
        Bundle args = new Bundle();
        args.putSerializable("BUNDLE_KEY_ARGS", vehicle(suid));
        return args;
    }

    static List<Marker> markers(BaiduMap map) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker) markers.add((Marker) o);
        }
        return markers;
    }

    static String text(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    @Test
    public void oneVehicleIsCentredWithItsMarkerWhoseTapShowsItsDetails() {
        SimpleBackActivity activity = openPage(SimpleBackPage.TRUCKLOCATION, vehicleArgs("1001"));
        BaiduMap map = ((MapView) activity.findViewById(R.id.map_view)).getMap();
        assertEquals(31.2990, map.getMapStatus().getTarget().latitude, 1e-9);
        assertEquals(120.6190, map.getMapStatus().getTarget().longitude, 1e-9);
        Marker car = markers(map).get(0);
        assertEquals(R.drawable.car, car.getIcon().getResourceId());
        assertEquals(120.6190, car.getPosition().longitude, 1e-9);
        Text plate = (Text) map.getOverlays().get(1);
        assertEquals("苏EA1001", plate.getText());
        assertEquals(car.getPosition(), plate.getPosition());

        assertNull(latestPopup());
        map.getMarkerClickListener().onMarkerClick(car);
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        assertEquals("车牌号: 苏EA1001", text(popup, R.id.tv_plate_no));
        assertEquals("电话: 13812341001", text(popup, R.id.tv_phone));
        assertEquals("位置: 江苏省苏州市姑苏区人民路", text(popup, R.id.tv_address));
        assertEquals("定位时间: " + server.data.vehicles.get(0).LASTTIME, text(popup, R.id.tv_last_time));
        assertEquals("速度: 45 km/h", text(popup, R.id.tv_speed));
    }

    @Test
    public void allVehiclesMapShowsEachVehicleSearchesByPlateAndRefreshes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login("13800000001", "123456")).setup().get();
        main.findViewById(R.id.bt_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final BaiduMap map = ((MapView) main.findViewById(R.id.map_view)).getMap();
        waitUntil(() -> markers(map).size() == 12);
        for (Marker m : markers(map)) {
            VehicleInfo v = (VehicleInfo) m.getExtraInfo().getSerializable("info");
            assertEquals(m.getTitle(), v.getVname());
            assertEquals(vehicle(v.getSuid()).getLastlat(), m.getPosition().latitude, 1e-9);
            assertEquals(vehicle(v.getSuid()).getLastlon(), m.getPosition().longitude, 1e-9);
        }

        Marker third = markers(map).get(2);
        map.getMarkerClickListener().onMarkerClick(third);
        assertEquals("车牌号: 苏EA1003", text(latestPopup(), R.id.tv_plate_no));
        latestPopup().dismiss();

        shadowOf(main).clickMenuItem(R.id.action_search);
        PopupWindow search = latestPopup();
        assertTrue(search.isShowing());
        ((EditText) search.getContentView().findViewById(R.id.et_truck)).setText("A100");
        search.getContentView().findViewById(R.id.bt_query).performClick();
        waitUntil(() -> markers(map).size() == 9);
        shadowOf(main).clickMenuItem(R.id.action_search);
        ((EditText) search.getContentView().findViewById(R.id.et_truck)).setText("1007");
        search.getContentView().findViewById(R.id.bt_query).performClick();
        waitUntil(() -> markers(map).size() == 1);
        assertEquals("苏EA1007", markers(map).get(0).getTitle());
        assertEquals(31.37, map.getMapStatus().getTarget().latitude, 1e-9);
        assertEquals(13, map.getMapStatus().getZoom(), 0);

        server.data.vehicles.get(6).LASTLAT = "31.4";
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        waitUntil(() -> markers(map).get(0).getPosition().latitude == 31.4);
        assertEquals(1, markers(map).size());
    }
}
