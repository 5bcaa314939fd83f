/*
 * Covers the settings pages opened after login: changing the password and sending feedback. The
 * password tests check both the password stored in PrefManager and which password a later login
 * accepts, and that refused changes leave the confirm button usable. The feedback test reads what
 * the test backend stored.
 */
package com.evrelia.dangerous;

import android.widget.EditText;

import com.evrelia.dangerous.activity.MainActivity;
import com.evrelia.dangerous.app.SimpleBackActivity;
import com.evrelia.dangerous.app.SimpleBackPage;
import com.evrelia.dangerous.manager.PrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTestCase {

    @Test
    public void changedPasswordIsTheOnlyOneLoginTakes() {
        login("13800000001", "123456");
        SimpleBackActivity page = openPage(SimpleBackPage.CHANGEPASSWORD);
        changePassword(page, "123456", "654321", "654321");
        waitUntil(page::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Once the page closes, the new password has replaced the stored one.
        assertEquals("654321", PrefManager.getPassword());

        // The old password is now refused; the snackbar shows only once the login answer arrives,
        // hence the wait.
        SimpleBackActivity login = tryLogin("13800000001", "123456");
        waitUntil(() -> snackbarText(login) != null);
        assertEquals("手机号或密码错误", snackbarText(login));
        // login's result names the screen it starts, and with the new password that is
        // MainActivity.
        assertEquals(MainActivity.class.getName(), login("13800000001", "654321").getComponent().getClassName());
    }

    @Test
    public void wrongOldPasswordAndDifferentConfirmationAreRefused() {
        login("13800000001", "123456");
        SimpleBackActivity page = openPage(SimpleBackPage.CHANGEPASSWORD);
        changePassword(page, "123456", "654321", "654320");
        // A confirmation that differs is refused at once in a dialog.
        assertEquals("两次输入密码不一致", dialogTitle());
        // changePassword() disables the button before it sends anything.
        assertTrue(page.findViewById(R.id.bt_confirm).isEnabled());

        changePassword(page, "000000", "654321", "654321");
        // This refusal comes later than the mismatch one, hence the wait; afterwards the button is
        // enabled again for a retry.
        waitUntil(() -> "原密码错误".equals(dialogTitle()));
        assertTrue(page.findViewById(R.id.bt_confirm).isEnabled());
    }

    @Test
    public void feedbackReachesTheServer() {
        login("13800000002", "123456");
        SimpleBackActivity page = openPage(SimpleBackPage.FEEDBACK);
        // &, =, +, / and ? carry meaning in encoded requests; the checks below expect the text to
        // reach the server unchanged, together with the sender's phone.
        String text = "定位偏差 & 延迟=5分钟+/?";
        ((EditText) page.findViewById(R.id.et_content)).setText(text);
        click(page.findViewById(R.id.bt_confirm));
        waitUntil(page::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        BackendServer.Feedback f = server.data.feedback.get(0);
        assertEquals("13800000002", f.PHONE);
        assertEquals(text, f.REMARK);
    }

    /**
     * Fills the old, new and confirm fields and taps confirm without waiting, so callers wait for
     * the outcome they expect.
     */
    private static void changePassword(SimpleBackActivity page, String old, String password, String confirm) {
        ((EditText) page.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) page.findViewById(R.id.et_new_password)).setText(password);
        ((EditText) page.findViewById(R.id.et_confirm_password)).setText(confirm);
        click(page.findViewById(R.id.bt_confirm));
    }
}
