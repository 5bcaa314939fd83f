package com.evrelia.dangerous;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrelia.dangerous.activity.MainActivity;
import com.evrelia.dangerous.app.SimpleBackActivity;
import com.evrelia.dangerous.app.SimpleBackPage;
import com.evrelia.dangerous.base.RecycleBaseAdapter;
import com.evrelia.dangerous.network.ApiHttpClient;

import org.junit.Test;

import backend.BackendServer;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VehicleListTest extends AppTestCase {

    static RecyclerView list(Fragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.recycler_view);
    }

    static RecycleBaseAdapter adapter(RecyclerView r) {
        return (RecycleBaseAdapter) r.getAdapter();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Scrolls to the row at the adapter position and gives its text. */
    static String row(RecyclerView r, int position) {
        r.scrollToPosition(position);
        idle();
        View v = r.findViewHolderForAdapterPosition(position).itemView;
        TextView plate = (TextView) v.findViewById(R.id.plate_no);
        return (plate != null ? plate : (TextView) v).getText().toString();
    }

    static void waitRows(RecyclerView r, int n) {
        waitUntil(() -> adapter(r).getDataSize() == n);
        idle();
    }

    /** Drags the list down as a user pulls to refresh. */
    static void pull(SwipeRefreshLayout s) {
        long t = SystemClock.uptimeMillis();
        float x = s.getWidth() / 2f;
        float[] ys = {10, 30, 400, 800};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            s.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, ys[i], 0));
        }
        assertTrue(s.isRefreshing());
        // The layout calls its listener when the spinner's animation ends, which needs a drawn
        // screen; Robolectric does not draw, so the listener is called here.
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(s)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pagesRefreshAndPlateSearch() {
        MainActivity a = MainScreenTest.main("13800000001");
        a.findViewById(R.id.bt_vehicle).performClick();
        waitUntil(() -> a.findViewById(R.id.recycler_view) != null);
        Fragment f = (Fragment) MainScreenTest.page(a);
        RecyclerView r = list(f);
        waitRows(r, 10);
        assertEquals("苏EA1001", row(r, 0));

        r.scrollToPosition(10);
        waitRows(r, 12);
        assertEquals("苏EA1012", row(r, 11));
        assertEquals("没有更多数据了", row(r, 12));

        server.data.vehicles.get(0).VNAME = "苏EA1001X";
        row(r, 0);
        pull((SwipeRefreshLayout) f.getView().findViewById(R.id.swipe_refresh));
        waitRows(r, 10);
        assertEquals("苏EA1001X", row(r, 0));

        MainScreenTest.menu(a, R.id.action_search);
        PopupWindow popup = MainScreenTest.latestPopup();
        ((EditText) popup.getContentView().findViewById(R.id.et_truck)).setText("A101");
        popup.getContentView().findViewById(R.id.bt_query).performClick();
        waitRows(r, 3);
        assertEquals(3, r.getAdapter().getItemCount());
        assertEquals("苏EA1010", row(r, 0));
        View empty = f.getView().findViewById(R.id.error_layout);
        assertEquals(View.GONE, empty.getVisibility());

        MainScreenTest.menu(a, R.id.action_search);
        ((EditText) popup.getContentView().findViewById(R.id.et_truck)).setText("B");
        popup.getContentView().findViewById(R.id.bt_query).performClick();
        waitRows(r, 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    /** A reply of the backend's server that is no handler reply: 404, which the lists take as failure. */
    static void failRequests(boolean fail) {
        ApiHttpClient.setHandlerAddress(fail ? server.handlerUrl().replace(BackendServer.HANDLER_PATH, "/none") : server.handlerUrl());
    }

    @Test
    public void failedFirstAndLaterPages() {
        login("13800000001", "123456");
        failRequests(true);
        SimpleBackActivity a = openPage(SimpleBackPage.VEHICLELIST);
        TextView error = (TextView) a.findViewById(R.id.error_layout);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("加载失败,点击重试", error.getText().toString());

        failRequests(false);
        error.performClick();
        RecyclerView r = (RecyclerView) a.findViewById(R.id.recycler_view);
        waitRows(r, 10);
        assertEquals(View.GONE, error.getVisibility());

        failRequests(true);
        r.scrollToPosition(10);
        waitUntil(() -> adapter(r).getState() == 5);
        assertEquals("加载失败", row(r, 10));
        row(r, 0);

        pull((SwipeRefreshLayout) a.findViewById(R.id.swipe_refresh));
        waitUntil(() -> snackbarText(a) != null);
        assertEquals(10, adapter(r).getDataSize());
        assertEquals(View.GONE, error.getVisibility());
    }
}
