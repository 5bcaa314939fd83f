package com.evrelia.dangerous;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrelia.dangerous.app.SimpleBackActivity;
import com.evrelia.dangerous.app.SimpleBackPage;
import com.evrelia.dangerous.network.ApiHttpClient;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend replacement, started once on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final BackendServer server = startServer();

    /**
     * The build reserves the port and points the app's HOST_URL setting (dangerous.host.url) at
     * it before the application starts.
     */
    private static BackendServer startServer() {
        try {
            return BackendServer.start(Integer.getInteger("backend.port"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void resetBackend() throws IOException {
        server.reset();
    }

    /**
     * Activities are never destroyed between tests, so their fragments would stay registered on
     * the process-wide event bus, and replies still under way would arrive in the next test.
     */
    @After
    public void stopLeftovers() throws ReflectiveOperationException {
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
        shadowOf(Looper.getMainLooper()).idle();
        Field subscribers = EventBus.class.getDeclaredField("mSubscribers");
        subscribers.setAccessible(true);
        ((List<?>) subscribers.get(EventBus.getDefault())).clear();
    }

    /**
     * Opens the LOGIN page, logs in there as a user does and returns the screen it opens.
     */
    protected static Intent login(String phone, String password) {
        final SimpleBackActivity activity = openPage(SimpleBackPage.LOGIN);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.bt_login).performClick();
        waitUntil(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static SimpleBackActivity openPage(SimpleBackPage page) {
        return openPage(page, null);
    }

    /**
     * Opens a page in SimpleBackActivity the way UIHelper.showSimpleBack does.
     */
    protected static SimpleBackActivity openPage(SimpleBackPage page, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra("BUNDLE_KEY_ARGS", args)
                .putExtra("BUNDLE_KEY_PAGE", page.getValue());
        return Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
    }

    /**
     * Clicks and lets the main loop run, as it does between a user's taps: butterknife's click
     * listeners ignore every click until a message posted by the last one has run.
     */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The title of the newest dialog (the app's warnings and confirmations are SweetAlertDialogs).
     */
    protected static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text))
                .getText().toString();
    }

    /**
     * Picks the day in the date picker that a choose button opened, as a user does.
     */
    protected static void pickDate(Activity activity, LocalDate day) {
        activity.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("datePicker");
        picker.onDayOfMonthSelected(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
    }

    /**
     * The text of the snackbar the activity shows, or null.
     */
    protected static String snackbarText(Activity activity) {
        TextView message = (TextView) activity.findViewById(com.github.mrengineer13.snackbar.R.id.snackMessage);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Runs the main looper, where the HTTP replies are delivered, until the condition holds.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
