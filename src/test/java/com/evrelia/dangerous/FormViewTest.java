/*
 * Robolectric tests of the read-only waybill view. They cover which screen the list opens for a
 * waybill, and what FormViewActivity shows for it. The view is reached either through the intent
 * the list starts, or straight from a server record turned into FormInfo by a Gson round trip. The
 * tests check the names the screen resolves from the company lists loaded at login. They also
 * check the error dialog shown when a driver cannot be found there.
 */
package com.evrelia.dangerous;

import android.content.Intent;
import android.view.ViewGroup;

import com.evrelia.dangerous.activity.FormActivity;
import com.evrelia.dangerous.activity.FormListActivity;
import com.evrelia.dangerous.activity.FormViewActivity;
import com.evrelia.dangerous.activity.MainActivity;
import com.evrelia.dangerous.entity.FormInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FormViewTest extends AppTestCase {

    private static FormViewActivity view(Intent intent) {
        assertEquals(FormViewActivity.class.getName(), intent.getComponent().getClassName());
        ShadowDialog.reset(); // forget the login's dialogs
        return start(FormViewActivity.class, intent);
    }

    /** Opens the view screen on a server waybill as the list hands it on. */
    private static FormViewActivity view(BackendServer.Form form) {
        // Writing the server record as JSON and reading it back as FormInfo maps its fields by
        // their JSON names. This builds the screen's argument without going through the list.
        Gson gson = new Gson();
        return view(new Intent(RuntimeEnvironment.getApplication(), FormViewActivity.class)
                .putExtra("BUNDLE_KEY_ARGS", gson.fromJson(gson.toJson(form), FormInfo.class)));
    }

    @Test
    public void notEditableWaybillOpensTheViewWithItsNames() {
        BackendServer.Form form = server.data.forms.get(1);
        // A loading unit found by name (KIND 116), as the form screen saves it; two unloading points.
        form.FILLCOMPANY = "苏州港化工仓储有限公司";
        form.FILLCOMPANYID = "601";
        // '$' separates unloading company ids. The first id fills load_off, and the next one adds
        // a row to layout_loadoff, as the asserts below show.
        form.UNLOADCOMPANY = "503$501";
        MainActivity main = reportsFormTab("13800000001");
        assertEquals("YD000002", formNumbers(main).get(0));
        click(formRow(main, 0));

        // A waybill that cannot be edited, clicked in the list, opens the view screen, not the
        // form.
        FormViewActivity screen = view(shadowOf(main).getNextStartedActivity());
        assertEquals("苏EA1002", text(screen, R.id.plate_number));
        assertEquals("苏EA302挂", text(screen, R.id.trailer_number));
        assertEquals("25", text(screen, R.id.weight));
        assertEquals("乙醇", text(screen, R.id.danger_name));
        assertEquals("空载", text(screen, R.id.full_loading));
        assertEquals("李四", text(screen, R.id.driver_name));
        assertEquals("13800000012", text(screen, R.id.driver_tel));
        assertEquals("孙八", text(screen, R.id.supercargo_name));
        assertEquals("320506199102026789", text(screen, R.id.supercargo_code));
        assertEquals("苏州港化工仓储有限公司", text(screen, R.id.load_on));
        assertEquals("南京江北精细化工有限公司", text(screen, R.id.load_off));
        ViewGroup more = (ViewGroup) screen.findViewById(R.id.layout_loadoff);
        assertEquals(1, more.getChildCount());
        assertEquals("苏州工业园区新材料有限公司",
                text(more.getChildAt(0), R.id.load_off));
        assertEquals("江苏省;南京市;江宁区", text(screen, R.id.to));
        // No dialog at all means that every name on this waybill was found in the company lists.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void editableWaybillOpensTheFormForType0AndTheViewForOthers() {
        MainActivity main = reportsFormTab("13800000001");
        assertEquals("YD000001", formNumbers(main).get(1));
        click(formRow(main, 1));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FormActivity.class.getName(), next.getComponent().getClassName());
        // isNewForm is false, which opens the form on the existing waybill for editing instead of
        // a new one.
        assertFalse(next.getBooleanExtra("isNewForm", true));

        // The driver account opens the same waybill in the view screen, not in the form.
        FormListActivity driver = start(FormListActivity.class, login("13800000002", "123456"));
        waitUntil(() -> !listedForms(driver).isEmpty());
        click(formRow(driver, 0));
        FormViewActivity screen = view(shadowOf(driver).getNextStartedActivity());
        assertEquals("张三", text(screen, R.id.driver_name));
        // A waybill with no loading unit shows the placeholder text in its place.
        assertEquals("未选择", text(screen, R.id.load_on));
    }

    @Test
    public void maintenanceWaybillShowsOnlyItsShortFields() {
        login("13800000001", "123456");
        // For the maintenance record, the plate and out time are shown, the driver and unloading
        // fields stay empty, and no error dialog appears.
        FormViewActivity screen = view(server.data.forms.get(2));
        assertEquals("苏EA1005", text(screen, R.id.plate_number));
        assertEquals(server.data.forms.get(2).OUTTIME, text(screen, R.id.out_time));
        assertEquals("", text(screen, R.id.driver_name));
        assertEquals("", text(screen, R.id.load_off));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void driverMissingFromTheCompanyListsIsReported() {
        login("13800000001", "123456");
        BackendServer.Form form = server.data.forms.get(0);
        // A driver name that is absent from the company lists brings up the error dialog. The
        // driver field and the later unloading field are left empty.
        form.DRIVER = "不在册";
        FormViewActivity screen = view(form);
        assertEquals("驾驶员信息加载失败!", dialogTitle());
        assertEquals("", text(screen, R.id.driver_name));
        assertEquals("", text(screen, R.id.load_off));
    }
}
