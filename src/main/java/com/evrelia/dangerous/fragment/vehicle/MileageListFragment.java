/*
 * Lists mileage summaries for a vehicle over a date range, lets the user change plate and dates in
 * a search popup, and opens a detail screen for a tapped row. initSearchPopup runs before the base
 * view setup, builds the popup and presets both dates to yesterday. The popup is shown when an
 * event bus message arrives under either of two tags while the fragment is resumed. Its query
 * button copies the fields into plateNo, sTime and eTime and calls refresh(). sendRequestData
 * sends those values with the current page, and the reply is parsed into the adapter with the same
 * empty, error and footer handling as the detail list.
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
import com.evrelia.dangerous.adapter.MileageListAdapter;
import com.evrelia.dangerous.app.UIHelper;
import com.evrelia.dangerous.base.BaseSwipeRefreshRecyclerFragment;
import com.evrelia.dangerous.base.RecycleBaseAdapter;
import com.evrelia.dangerous.entity.MileageListInfo;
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

public class MileageListFragment extends BaseSwipeRefreshRecyclerFragment {
    /**
     * Built once in initSearchPopup; the two subscribers and the buttons rely on it existing after
     * initViews.
     */
    private PopupWindow mSearchPopup;
    private DatePickerDialog dpd;
    /**
     * Tells the shared date-set listener which field to fill: 1 is the begin field, 2 is the end
     * field. The click listener sets it just before opening the picker.
     */
    private int dateType = 1;
    private VehicleInfo vehicleInfo;
    private String plateNo = "";
    private String sTime = "";
    private String eTime = "";

    @Override
    protected RecycleBaseAdapter getListAdapter() {
        return new MileageListAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The plate comes from the vehicle's getVname value; without a VehicleInfo the plate
            // stays empty until a search sets it.
            vehicleInfo = (VehicleInfo) getArguments().getSerializable(BUNDLE_KEY_ARGS);
            if (vehicleInfo != null) {
                plateNo = vehicleInfo.getVname();
            }
        }

        pageSize = 20;
    }

    @Override
    public void onResume() {
        // Registering in onResume and unregistering in onPause keeps the subscribers active only
        // while the fragment is in the foreground. The two calls must stay paired.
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
        // Runs before super.initViews, so sTime and eTime already hold yesterday's date and
        // mSearchPopup exists before the base setup.
        initSearchPopup();
        super.initViews(view);

        Activity parentActivity = getActivity();
        mRecycleView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.container));
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            mRecycleView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }
    }

    /**
     * Both subscribers do the same thing, so the popup opens whether the signal comes from the
     * report pages or the menu pages, and only for a true value.
     */
    @Subscriber(tag = ReportPages.TAG_MILEAGE_LIST)
    public void onReportSearch(boolean toSearch) {
        if (toSearch && mSearchPopup != null) {
            mSearchPopup.showAsDropDown(mActivity.findViewById(R.id.toolbar));
        }
    }

    @Subscriber(tag = MenuPages.TAG_MILEAGE_LIST)
    public void onSearch(boolean toSearch) {
        if (toSearch && mSearchPopup != null) {
            mSearchPopup.showAsDropDown(mActivity.findViewById(R.id.toolbar));
        }
    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);

        // The summary row has the plate set on it before it is passed on, so the detail screen can
        // read both the plate and the row's date. This changes the item held by the adapter.
        MileageListInfo info = (MileageListInfo) mAdapter.getItem(position);
        info.setPlateNo(plateNo);

        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_ARGS, info);
        UIHelper.showMileageInfo(mActivity, bundle);
    }

    @Override
    protected void sendRequestData() {
        super.sendRequestData();

        // Sends whatever plateNo, sTime and eTime hold now: initially the argument plate and
        // yesterday, later the last accepted search.
        ApiHttpClient.getMileageListInfo(mActivity, PrefManager.getPhone(), PrefManager.getSgid() + "", plateNo, sTime, eTime, mCurrentPage, pageSize,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String s = new String(responseBody);
                        List<MileageListInfo> infoList = null;

                        try {
                            // the JSON array starts after the first character of the response
                            String json = s.substring(1);

                            Gson gson = new Gson();
                            // An empty reply makes substring(1) throw, so it takes the failure
                            // path below.
                            infoList = gson.fromJson(json, new TypeToken<List<MileageListInfo>>() {}.getType());

                        } catch (Exception e) {
                            // An unreadable reply is handled as a failed request.
                            onFailure(statusCode, headers, responseBody, e);
                            return;
                        }

                        // On a refresh, the page replaces the old rows instead of being appended
                        // to them.
                        if (mState == STATE_REFRESH) {
                            mAdapter.clear();
                        }

                        if (infoList == null) {
                            mErrorLayout.setErrorType(EmptyLayout.NODATA);
                        } else {
                            mAdapter.addData(infoList);

                            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                            // Same rule as the detail list: with pageSize 20, a refresh returning
                            // 0 rows shows no data, fewer than 20 rows ends paging, and exactly 20
                            // rows allows another load.
                            if (infoList.size() == 0 && mState == STATE_REFRESH) {
                                mErrorLayout.setErrorType(EmptyLayout.NODATA);
                            } else if (infoList.size() < pageSize) {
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
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // A first-page failure shows the error screen only when the list is empty;
                        // otherwise the rows stay and a snackbar appears. A later-page failure
                        // switches the footer to its error state.
                        if (mCurrentPage == 1) {
                            if (mAdapter.getDataSize() == 0) {
                                mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                            } else {
                                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                                String message = error.getMessage();

                                if (TextUtils.isEmpty(error.getMessage())) {
                                    if (NetUtils.isConnected(mActivity)) {
                                        message = getString(R.string.tip_load_data_error);
                                    } else {
                                        message = getString(R.string.tip_network_error);
                                    }
                                }

                                showAutoHiddenSnackBar(message);
                            }
                        } else {
                            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                            mAdapter.setState(RecycleBaseAdapter.STATE_NETWORK_ERROR);
                        }

                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        mSwipeRefresh.setRefreshing(false);
                        mState = STATE_NONE;
                    }
                });
    }

    /**
     * Inflates the search form, fills in the defaults, connects the date pickers, buttons and
     * keyboard actions, and wraps everything in the popup.
     */
    private void initSearchPopup() {
        final View cv = View.inflate(mActivity, R.layout.popup_search, null);

        final EditText etTruck = (EditText) cv.findViewById(R.id.et_truck);
        // When opened for a specific vehicle, the plate field is locked to that vehicle's name.
        if (vehicleInfo != null) {
            etTruck.setEnabled(false);
            etTruck.setText(vehicleInfo.getVname());
        }

        final EditText etBegin = (EditText) cv.findViewById(R.id.et_begin);
        final EditText etEnd = (EditText) cv.findViewById(R.id.et_end);

        // Single-element arrays let the anonymous listeners change values captured from this
        // method.
        final String[] dateText = new String[1];

        // defaults to yesterday
        final Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, so January reads as MONTH 0 and becomes "01" after adding 1
        // and padding; day 5 becomes "05".
        calendar.add(Calendar.DATE, -1);
        // Holds year, 0-based month and day as the picker's opening date. It keeps the last parsed
        // values between clicks.
        final int[] date = {calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)};
        String yesterday = calendar.get(Calendar.YEAR) + "-" + padToTwoDigits(calendar.get(Calendar.MONTH) + 1) + "-" + padToTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));

        // Both ends of the range start as yesterday, and the fields show the same value.
        sTime = eTime = yesterday;
        etBegin.setText(sTime);
        etEnd.setText(eTime);

        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_choose_begin:
                        // Picks the field to parse and records in dateType which field the chosen
                        // date goes back to.
                        dateText[0] = etBegin.getText().toString();
                        dateType = 1;
                        break;
                    case R.id.tv_choose_end:
                        dateText[0] = etEnd.getText().toString();
                        dateType = 2;
                        break;
                    default:
                        break;
                }

                // The picker opens on the field's date only if it looks like yyyy-MM-dd: 10
                // characters, two distinct dashes, parts of 4, 2 and 2 digits.
                if (!TextUtils.isEmpty(dateText[0]) && dateText[0].length() == 10 && dateText[0].indexOf("-") < dateText[0].lastIndexOf("-")) {
                    String[] arr = dateText[0].split("-");
                    // Text such as "abcd-ef-gh" passes the length and dash test but fails this
                    // pattern, so the picker falls back to yesterday. Text that fails the outer
                    // test keeps whatever date[] last held.
                    if (dateText[0].matches("\\d{4}-\\d{2}-\\d{2}")) {
                        date[0] = Integer.valueOf(arr[0]);
                        // The field's month is 1-based and the picker's is 0-based, so "03" opens
                        // the picker on index 2.
                        date[1] = Integer.valueOf(arr[1]) - 1;
                        date[2] = Integer.valueOf(arr[2]);
                    } else {
                        date[0] = calendar.get(Calendar.YEAR);
                        date[1] = calendar.get(Calendar.MONTH);
                        date[2] = calendar.get(Calendar.DAY_OF_MONTH);
                    }
                }

                // A new dialog is created on each click, opening on date[].
                dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is 0-based, so monthOfYear 8 gives "09" and the field
                        // keeps the yyyy-MM-dd form.
                        String date = year + "-" + padToTwoDigits(monthOfYear + 1) + "-" + padToTwoDigits(dayOfMonth);
                        // dateType is read when the date is set, so the value goes to the field
                        // whose button opened this picker.
                        switch (dateType) {
                            case 1:
                                etBegin.setText(date);
                                break;
                            case 2:
                                etEnd.setText(date);
                                break;
                            default:
                                break;
                        }
                    }
                }, date[0], date[1], date[2]);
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
                // Only lengths 1 to 9 are rejected; an empty field passes, as does any
                // 10-character text. A rejected query leaves the current search as it is.
                if (sLenght > 0 && sLenght < 10) {
                    showWarnDialog("'起始日期'格式有误");
                } else if (eLength > 0 && eLength < 10) {
                    showWarnDialog("'结束日期'格式有误");
                } else {
                    // If the plate field is locked, this is still the vehicle's name that was put
                    // in it.
                    plateNo = etTruck.getText().toString();
                    sTime = etBegin.getText().toString();
                    eTime = etEnd.getText().toString();
                    // The popup closes and the new values are in place before refresh() is called.
                    mSearchPopup.dismiss();
                    refresh();
                }
            }
        });
        cv.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchPopup.dismiss();
            }
        });

        // The Next action moves focus to the following field with the cursor at the end. Search on
        // the end field clicks the query button, so its validation still applies. Returning true
        // consumes every action on these fields.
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
                    case R.id.et_begin:
                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                            etEnd.requestFocus();
                            etEnd.setSelection(etEnd.getEditableText().length());
                        }
                        break;
                    case R.id.et_end:
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            etEnd.clearFocus();
                            cv.findViewById(R.id.bt_query).performClick();
                        }
                    default:
                        break;
                }
                return true;
            }
        };
        etTruck.setOnEditorActionListener(actionListener);
        etBegin.setOnEditorActionListener(actionListener);
        etEnd.setOnEditorActionListener(actionListener);

        // The popup spans the full width and is as tall as the form. It is focusable so the text
        // fields can take input, and it can be touched outside.
        mSearchPopup = new PopupWindow(cv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSearchPopup.setOutsideTouchable(true);
        mSearchPopup.setFocusable(true);
        // The background is a fully transparent colour, so nothing is painted behind the form.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mSearchPopup.setBackgroundDrawable(dw);
    }

    // pads single-digit values with a leading zero
    private String padToTwoDigits(int number) {
        // For example, 7 becomes "07", while 10 and above are converted as they are, such as 12
        // giving "12".
        String result = "0";
        if (number < 10) {
            result += number;
        } else {
            result = number + "";
        }

        return result;
    }
}
