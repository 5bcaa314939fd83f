/*
 * Checks the update prompt against the local backend. With the seed release left as it is, no
 * dialog appears once the login page has stored a download URL. With the release VERSION changed,
 * the update button of the offer dialog leads to a second, downloading dialog, and the file it
 * writes must match the bytes served at that URL. Both tests wait on state that the app sets
 * asynchronously before they assert.
 */
package com.evrelia.dangerous;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Button;

import com.evrelia.dangerous.app.SimpleBackActivity;
import com.evrelia.dangerous.app.SimpleBackPage;
import com.evrelia.dangerous.manager.PrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTestCase {

    @Test
    public void sameVersionOffersNothing() {
        openPage(SimpleBackPage.LOGIN);
        // The stored download URL shows that the update reply has been handled, so checking for a
        // dialog any earlier would pass whether or not one was coming.
        waitUntil(() -> !PrefManager.getDownLoadUrl().isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void otherVersionIsOfferedAndDownloaded() throws Exception {
        // The backend answers KIND 42 with data.release.VERSION, so this changes the version that
        // the app compares against.
        server.data.release.VERSION = "1.1";
        // A device with its storage card in place.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SimpleBackActivity page = openPage(SimpleBackPage.LOGIN);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        Button update = offer.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("更新", update.getText().toString());
        click(update);

        // The latest dialog is now expected to be the download progress dialog, a different object
        // from the offer.
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(offer, download);
        assertEquals("下载中", shadowOf(download).getTitle().toString());
        waitUntil(() -> !download.isShowing());
        File apk = new File(Environment.getExternalStorageDirectory(), "TIZA/iMonitor.apk");
        // The backend's KIND 42 reply builds this URL from its own address plus the release URL,
        // so reading it here gives the exact bytes the app should have saved.
        try (InputStream in = new URL(PrefManager.getDownLoadUrl()).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        // The replacement's file is no package signed like this app, so it is not installed.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
