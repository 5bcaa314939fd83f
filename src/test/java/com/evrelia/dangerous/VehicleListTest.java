/*
 * Exercises the vehicle list. It covers loading pages as the list scrolls, the end-of-data footer,
 * refreshing by pull and by menu, and plate search with its empty view. It also covers recovery
 * when the first page or a later page fails to load. Backend data is edited, or requests are made
 * to fail, between steps, and each step waits for a row count or the adapter state before it
 * asserts.
 */
package com.evrelia.dangerous;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evrelia.dangerous.activity.MainActivity;
import com.evrelia.dangerous.app.SimpleBackActivity;
import com.evrelia.dangerous.app.SimpleBackPage;
import com.evrelia.dangerous.base.RecycleBaseAdapter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class VehicleListTest extends AppTestCase {

    /** Scrolls to the row at the adapter position and gives its plate, or the footer's text. */
    private static String plate(RecyclerView list, int position) {
        View row = row(list, position);
        // The footer row is a bare TextView, so its own text is returned when the position is past
        // the data.
        return row instanceof TextView ? text(row) : text(row, R.id.plate_no);
    }

    @Test
    public void pagesRefreshAndPlateSearch() {
        MainActivity a = vehicleSection("13800000001");
        Fragment f = page(a);
        RecyclerView r = recyclerView(f);
        assertEquals("苏EA1001", plate(r, 0));

        // Scrolling to the end of the first ten rows loads the next page; twelve vehicles in all
        // put the footer at position 12.
        r.scrollToPosition(10);
        waitForRows(r, 12);
        assertEquals("苏EA1012", plate(r, 11));
        assertEquals("没有更多数据了", plate(r, 12));

        server.data.vehicles.get(0).VNAME = "苏EA1001X";
        row(r, 0);
        pullToRefresh(f);
        // A refresh reloads only the first page, so the row count drops back from 12 to 10.
        waitForRows(r, 10);
        assertEquals("苏EA1001X", plate(r, 0));
        server.data.vehicles.get(0).VNAME = "苏EA1001Y";
        tapMenuItem(a, R.id.action_refresh);
        waitUntil(() -> plate(r, 0).equals("苏EA1001Y"));

        searchPlate(a, "A101");
        // A101 matches three plates here, the first being 苏EA1010.
        waitForRows(r, 3);
        assertEquals(3, r.getAdapter().getItemCount());
        assertEquals("苏EA1010", plate(r, 0));
        View empty = f.getView().findViewById(R.id.error_layout);
        assertEquals(View.GONE, empty.getVisibility());

        searchPlate(a, "B");
        waitForRows(r, 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void failedFirstAndLaterPages() {
        login("13800000001", "123456");
        failRequests(true);
        SimpleBackActivity a = openPage(SimpleBackPage.VEHICLELIST);
        TextView error = (TextView) a.findViewById(R.id.error_layout);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("加载失败,点击重试", error.getText().toString());

        failRequests(false);
        error.performClick();
        RecyclerView r = recyclerView(page(a));
        waitForRows(r, 10);
        assertEquals(View.GONE, error.getVisibility());

        failRequests(true);
        // With requests failing, loading the second page must put the adapter into
        // STATE_NETWORK_ERROR, with the footer at position 10 reading 加载失败.
        r.scrollToPosition(10);
        RecycleBaseAdapter adapter = (RecycleBaseAdapter) r.getAdapter();
        waitUntil(() -> adapter.getState() == RecycleBaseAdapter.STATE_NETWORK_ERROR);
        assertEquals("加载失败", plate(r, 10));
        row(r, 0);

        pullToRefresh(page(a));
        // A failed refresh must show a snackbar yet keep the ten loaded rows, and it must not
        // bring back the full-page error view.
        waitUntil(() -> snackbarText(a) != null);
        assertEquals(10, adapter.getDataSize());
        assertEquals(View.GONE, error.getVisibility());
    }
}
