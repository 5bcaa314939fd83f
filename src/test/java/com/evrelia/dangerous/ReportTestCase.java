package com.evrelia.dangerous;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Helpers of the report tests: the rows of a list page.
 */
public abstract class ReportTestCase extends AppTestCase {

    /** The rows of the list of the page in view ("text|text"), or the text of its empty view. */
    protected static List<String> rows(FragmentActivity activity) {
        View view = page(activity).getView();
        RecyclerView list = recyclerView(page(activity));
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
}
