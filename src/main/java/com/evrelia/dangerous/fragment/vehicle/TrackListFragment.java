/*
 * Lists one vehicle's track records over a time span and, when a row is tapped, passes the whole
 * list to the replay screen. The arguments choose between two modes. With fromForm set, suid and
 * the times come from the arguments, and there is no menu and no search popup. Otherwise the
 * vehicle's suid and the day in sDay define a span from 00:00:00 to 23:59:59. The day is picked in
 * a date-only popup that the options menu opens. Replies are parsed like the speed list, and
 * loadMore is overridden so it only marks the footer as having no more rows.
 */
package com.evrelia.dangerous.fragment.vehicle;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.evrelia.dangerous.adapter.TrackListAdapter;
import com.evrelia.dangerous.app.UIHelper;
import com.evrelia.dangerous.base.BaseSwipeRefreshRecyclerFragment;
import com.evrelia.dangerous.base.RecycleBaseAdapter;
import com.evrelia.dangerous.entity.TrackInfo;
import com.evrelia.dangerous.entity.VehicleInfo;
import com.evrelia.dangerous.fragment.TrackReplayFragment;
import com.evrelia.dangerous.manager.PrefManager;
import com.evrelia.dangerous.network.ApiHttpClient;
import com.evrelia.dangerous.utils.NetUtils;
import com.evrelia.dangerous.view.EmptyLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;

/**
 * 轨迹分析
 */
public class TrackListFragment extends BaseSwipeRefreshRecyclerFragment {


    private PopupWindow mSearchPopup;
    private DatePickerDialog dpd;
    /**
     * Only the value 1 is used here; it sends picked dates to the begin field.
     */
    private int dateType = 1;
    /**
     * The vehicle from the arguments; outside form mode, onCreate requires it.
     */
    private VehicleInfo info;

    /**
     * Passed as the id in the track request. In form mode it comes from the arguments; otherwise
     * sendRequestData reads it from info on every request.
     */
    private String suid;
    /**
     * The chosen day as text. initSearchPopup sets it to today, each query replaces it, and
     * onItemClick passes it to the replay screen.
     */
    private String sDay = "";
    /**
     * The span sent to the server. In form mode these are the argument values with seconds
     * appended; otherwise each request rebuilds them from sDay.
     */
    private String sTime = "";
    private String eTime = "";
    private boolean fromForm;


    @Override
    protected RecycleBaseAdapter getListAdapter() {
        return new TrackListAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the menu by default; form mode turns it off again below.
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            info = (VehicleInfo) args.getSerializable(BUNDLE_KEY_ARGS);
            // A value ending in minutes, such as "08:30", becomes "08:30:00". A missing key gives
            // only ":00".
            sTime = args.getString("stime", "")+":00";
            eTime = args.getString("etime", "")+":00";
            suid = args.getString("suid", "");

            fromForm=args.getBoolean("fromForm",false);
        }

        // Outside form mode, a missing vehicle shows a toast and finishes the host activity.
        if (!fromForm && info==null){
            toast("\u8f66\u8f86\u8be6\u60c5\u52a0\u8f7d\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5!");
            mActivity.finish();
        }else if (fromForm){
            setHasOptionsMenu(false);
        }
    }


    @Override
    protected void initViews(View view) {
        // In form mode no popup is built, so mSearchPopup stays null.
        if (!fromForm)
            initSearchPopup();
        super.initViews(view);

        mRecycleView.setVerticalScrollBarEnabled(true);

        Activity parentActivity = getActivity();
        mRecycleView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.container));

        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            mRecycleView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Called only while the options menu is enabled, which means outside form mode.
        inflater.inflate(R.menu.menu_search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens the popup. The popup exists whenever this menu does, because both
        // require fromForm to be false.
        mSearchPopup.showAsDropDown(mActivity.findViewById(R.id.toolbar));
        return super.onOptionsItemSelected(item);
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
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // The adapter's whole list is shared through a static field, not put in the bundle.
        TrackReplayFragment.trackInfos = mAdapter.getData();
        Bundle bundle = new Bundle();
        // The position sent is one less than the adapter position; for example, tapping 3 sends 2.
        bundle.putInt("position", position - 1);
        // Opened from the form there is no vehicle, and the replay shows its own plate placeholder.
        if (info != null) {
            bundle.putString("plateNo", info.getVname());
        }
        bundle.putString("date", sDay);
        UIHelper.showTrackReplay(mActivity, bundle);
    }

    // the whole day is loaded at once, so there is never another page
    @Override
    public void loadMore() {
        mAdapter.setState(RecycleBaseAdapter.STATE_NO_MORE);
    }

    @Override
    protected void sendRequestData() {
        super.sendRequestData();
        if (!fromForm){
            // Outside form mode the span is rebuilt from sDay on every request: day D gives "D
            // 00:00:00" to "D 23:59:59". An empty sDay gives " 00:00:00" and " 23:59:59". In form
            // mode the values from onCreate are sent unchanged.
            suid = info.getSuid();
            sTime=sDay + " 00:00:00";
            eTime=sDay + " 23:59:59";
        }
        // No page number or page size is sent, unlike the speed list request.
        ApiHttpClient.getTrackList(mActivity, PrefManager.getPhone(), suid, sTime, eTime, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonString = new String(bytes);
                List<TrackInfo> infos = null;

                try {
                    // the response carries one leading character before the JSON array
                    jsonString = jsonString.substring(1);
                    // As in the speed list, a one-character reply leaves an empty string, for
                    // which Gson returns null, and the NODATA branch handles it.
                    infos = new Gson().fromJson(jsonString, new TypeToken<List<TrackInfo>>() {
                    }.getType());
                } catch (Exception e) {
                    // An unreadable reply is handled as a failed request.
                    onFailure(i, headers, bytes, e);
                    return;
                }

                // Old rows are cleared only when mState is STATE_REFRESH, which onFinish resets to
                // STATE_NONE after every reply.
                if (mState == STATE_REFRESH) {
                    mAdapter.clear();
                }

                if (infos == null) {
                    mErrorLayout.setErrorType(EmptyLayout.NODATA);
                } else {
                    mAdapter.addData(infos);
                    mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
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
                // As in the speed list, a failure on the first page shows the error layout when
                // there are no rows and a snackbar when rows remain; on a later page it only sets
                // the footer state.
                if (mCurrentPage == 1) {
                    if (mAdapter.getDataSize() == 0) {
                        mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    } else {
                        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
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
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                mSwipeRefresh.setRefreshing(false);
                // Resetting here, after both success and failure, keeps the next reply from
                // clearing the list unless a new refresh sets the state again.
                mState = STATE_NONE;
            }
        });
    }


    /**
     * Builds the date-only popup, with today as the default day, and wires its listeners. date and
     * dateText are arrays so the anonymous listeners can update them across taps.
     */
    private void initSearchPopup() {
        final View cv = View.inflate(mActivity, R.layout.popup_search_only_date, null);
        final EditText etTruck = (EditText) cv.findViewById(R.id.et_truck);
        final EditText etBegin = (EditText) cv.findViewById(R.id.et_begin);
        final String[] dateText = new String[1];
        final int date[] = new int[3];

        final Calendar calendar = Calendar.getInstance();

        date[0] = calendar.get(Calendar.YEAR);
        date[1] = calendar.get(Calendar.MONTH);
        date[2] = calendar.get(Calendar.DAY_OF_MONTH);
        sDay = calendar.get(Calendar.YEAR) + "-" + padToTwoDigits(calendar.get(Calendar.MONTH) + 1) + "-" + padToTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));

        etBegin.setText(sDay);
        // The truck field shows the vehicle's name; the query does not read it.
        etTruck.setText(info.getVname());

        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the begin chooser exists here, so dateType is always 1 when the picker
                // opens.
                switch (v.getId()) {
                    case R.id.tv_choose_begin:
                        dateText[0] = etBegin.getText().toString();
                        dateType = 1;
                        break;
                }
                // Only a 10-character text with two dashes and 4-2-2 digit parts is parsed. Other
                // text of that length with two dashes resets date[] to today, and anything else
                // keeps the previous date[] value.
                if (!TextUtils.isEmpty(dateText[0]) && dateText[0].length() == 10 && dateText[0].indexOf("-") < dateText[0].lastIndexOf("-")) {
                    String[] arr = dateText[0].split("-");
                    if (dateText[0].matches("\\d{4}-\\d{2}-\\d{2}")) {
                        date[0] = Integer.valueOf(arr[0]);
                        // Converts the month in the text (1 to 12) to zero-based; for example "11"
                        // becomes 10.
                        date[1] = Integer.valueOf(arr[1]) - 1;
                        date[2] = Integer.valueOf(arr[2]);
                    } else {
                        date[0] = calendar.get(Calendar.YEAR);
                        date[1] = calendar.get(Calendar.MONTH);
                        date[2] = calendar.get(Calendar.DAY_OF_MONTH);
                    }

                }
                dpd = DatePickerDialog.newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                                // Formats the pick the same way as the default day; for example,
                                // month index 0 and day 9 give year-01-09.
                                String _date = year + "-" + padToTwoDigits(monthOfYear + 1) + "-" + padToTwoDigits(dayOfMonth);
                                switch (dateType) {
                                    case 1:
                                        etBegin.setText(_date);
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
        cv.findViewById(R.id.bt_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text passes the check and leaves sDay empty. A length from 1 to 9 shows
                // the warning and stops before the reload.
                sDay = etBegin.getText().toString();
                int sLenght = sDay.length();
                if (sLenght > 0 && sLenght < 10) {
                    showWarnDialog("'\u8d77\u59cb\u65e5\u671f'\u683c\u5f0f\u6709\u8bef");
                    return;
                }
                mSearchPopup.dismiss();

                // The reload uses the new sDay, because sendRequestData rebuilds the span from it.
                refresh();
            }
        });
        cv.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchPopup.dismiss();
            }
        });
        // Next moves focus from the truck field to the begin field, and Search on the begin field
        // runs the query. Returning true consumes every action.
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
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            etBegin.clearFocus();
                            cv.findViewById(R.id.bt_query).performClick();
                        }
                        break;
                }
                return true;
            }
        };

        etTruck.setOnEditorActionListener(actionListener);
        etBegin.setOnEditorActionListener(actionListener);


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
     * Numbers below 10 get a leading "0" (4 gives "04"); 10 and above are returned as they are (31
     * gives "31").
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
