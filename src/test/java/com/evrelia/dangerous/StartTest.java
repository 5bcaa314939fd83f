/*
 * Starts the splash screen, checks that it shows a version ending in 1.0, and after 4000 ms of
 * idle time expects it to have started the login page and to be finishing.
 */
package com.evrelia.dangerous;

import android.content.Intent;

import com.evrelia.dangerous.activity.SplashActivity;
import com.evrelia.dangerous.app.SimpleBackActivity;
import com.evrelia.dangerous.app.SimpleBackPage;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    @Test
    public void splashShowsVersionThenOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(text(splash, R.id.tv_copyright).endsWith("1.0"));

        // Advancing the main looper 4000 ms lets the splash's delayed start of login run.
        idleFor(4000);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SimpleBackActivity.class.getName(), next.getComponent().getClassName());
        assertPage(SimpleBackPage.LOGIN, next);
        assertTrue(splash.isFinishing());
    }
}
