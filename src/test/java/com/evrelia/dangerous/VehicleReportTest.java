package com.evrelia.dangerous;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evrelia.dangerous.app.SimpleBackPage;
import com.evrelia.dangerous.entity.VehicleInfo;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class VehicleReportTest extends ReportTestCase {

    @Test
    public void reportOfOneVehicleFromItsDetails() {
        login("13800000001", "123456");
        Gson gson = new Gson();
        Bundle args = new Bundle();
        args.putSerializable("BUNDLE_KEY_ARGS", gson.fromJson(gson.toJson(server.data.vehicles.get(0)), VehicleInfo.class));
        FragmentActivity details = openPage(SimpleBackPage.VEHICLEINFO, args);
        details.findViewById(R.id.bt_report).performClick();
        FragmentActivity report = next(details);
        assertRows(report, "日期|超速报警次数", day(-1) + "|3");
        assertEquals("超速报表|里程报表|" + report.getString(R.string.title_form_list) + "|"
                + report.getString(R.string.title_truck_location), text(report.findViewById(R.id.tabs)));

        View popup = search(report);
        assertFalse(popup.findViewById(R.id.et_truck).isEnabled());
        assertEquals("苏EA1001", text(popup.findViewById(R.id.et_truck)));
        popup.findViewById(R.id.bt_cancel).performClick();

        clickTab(report.findViewById(R.id.tabs), "里程报表");
        assertRows(report, "日期|里程", day(-1) + "|312.5");
        assertEquals("苏EA1001", text(search(report).findViewById(R.id.et_truck)));
        FragmentActivity vehicles = clickRow(report, 1);
        assertRows(vehicles, "车牌号|里程", "苏EA1001|312.5");
    }
}
