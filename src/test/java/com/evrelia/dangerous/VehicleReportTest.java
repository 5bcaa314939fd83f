/*
 * Opens the report from the details of the first vehicle and checks that the report is limited to
 * that vehicle. The speeding and mileage tabs show only its rows. The search popup shows its plate
 * with the vehicle field disabled. Opening a mileage row leads to a per-vehicle list that holds
 * only that plate.
 */
package com.evrelia.dangerous;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class VehicleReportTest extends ReportTestCase {

    @Test
    public void reportOfOneVehicleFromItsDetails() {
        FragmentActivity report = openFromVehicleDetails(0, R.id.bt_report);
        assertRows(report, "日期|超速报警次数", day(-1) + "|3");
        assertEquals("超速报表|里程报表|" + report.getString(R.string.title_form_list) + "|"
                + report.getString(R.string.title_truck_location), text(report.findViewById(R.id.tabs)));

        View popup = openSearch(report);
        assertFalse(popup.findViewById(R.id.et_truck).isEnabled());
        assertEquals("苏EA1001", text(popup.findViewById(R.id.et_truck)));
        popup.findViewById(R.id.bt_cancel).performClick();

        clickTab(report.findViewById(R.id.tabs), "里程报表");
        assertRows(report, "日期|里程", day(-1) + "|312.5");
        assertEquals("苏EA1001", text(openSearch(report).findViewById(R.id.et_truck)));
        FragmentActivity vehicles = openRow(report, 1);
        assertRows(vehicles, "车牌号|里程", "苏EA1001|312.5");
    }
}
