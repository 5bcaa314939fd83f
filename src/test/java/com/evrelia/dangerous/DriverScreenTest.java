/*
 * Robolectric tests of the driver's waybill screen. Each test logs in with the driver account,
 * starts the activity named by the login's intent, and waits for the list to fill before it acts.
 * The tests then use the menu and the back key. Through the test backend's user record they check
 * that leaving releases the single-device login by clearing its UUID, or that a refused release is
 * reported in a toast.
 */
package com.evrelia.dangerous;

import android.content.Intent;

import com.evrelia.dangerous.activity.FormListActivity;
import com.evrelia.dangerous.app.SimpleBackPage;
import com.evrelia.dangerous.manager.PrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DriverScreenTest extends AppTestCase {

    /** Logs the driver in and opens the screen the login starts, with its list loaded. */
    private static FormListActivity driverScreen() {
        // The login helper returns the intent the login would start. Checking its class first
        // makes a wrong account type fail here, not later when the activity starts.
        Intent next = login("13800000002", "123456");
        assertEquals(FormListActivity.class.getName(), next.getComponent().getClassName());
        FormListActivity screen = start(FormListActivity.class, next);
        // The list loads asynchronously, so the helper waits for at least one row before any test
        // reads the list.
        waitUntil(() -> !listedForms(screen).isEmpty());
        return screen;
    }

    @Test
    public void driverSeesTodaysWaybillsAndUsesTheMenu() {
        FormListActivity screen = driverScreen();
        // The driver's waybills of today only (yesterday's YD000004 is his too).
        assertEquals("[YD000001]", formNumbers(screen).toString());

        shadowOf(screen).clickMenuItem(R.id.action_update);
        waitUntil(() -> "您正在使用最新版本".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(screen).clickMenuItem(R.id.action_feedback);
        assertPage(SimpleBackPage.FEEDBACK, shadowOf(screen).getNextStartedActivity());
        shadowOf(screen).clickMenuItem(R.id.action_change_password);
        assertPage(SimpleBackPage.CHANGEPASSWORD, shadowOf(screen).getNextStartedActivity());

        // The first back press only warns in a snackbar and keeps the activity. The second
        // finishes it, and that also releases the login on the server.
        screen.onBackPressed();
        assertEquals("再按一次退出", snackbarText(screen));
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // The second seeded user is the account this exit logs out. A null UUID is how the server
        // shows that the login was released.
        waitUntil(() -> server.data.users.get(1).UUID == null);
    }

    @Test
    public void logoutEndsTheSingleLoginAndOpensLoginWithoutAutoLogin() {
        FormListActivity screen = driverScreen();
        // Auto-login is switched on first so that the test can see logout turn it off again.
        PrefManager.setAutoLogin(true);
        shadowOf(screen).clickMenuItem(R.id.action_logout);

        assertFalse(PrefManager.getAutoLogin());
        assertPage(SimpleBackPage.LOGIN, shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
        waitUntil(() -> server.data.users.get(1).UUID == null);
    }

    @Test
    public void exitWarnsWhenTheServerKeepsTheLogin() {
        FormListActivity screen = driverScreen();
        // Another device has logged in since: the server refuses this device's logout.
        server.data.users.get(1).UUID = "other-device";
        shadowOf(screen).clickMenuItem(R.id.action_exit);

        assertTrue(screen.isFinishing());
        waitUntil(() -> "该帐号更新登录状态失败,其他设备将无法登录!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
