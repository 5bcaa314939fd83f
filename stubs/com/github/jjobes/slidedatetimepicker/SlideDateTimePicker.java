// Small working replacement of the slidedatetimepicker dialog: a support DialogFragment holding a
// DatePicker and a TimePicker set to the initial date; OK reports the picked date and time to the
// listener, Cancel reports onDateTimeCancel. Without setIs24HourTime the system setting applies.
package com.github.jjobes.slidedatetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class SlideDateTimePicker {
    private final FragmentManager mFragmentManager;
    private final SlideDateTimeListener mListener;
    private final Date mInitialDate;
    private final Boolean mIs24HourTime;

    private SlideDateTimePicker(Builder builder) {
        mFragmentManager = builder.mFragmentManager;
        mListener = builder.mListener;
        mInitialDate = builder.mInitialDate != null ? builder.mInitialDate : new Date();
        mIs24HourTime = builder.mIs24HourTime;
    }

    /**
     * A null listener is accepted here and fails only when a button is pressed; the library's
     * show() throws NullPointerException at once.
     */
    public void show() {
        Bundle args = new Bundle();
        args.putLong("date", mInitialDate.getTime());
        if (mIs24HourTime != null) {
            args.putBoolean("is24", mIs24HourTime);
        }
        PickerDialog dialog = new PickerDialog();
        dialog.setArguments(args);
        PickerDialog.sListener = mListener;
        dialog.show(mFragmentManager, "SlideDateTimePicker");
    }

    /**
     * Only listener, initial date and 24-hour time can be set here; the library's builder also
     * takes minimum and maximum dates, a theme and an indicator colour.
     */
    public static class Builder {
        private final FragmentManager mFragmentManager;
        private SlideDateTimeListener mListener;
        private Date mInitialDate;
        private Boolean mIs24HourTime;

        public Builder(FragmentManager fm) {
            mFragmentManager = fm;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            mInitialDate = initialDate;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            mIs24HourTime = is24HourTime;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }

    public static class PickerDialog extends DialogFragment {
        static SlideDateTimeListener sListener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(getArguments().getLong("date"));
            final DatePicker datePicker = new DatePicker(getActivity());
            datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
            final TimePicker timePicker = new TimePicker(getActivity());
            timePicker.setIs24HourView(getArguments().getBoolean("is24", DateFormat.is24HourFormat(getActivity())));
            timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(c.get(Calendar.MINUTE));

            LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(datePicker);
            layout.addView(timePicker);
            ScrollView scrollView = new ScrollView(getActivity());
            scrollView.addView(layout);

            return new AlertDialog.Builder(getActivity())
                    .setView(scrollView)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Calendar picked = Calendar.getInstance();
                            picked.clear();
                            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                    timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                            sListener.onDateTimeSet(picked.getTime());
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sListener.onDateTimeCancel();
                        }
                    })
                    .create();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            sListener.onDateTimeCancel();
        }
    }
}
