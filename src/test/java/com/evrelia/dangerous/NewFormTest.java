/*
 * Fills in the new-waybill form against the test backend and checks what it saves or refuses.
 * truck opens the form, selects a plate and waits for the danger types, after which the truck's
 * trailer, driver and supercargo fill in by themselves. One test saves a complete form and finds
 * it both in server.data.forms and in the main screen's form list. The other two walk the save
 * checks one at a time and end by asserting the server still holds 5 forms.
 */
package com.evrelia.dangerous;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.evrelia.dangerous.activity.FormActivity;
import com.evrelia.dangerous.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NewFormTest extends FormTestCase {

    private static void fillShipperLoadAndFees(FormActivity a) {
        select(a, R.id.sp_check_company, "苏州东方化工原料有限公司");
        select(a, R.id.sp_full_loading, "重载");
        type(a, R.id.et_price, "800");
        type(a, R.id.et_distance, "50");
        type(a, R.id.et_load_num, "10");
    }

    private static FormActivity truck(MainActivity main, String plate) {
        FormActivity a = openNew(main);
        select(a, R.id.sp_truck, plate);
        // Waiting for the danger-type spinner to hold more than one entry keeps the caller's
        // selections and goods searches from running before it is filled.
        waitUntil(() -> ((Spinner) a.findViewById(R.id.sp_danger_type)).getCount() > 1);
        return a;
    }

    @Test
    public void newWaybillIsSavedAndListed() {
        MainActivity main = reportsFormTab("13800000001");
        FormActivity a = truck(main, "苏EA1001");
        // Selecting the plate fills the trailer, weight, truck type, driver, driver's ID number
        // and supercargo from that truck.
        assertEquals("苏EA301挂", selected(a, R.id.sp_trailer));
        assertEquals("30吨", text(a, R.id.tv_weight));
        assertEquals("重型半挂牵引车", text(a, R.id.tv_truck_type));
        assertEquals("张三", selected(a, R.id.sp_driver));
        assertEquals("320501198001011234", text(a, R.id.tv_driver_code));
        assertEquals("钱七", selected(a, R.id.sp_supercargo));
        select(a, R.id.sp_danger_type, "2类气体");

        type(a, R.id.act_dgname, "汽油");
        search(a, R.id.textViewGoodsSearch, R.id.listViewPoisonInfo, 0);
        // The goods search replaces the danger type chosen by hand with the class of the goods
        // found, and fills the emergency scheme.
        waitUntil(() -> selected(a, R.id.sp_danger_type).equals("3类易燃液体"));
        assertEquals("汽油", text(a, R.id.act_dgname));
        assertTrue(text(a, R.id.et_scheme).startsWith("切断火源"));
        CheckBox poison = (CheckBox) a.findViewById(R.id.chb_poison);
        // For goods that are not poison, the poison box stays unchecked and cannot be toggled.
        assertFalse(poison.isChecked() || poison.isEnabled());

        type(a, R.id.editText_loadon, "苏州");
        search(a, R.id.textViewUintSearch, R.id.listViewLoadOn, 1);
        assertEquals("苏州新区化工仓储中心", text(a, R.id.editText_loadon));

        select(a, R.id.sp_loadoff, "苏州工业园区新材料有限公司");
        click(a, R.id.tv_loadoff);
        // Two taps on tv_loadoff add unload rows; after the first row is deleted and the delete
        // confirmed, one row is left.
        click(a, R.id.tv_loadoff);
        ViewGroup rows = (ViewGroup) a.findViewById(R.id.layout_loadoff);
        rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        idle();
        confirm();
        assertEquals(1, rows.getChildCount());
        ((Spinner) rows.getChildAt(0).findViewById(R.id.sp_loadoff)).setSelection(3);

        pick(a, R.id.tv_choose_out, 8, 15);
        pick(a, R.id.tv_choose_back, 19, 45);
        String today = day(0);
        // Picked times are saved with today's date in front, as in day(0) + " 19:45".
        assertEquals(today + " 19:45", text(a, R.id.et_back_time));
        assertEquals("苏州市", selected(a, R.id.sp_start_city));
        select(a, R.id.sp_start_area, "吴中区");
        select(a, R.id.sp_end_city, "无锡市");
        select(a, R.id.sp_end_area, "江阴市");
        fillShipperLoadAndFees(a);
        save(a);
        // Save first asks in a dialog; only the confirm sends the form and finishes the activity.
        assertEquals("保存路单", dialogText());
        confirm();
        waitUntil(a::isFinishing);

        BackendServer.Form f = server.data.forms.get(server.data.forms.size() - 1);
        // UNLOADCOMPANY holds two unload ids separated by '$', and FULLLOAD is 1 for the 重载 that
        // fillShipperLoadAndFees selects.
        assertEquals("苏EA1001|301|汽油|3类易燃液体|2|苏州新区化工仓储中心|602|501$503|张三|钱七|"
                        + today + " 08:15|" + today + " 19:45|江苏省;苏州市;吴中区|江苏省;无锡市;江阴市|1|40000.0",
                String.join("|", f.PLATENO, f.TRAILERNO, f.DANGERNAME, f.DANGERTYPE, f.DANGERGOODSID, f.FILLCOMPANY,
                        f.FILLCOMPANYID, f.UNLOADCOMPANY, f.DRIVER, f.SUPERCARGO, f.OUTTIME, f.BACKTIME, f.FROM, f.TO,
                        "" + f.FULLLOAD, f.weight));
        // The stored form's APPLYNO must turn up in the main screen's form list.
        waitUntil(() -> formNumbers(main).contains(f.APPLYNO));
    }

    @Test
    public void missingFieldsWarnAndSendNothing() {
        // Each save stops at the first check that fails and names it in the dialog title, so the
        // fields are filled in check order: plate, scheme, danger type, exit time format, shipper,
        // loading unit, full load, start area, unload rows, then the waste check.
        FormActivity a = openNew(reportsFormTab("13800000001"));
        type(a, R.id.act_dgname, "汽油");
        // The goods search needs a plate first and says so in a toast; save refuses with the same
        // message.
        click(a, R.id.textViewGoodsSearch);
        assertEquals("请选择车牌号", ShadowToast.getTextOfLatestToast());
        save(a);
        assertEquals("请选择车牌号", dialogTitle());

        select(a, R.id.sp_truck, "苏EA1001");
        waitUntil(() -> ((Spinner) a.findViewById(R.id.sp_danger_type)).getCount() > 1);
        type(a, R.id.act_dgname, "汽");
        click(a, R.id.textViewGoodsSearch);
        // A goods name of one character is refused by the search.
        assertEquals("您输入的内容少于两个字符", ShadowToast.getTextOfLatestToast());
        save(a);
        assertEquals("请输入应急解决方案", dialogTitle());
        type(a, R.id.et_scheme, "远离火源");
        save(a);
        assertEquals("请选择危险品分类", dialogTitle());
        select(a, R.id.sp_danger_type, "3类易燃液体");
        type(a, R.id.et_price, "800");
        type(a, R.id.et_distance, "50");
        type(a, R.id.et_load_num, "10");
        type(a, R.id.et_out_time, "2030-1-1 8:00");
        save(a);
        // '2030-1-1 8:00' lacks the zero padding the exit time needs; the time picker below writes
        // a form that the check accepts.
        assertEquals("运输出场时间格式有误", dialogTitle());
        pick(a, R.id.tv_choose_out, 8, 0);
        save(a);
        assertEquals("请选择托运单位", dialogTitle());
        select(a, R.id.sp_check_company, "苏州东方化工原料有限公司");
        type(a, R.id.editText_loadon, "苏州港");
        save(a);
        // Text typed without being picked from the unit search is refused, while an empty loading
        // unit gets past this check.
        assertEquals("请输入正确的装货单位", dialogTitle());
        type(a, R.id.editText_loadon, "");
        save(a);
        assertEquals("请选择是否满载", dialogTitle());
        select(a, R.id.sp_full_loading, "空载");
        save(a);
        assertEquals("请选择始发地省市区", dialogTitle());
        select(a, R.id.sp_start_area, "吴中区");
        select(a, R.id.sp_end_area, "姑苏区");
        click(a, R.id.tv_loadoff);
        save(a);
        // An added unload row left unselected is reported as item 2; deleting it with the confirm
        // lets save go on.
        assertEquals("请选择第2项卸货地址", dialogTitle());
        ((ViewGroup) a.findViewById(R.id.layout_loadoff)).getChildAt(0).findViewById(R.id.tv_delete).performClick();
        idle();
        confirm();
        save(a);
        // '汽' is flagged as waste; cancelling that dialog must not leave the waiting dialog up.
        assertEquals("您输入的汽属于废物品", dialogTitle());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        idle();
        assertFalse(a.isWaitingDialogShowing());

        click(a, R.id.cb_maintain);
        type(a, R.id.et_end_time, "");
        save(a);
        // Ticking cb_maintain makes the maintenance end time a checked field, and an empty one is
        // refused.
        assertEquals("维护结束时间格式有误", dialogTitle());
        // None of the refused saves reached the backend: the server still holds 5 forms.
        assertEquals(5, server.data.forms.size());
    }

    @Test
    public void qualificationChecksRefuse() {
        MainActivity main = reportsFormTab("13800000001");
        FormActivity a = truck(main, "苏EA1002");
        // A driver with an expired certificate or contract is refused as soon as selected, and the
        // spinner goes back to '请选择'.
        String[][] refused = {{"王五", "驾驶员资格证已过期"}, {"赵六", "驾驶员合同已过期"}};
        for (String[] r : refused) {
            select(a, R.id.sp_driver, r[0]);
            assertEquals("您选择的" + r[1], dialogTitle());
            assertEquals("请选择", selected(a, R.id.sp_driver));
        }
        select(a, R.id.sp_supercargo, "周九");
        assertEquals("您选择的押运员资格证已过期", dialogTitle());
        select(a, R.id.sp_supercargo, "吴十");
        assertEquals("您选择的押运员合同已过期", dialogTitle());
        assertEquals("请选择", selected(a, R.id.sp_supercargo));

        // 李四 and 孙八 get through selection but fail the goods checks that run at save.
        select(a, R.id.sp_driver, "李四");
        select(a, R.id.sp_supercargo, "孙八");
        type(a, R.id.act_dgname, "氰化钠");
        search(a, R.id.textViewGoodsSearch, R.id.listViewPoisonInfo, 0);
        waitUntil(() -> ((CheckBox) a.findViewById(R.id.chb_poison)).isChecked());
        assertEquals("6类毒性物质", selected(a, R.id.sp_danger_type));
        fillShipperLoadAndFees(a);
        save(a);
        // With poison goods (the box checked, class 6) the driver's qualification is checked
        // first; the explosives case below works the same way.
        assertEquals("您选择的驾驶员不具备运输剧毒品的资质", dialogTitle());
        type(a, R.id.act_dgname, "工业炸药");
        search(a, R.id.textViewGoodsSearch, R.id.listViewPoisonInfo, 0);
        waitUntil(() -> selected(a, R.id.sp_danger_type).equals("1类爆炸品"));
        save(a);
        assertEquals("您选择的驾驶员不具备运输爆炸品的资质", dialogTitle());
        // 张三 is qualified for explosives, so the check moves on to the supercargo, who fails; back
        // on the poison goods, the driver passes and the supercargo is refused.
        select(a, R.id.sp_driver, "张三");
        save(a);
        assertEquals("您选择的押运员不具备运输爆炸品的资质", dialogTitle());
        type(a, R.id.act_dgname, "氰化钠");
        search(a, R.id.textViewGoodsSearch, R.id.listViewPoisonInfo, 0);
        waitUntil(() -> selected(a, R.id.sp_danger_type).equals("6类毒性物质"));
        save(a);
        assertEquals("您选择的押运员不具备运输剧毒品的资质", dialogTitle());
        assertEquals(5, server.data.forms.size());
    }
}
