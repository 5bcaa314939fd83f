package com.evrelia.dangerous;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrelia.dangerous.activity.MainActivity;
import com.evrelia.dangerous.base.RecycleBaseAdapter;
import com.evrelia.dangerous.entity.FormInfo;
import com.evrelia.dangerous.fragment.vehicle.FormListFragment;
import com.evrelia.dangerous.network.ApiHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FormListTest extends AppTestCase {

    // ---- helpers shared by the waybill tests

    static FormListFragment formList(FragmentActivity activity) {
        return find(activity.getSupportFragmentManager());
    }

    private static FormListFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments() == null ? new ArrayList<Fragment>() : fm.getFragments()) {
            if (f instanceof FormListFragment) return (FormListFragment) f;
            FormListFragment child = f == null || !f.isAdded() ? null : find(f.getChildFragmentManager());
            if (child != null) return child;
        }
        return null;
    }

    static RecyclerView recycler(FragmentActivity activity) {
        return (RecyclerView) formList(activity).getView().findViewById(R.id.recycler_view);
    }

    @SuppressWarnings("unchecked")
    static List<FormInfo> rows(FragmentActivity activity) {
        FormListFragment list = formList(activity);
        return list == null || list.getView() == null ? new ArrayList<FormInfo>()
                : ((RecycleBaseAdapter) recycler(activity).getAdapter()).getData();
    }

    static List<String> formNumbers(FragmentActivity activity) {
        List<String> numbers = new ArrayList<>();
        for (FormInfo info : rows(activity)) numbers.add(info.getFormNo());
        return numbers;
    }

    /** The view of the row at the adapter position, laid out and in view. */
    static View row(FragmentActivity activity, int position) {
        RecyclerView list = recycler(activity);
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View formListView(FragmentActivity activity, int id) {
        return formList(activity).getView().findViewById(id);
    }

    /** Logs in and opens the waybill tab of the main screen's reports, its first page loaded. */
    static MainActivity reportsFormTab(String phone) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login(phone, "123456")).setup().get();
        main.findViewById(R.id.bt_report).performClick();
        waitUntil(() -> main.findViewById(R.id.pager) != null);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        waitUntil(() -> !rows(main).isEmpty() || formListView(main, R.id.error_layout).getVisibility() == View.VISIBLE);
        return main;
    }

    static void addForm(int no, String plate) {
        BackendServer.Form f = new BackendServer.Form();
        f.SGID = 101;
        f.FORMNO = no;
        f.APPLYNO = "YD" + no;
        f.PLATENO = plate;
        f.OUTTIME = LocalDate.now() + " 12:00";
        server.data.forms.add(f);
    }

    static View searchPopup(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_search);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** Opens the date picker from the button, taps the day and OK. */
    private static void pickDate(MainActivity main, View button, LocalDate day) {
        button.performClick();
        pickDate(main, day);
        main.getFragmentManager().executePendingTransactions();
    }

    private static String footer(MainActivity main) {
        RecyclerView list = recycler(main);
        return ((TextView) row(main, list.getAdapter().getItemCount() - 1)).getText().toString();
    }

    // ---- the list

    @Test
    public void reportTabListsPagesAndRefreshes() {
        for (int i = 0; i < 9; i++) addForm(100 + i, "苏EA1004");
        MainActivity main = reportsFormTab("13800000001");
        // Today's waybills of the company, not in maintenance, newest first: one full page of 10.
        List<String> numbers = formNumbers(main);
        assertEquals(10, numbers.size());
        assertEquals("YD108", numbers.get(0));
        assertEquals("加载中...", footer(main));

        // The last row coming into view loads page 2 (YD000002, YD000001); no page follows.
        waitUntil(() -> rows(main).size() == 11);
        assertEquals("[YD000002, YD000001]", formNumbers(main).subList(9, 11).toString());
        assertEquals("没有更多数据了", footer(main));

        // Pulling down reloads page 1 and shows the server's new waybill first.
        addForm(200, "苏EA1006");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) formListView(main, R.id.swipe_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitUntil(() -> "YD200".equals(formNumbers(main).get(0)));
        assertEquals(10, rows(main).size());
    }

    @Test
    public void searchFiltersByPlateDatesAndMaintenance() {
        MainActivity main = reportsFormTab("13800000001");
        View popup = searchPopup(main);
        String today = LocalDate.now().toString(), yesterday = LocalDate.now().minusDays(1).toString();
        assertEquals(today, ((EditText) popup.findViewById(R.id.et_begin)).getText().toString());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.view_start).getVisibility());

        ((EditText) popup.findViewById(R.id.et_truck)).setText("1001");
        popup.findViewById(R.id.bt_query).performClick();
        waitUntil(() -> formNumbers(main).toString().equals("[YD000001]"));

        popup = searchPopup(main);
        ((EditText) popup.findViewById(R.id.et_truck)).setText("");
        pickDate(main, popup.findViewById(R.id.tv_choose_begin), LocalDate.now().minusDays(1));
        pickDate(main, popup.findViewById(R.id.tv_choose_end), LocalDate.now().minusDays(1));
        assertEquals(yesterday, ((EditText) popup.findViewById(R.id.et_begin)).getText().toString());
        popup.findViewById(R.id.bt_query).performClick();
        waitUntil(() -> formNumbers(main).toString().equals("[YD000004]"));

        // The maintenance box lists the maintenance waybills; their check button is disabled.
        popup = searchPopup(main);
        ((CheckBox) popup.findViewById(R.id.cb_maintain)).setChecked(true);
        ((EditText) popup.findViewById(R.id.et_begin)).setText(today);
        ((EditText) popup.findViewById(R.id.et_end)).setText(today);
        popup.findViewById(R.id.bt_query).performClick();
        waitUntil(() -> formNumbers(main).toString().equals("[YD000003]"));
        TextView check = (TextView) row(main, 0).findViewById(R.id.bt_check);
        assertEquals("已检查", check.getText().toString());
        assertFalse(check.isEnabled());

        // No match: the empty view covers the list.
        popup = searchPopup(main);
        ((EditText) popup.findViewById(R.id.et_truck)).setText("none");
        popup.findViewById(R.id.bt_query).performClick();
        waitUntil(() -> rows(main).isEmpty());
        TextView empty = (TextView) formListView(main, R.id.error_layout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无数据", empty.getText().toString());
    }

    @Test
    public void searchRejectsAShortDateAndHidesDatesForType1() {
        MainActivity main = reportsFormTab("13800000001");
        View popup = searchPopup(main);
        ((EditText) popup.findViewById(R.id.et_begin)).setText("2024-1-1");
        popup.findViewById(R.id.bt_query).performClick();
        assertEquals("'出场时间起'格式有误", dialogTitle());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // Type 1 gets no date rows; today's dates still go with the query.
        MainActivity type1 = reportsFormTab("13800000003");
        popup = searchPopup(type1);
        assertEquals(View.GONE, popup.findViewById(R.id.view_start).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.view_end).getVisibility());
        assertEquals("[YD000002, YD000001]", formNumbers(type1).toString());
    }

    @Test
    public void failedLoadsKeepTheRowsShown() {
        for (int i = 0; i < 9; i++) addForm(100 + i, "苏EA1004");
        MainActivity main = reportsFormTab("13800000001");
        String handler = ApiHttpClient.handlerAddress;
        ApiHttpClient.handlerAddress = handler.replace("HANDLER", "NONE");
        // A later page that fails shows the failure in the footer.
        waitUntil(() -> "加载失败".equals(footer(main)));
        assertEquals(10, rows(main).size());

        // A failed search with rows shown keeps them and says so in a snackbar.
        View popup = searchPopup(main);
        popup.findViewById(R.id.bt_query).performClick();
        waitUntil(() -> snackbarText(main) != null);
        assertEquals(main.getString(R.string.error_view_network_error_out_of_time), snackbarText(main));
        assertEquals(10, rows(main).size());
    }

    // ---- the check

    @Test
    public void checkPanelListsTheItemsAndMarksTheWaybillChecked() {
        MainActivity main = reportsFormTab("13800000001");
        View row = row(main, 1);
        assertEquals("张三/钱七", ((TextView) row.findViewById(R.id.driver)).getText().toString());
        assertEquals("江苏省;苏州市;姑苏区->苏州高新区", ((TextView) row.findViewById(R.id.from)).getText().toString());
        TextView check = (TextView) row.findViewById(R.id.bt_check);
        assertEquals("检查", check.getText().toString());
        View panel = formListView(main, R.id.layout_check);
        ViewGroup items = (ViewGroup) formListView(main, R.id.layout_items);
        assertEquals(3, items.getChildCount());
        assertEquals("车辆证件", ((TextView) items.getChildAt(0).findViewById(R.id.name)).getText().toString());

        check.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        formListView(main, R.id.bt_cancel).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("0", server.data.forms.get(0).DGTYPE);
        shadowOf(Looper.getMainLooper()).idle(); // the buttons take one click at a time

        check.performClick();
        formListView(main, R.id.bt_ok).performClick();
        waitUntil(() -> panel.getVisibility() == View.GONE);
        assertEquals("1", server.data.forms.get(0).DGTYPE);
        waitUntil(() -> !row(main, 1).findViewById(R.id.bt_check).isEnabled());
        assertEquals("已检查", ((TextView) row(main, 1).findViewById(R.id.bt_check)).getText().toString());
    }

    @Test
    public void checkRefusedByTheServerKeepsThePanelAndSaysWhy() {
        MainActivity main = reportsFormTab("13800000001");
        row(main, 1).findViewById(R.id.bt_check).performClick();
        server.data.forms.remove(0);
        formListView(main, R.id.bt_ok).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && "运单不存在".equals(dialogTitle()));
        assertEquals(View.VISIBLE, formListView(main, R.id.layout_check).getVisibility());
    }
}
