/*
 * Shows a paged list of speeding records filtered by plate number and a date range, fetched from
 * the server into the swipe-refresh recycler that the base class provides. The plate comes from
 * the VehicleInfo argument, and both dates start as yesterday when initViews builds the search
 * popup. Event-bus messages with either of two speed-list tags open that popup under the toolbar.
 * Its query button copies the fields into plateNo, sTime and eTime and calls the base class's
 * refresh(). The response handler reads mState, set outside this file, to choose between replacing
 * and appending rows, and onFinish resets mState to STATE_NONE.
 */
package com.evrelia.dangerous.fragment.vehicle;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evrelia.dangerous.R;
import com.evrelia.dangerous.adapter.SpeedListAdapter;
import com.evrelia.dangerous.app.UIHelper;
import com.evrelia.dangerous.base.BaseSwipeRefreshRecyclerFragment;
import com.evrelia.dangerous.base.RecycleBaseAdapter;
import com.evrelia.dangerous.entity.SpeedListInfo;
import com.evrelia.dangerous.entity.VehicleInfo;
import com.evrelia.dangerous.manager.PrefManager;
import com.evrelia.dangerous.model.MenuPages;
import com.evrelia.dangerous.model.ReportPages;
import com.evrelia.dangerous.network.ApiHttpClient;
import com.evrelia.dangerous.utils.NetUtils;
import com.evrelia.dangerous.view.EmptyLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 超速列表
 */
public class SpeedListFragment extends BaseSwipeRefreshRecyclerFragment {


    /**
     * Built once by initSearchPopup and reused for every search; it is null until initViews runs,
     * which is why the show and dismiss calls check it first.
     */
    private PopupWindow mSearchPopup;
    /**
     * Holds the most recent picker; each tap on a date chooser replaces it with a newly created
     * dialog.
     */
    private DatePickerDialog dpd;
    /**
     * Tells the shared picker callback which field receives the picked date: 1 writes the begin
     * field and 2 the end field. The tap that opens the picker sets it first.
     */
    private int dateType = 1;
    /**
     * Read from the fragment arguments. When present, its name becomes the plate filter and the
     * plate field in the popup is locked.
     */
    private VehicleInfo vehicleInfo;

    /**
     * Filters sent with every request. plateNo can come from the arguments in onCreate,
     * initSearchPopup sets both dates to yesterday, and a successful query replaces all three.
     */
    private String plateNo = "";
    private String sTime = "";
    private String eTime = "";

    @Override
    protected RecycleBaseAdapter getListAdapter() {
        return new SpeedListAdapter();
    }

    /**
     * Reads the filters from the arguments and fixes the page size; without arguments, or without
     * a vehicle in them, plateNo stays empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            vehicleInfo = (VehicleInfo) getArguments().getSerializable(BUNDLE_KEY_ARGS);
            if (vehicleInfo != null)
                plateNo = vehicleInfo.getVname();
        }
        // Each request asks for 20 rows, and sendRequestData compares the number of rows returned
        // with this value to decide whether more pages follow.
        pageSize = 20;
    }

    @Override
    public void onResume() {
        // Registering only while resumed, and unregistering in onPause, means messages posted
        // while the fragment is paused do not open the popup.
        EventBus.getDefault().register(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // A popup left open would outlive the activity's window.
        if (mSearchPopup != null) {
            mSearchPopup.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void initViews(View view) {
        // Building the popup also writes yesterday's date into sTime and eTime.
        initSearchPopup();
        super.initViews(view);
        Activity parentActivity = getActivity();
        // Looks up R.id.container in the host activity and gives it to the recycler as the view
        // group that may intercept its touch scrolling.
        mRecycleView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.container));

        // Scroll callbacks go only to a host that implements them; other hosts receive no scroll
        // events.
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            mRecycleView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }

    }

    /**
     * This handler and onSearch below behave the same and differ only in their tag, so either page
     * can open the popup. A false payload does nothing.
     */
    @Subscriber(tag = ReportPages.TAG_SPEED_LIST)
    public void onReportSearch(boolean pop) {
        if (pop) {
            if (mSearchPopup != null)
                mSearchPopup.showAsDropDown(mActivity.findViewById(R.id.toolbar));
        }
    }

    @Subscriber(tag = MenuPages.TAG_SPEED_LIST)
    public void onSearch(boolean pop) {
        if (pop) {
            if (mSearchPopup != null)
                mSearchPopup.showAsDropDown(mActivity.findViewById(R.id.toolbar));
        }
    }


    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // The record taken from the adapter gets the current plateNo written into it before it is
        // put in the bundle for the next screen.
        SpeedListInfo info = (SpeedListInfo) mAdapter.getItem(position);
        info.setPlateNo(plateNo);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_ARGS, info);
        UIHelper.showTruckList(mActivity, bundle);
    }

    @Override
    protected void sendRequestData() {
        super.sendRequestData();
        // Sends the phone and sgid from PrefManager with plateNo, sTime, eTime, mCurrentPage and
        // pageSize. The three handler methods below then update the rows, the adapter footer and
        // the error layout.
        ApiHttpClient.getSpeedListInfo(mActivity, PrefManager.getPhone(), PrefManager.getSgid() + "", plateNo, sTime, eTime, mCurrentPage, pageSize, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Decodes the bytes with the platform default charset.
                String jsonString = new String(bytes);

                List<SpeedListInfo> infos = null;
                try {
                    // the response carries one leading character before the JSON array
                    jsonString = jsonString.substring(1);

                    // The TypeToken keeps the element type, so Gson builds SpeedListInfo objects.
                    // A reply of exactly one character leaves an empty string, for which Gson
                    // returns null, and that reaches the NODATA branch below.
                    infos = new Gson().fromJson(jsonString, new TypeToken<List<SpeedListInfo>>() {
                    }.getType());
                } catch (Exception e) {
                    // An unreadable reply is handled as a failed request.
                    onFailure(i, headers, bytes, e);
                    return;
                }


                // The old rows are dropped only when mState is STATE_REFRESH. In any other state
                // the new rows are appended, which is how later pages pile up under earlier ones.
                if (mState == STATE_REFRESH) {
                    mAdapter.clear();
                }

                if (infos == null) {
                    mErrorLayout.setErrorType(EmptyLayout.NODATA);
                } else {
                    mAdapter.addData(infos);
                    mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    // With pageSize 20, a full page of 20 rows sets STATE_LOAD_MORE so more can
                    // load. A page of 13 rows marks the end: STATE_LESS_ONE_PAGE if it was the
                    // first load, STATE_NO_MORE if it was a later page. An empty first load shows
                    // NODATA instead.
                    if (infos.size() == 0 && mState == STATE_REFRESH) {
                        mErrorLayout.setErrorType(EmptyLayout.NODATA);
                    } else if (infos.size() < pageSize) {
                        if (mState == STATE_REFRESH) {
                            mAdapter.setState(RecycleBaseAdapter.STATE_LESS_ONE_PAGE);
                        } else {
                            mAdapter.setState(RecycleBaseAdapter.STATE_NO_MORE);
                        }
                    } else {
                        mAdapter.setState(RecycleBaseAdapter.STATE_LOAD_MORE);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On the first page with nothing to show, the whole screen shows the error layout.
                // If rows are already shown they are kept and a snackbar reports the error. On a
                // later page only the adapter footer changes, to STATE_NETWORK_ERROR.
                if (mCurrentPage == 1) {
                    if (mAdapter.getDataSize() == 0) {
                        mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    } else {
                        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        // Prefers the exception's own message. Only when it is empty does the text
                        // fall back to one of two strings, chosen by whether the device is
                        // connected.
                        String showError = throwable.getMessage();
                        if (TextUtils.isEmpty(throwable.getMessage())) {
                            if (NetUtils.isConnected(mActivity)) {
                                showError = getString(R.string.tip_load_data_error);
                            } else {
                                showError = getString(R.string.tip_network_error);
                            }

                        }
                        showAutoHiddenSnackBar(showError);
                    }
                } else {
                    mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    mAdapter.setState(RecycleBaseAdapter.STATE_NETWORK_ERROR);
                }
                // Redraws in every branch so that a footer state set here becomes visible.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so mState is always back to STATE_NONE
                // before the next request decides whether to clear the list.
                mSwipeRefresh.setRefreshing(false);
                mState = STATE_NONE;
            }
        });
    }

    /**
     * Inflates the search layout, fills in the default dates and wires all the listeners. dateText
     * and date are arrays so the anonymous listeners can change values that persist from one tap
     * to the next.
     */
    private void initSearchPopup() {
        final View cv = View.inflate(mActivity, R.layout.popup_search, null);
        final EditText etTruck = (EditText) cv.findViewById(R.id.et_truck);
        if (vehicleInfo != null) {
            etTruck.setEnabled(false);
            etTruck.setText(vehicleInfo.getVname());
        }
        final EditText etBegin = (EditText) cv.findViewById(R.id.et_begin);
        final EditText etEnd = (EditText) cv.findViewById(R.id.et_end);
        final String[] dateText = new String[1];
        final int date[] = new int[3];

        final Calendar calendar = Calendar.getInstance();
        // The calendar is moved back one day and kept; it also serves later as the fallback when a
        // field's text cannot be parsed.
        calendar.add(Calendar.DATE, -1);

        // Month stays zero-based as Calendar returns it, which matches the value the picker
        // expects and the +1 applied when a picked date is formatted.
        date[0] = calendar.get(Calendar.YEAR);
        date[1] = calendar.get(Calendar.MONTH);
        date[2] = calendar.get(Calendar.DAY_OF_MONTH);
        // Month index 2 becomes 3 and is padded to "03", and day 5 becomes "05", giving
        // year-03-05.
        String yesterday = calendar.get(Calendar.YEAR) + "-" + padToTwoDigits(calendar.get(Calendar.MONTH) + 1) + "-" + padToTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));
        sTime = yesterday;
        eTime = yesterday;
        etBegin.setText(sTime);
        etEnd.setText(eTime);

        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which field was tapped and copies its text, so the picker opens on that
                // field's current date.
                switch (v.getId()) {
                    case R.id.tv_choose_begin:
                        dateText[0] = etBegin.getText().toString();
                        dateType = 1;
                        break;
                    case R.id.tv_choose_end:
                        dateText[0] = etEnd.getText().toString();
                        dateType = 2;
                        break;
                }
                // Only a 10-character text with two dashes and 4-2-2 digit parts is parsed. Other
                // text of that length with two dashes resets date[] to yesterday, and any other
                // text leaves date[] holding the previous value.
                if (!TextUtils.isEmpty(dateText[0]) && dateText[0].length() == 10 && dateText[0].indexOf("-") < dateText[0].lastIndexOf("-")) {
                    String[] arr = dateText[0].split("-");
                    if (dateText[0].matches("\\d{4}-\\d{2}-\\d{2}")) {
                        date[0] = Integer.valueOf(arr[0]);
                        // The month in the text is 1 to 12 and is shifted to zero-based; for
                        // example "07" becomes 6.
                        date[1] = Integer.valueOf(arr[1]) - 1;
                        date[2] = Integer.valueOf(arr[2]);
                    } else {
                        date[0] = calendar.get(Calendar.YEAR);
                        date[1] = calendar.get(Calendar.MONTH);
                        date[2] = calendar.get(Calendar.DAY_OF_MONTH);
                    }

                }
                // The picked date is written back only into the field. sTime and eTime change only
                // when a query succeeds.
                dpd = DatePickerDialog.newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                                // Uses the same format as the default date; for example, month
                                // index 11 becomes "12".
                                String _date = year + "-" + padToTwoDigits(monthOfYear + 1) + "-" + padToTwoDigits(dayOfMonth);
                                switch (dateType) {
                                    case 1:
                                        etBegin.setText(_date);
                                        break;
                                    case 2:
                                        etEnd.setText(_date);
                                        break;
                                }
                            }
                        },
                        date[0],
                        date[1],
                        date[2]
                );
                dpd.show(mActivity.getFragmentManager(), "datePicker");
            }
        };
        cv.findViewById(R.id.tv_choose_begin).setOnClickListener(onClick);
        cv.findViewById(R.id.tv_choose_end).setOnClickListener(onClick);
        cv.findViewById(R.id.bt_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int sLenght = etBegin.length();
                int eLength = etEnd.length();
                // An empty date is allowed and sent as "". A length of 1 to 9, such as "yyyy-M-d",
                // is rejected and leaves the current search as it is. Ten or more characters pass
                // without being parsed.
                if (sLenght > 0 && sLenght < 10) {
                    showWarnDialog("'\u8d77\u59cb\u65e5\u671f'\u683c\u5f0f\u6709\u8bef");
                    return;
                } else if (eLength > 0 && eLength < 10) {
                    showWarnDialog("'\u7ed3\u675f\u65e5\u671f'\u683c\u5f0f\u6709\u8bef");
                    return;
                }
                // When the plate field is locked, its text is still read and remains the vehicle's
                // name.
                plateNo = etTruck.getText().toString();
                sTime = etBegin.getText().toString();
                eTime = etEnd.getText().toString();
                // The popup is dismissed before the reload starts.
                mSearchPopup.dismiss();

                refresh();
            }
        });
        cv.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchPopup.dismiss();
            }
        });
        // Next moves focus from the truck field to begin and then to end, with the cursor at the
        // end of the text. Search on the end field runs the query. Returning true consumes every
        // action, including those not listed.
        TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (v.getId()) {
                    case R.id.et_truck:
                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                            etBegin.requestFocus();
                            etBegin.setSelection(etBegin.getEditableText().length());
                        }
                        break;
                    case R.id.et_end:
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            etEnd.clearFocus();
                            cv.findViewById(R.id.bt_query).performClick();
                        }
                        break;
                    case R.id.et_begin:
                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                            etEnd.requestFocus();
                            etEnd.setSelection(etEnd.getEditableText().length());
                        }
                        break;
                }
                return true;
            }
        };

        etTruck.setOnEditorActionListener(actionListener);
        etBegin.setOnEditorActionListener(actionListener);
        etEnd.setOnEditorActionListener(actionListener);


        // Spans the full width and is as tall as its content.
        mSearchPopup = new PopupWindow(cv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //加这两句点击空白区域弹出框才会消失
        mSearchPopup.setOutsideTouchable(true);
        mSearchPopup.setFocusable(true);
        //只有加上了这一句，点击PopupWindow以外的区域，PopupWindow才会消失
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mSearchPopup.setBackgroundDrawable(dw);
    }

    /**
     * Numbers below 10 get a leading "0" (7 gives "07"); 10 and above are returned as they are (12
     * gives "12").
     */
    private String padToTwoDigits(int number) {
        String result = "0";
        if (number < 10) {
            result += number;
        } else {
            result = String.valueOf(number);
        }
        return result;
    }


}
