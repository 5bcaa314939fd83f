/*
 * Robolectric tests of the waybill list on the reports form tab and of its check panel, run
 * against the test backend, whose data a test may change first. addForm seeds extra waybills for
 * company 101 dated today, so the list has more than one page. The tests then scroll, pull to
 * refresh, search through the popup, force requests to fail, and confirm or cancel a check.
 * Results are read from the list rows, the footer row and the server's records.
 */
package com.evrelia.dangerous;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evrelia.dangerous.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FormListTest extends AppTestCase {

    /**
     * Builds the smallest record the list shows for company 101. It has the number, the waybill
     * number 'YD' followed by no, the plate, and an out time of today at 12:00, which falls inside
     * the list's default date range. For example, addForm(105, plate) is listed as YD105.
     */
    static void addForm(int no, String plate) {
        BackendServer.Form f = new BackendServer.Form();
        f.SGID = 101;
        f.FORMNO = no;
        f.APPLYNO = "YD" + no;
        f.PLATENO = plate;
        f.OUTTIME = day(0) + " 12:00";
        server.data.forms.add(f);
    }

    private static String footer(MainActivity main) {
        // The footer is the adapter's last item, placed after the waybill rows. Its text reports
        // the paging state: loading, no more data, or failed.
        return text(formRow(main, recyclerView(formList(main)).getAdapter().getItemCount() - 1));
    }

    // ---- the list

    @Test
    public void reportTabListsPagesAndRefreshes() {
        // The nine added waybills plus the seed's two for today make 11, one more than a page of
        // 10, so a second page exists.
        for (int i = 0; i < 9; i++) addForm(100 + i, "苏EA1004");
        MainActivity main = reportsFormTab("13800000001");
        // Today's waybills of the company, not in maintenance, newest first: one full page of 10.
        List<String> numbers = formNumbers(main);
        assertEquals(10, numbers.size());
        // Of the first page, the added waybill with the highest number comes first.
        assertEquals("YD108", numbers.get(0));
        assertEquals("加载中...", footer(main));

        // The last row coming into view loads page 2 (YD000002, YD000001); no page follows.
        waitUntil(() -> listedForms(main).size() == 11);
        assertEquals("[YD000002, YD000001]", formNumbers(main).subList(9, 11).toString());
        assertEquals("没有更多数据了", footer(main));

        // Pulling down reloads page 1 and shows the server's new waybill first.
        addForm(200, "苏EA1006");
        pullToRefresh(formList(main));
        waitUntil(() -> "YD200".equals(formNumbers(main).get(0)));
        // The refresh replaces the list with page 1 instead of adding to it. So 10 rows remain,
        // although the server now holds 12 waybills for today.
        assertEquals(10, listedForms(main).size());
    }

    @Test
    public void searchFiltersByPlateDatesAndMaintenance() {
        MainActivity main = reportsFormTab("13800000001");
        View popup = openSearch(main);
        // The popup opens with today as the start date, and the date rows are shown for this
        // account type.
        assertEquals(day(0), text(popup, R.id.et_begin));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.view_start).getVisibility());

        ((EditText) popup.findViewById(R.id.et_truck)).setText("1001");
        // The plate field matches part of a plate, so '1001' finds only YD000001.
        popup.findViewById(R.id.bt_query).performClick();
        waitUntil(() -> formNumbers(main).toString().equals("[YD000001]"));

        popup = openSearch(main);
        ((EditText) popup.findViewById(R.id.et_truck)).setText("");
        // Picking yesterday as both the start and the end leaves only YD000004, the one waybill
        // dated yesterday.
        pickDate(main, popup.findViewById(R.id.tv_choose_begin), LocalDate.now().minusDays(1));
        pickDate(main, popup.findViewById(R.id.tv_choose_end), LocalDate.now().minusDays(1));
        assertEquals(day(-1), text(popup, R.id.et_begin));
        popup.findViewById(R.id.bt_query).performClick();
        waitUntil(() -> formNumbers(main).toString().equals("[YD000004]"));

        // The maintenance box lists the maintenance waybills; their check button is disabled.
        popup = openSearch(main);
        ((CheckBox) popup.findViewById(R.id.cb_maintain)).setChecked(true);
        ((EditText) popup.findViewById(R.id.et_begin)).setText(day(0));
        ((EditText) popup.findViewById(R.id.et_end)).setText(day(0));
        // Dates typed into the fields go with the query just as picked dates do.
        popup.findViewById(R.id.bt_query).performClick();
        waitUntil(() -> formNumbers(main).toString().equals("[YD000003]"));
        TextView check = (TextView) formRow(main, 0).findViewById(R.id.bt_check);
        // Maintenance waybills are shown as already checked, with a button that cannot be pressed.
        assertEquals("已检查", check.getText().toString());
        assertFalse(check.isEnabled());

        // No match: the empty view covers the list.
        popup = openSearch(main);
        ((EditText) popup.findViewById(R.id.et_truck)).setText("none");
        popup.findViewById(R.id.bt_query).performClick();
        waitUntil(() -> listedForms(main).isEmpty());
        // error_layout is the empty view. It is shown over the list with a no-data text when the
        // query returns nothing.
        TextView empty = (TextView) formListView(main, R.id.error_layout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无数据", empty.getText().toString());
    }

    @Test
    public void searchRejectsABadDateAndHidesDatesForType1() {
        MainActivity main = reportsFormTab("13800000001");
        View popup = openSearch(main);
        ((EditText) popup.findViewById(R.id.et_begin)).setText("2024-1-1");
        // A date without zero padding fails the format check. The query is refused with an error
        // dialog, and the popup stays open so the date can be corrected.
        popup.findViewById(R.id.bt_query).performClick();
        assertEquals("'出场时间起'格式有误", dialogTitle());
        assertTrue(latestPopup().isShowing());
        // A date of the right form with a letter in it opens the picker on today.
        ((EditText) popup.findViewById(R.id.et_begin)).setText("202a-01-01");
        popup.findViewById(R.id.tv_choose_begin).performClick();
        assertEquals(day(0), shownDay(main).toString());

        // Type 1 gets no date rows; today's dates still go with the query.
        MainActivity type1 = reportsFormTab("13800000003");
        popup = openSearch(type1);
        assertEquals(View.GONE, popup.findViewById(R.id.view_start).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.view_end).getVisibility());
        // This account's list holds today's two waybills on a single page.
        assertEquals("[YD000002, YD000001]", formNumbers(type1).toString());
    }

    @Test
    public void failedLoadsKeepTheRowsShown() {
        // The same seeding as in the paging test, so that scrolling to the last row requests a
        // second page.
        for (int i = 0; i < 9; i++) addForm(100 + i, "苏EA1004");
        MainActivity main = reportsFormTab("13800000001");
        // From here on every request fails, including the page 2 load that the last row starts.
        failRequests(true);
        // A later page that fails shows the failure in the footer.
        waitUntil(() -> "加载失败".equals(footer(main)));
        // The failure does not touch the 10 rows already shown from page 1.
        assertEquals(10, listedForms(main).size());

        // A failed search with rows shown keeps them and says so in a snackbar.
        View popup = openSearch(main);
        popup.findViewById(R.id.bt_query).performClick();
        // The snackbar appears only once the failed request returns, so the test waits for it.
        waitUntil(() -> snackbarText(main) != null);
        assertEquals(main.getString(R.string.error_view_network_error_out_of_time), snackbarText(main));
        assertEquals(10, listedForms(main).size());
    }

    // ---- the check

    @Test
    public void checkPanelListsTheItemsAndMarksTheWaybillChecked() {
        MainActivity main = reportsFormTab("13800000001");
        // Row 1 is YD000001, which is record 0 in server.data.forms. Its DGTYPE is the check state
        // tested below.
        View row = formRow(main, 1);
        assertEquals("张三/钱七", text(row, R.id.driver));
        assertEquals("江苏省;苏州市;姑苏区->苏州高新区", text(row, R.id.from));
        TextView check = (TextView) row.findViewById(R.id.bt_check);
        assertEquals("检查", check.getText().toString());
        View panel = formListView(main, R.id.layout_check);
        ViewGroup items = (ViewGroup) formListView(main, R.id.layout_items);
        // The panel has one child per check item, three in the seed, built before any check is
        // opened.
        assertEquals(3, items.getChildCount());
        assertEquals("车辆证件", text(items.getChildAt(0), R.id.name));

        check.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        formListView(main, R.id.bt_cancel).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // Cancel only hides the panel, and the server's DGTYPE stays "0". OK below sets it to "1"
        // and disables the row's button.
        assertEquals("0", server.data.forms.get(0).DGTYPE);
        idle(); // the buttons take one click at a time

        check.performClick();
        formListView(main, R.id.bt_ok).performClick();
        waitUntil(() -> panel.getVisibility() == View.GONE);
        assertEquals("1", server.data.forms.get(0).DGTYPE);
        waitUntil(() -> !formRow(main, 1).findViewById(R.id.bt_check).isEnabled());
        assertEquals("已检查", text(formRow(main, 1), R.id.bt_check));
    }

    @Test
    public void checkRefusedByTheServerKeepsThePanelAndSaysWhy() {
        MainActivity main = reportsFormTab("13800000001");
        formRow(main, 1).findViewById(R.id.bt_check).performClick();
        // Removing the waybill between opening the panel and confirming makes the server answer
        // with an error. The error is shown as a dialog, and the panel stays open.
        server.data.forms.remove(0);
        formListView(main, R.id.bt_ok).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && "运单不存在".equals(dialogTitle()));
        assertEquals(View.VISIBLE, formListView(main, R.id.layout_check).getVisibility());
    }
}
