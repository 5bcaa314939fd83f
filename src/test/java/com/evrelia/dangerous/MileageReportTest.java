/*
 * Checks the mileage tab of the report section: the daily totals, the per-vehicle mileage behind a
 * day, and the tab's search by plate and start date.
 */
package com.evrelia.dangerous;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.evrelia.dangerous.activity.MainActivity;

import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

public class MileageReportTest extends ReportTestCase {

    @Test
    public void mileageDaysThenTheVehiclesOfADay() {
        MainActivity main = openReports(mainScreen("13800000001"));
        clickTab(main.getSlidingTabLayout(), "里程报表");
        assertRows(main, "日期|里程", day(-1) + "|1000.7");

        // Row 0 of the list is the header, so position 1 is yesterday, the only day shown.
        FragmentActivity vehicles = openRow(main, 1);
        // The six vehicles add up to the day's total: 312.5 + 268.0 + 145.2 + 98.7 + 56.3 + 120.0
        // = 1000.7.
        assertRows(vehicles, "车牌号|里程", "苏EA1001|312.5", "苏EA1002|268.0", "苏EA1003|145.2",
                "苏EA1004|98.7", "苏EA1007|56.3", "苏EA1008|120.0");
    }

    /** The search of the mileage tab: its own popup, plate and a date picked for the start. */
    @Test
    public void mileageSearchByPlateAndDates() {
        MainActivity main = openReports(mainScreen("13800000001"));
        clickTab(main.getSlidingTabLayout(), "里程报表");
        assertRows(main, "日期|里程", day(-1) + "|1000.7");
        View popup = openSearch(main);
        // A date of the right form with a letter in it opens the picker on yesterday.
        ((EditText) popup.findViewById(R.id.et_begin)).setText("2024-01-0x");
        popup.findViewById(R.id.tv_choose_begin).performClick();
        assertEquals(day(-1), shownDay(main).toString());
        pickDate(main, LocalDate.now().minusDays(1));
        ((EditText) popup.findViewById(R.id.et_truck)).setText("苏EA1002");
        // Picking the start two days back leaves the end field on yesterday.
        pickDate(main, popup.findViewById(R.id.tv_choose_begin), LocalDate.now().minusDays(2));
        assertEquals(day(-1), text(popup.findViewById(R.id.et_end)));
        popup.findViewById(R.id.bt_query).performClick();
        // Filtered to 苏EA1002, yesterday shows 268.0, the same figure that plate had in the day's
        // vehicle list.
        assertRows(main, "日期|里程", day(-2) + "|190.6", day(-1) + "|268.0");
    }
}
