/*
 * Static helpers used by the waybill tests to act on FormActivity, its spinners, search dialogs
 * and the SlideDateTimePicker. Most actions end with idle or a wait, so that posted work and new
 * dialogs exist before the next step reads them. The dialog helpers use the latest dialog
 * Robolectric recorded, so they act on whichever dialog appeared last.
 */
package com.evrelia.dangerous;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evrelia.dangerous.activity.FormActivity;
import com.evrelia.dangerous.activity.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the waybill screens as a user does: FormActivity, its dialogs and the date-time picker.
 */
public abstract class FormTestCase extends AppTestCase {

    /**
     * Depth-first search that returns the first view of class c, the root included, or null when
     * there is none. The pickers are reached this way because they are found by type, not by id.
     */
    static <T extends View> T find(View root, Class<T> c) {
        if (c.isInstance(root)) return c.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T t = find(((ViewGroup) root).getChildAt(i), c);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * Reads the message text of the latest dialog, which must be a SweetAlert dialog for the
     * lookup by that library's id to work.
     */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    /**
     * The save item can open a confirmation or an error dialog. idle runs the click's posted work
     * so that the dialog is there to read.
     */
    static void save(FormActivity a) {
        shadowOf(a).clickMenuItem(R.id.action_save);
        idle();
    }

    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
    }

    /**
     * Selects the first entry whose text equals name, then idles so that the spinner's selection
     * listener runs. A name that is not offered fails the test at once instead of leaving the old
     * selection in place.
     */
    static void select(FormActivity a, int id, String name) {
        Spinner sp = (Spinner) a.findViewById(id);
        for (int i = 0; i < sp.getCount(); i++) {
            if (sp.getItemAtPosition(i).toString().equals(name)) {
                sp.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(name + " is not offered");
    }

    static String selected(FormActivity a, int id) {
        return ((Spinner) a.findViewById(id)).getSelectedItem().toString();
    }

    /**
     * Sets the text directly, with no key events.
     */
    static void type(FormActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks a search link and picks row pos of the list (list id) in the dialog it opens. */
    static void search(FormActivity a, int link, int listId, int pos) {
        // The dialog shown before the click is remembered. The wait then ends only for a new
        // dialog that contains the list, never for an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, link);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(listId) != null);
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(listId)).performItemClick(pos);
        idle();
    }

    /** Opens the picker with the chooser and sets today at h:mi. */
    static void pick(FormActivity a, int chooser, int h, int mi) {
        click(a, chooser);
        // The picker is a DialogFragment found under the tag SlideDateTimePicker. Its date and
        // time widgets are reached by class inside the dialog's decor view.
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("SlideDateTimePicker");
        AlertDialog dialog = (AlertDialog) f.getDialog();
        LocalDate d = LocalDate.now();
        // DatePicker counts months from 0, so the LocalDate month is lowered by one. For example,
        // March, which is 3, is passed as 2.
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        TimePicker tp = find(dialog.getWindow().getDecorView(), TimePicker.class);
        tp.setCurrentHour(h);
        tp.setCurrentMinute(mi);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Starts the form from the main screen's new-form menu item and returns that started
     * FormActivity.
     */
    static FormActivity openNew(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_new_form);
        return startNextActivity(main, FormActivity.class);
    }

}
