package com.evrelia.dangerous;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.evrelia.dangerous.activity.MainActivity;
import com.evrelia.dangerous.app.SimpleBackActivity;
import com.evrelia.dangerous.app.SimpleBackPage;
import com.evrelia.dangerous.base.BaseViewPagerAdapter;
import com.evrelia.dangerous.base.RecycleBaseAdapter;
import com.evrelia.dangerous.entity.FormInfo;
import com.evrelia.dangerous.fragment.vehicle.FormListFragment;
import com.evrelia.dangerous.fragment.vehicle.SpeedListFragment;
import com.evrelia.dangerous.fragment.vehicle.VehicleListFragment;
import com.evrelia.dangerous.network.ApiHttpClient;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.date.MonthAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.simple.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
     * the process-wide event bus, and replies still under way would arrive in the next test. The
     * server address goes back to what a fresh process has: none until a login sets it.
     */
    @After
    public void stopLeftovers() throws ReflectiveOperationException {
        ApiHttpClient.getHttpClient().cancelAllRequests(true);
        idle();
        Field subscribers = EventBus.class.getDeclaredField("mSubscribers");
        subscribers.setAccessible(true);
        ((List<?>) subscribers.get(EventBus.getDefault())).clear();
        ApiHttpClient.handlerAddress = null;
    }

    /**
     * Opens the LOGIN page, logs in there as a user does and returns the screen it opens.
     */
    protected static Intent login(String phone, String password) {
        final SimpleBackActivity activity = tryLogin(phone, password);
        waitUntil(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Types the phone and password on a new LOGIN page and presses the button; returns the page.
     */
    protected static SimpleBackActivity tryLogin(String phone, String password) {
        SimpleBackActivity page = openPage(SimpleBackPage.LOGIN);
        ((EditText) page.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) page.findViewById(R.id.et_password)).setText(password);
        click(page.findViewById(R.id.bt_login));
        return page;
    }

    /**
     * Makes every request fail at once (a path the server does not serve answers 404), or work
     * again.
     */
    protected static void failRequests(boolean fail) {
        ApiHttpClient.setHandlerAddress(fail ? server.handlerUrl().replace(BackendServer.HANDLER_PATH, "/none")
                : server.handlerUrl());
    }

    protected static SimpleBackActivity openPage(SimpleBackPage page) {
        return openPage(page, null);
    }

    /**
     * Opens a page in SimpleBackActivity the way UIHelper.showSimpleBack does.
     */
    protected static SimpleBackActivity openPage(SimpleBackPage page, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.BUNDLE_KEY_ARGS, args)
                .putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page.getValue());
        return start(SimpleBackActivity.class, intent);
    }

    protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /**
     * Builds the activity that the last one started.
     */
    protected static <T extends Activity> T startNextActivity(Activity from, Class<T> activityClass) {
        return start(activityClass, shadowOf(from).getNextStartedActivity());
    }

    protected static void assertPage(SimpleBackPage page, Intent intent) {
        assertEquals(page.getValue(), intent.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, -1));
    }

    /**
     * Logs in and opens the main screen the login leads to.
     */
    protected static MainActivity mainScreen(String phone) {
        return start(MainActivity.class, login(phone, "123456"));
    }

    /**
     * Opens the vehicle section of the main screen and waits for the first page of its list.
     */
    protected static MainActivity vehicleSection(String phone) {
        MainActivity main = mainScreen(phone);
        click(main, R.id.bt_vehicle);
        waitUntil(() -> page(main) instanceof VehicleListFragment && page(main).getView() != null);
        waitForRows(recyclerView(page(main)), 10);
        return main;
    }

    /**
     * Logs in as the company-101 monitor, taps the vehicle's row in the vehicle section and the
     * button of the details it opens, and opens the page the button starts.
     */
    protected static SimpleBackActivity openFromVehicleDetails(int position, int button) {
        SimpleBackActivity details = openRow(vehicleSection("13800000001"), position);
        return start(SimpleBackActivity.class, startedBy(details, button));
    }

    /**
     * Opens the reports of the main screen and waits for the speed report's page.
     */
    protected static MainActivity openReports(MainActivity main) {
        click(main, R.id.bt_report);
        waitUntil(() -> page(main) instanceof SpeedListFragment && page(main).getView() != null);
        return main;
    }

    /**
     * Logs in and opens the waybill tab of the main screen's reports, its first page loaded.
     */
    protected static MainActivity reportsFormTab(String phone) {
        MainActivity main = openReports(mainScreen(phone));
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        waitUntil(() -> !listedForms(main).isEmpty()
                || formListView(main, R.id.error_layout).getVisibility() == View.VISIBLE);
        return main;
    }

    /**
     * The page in view: of the pager in the activity's container, or the container's fragment.
     */
    protected static Fragment page(FragmentActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = f == null || f.getView() == null ? null : (ViewPager) f.getView().findViewById(R.id.pager);
        return pager == null ? f : ((BaseViewPagerAdapter) pager.getAdapter()).getItemAt(pager.getCurrentItem());
    }

    protected static RecyclerView recyclerView(Fragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.recycler_view);
    }

    protected static void waitForRows(RecyclerView list, int count) {
        waitUntil(() -> ((RecycleBaseAdapter) list.getAdapter()).getDataSize() == count);
    }

    /**
     * Scrolls the list to the adapter position and gives the row's view there.
     */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps the row at the adapter position of the list of the page in view and opens the page it
     * starts.
     */
    protected static SimpleBackActivity openRow(FragmentActivity activity, int position) {
        click(row(recyclerView(page(activity)), position));
        return startNextActivity(activity, SimpleBackActivity.class);
    }

    /**
     * Pulls the list down as a user does to refresh. The layout calls its listener when the
     * spinner's animation ends, which needs a drawn screen; Robolectric draws nothing, so the
     * listener is called here.
     */
    protected static void pullToRefresh(Fragment page) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.getView().findViewById(R.id.swipe_refresh);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    /**
     * The waybill list of the screen (the reports' waybill tab or the driver's screen), or null.
     */
    protected static FormListFragment formList(FragmentActivity activity) {
        return formList(activity.getSupportFragmentManager());
    }

    private static FormListFragment formList(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments() == null ? new ArrayList<Fragment>() : fragments.getFragments()) {
            if (f instanceof FormListFragment) return (FormListFragment) f;
            FormListFragment child = f == null || !f.isAdded() ? null : formList(f.getChildFragmentManager());
            if (child != null) return child;
        }
        return null;
    }

    protected static View formListView(FragmentActivity activity, int id) {
        return formList(activity).getView().findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected static List<FormInfo> listedForms(FragmentActivity activity) {
        FormListFragment list = formList(activity);
        return list == null || list.getView() == null ? new ArrayList<FormInfo>()
                : ((RecycleBaseAdapter) recyclerView(list).getAdapter()).getData();
    }

    protected static List<String> formNumbers(FragmentActivity activity) {
        List<String> numbers = new ArrayList<>();
        for (FormInfo info : listedForms(activity)) numbers.add(info.getFormNo());
        return numbers;
    }

    protected static View formRow(FragmentActivity activity, int position) {
        return row(recyclerView(formList(activity)), position);
    }

    /**
     * Clicks and lets the main loop run, as it does between a user's taps: butterknife's click
     * listeners ignore every click until a message posted by the last one has run.
     */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Runs what the main looper has due now.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper's clock on by the time.
     */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Clicks the view and gives the Intent of the screen the click started.
     */
    protected static Intent startedBy(Activity activity, int id) {
        click(activity, id);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    /**
     * The text of a text view, or the texts of the views within, joined by "|".
     */
    protected static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String t = text(((ViewGroup) view).getChildAt(i));
            if (!t.isEmpty()) {
                b.append(b.length() > 0 ? "|" : "").append(t);
            }
        }
        return b.toString();
    }

    /**
     * The day so many days from today, as the app writes dates.
     */
    protected static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    /**
     * The item of the activity's toolbar menu, once the menu is built.
     */
    protected static MenuItem menuItem(Activity activity, int id) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        waitUntil(() -> menu.findItem(id) != null);
        return menu.findItem(id);
    }

    protected static void tapMenuItem(Activity activity, int id) {
        menuItem(activity, id);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    /**
     * Taps the search item and returns the content of the popup it shows.
     */
    protected static View openSearch(Activity activity) {
        tapMenuItem(activity, R.id.action_search);
        assertTrue(latestPopup().isShowing());
        return latestPopup().getContentView();
    }

    /**
     * Types the plate in the search popup and queries it.
     */
    protected static void searchPlate(Activity activity, String plate) {
        View popup = openSearch(activity);
        ((EditText) popup.findViewById(R.id.et_truck)).setText(plate);
        popup.findViewById(R.id.bt_query).performClick();
    }

    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Clicks the tab with this title in the tab strip.
     */
    protected static void clickTab(View tabs, String title) {
        if (tabs instanceof TextView && title.equals(((TextView) tabs).getText().toString())) {
            click(tabs);
        }
        for (int i = 0; tabs instanceof ViewGroup && i < ((ViewGroup) tabs).getChildCount(); i++) {
            clickTab(((ViewGroup) tabs).getChildAt(i), title);
        }
    }

    protected static List<Marker> markers(BaiduMap map) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker) markers.add((Marker) o);
        }
        return markers;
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
     * The day that the date picker a choose button opened shows.
     */
    protected static LocalDate shownDay(Activity activity) {
        activity.getFragmentManager().executePendingTransactions();
        MonthAdapter.CalendarDay shown = ((DatePickerDialog) activity.getFragmentManager()
                .findFragmentByTag("datePicker")).getSelectedDay();
        return LocalDate.of(shown.getYear(), shown.getMonth() + 1, shown.getDay());
    }

    /**
     * Opens the date picker with the choose button and picks the day.
     */
    protected static void pickDate(Activity activity, View chooseButton, LocalDate day) {
        click(chooseButton);
        pickDate(activity, day);
        activity.getFragmentManager().executePendingTransactions();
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
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
