/*
 * Robolectric tests of editing an existing waybill and of creating a maintenance waybill in
 * FormActivity, driven through the FormTestCase helpers. Each test logs in an account whose main
 * screen shows the form tab, then opens a waybill from the list or from the new-form menu item. It
 * then reads or changes the widgets, saves through the menu and confirms the dialog. The outcome
 * is checked either on the list row or in the test backend's form records.
 */
package com.evrelia.dangerous;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.evrelia.dangerous.activity.FormActivity;
import com.evrelia.dangerous.activity.MainActivity;

import org.junit.Test;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class EditFormTest extends FormTestCase {

    /** Opens the seed's editable waybill 1 (苏EA1001, 汽油) from the list. */
    private static FormActivity openFirst(MainActivity main) {
        // In the list, row 0 is the newer YD000002 and row 1 is YD000001, the seeded waybill that
        // opens for editing.
        assertEquals("YD000001", formNumbers(main).get(1));
        click(formRow(main, 1));
        FormActivity a = startNextActivity(main, FormActivity.class);
        // The form fills asynchronously from the loaded waybill. The spinner showing the seeded
        // danger category and the scheme text being non-empty together mark that loading is done.
        waitUntil(() -> selected(a, R.id.sp_danger_type).equals("3类易燃液体") && text(a, R.id.et_scheme).length() > 0);
        return a;
    }

    /**
     * Joins the shown value of each view in order, each followed by '|'. A spinner contributes its
     * selected item, any other view its text. This lets one string comparison cover many fields,
     * including the trailing '|'.
     */
    private static String fields(FormActivity a, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            View v = a.findViewById(id);
            b.append(v instanceof Spinner ? selected(a, id) : text(a, id)).append('|');
        }
        return b.toString();
    }

    @Test
    public void editedWaybillOpensFilledAndSaves() {
        MainActivity main = reportsFormTab("13800000001");
        FormActivity a = openFirst(main);
        assertEquals("苏EA1001|苏EA301挂|30吨|汽油|切断火源，用砂土或泡沫覆盖泄漏物，禁止用水直接冲击。|1200|95|20|"
                        + "苏州东方化工原料有限公司|苏州工业园区新材料有限公司|重载|张三|钱七|姑苏区|无锡市|梁溪区|苏州高新区|",
                fields(a, R.id.sp_truck, R.id.sp_trailer, R.id.tv_weight, R.id.act_dgname, R.id.et_scheme,
                        R.id.et_price, R.id.et_distance, R.id.et_load_num, R.id.sp_check_company, R.id.sp_loadoff,
                        R.id.sp_full_loading, R.id.sp_driver, R.id.sp_supercargo, R.id.sp_start_area,
                        R.id.sp_end_city, R.id.sp_end_area, R.id.et_through));
        // Further unloading points get one row each in layout_loadoff. The first such row's
        // spinner must show the waybill's second unloading point.
        ViewGroup rows = (ViewGroup) a.findViewById(R.id.layout_loadoff);
        assertEquals("无锡长江化工有限公司",
                ((Spinner) rows.getChildAt(0).findViewById(R.id.sp_loadoff)).getSelectedItem().toString());
        // The maintenance box cannot be changed while an existing waybill is being edited.
        assertFalse(a.findViewById(R.id.cb_maintain).isEnabled());

        type(a, R.id.et_load_num, "33");
        save(a);
        confirm();
        waitUntil(a::isFinishing);
        // The list row shows the saved load number with its unit suffix once the list reloads
        // after the form finishes.
        waitUntil(() -> text(formRow(main, 1), R.id.load_number).equals("33m³/t"));
    }

    @Test
    public void editedWaybillIsCheckedBeforeSaving() {
        FormActivity a = openFirst(reportsFormTab("13800000001"));
        // Setting the driver spinner back to its placeholder makes validation fail. The save
        // therefore stops at an error dialog, and the server's record keeps the old load number
        // 20.
        select(a, R.id.sp_driver, "请选择");
        type(a, R.id.et_load_num, "33");
        save(a);
        assertEquals("请选择驾驶员", dialogTitle());
        assertEquals("20", server.data.forms.get(0).LOADNUM);
    }

    @Test
    public void maintenanceWaybillIsSaved() {
        FormActivity a = openNew(reportsFormTab("13800000001"));
        // Ticking maintenance swaps the two layouts. As a result only the truck, the two times and
        // the loading unit need filling.
        click(a, R.id.cb_maintain);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_maintain).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_not_maintain).getVisibility());
        select(a, R.id.sp_truck, "苏EA1004");
        pick(a, R.id.tv_choose_begin, 9, 0);
        pick(a, R.id.tv_choose_end, 17, 30);
        type(a, R.id.editText_loadon, "常熟");
        // Typing part of a name and picking search result 0 sets both the loading unit's name and
        // its id. The server record below holds both.
        search(a, R.id.textViewUintSearch, R.id.listViewLoadOn, 0);
        save(a);
        confirm();
        waitUntil(a::isFinishing);

        // The new waybill is appended after the five records already held, which puts it at index
        // 5.
        BackendServer.Form f = server.data.forms.get(5);
        String today = day(0);
        assertEquals("1|苏EA1004|" + today + " 09:00|" + today + " 17:30|常熟化工园区储运有限公司|603",
                String.join("|", "" + f.MAINTAINSTATE, f.PLATENO, f.OUTTIME, f.BACKTIME, f.FILLCOMPANY, f.FILLCOMPANYID));
    }

    @Test
    public void deleteRemovesTheWaybill() {
        MainActivity main = reportsFormTab("13800000001");
        FormActivity a = openFirst(main);
        // Delete asks for confirmation first. idle lets the dialog appear before its text is read.
        shadowOf(a).clickMenuItem(R.id.action_delete);
        idle();
        assertEquals("删除路单", dialogText());
        confirm();
        waitUntil(a::isFinishing);
        // With YD000001 deleted, only YD000002 remains in today's list.
        waitUntil(() -> formNumbers(main).toString().equals("[YD000002]"));
    }
}
