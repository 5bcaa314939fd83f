/*
 * Exercises the track list of a vehicle or waybill and the replay it opens: the points of a day,
 * the date popup, the replay's markers and playback controls, the arrow chosen for each heading,
 * and what happens when the replay is recreated. The helpers chain the usual path: open the list
 * from a vehicle's details, wait for its rows, tap a row to open the replay, then compare the car
 * marker with points of the route drawn on the map. The list starts with a header row, so row 3 is
 * the third point, index 2 on the route.
 */
package com.evrelia.dangerous;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.evrelia.dangerous.activity.MainActivity;
import com.evrelia.dangerous.app.SimpleBackActivity;
import com.evrelia.dangerous.app.SimpleBackPage;
import com.evrelia.dangerous.base.RecycleBaseAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrackTest extends AppTestCase {

    /** Opens the track list from the details of the vehicle at the position and waits for its rows. */
    private static SimpleBackActivity trackList(int vehiclePosition, int rows) {
        SimpleBackActivity activity = openFromVehicleDetails(vehiclePosition, R.id.bt_track);
        waitForRows(recyclerView(page(activity)), rows);
        return activity;
    }

    private static String cell(SimpleBackActivity activity, int adapterPosition, int id) {
        // Reads one text view of the row at an adapter position in the page's list.
        return text(row(recyclerView(page(activity)), adapterPosition), id);
    }

    /** Picks the day in the date popup's date picker and queries it. */
    private static void queryDay(Activity activity, LocalDate day) {
        View popup = openSearch(activity);
        pickDate(activity, popup.findViewById(R.id.tv_choose_begin), day);
        assertEquals(day.toString(), text(popup, R.id.et_begin));
        popup.findViewById(R.id.bt_query).performClick();
    }

    /** Taps a row of the list and opens the replay the tap starts. */
    private static SimpleBackActivity replay(SimpleBackActivity list, int adapterPosition) {
        SimpleBackActivity replay = openRow(list, adapterPosition);
        assertPage(SimpleBackPage.TRACKREPLAY, replay.getIntent());
        return replay;
    }

    private static void assertAt(Polyline route, int point, Marker marker) {
        // Positions match within 1e-9 degrees, which ties the marker to one route point.
        assertEquals(route.getPoints().get(point).latitude, marker.getPosition().latitude, 1e-9);
        assertEquals(route.getPoints().get(point).longitude, marker.getPosition().longitude, 1e-9);
    }

    @Test
    public void trackListShowsTheDaysPointsAndTheDatePopupChangesTheDay() {
        SimpleBackActivity activity = trackList(0, 8);
        // Row 0 is the header; the first point, at 08:00:00 today, is row 1.
        assertEquals("时间", cell(activity, 0, R.id.tv_key));
        assertEquals(day(0) + " 08:00:00", cell(activity, 1, R.id.tv_key));
        assertEquals("35", cell(activity, 2, R.id.tv_value));

        queryDay(activity, LocalDate.now().minusDays(1));
        RecyclerView list = recyclerView(page(activity));
        waitForRows(list, 3);
        assertEquals(day(-1) + " 15:00:00", cell(activity, 1, R.id.tv_key));
        assertEquals("70", cell(activity, 1, R.id.tv_value));

        queryDay(activity, LocalDate.now().minusDays(2));
        // Two days back has no points: the list empties and the empty view shows its text.
        View empty = activity.findViewById(R.id.error_layout);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecycleBaseAdapter) list.getAdapter()).getDataSize());
        assertEquals("暂无数据", ((TextView) empty).getText().toString());
    }

    @Test
    public void replayPlaysPausesStopsAndChangesSpeedWithinItsLimits() {
        SimpleBackActivity replay = replay(trackList(0, 8), 3);
        assertEquals("车牌: 苏EA1001", text(replay, R.id.tv_plate_no));
        assertEquals("日期: " + day(0), text(replay, R.id.tv_date));
        BaiduMap map = ((MapView) replay.findViewById(R.id.map_view)).getMap();
        List<Marker> markers = markers(map);
        // The first overlay is the route, with the track's 8 points.
        Polyline route = (Polyline) map.getOverlays().get(0);
        assertEquals(8, route.getPoints().size());
        // Markers 0 and 1 sit on the route's first and last points; marker 2 is the car, on the
        // point of the tapped row: row 3 after the header is point 2, at 08:10:00.
        assertEquals(R.drawable.qishi, markers.get(0).getIcon().getResourceId());
        assertAt(route, 0, markers.get(0));
        assertEquals(R.drawable.zhongjie, markers.get(1).getIcon().getResourceId());
        assertAt(route, 7, markers.get(1));
        Marker car = markers.get(2);
        assertAt(route, 2, car);
        assertEquals(R.drawable.jian_01, car.getIcon().getResourceId());
        assertEquals("时间:08:10:00\r\n速度:48 km/h", text(replay, R.id.tv_info));

        // Play moves the car one point at once, then one more after a second at normal speed.
        click(replay, R.id.iv_play);
        assertEquals("时间:08:15:00\r\n速度:52 km/h", text(replay, R.id.tv_info));
        assertAt(route, 3, car);
        idleFor(1000);
        assertAt(route, 4, car);

        click(replay, R.id.iv_pause);
        // While paused, the car stays put however much time runs, and the play button shows again.
        idleFor(5000);
        assertAt(route, 4, car);
        assertEquals(View.VISIBLE, replay.findViewById(R.id.iv_play).getVisibility());

        // Speed goes up to 2 and 3 and no further; a third tap only shows a message.
        click(replay, R.id.iv_forward);
        assertEquals("2倍速", text(replay, R.id.tv_play_speed));
        click(replay, R.id.iv_forward);
        assertEquals("3倍速", text(replay, R.id.tv_play_speed));
        click(replay, R.id.iv_forward);
        assertEquals("已经达到最快播放速度", snackbarText(replay));
        // Play again steps at once, from point 4 to 5, and at three times the speed the next step
        // comes within 200 ms.
        click(replay, R.id.iv_play);
        idleFor(200);
        assertAt(route, 6, car);

        click(replay, R.id.iv_stop);
        // Stop returns the car to its starting point with that point's time and speed, and nothing
        // moves afterwards.
        idleFor(5000);
        assertAt(route, 2, car);
        assertEquals("时间:08:10:00\r\n速度:48 km/h", text(replay, R.id.tv_info));

        // From 3, slowing down goes 2, 1, then skips 0 to -1 and -2; one more tap is refused.
        String[] slower = {"2倍速", "1倍速", "-1倍速", "-2倍速"};
        for (String label : slower) {
            click(replay, R.id.iv_rewind);
            assertEquals(label, text(replay, R.id.tv_play_speed));
        }
        click(replay, R.id.iv_rewind);
        assertEquals("已经达到最慢播放速度", snackbarText(replay));
        // At -2 each step takes 1800 ms: point 3 comes at once, and point 4 at 1800 ms but not at
        // 1799.
        click(replay, R.id.iv_play);
        idleFor(1799);
        assertAt(route, 3, car);
        idleFor(1);
        assertAt(route, 4, car);
        // Points 5 to 7 follow, 1800 ms apart.
        for (int point = 5; point < 8; point++) {
            idleFor(1800);
            assertAt(route, point, car);
        }
        // past the last point the car goes back to where the replay began
        idleFor(1800);
        assertAt(route, 2, car);
        assertEquals(View.VISIBLE, replay.findViewById(R.id.iv_play).getVisibility());
    }

    @Test
    public void replayArrowFollowsTheHeading() {
        // Each boundary is tested from both sides, e.g. 10 expects jian_04 and 11 jian_05, 79
        // jian_05 and 80 jian_01; the arrows change after 10, 79, 100, 169, 190, 259, 280 and 349.
        int[] dirs = {10, 11, 79, 80, 100, 101, 169, 170, 190, 191, 259, 260, 280, 281, 349, 350};
        int[] arrows = {R.drawable.jian_04, R.drawable.jian_05, R.drawable.jian_05, R.drawable.jian_01,
                R.drawable.jian_01, R.drawable.jian_08, R.drawable.jian_08, R.drawable.jian_03, R.drawable.jian_03,
                R.drawable.jian_07, R.drawable.jian_07, R.drawable.jian_02, R.drawable.jian_02, R.drawable.jian_06,
                R.drawable.jian_06, R.drawable.jian_04};
        for (int i = 0; i < dirs.length; i++) {
            BackendServer.TrackPoint p = new BackendServer.TrackPoint();
            p.SUID = "1003";
            p.GPSTIME = day(0) + String.format(" 10:%02d:00", i);
            p.LAT = "31.2";
            // One point per minute, each 0.01 degrees further east, so all 16 points are distinct.
            p.LON = String.valueOf(120.6 + i / 100.0);
            p.SPEED = "40";
            p.DIR = String.valueOf(dirs[i]);
            server.data.track.add(p);
        }
        // Replaying from row 1 starts the car on the first point, heading 10.
        SimpleBackActivity replay = replay(trackList(2, dirs.length), 1);
        Marker car = markers(((MapView) replay.findViewById(R.id.map_view)).getMap()).get(2);
        assertEquals(arrows[0], car.getIcon().getResourceId());
        click(replay, R.id.iv_play);
        for (int i = 1; i < dirs.length; i++) {
            // idle runs the step that is due, so each check sees the arrow of the point just
            // reached; the 1000 ms wait brings the next step at normal speed.
            idle();
            assertEquals("heading " + dirs[i], arrows[i], car.getIcon().getResourceId());
            idleFor(1000);
        }
    }

    /** Turned, the replay has lost the track that the list handed it, and closes with a message. */
    @Test
    public void replayRecreatedWithoutItsTrackCloses() {
        SimpleBackActivity list = trackList(0, 8);
        click(row(recyclerView(page(list)), 3));
        // Building the replay from the started intent through a controller is what lets the test
        // recreate it, as a turn of the device would.
        ActivityController<SimpleBackActivity> replay =
                Robolectric.buildActivity(SimpleBackActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        replay.recreate();
        assertTrue(replay.get().isFinishing());
        assertEquals("轨迹详情加载失败,请稍后再试!", ShadowToast.getTextOfLatestToast());
    }

    /** A waybill's track button (hidden in the list, still wired) lists its hours and replays them. */
    @Test
    public void waybillTrackListsItsPointsAndReplaysThem() {
        MainActivity main = reportsFormTab("13800000001");
        formRow(main, 1).findViewById(R.id.bt_tracks).performClick();
        SimpleBackActivity list = startNextActivity(main, SimpleBackActivity.class);
        waitForRows(recyclerView(page(list)), 8);
        SimpleBackActivity replay = replay(list, 3);
        // The waybill's replay opens on the same point, 08:10:00 at 48 km/h, as the first
        // vehicle's replay does.
        assertEquals("时间:08:10:00\r\n速度:48 km/h", text(replay, R.id.tv_info));
    }
}
