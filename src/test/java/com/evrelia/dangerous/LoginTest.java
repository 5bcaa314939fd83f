/*
 * Robolectric tests of the login page. They cover which screen each account type reaches, what a
 * login stores in PrefManager and AppContext, how a refused or malformed login is shown, and the
 * automatic login that a ticked box brings on the next opening. Successful logins use the helper
 * that returns the next intent. The failure cases use tryLogin and read the page's field errors,
 * snackbar, button and waiting dialog.
 */
package com.evrelia.dangerous;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evrelia.dangerous.activity.FormListActivity;
import com.evrelia.dangerous.activity.MainActivity;
import com.evrelia.dangerous.app.AppContext;
import com.evrelia.dangerous.app.SimpleBackActivity;
import com.evrelia.dangerous.app.SimpleBackPage;
import com.evrelia.dangerous.manager.PrefManager;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    @Test
    public void loginOpensTheScreenOfTheAccountType() {
        Intent next = login("13800000002", "123456");
        assertEquals(FormListActivity.class.getName(), next.getComponent().getClassName());
        // Account type 2 is the one sent to FormListActivity. The stored handler address is the
        // test server's own URL.
        assertEquals(2, PrefManager.getAccountType());
        assertEquals(server.handlerUrl(), PrefManager.getHandlerAddress());

        next = login("13800000001", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000001", PrefManager.getPhone());
        assertEquals("123456", PrefManager.getPassword());
        assertEquals(101, PrefManager.getSgid());
        // Selectable lists start with the placeholder entry, ahead of the server's items.
        assertEquals("请选择", AppContext.getTruckInfo().get(0).toString());
        // The company's lists as the server holds them; the selectable ones get a leading "请选择".
        JsonObject data = server.data.companies.stream().filter(c -> c.SGID == 101).findFirst().get().DATA;
        String[] keys = {"TRUCKINFO", "TRAILERINFO", "CHECKINFO", "UPLOADINFO", "DRIVERINFO", "SUPERCARGOINFO",
                "DANGERINFO", "MOVETRUCKCHECK", "POISONLIST", "LinkTruck", "LinkPeople"};
        List<?>[] lists = {AppContext.getTruckInfo(), AppContext.getTrailerInfo(), AppContext.getCheckCompany(),
                AppContext.getLoadInfo(), AppContext.getDriverInfo(), AppContext.getSupercargoInfo(),
                AppContext.getDangerInfo(), AppContext.getCheckInfo(), AppContext.getPiosonInfo(),
                AppContext.getLinkTruck(), AppContext.getLinkPeople()};
        for (int i = 0; i < keys.length; i++) {
            // The first seven keys pair with selectable lists, which hold the server's array plus
            // the placeholder, so an array of 5 gives 6 entries. The other four lists match the
            // array's size exactly. The key is used as the assertion message so that a failure
            // names the list.
            assertEquals(keys[i], data.getAsJsonArray(keys[i]).size() + (i < 7 ? 1 : 0), lists[i].size());
        }
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        SimpleBackActivity page = tryLogin("13800000001", "654321");
        waitUntil(() -> snackbarText(page) != null);
        assertEquals("手机号或密码错误", snackbarText(page));
        // After the server refuses, the button is enabled again and the page stays open for
        // another try.
        assertTrue(page.findViewById(R.id.bt_login).isEnabled());
        assertFalse(page.isFinishing());
    }

    @Test
    public void badInputIsRefusedBeforeAnyRequest() {
        SimpleBackActivity page = tryLogin("1380000000", "123456");
        // A 10-digit phone number is refused with an error on the field itself.
        assertEquals("请填写11位号码", ((EditText) page.findViewById(R.id.et_phone)).getError().toString());
        // login() disables the button before it sends anything.
        assertTrue(page.findViewById(R.id.bt_login).isEnabled());

        page = tryLogin("13800000001", "");
        assertEquals("密码不可为空", ((EditText) page.findViewById(R.id.et_password)).getError().toString());
        assertTrue(page.findViewById(R.id.bt_login).isEnabled());
        // No waiting dialog appeared, which shows that no request was started.
        assertFalse(page.isWaitingDialogShowing());
    }

    @Test
    public void tickedBoxLogsInByItselfNextTime() {
        SimpleBackActivity page = openPage(SimpleBackPage.LOGIN);
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) page.findViewById(R.id.et_password)).setText("123456");
        ((CheckBox) page.findViewById(R.id.checkBox)).setChecked(true);
        // With the box ticked, the successful login saves the account for automatic login, and the
        // page finishes.
        click(page.findViewById(R.id.bt_login));
        waitUntil(page::isFinishing);

        // Reopening the login page fills in the saved phone number and logs in by itself. It
        // finishes and starts MainActivity without any click.
        SimpleBackActivity next = openPage(SimpleBackPage.LOGIN);
        assertEquals("13800000001", ((EditText) next.findViewById(R.id.et_phone)).getText().toString());
        waitUntil(next::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }
}
