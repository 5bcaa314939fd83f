/*
 * Checks the speeding tab, which the report section opens on: alarm counts per day, the vehicles
 * behind a day, the records of one vehicle, the search popup's dates, paging through records and
 * the retry after a failed load. Day and vehicle lists start with a header row, so openRow counts
 * the first day or vehicle as position 1. records opens a vehicle's records page directly,
 * bypassing the lists.
 */
package com.evrelia.dangerous;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.evrelia.dangerous.activity.MainActivity;
import com.evrelia.dangerous.app.SimpleBackPage;
import com.evrelia.dangerous.entity.TruckSpeedInfo;

import org.junit.Test;

import java.time.LocalDate;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SpeedReportTest extends ReportTestCase {

    @Test
    public void speedingDaysThenVehiclesOfADayThenTheirRecords() {
        MainActivity main = openReports(mainScreen("13800000001"));
        assertRows(main, "日期|超速报警次数", day(-1) + "|6");

        View popup = openSearch(main);
        ((EditText) popup.findViewById(R.id.et_truck)).setText("苏EA1001");
        // Choosing the start two days back fills et_begin and leaves et_end on yesterday.
        pickDate(main, popup.findViewById(R.id.tv_choose_begin), LocalDate.now().minusDays(2));
        assertEquals(day(-2), text(popup.findViewById(R.id.et_begin)));
        assertEquals(day(-1), text(popup.findViewById(R.id.et_end)));
        popup.findViewById(R.id.bt_query).performClick();
        assertRows(main, "日期|超速报警次数", day(-2) + "|1", day(-1) + "|3");

        // For 苏EA1001 alone the days hold 1 and 3 alarms; yesterday is position 2, after the
        // header and day(-2).
        FragmentActivity vehicles = openRow(main, 2);
        assertRows(vehicles, "车牌号|超速报警次数", "苏EA1001|3");
        FragmentActivity records = openRow(vehicles, 1);
        // The records list has no header row: its three rows match the vehicle's count of 3.
        assertRows(records, "苏EA1001|" + day(-1) + " 09:12:30|江苏省苏州市沪宁高速苏州新区段|92 km/h",
                "苏EA1001|" + day(-1) + " 14:05:10|江苏省苏州市绕城高速相城段|88 km/h",
                "苏EA1001|" + day(-1) + " 16:40:00|江苏省无锡市沪宁高速硕放段|95 km/h");
    }

    /** The picker opens on the field's date; a short date is refused, empty dates leave the range open. */
    @Test
    public void searchPopupDates() {
        MainActivity main = openReports(mainScreen("13800000001"));
        assertRows(main, "日期|超速报警次数", day(-1) + "|6");
        View popup = openSearch(main);
        ((EditText) popup.findViewById(R.id.et_end)).setText(day(-5));
        popup.findViewById(R.id.tv_choose_end).performClick();
        // The picker opens on the date already in the end field, five days back.
        assertEquals(day(-5), shownDay(main).toString());
        pickDate(main, LocalDate.now());
        assertEquals(day(0), text(popup.findViewById(R.id.et_end)));
        // Picking the end date leaves the start on yesterday.
        assertEquals(day(-1), text(popup.findViewById(R.id.et_begin)));

        // A date of the right form with a letter in it opens the picker on yesterday.
        ((EditText) popup.findViewById(R.id.et_begin)).setText("2024-0a-05");
        popup.findViewById(R.id.tv_choose_begin).performClick();
        assertEquals(day(-1), shownDay(main).toString());
        pickDate(main, LocalDate.now().minusDays(1));

        ((EditText) popup.findViewById(R.id.et_begin)).setText("2024-1-5");
        popup.findViewById(R.id.bt_query).performClick();
        // '2024-1-5' lacks zero padding and is refused in a dialog, while the popup stays open for
        // a correction.
        assertEquals("'起始日期'格式有误", dialogTitle());
        assertTrue(popup.isShown());

        ((EditText) popup.findViewById(R.id.et_begin)).setText("");
        ((EditText) popup.findViewById(R.id.et_end)).setText("");
        popup.findViewById(R.id.bt_query).performClick();
        // With both dates empty the query has no range, and days before and after yesterday appear
        // too: 1, 6 and 1 alarms.
        assertRows(main, "日期|超速报警次数", day(-2) + "|1", day(-1) + "|6", day(0) + "|1");
    }

    /** A full page lets the next one load at the end of the list, a short page ends it; no records show no data. */
    @Test
    public void recordsPageToTheEndOrShowNoData() {
        login("13800000001", "123456");
        // Adds 21 records for the same vehicle, yesterday from 20:00 to 20:20, each with its own
        // minute and address.
        for (int i = 0; i < 21; i++) {
            BackendServer.Speeding r = new BackendServer.Speeding();
            r.SUID = "1001";
            r.GPSTIME = day(-1) + String.format(" 20:%02d:00", i);
            r.ADDRESS = "A" + i;
            r.SPEED = "80";
            server.data.speeding.add(r);
        }
        FragmentActivity records = records("苏EA1001");
        RecyclerView list = recyclerView(page(records));
        // The first load shows 21 items; scrolling to the last one loads the rest.
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
        list.scrollToPosition(20);
        waitUntil(() -> list.getAdapter().getItemCount() == 25);
        // With the three records 苏EA1001 already has yesterday, the 21 added make 24, at positions
        // 0 to 23 with 20:20 last; position 24 is the end-of-list row.
        assertEquals("没有更多数据了", text(row(list, 24)));
        assertEquals("苏EA1001|" + day(-1) + " 20:20:00|A20|80 km/h", text(row(list, 23)));

        // A plate with no records shows the empty view's text as the only row.
        assertRows(records("苏EA1005"), "暂无数据");
    }

    /**
     * Builds the page's argument, a TruckSpeedInfo for the plate and yesterday, under the key the
     * page reads it from.
     */
    private static FragmentActivity records(String plate) {
        TruckSpeedInfo vehicle = new TruckSpeedInfo();
        vehicle.setPlateNo(plate);
        vehicle.setTime(day(-1));
        Bundle args = new Bundle();
        args.putSerializable("BUNDLE_KEY_ARGS", vehicle);
        return openPage(SimpleBackPage.SPEEDINFO, args);
    }

    /** A failed first load shows the error view, and a click on it loads again. */
    @Test
    public void failedLoadRetriesOnClick() {
        MainActivity main = mainScreen("13800000001");
        // Requests fail while the reports open, so the list shows the error text above the header.
        failRequests(true);
        openReports(main);
        assertRows(main, "加载失败,点击重试", "日期|超速报警次数");
        failRequests(false);
        // Clicking the error view loads again, now with requests succeeding.
        main.findViewById(R.id.error_layout).performClick();
        assertRows(main, "日期|超速报警次数", day(-1) + "|6");
    }
}
