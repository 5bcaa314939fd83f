package com.evrelia.dangerous;

import android.content.Intent;

import com.evrelia.dangerous.activity.FormListActivity;
import com.evrelia.dangerous.activity.MainActivity;
import com.evrelia.dangerous.app.AppContext;
import com.evrelia.dangerous.manager.PrefManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LoginTest extends AppTestCase {

    @Test
    public void loginOpensTheScreenOfTheAccountType() {
        Intent next = login("13800000002", "123456");
        assertEquals(FormListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, PrefManager.getAccountType());
        assertEquals(server.handlerUrl(), PrefManager.getHandlerAddress());

        next = login("13800000001", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000001", PrefManager.getPhone());
        assertEquals("请选择", AppContext.getTruckInfo().get(0).toString());
    }
}
