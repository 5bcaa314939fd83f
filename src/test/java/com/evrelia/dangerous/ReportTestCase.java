package com.evrelia.dangerous;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrelia.dangerous.activity.MainActivity;
import com.evrelia.dangerous.app.SimpleBackActivity;
import com.evrelia.dangerous.base.BaseViewPagerAdapter;
import com.evrelia.dangerous.fragment.vehicle.SpeedListFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the report tests: the report section of the main screen, the rows of a list page,
 * the search popup and the next screen.
 */
public abstract class ReportTestCase extends AppTestCase {

    protected static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    /** Opens the reports of the main screen that login opened. */
    protected static MainActivity mainReports(Intent next) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.findViewById(R.id.bt_report).performClick();
        waitUntil(() -> page(main) instanceof SpeedListFragment && page(main).getView() != null);
        return main;
    }

    /** The page in view of the pager in the activity's container. */
    protected static Fragment page(FragmentActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = f == null || f.getView() == null ? null : (ViewPager) f.getView().findViewById(R.id.pager);
        return pager == null ? f : ((BaseViewPagerAdapter) pager.getAdapter()).getItemAt(pager.getCurrentItem());
    }

    /** The rows of the list of the page in view ("text|text"), or the text of its empty view. */
    protected static List<String> rows(FragmentActivity activity) {
        View view = page(activity).getView();
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        TextView empty = (TextView) view.findViewById(R.id.error_layout);
        if (empty.getVisibility() == View.VISIBLE) {
            rows.add(empty.getText().toString());
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                rows.add(text(holder.itemView));
            }
        }
        return rows;
    }

    /** Waits until the page in view shows these rows. */
    protected static void assertRows(FragmentActivity activity, String... expected) {
        try {
            waitUntil(() -> rows(activity).equals(Arrays.asList(expected)));
        } catch (AssertionError e) {
            assertEquals(Arrays.asList(expected), rows(activity));
        }
    }

    /** Clicks the row at the adapter position and starts the screen it opens. */
    protected static FragmentActivity clickRow(FragmentActivity activity, int position) {
        RecyclerView list = (RecyclerView) page(activity).getView().findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(activity);
    }

    /** Starts the page the activity opened. */
    protected static SimpleBackActivity next(FragmentActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(SimpleBackActivity.class, next).setup().get();
    }

    /** Clicks the tab with this title in the tab strip. */
    protected static void clickTab(View tabs, String title) {
        if (tabs instanceof TextView && title.equals(((TextView) tabs).getText().toString())) {
            tabs.performClick();
        }
        for (int i = 0; tabs instanceof ViewGroup && i < ((ViewGroup) tabs).getChildCount(); i++) {
            clickTab(((ViewGroup) tabs).getChildAt(i), title);
        }
    }

    /** Selects the search action and returns the content of the popup it shows. */
    protected static View search(FragmentActivity activity) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        waitUntil(() -> menu.findItem(R.id.action_search) != null);
        menu.performIdentifierAction(R.id.action_search, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    protected static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = text(((ViewGroup) v).getChildAt(i));
            if (!t.isEmpty()) {
                b.append(b.length() > 0 ? "|" : "").append(t);
            }
        }
        return b.toString();
    }
}
