/*
 * Shows a paged list of forms for the signed-in account, filtered by plate, a start and end date
 * and a maintain flag taken from a search popup. onCreate registers with the event bus and reads
 * an optional vehicle. initViews then builds the popup, which sets both dates to today, fills the
 * check panel and starts the first load. sendRequestData sends the filters and page, then replaces
 * or appends rows and sets the adapter's paging state from the page size. Bus events open the
 * popup, reload the list or open a check panel, whose OK button asks the server to check the
 * selected form.
 */
package com.evrelia.dangerous.fragment.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.evrelia.dangerous.R;
import com.evrelia.dangerous.activity.FormActivity;
import com.evrelia.dangerous.activity.FormViewActivity;
import com.evrelia.dangerous.adapter.FormListAdapter;
import com.evrelia.dangerous.app.AppContext;
import com.evrelia.dangerous.base.BaseSwipeRefreshRecyclerFragment;
import com.evrelia.dangerous.base.RecycleBaseAdapter;
import com.evrelia.dangerous.entity.CheckInfo;
import com.evrelia.dangerous.entity.FormInfo;
import com.evrelia.dangerous.entity.FormInfoJson;
import com.evrelia.dangerous.entity.MessageInfo;
import com.evrelia.dangerous.entity.VehicleInfo;
import com.evrelia.dangerous.manager.PrefManager;
import com.evrelia.dangerous.model.MenuPages;
import com.evrelia.dangerous.model.ReportPages;
import com.evrelia.dangerous.network.ApiHttpClient;
import com.evrelia.dangerous.utils.JsonUtils;
import com.evrelia.dangerous.utils.NetUtils;
import com.evrelia.dangerous.view.EmptyLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * mAdapter, mState, mCurrentPage, pageSize, mErrorLayout, mRecycleView, mSwipeRefresh and refresh
 * are not declared here, so they come from the base class.
 */
public class FormListFragment extends BaseSwipeRefreshRecyclerFragment {

    /**
     * Event bus tag for update: a posted true reloads the list, and a false shows a snack bar.
     */
    public static final String TAG_FORM_UPDATE = "TAG_FORM_UPDATE";
    /**
     * Event bus tag for check: the posted FormInfo becomes the selected form and the check panel
     * opens.
     */
    public static final String TAG_FORM_CHECK = "TAG_FORM_CHECK";

    /**
     * Check panel, shown by check and hidden by the cancel button or by a successful check.
     */
    @InjectView(R.id.layout_check)
    View layoutCheck;
    /**
     * Gets one inflated row for each CheckInfo, added by initCheckInfo.
     */
    @InjectView(R.id.layout_items)
    LinearLayout layoutItems;

    /**
     * Set by initSearchPopup during initViews, and setUserVisibleHint treats non-null as a sign
     * that the dates are already set.
     */
    private PopupWindow mSearchPopup;

    /**
     * Read from the arguments in onCreate, and when present it fixes the plate filter and locks
     * the plate field.
     */
    private VehicleInfo vehicleInfo;
    /**
     * The form most recently sent under TAG_FORM_CHECK, which bt_ok checks. It is not cleared
     * after a check.
     */
    private FormInfo selectForm;

    //审查项
    private List<CheckInfo> checkInfos = AppContext.getCheckInfo();

    /**
     * Written by the date-row click listener and read later in onDateSet to choose which field
     * gets the picked date.
     */
    private int dateType = 1;   // 1=开始日期；2=结束日期
    /**
     * 1 while the maintain box is checked and 0 otherwise. It is sent with every list request.
     */
    private int maintainState = 0;
    /**
     * Filters sent by sendRequestData. sTime and eTime become today when the popup is built, and
     * all three change again only when a query passes.
     */
    private String plateNo = "", sTime = "", eTime = "";

    @Override
    protected RecycleBaseAdapter getListAdapter() {
        return new FormListAdapter();
    }

    /**
     * When no form is selected, OK does nothing and the panel stays open. Cancel only hides the
     * panel.
     */
    @OnClick({R.id.bt_ok, R.id.bt_cancel})
    public void more(View view) {
        switch (view.getId()) {
            case R.id.bt_ok:
                if (selectForm != null) {
                    // The waiting dialog is closed in onFinish, which the HTTP library calls after
                    // a success or after either failure callback.
                    showWaitingDialog();
                    ApiHttpClient.formCheck(PrefManager.getPhone(),
                            String.valueOf(selectForm.getFormId()), new JsonHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                    // A response that does not parse gives the same warning as a
                                    // failed request. Message code 1 counts as success, and any
                                    // other code shows the server's own message.
                                    MessageInfo ms = JsonUtils.fromJson(response.toString(), MessageInfo.class);
                                    if (ms == null)
                                        showWarnDialog("检查失败");
                                    else if (ms.getMessageCode() == 1) {
                                        toast("检查成功");
                                        // On success the panel closes before the list reloads.
                                        layoutCheck.setVisibility(View.GONE);
                                        refresh();
                                    } else
                                        showWarnDialog(ms.getMessageInfo());
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                    showWarnDialog("检查失败");
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                    showWarnDialog("检查失败");
                                }

                                @Override
                                public void onFinish() {
                                    hideWaitingDialog();
                                }
                            });
                }
                break;
            case R.id.bt_cancel:
                layoutCheck.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy, and the subscriber methods below only get
        // events between these two calls.
        EventBus.getDefault().register(this);

        Bundle args = getArguments();
        if (args != null) {
            // The vehicle's name becomes the first plate filter before any load. Without arguments
            // or a vehicle, plateNo stays the empty string.
            vehicleInfo = (VehicleInfo) args.getSerializable(BUNDLE_KEY_ARGS);

            if (vehicleInfo != null)
                plateNo = vehicleInfo.getVname();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any search popup still showing when the fragment resumes.
        if (mSearchPopup != null)
            mSearchPopup.dismiss();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // A popup left open would outlive the activity's window.
        if (mSearchPopup != null)
            mSearchPopup.dismiss();

        super.onDestroy();
    }

    @Override
    protected void initViews(View view) {
        // Built before super.initViews so that sTime and eTime already hold today and mSearchPopup
        // is non-null before any load can run.
        initSearchPopup();
        super.initViews(view);

        Activity parentActivity = getActivity();
        // Passes the activity's container view for touch interception. Scroll callbacks are
        // attached only when the activity implements ObservableScrollViewCallbacks.
        mRecycleView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.container));
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            mRecycleView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }

        initCheckInfo();

        // Loads only when the list is empty and mState is not STATE_REFRESH. setUserVisibleHint can
        // also start a load when the page becomes visible.
        if (mAdapter.getDataSize() == 0 && mState != 1) {
            refresh();
        }
    }

    private void initCheckInfo() {
        // checkInfos is read once, when the fragment object is created. Rows are added in list
        // order, and an empty list leaves the panel without rows.
        for (CheckInfo info : checkInfos) {
            // Inflated without a parent, then added to layoutItems once its texts are set.
            View view = View.inflate(getActivity(), R.layout.view_check, null);
            TextView tvName = (TextView) view.findViewById(R.id.name);
            TextView tvContent = (TextView) view.findViewById(R.id.content);

            tvName.setText(info.getName());
            tvContent.setText(info.getContent());

            layoutItems.addView(view);
        }
    }

    @Override
    protected boolean requestDataIfViewCreated() {
        // Answers false here, and in this class the first load is started by initViews and
        // setUserVisibleHint.
        return false;
    }

    /**
     * Before the view exists the dates are not set yet; initViews loads the first page then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads on becoming visible only if the popup exists and the list is empty, so a visible
        // page that already has data keeps it.
        if (isVisibleToUser && mSearchPopup != null && mAdapter.getDataSize() == 0)
            refresh();
    }

    @Subscriber(tag = ReportPages.TAG_FORM_LIST)
    public void onReportSearch(boolean show) {
        if (show) {
            // Built on demand in case the event arrives before initViews.
            if (mSearchPopup == null)
                initSearchPopup();
            mSearchPopup.showAsDropDown(mActivity.findViewById(R.id.toolbar));
        }
    }

    @Subscriber(tag = MenuPages.TAG_FORM_LIST)
    public void onSearch(boolean show) {
        if (show) {
            if (mSearchPopup == null)
                initSearchPopup();
            mSearchPopup.showAsDropDown(mActivity.findViewById(R.id.toolbar));
        }
    }

    @Subscriber(tag = TAG_FORM_UPDATE)
    private void update(boolean isOk) {
        if (isOk)
            refresh();
        else
            showAutoHiddenSnackBar("电子运单详情加载失败!");
    }

    @Subscriber(tag = TAG_FORM_CHECK)
    private void check(FormInfo formInfo) {
        if (formInfo != null) {
            selectForm = formInfo;
            layoutCheck.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);

        // Edit state 0 opens the view screen. State 1 opens the edit screen with isNewForm false
        // for account type 0, and the view screen for any other account type.
        FormInfo _info = (FormInfo) mAdapter.getItem(position);
        int _state = _info.getEditState();
        Intent _intent = new Intent();
        // The whole FormInfo goes under the key BUNDLE_KEY_ARGS to either screen.
        _intent.putExtra("BUNDLE_KEY_ARGS", _info);

        if (_state == 0)
            _intent.setClass(mActivity, FormViewActivity.class);
        else if (_state == 1) {
            if (PrefManager.getAccountType() == 0) {
                _intent.putExtra("isNewForm", false);
                _intent.setClass(mActivity, FormActivity.class);
            } else {
                _intent.setClass(mActivity, FormViewActivity.class);
            }
        }

        startActivity(_intent);
    }

    @Override
    protected void sendRequestData() {
        super.sendRequestData();
        // Sends the current filters with the base paging values. The sgid is turned into a string
        // by concatenation.
        ApiHttpClient.getFormList(mActivity, PrefManager.getPhone(),
                PrefManager.getAccountType(), PrefManager.getSgid() + "", plateNo, sTime, eTime, maintainState,
                mCurrentPage, pageSize, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Decoded with the platform default charset. When the JSON does not parse,
                        // nothing changes here, and only onFinish resets the state.
                        String response = new String(responseBody);
                        FormInfoJson json = JsonUtils.fromJson(response, FormInfoJson.class);

                        if (json != null) {
                            List<FormInfo> infoList = json.getFormList();

                            // STATE_REFRESH replaces the shown items. Any other state
                            // appends the page.
                            if (mState == STATE_REFRESH) {
                                mAdapter.clear();
                            }

                            // A response with no list shows NODATA on any page, and the adapter's
                            // state is left as it was.
                            if (infoList == null) {
                                mErrorLayout.setErrorType(EmptyLayout.NODATA);
                            } else {
                                mAdapter.addData(infoList);

                                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                                // An empty first page shows NODATA. With pageSize 20, a page of 7
                                // is short, so no more pages follow: STATE_LESS_ONE_PAGE on a first
                                // load, STATE_NO_MORE when appending. A full page of 20 sets
                                // STATE_LOAD_MORE because more may follow.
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
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // A failed first page with nothing shown switches to the error layout.
                        // With items shown, it keeps them and shows a snack bar. A failed later
                        // page sets STATE_NETWORK_ERROR.
                        if (mCurrentPage == 1) {
                            if (mAdapter.getDataSize() == 0) {
                                mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                            } else {
                                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

                                String message;
                                // An exception with a message shows the timeout text. One without
                                // a message shows the load-error text when connected and the
                                // network-error text when not.
                                if (TextUtils.isEmpty(error.getMessage()))
                                    if (NetUtils.isConnected(mActivity)) {
                                        message = getString(R.string.tip_load_data_error);
                                    } else {
                                        message = getString(R.string.tip_network_error);
                                    }
                                else
                                    message = getString(R.string.error_view_network_error_out_of_time);

                                showAutoHiddenSnackBar(message);
                            }
                        } else {
                            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                            mAdapter.setState(RecycleBaseAdapter.STATE_NETWORK_ERROR);
                        }
                        // Redraws the list so the new adapter state and error layout take effect.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure. It stops the swipe spinner and resets
                        // mState, so a STATE_REFRESH never carries into the next response.
                        mSwipeRefresh.setRefreshing(false);
                        mState = STATE_NONE;
                    }
                });
    }

    /**
     * The most recent date picker, replaced on each date-row click.
     */
    private DatePickerDialog dpd;

    /**
     * Each run makes a new popup and sets sTime and eTime back to today. The subscribers call it
     * only while mSearchPopup is null.
     */
    private void initSearchPopup() {
        View _cv = View.inflate(mActivity, R.layout.popup_search_form, null);

        CheckBox _maintain = (CheckBox) _cv.findViewById(R.id.cb_maintain);
        final EditText etTruck = (EditText) _cv.findViewById(R.id.et_truck);

        // With a fixed vehicle the plate field shows its name and cannot be edited, so every query
        // sends that plate.
        if (vehicleInfo != null) {
            etTruck.setEnabled(false);
            etTruck.setText(vehicleInfo.getVname());
        }

        // Account types 1 and 5 hide view_start and view_end. sTime and eTime are still set to
        // today below and sent with each request.
        switch (PrefManager.getAccountType()) {
            case 1:
            case 5:
                View _viewStart = _cv.findViewById(R.id.view_start);
                View _viewEnd = _cv.findViewById(R.id.view_end);

                _viewStart.setVisibility(View.GONE);
                _viewEnd.setVisibility(View.GONE);
                break;
        }

        final EditText etBegin = (EditText) _cv.findViewById(R.id.et_begin);
        final EditText etEnd = (EditText) _cv.findViewById(R.id.et_end);

        // One-element arrays let the anonymous listeners below change these values, since captured
        // locals must stay final.
        final String[] dateText = new String[1];
        Calendar now = Calendar.getInstance();
        // Year, zero-based month and day, in the order newInstance takes them.
        final int[] date = {
                now.get(Calendar.YEAR),        /* Initial year selection */
                now.get(Calendar.MONTH),       /* Initial month selection */
                now.get(Calendar.DAY_OF_MONTH) /* Inital day selection */
        };

        // MONTH is zero-based, so a MONTH of 2 is written as 03, and days under 10 get a leading
        // zero.
        final String _now = now.get(Calendar.YEAR) + "-" + padToTwoDigits(now.get(Calendar.MONTH) + 1)
                + "-" + padToTwoDigits(now.get(Calendar.DAY_OF_MONTH));

        // Both filters and both fields start with the same text for today.
        sTime = eTime = _now;
        etBegin.setText(sTime);
        etEnd.setText(eTime);

        View.OnClickListener _onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the tapped row's field and records which field the picker will fill.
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

                // Parsed only for 10-character text with at least two dashes, read as
                // year-month-day. The month drops by 1 to become zero-based. Text failing this
                // check keeps the previous picker date. Text passing it whose parts are not 4, 2
                // and 2 digits resets to today.
                if (!TextUtils.isEmpty(dateText[0])
                        && dateText[0].length() == 10
                        && dateText[0].indexOf("-") < dateText[0].lastIndexOf("-")) {
                    String[] arr = dateText[0].split("-");

                    // Ten characters with two dashes that are not 4, 2 and 2 digits, such as
                    // 1-234-5678, pass the check above but fail here and reset to today.
                    if (dateText[0].matches("\\d{4}-\\d{2}-\\d{2}")) {
                        date[0] = Integer.valueOf(arr[0]);
                        // The typed month is 1-based and the picker's is 0-based, so 07 becomes 6.
                        date[1] = Integer.valueOf(arr[1]) - 1;
                        date[2] = Integer.valueOf(arr[2]);
                    } else {
                        // The fallback uses the date captured when the popup was built, not the
                        // time of the click.
                        date[0] = now.get(Calendar.YEAR);        /* Initial year selection */
                        date[1] = now.get(Calendar.MONTH);       /* Initial month selection */
                        date[2] = now.get(Calendar.DAY_OF_MONTH);
                    }
                }

                // Each click makes a new picker opened at date. onDateSet reads dateType when a
                // date is chosen, so it fills the field tapped last.
                dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear 0 and day 5 give -01-05. Only the field text changes, and
                        // the filters change when a query passes.
                        String _date = year + "-" + padToTwoDigits(monthOfYear + 1)
                                + "-" + padToTwoDigits(dayOfMonth);
                        switch (dateType) {
                            case 1:
                                etBegin.setText(_date);
                                break;
                            case 2:
                                etEnd.setText(_date);
                                break;
                        }
                    }
                }, date[0], date[1], date[2]);
                // Shown through the activity's platform fragment manager under the tag datePicker.
                dpd.show(mActivity.getFragmentManager(), "datePicker");
            }
        };

        _maintain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Takes effect on the next request and does not reload by itself.
                maintainState = isChecked ? 1 : 0;
            }
        });
        _cv.findViewById(R.id.tv_choose_begin).setOnClickListener(_onClick);
        _cv.findViewById(R.id.tv_choose_end).setOnClickListener(_onClick);
        _cv.findViewById(R.id.bt_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty dates pass. A length of 1 to 9 is rejected and leaves the current search as
                // it is. Ten or more characters pass. A passing query closes the popup and reloads
                // from the first state.
                int sLenght = etBegin.length();
                int eLength = etEnd.length();

                if (sLenght > 0 && sLenght < 10) {
                    showWarnDialog("'出场时间起'格式有误");
                } else if (eLength > 0 && eLength < 10) {
                    showWarnDialog("'出场时间止'格式有误");
                } else {
                    // The plate is taken as typed, so a cleared, editable plate field sends an
                    // empty plateNo.
                    plateNo = etTruck.getText().toString();
                    sTime = etBegin.getText().toString();
                    eTime = etEnd.getText().toString();
                    mSearchPopup.dismiss();
                    refresh();
                }
            }
        });
        _cv.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the filters as they were, and whatever was typed stays in the
                // fields for the next opening.
                mSearchPopup.dismiss();
            }
        });

        TextView.OnEditorActionListener _actionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Next moves focus from plate to start to end, with the cursor at the end of the
                // text. Search on the end field runs the same check as the query button.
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
                            _cv.findViewById(R.id.bt_query).performClick();
                        }
                        break;
                }
                // Returning true consumes every action, including ones the cases above ignore, so
                // the keyboard's default handling does not run.
                return true;
            }
        };

        etTruck.setOnEditorActionListener(_actionListener);
        etBegin.setOnEditorActionListener(_actionListener);
        etEnd.setOnEditorActionListener(_actionListener);

        mSearchPopup = new PopupWindow(_cv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches together with a background drawable let a tap outside close the popup.
        // Focusable lets its fields take keyboard input.
        mSearchPopup.setOutsideTouchable(true);
        mSearchPopup.setFocusable(true);

        // A fully transparent color, set only so the popup has a background drawable.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mSearchPopup.setBackgroundDrawable(dw);
    }

    /**
     * Values below 10 get a leading zero, so 7 gives 07 and 12 stays 12. Here it is only called
     * with months 1 to 12 and days of the month.
     */
    private String padToTwoDigits(int number) {
        String result = "0";

        if (number < 10) {
            result += number;
        } else
            result = String.valueOf(number);

        return result;
    }

    /**
     * Holds the name and content views of one check row, and the constructor binds them from the
     * given view through ButterKnife.
     */
    public static class ViewHolder {
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.content)
        TextView content;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
