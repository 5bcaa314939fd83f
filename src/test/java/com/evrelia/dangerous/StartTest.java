package com.evrelia.dangerous;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evrelia.dangerous.activity.SplashActivity;
import com.evrelia.dangerous.app.SimpleBackActivity;
import com.evrelia.dangerous.app.SimpleBackPage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    @Test
    public void splashShowsVersionThenOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView copyright = (TextView) splash.findViewById(R.id.tv_copyright);
        assertTrue(copyright.getText().toString().endsWith("1.0"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SimpleBackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SimpleBackPage.LOGIN.getValue(), next.getIntExtra("BUNDLE_KEY_PAGE", -1));
        assertTrue(splash.isFinishing());
    }
}
