/*
 * Shows a paged, pull-to-refresh list of speed records for one vehicle and opens a detail screen
 * when a row is tapped. onCreate reads the plate and time from the SpeedListInfo argument, and
 * sendRequestData sends them with the base class's mCurrentPage and pageSize to
 * ApiHttpClient.getTruckSpeedInfo. The response handler parses a JSON list, fills the adapter and
 * sets the adapter's paging state or the error layout from mState and the result size. onFinish
 * always stops the refresh spinner and returns mState to STATE_NONE. The fragment registers with
 * EventBus in initViews and unregisters in onDestroy.
 */
package com.evrelia.dangerous.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evrelia.dangerous.R;
import com.evrelia.dangerous.adapter.TruckSpeedAdapter;
import com.evrelia.dangerous.app.UIHelper;
import com.evrelia.dangerous.base.BaseSwipeRefreshRecyclerFragment;
import com.evrelia.dangerous.base.RecycleBaseAdapter;
import com.evrelia.dangerous.entity.SpeedListInfo;
import com.evrelia.dangerous.entity.TruckSpeedInfo;
import com.evrelia.dangerous.manager.PrefManager;
import com.evrelia.dangerous.model.MenuPages;
import com.evrelia.dangerous.network.ApiHttpClient;
import com.evrelia.dangerous.utils.NetUtils;
import com.evrelia.dangerous.view.EmptyLayout;

import java.util.List;

import org.apache.http.Header;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 车辆速度列表
 */
public class TruckSpeedListFragment extends BaseSwipeRefreshRecyclerFragment {
    /**
     * Set only from the fragment arguments. If it is absent, plateNo, sTime and eTime keep their
     * empty-string defaults and are sent as empty values.
     */
    private SpeedListInfo speedListInfo;
    private String plateNo = "";
    private String sTime = "";
    private String eTime = "";

    /**
     * The base class uses this adapter for rows and paging state; each row is cast back to
     * TruckSpeedInfo in onItemClick.
     */
    @Override
    protected RecycleBaseAdapter getListAdapter() {
        return new TruckSpeedAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set after super.onCreate, so it replaces any page size the base class set. Every
        // request asks for 20 rows, and the size checks in onSuccess compare against this value.
        pageSize = 20;
        Bundle bundle = getArguments();
        if (bundle != null) {
            speedListInfo = (SpeedListInfo) bundle.getSerializable(BUNDLE_KEY_ARGS);
        }
        if (speedListInfo != null) {
            plateNo = speedListInfo.getPlateNo();
            sTime = speedListInfo.getTime();
            eTime = speedListInfo.getTime();
        }
    }

    @Override
    protected void initViews(View view) {
        // Registering here and unregistering in onDestroy keeps the tagged onSearch subscriber
        // active for the fragment's lifetime.
        EventBus.getDefault().register(this);
        super.initViews(view);
        Activity context = getActivity();
        // The touch-interception parent is looked up in the host activity's layout, not the
        // fragment's, so the host must contain R.id.container.
        mRecycleView.setTouchInterceptionViewGroup((ViewGroup) context.findViewById(R.id.container));
        // Scroll callbacks are attached only when the host activity implements the interface;
        // otherwise the list scrolls without reporting to it.
        if (context instanceof ObservableScrollViewCallbacks) {
            mRecycleView.setScrollViewCallbacks((ObservableScrollViewCallbacks) context);
        }
    }

    @Subscriber(tag = MenuPages.TAG_TRUCK_LIST)
    public void onSearch(boolean show) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onItemClick(View v, int position) {
        super.onItemClick(v, position);
        // The tapped row is stamped with the query's start time before it is passed on. The detail
        // screen therefore gets the same time that was used to load the list.
        TruckSpeedInfo item = (TruckSpeedInfo) mAdapter.getItem(position);
        item.setTime(sTime);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_ARGS, item);
        UIHelper.showSpeedInfo(mActivity, bundle);
    }

    @Override
    protected void sendRequestData() {
        super.sendRequestData();
        // The numeric sgid is turned into a string by concatenating it with an empty string.
        // mCurrentPage comes from the base class's paging and selects which 20-row slice is
        // returned.
        ApiHttpClient.getTruckSpeedInfo(mActivity, PrefManager.getPhone(), PrefManager.getSgid() + "", plateNo, sTime, eTime,
                mCurrentPage, pageSize, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // An empty or unparsable body makes substring or Gson throw, and the reply
                        // is then handled as a failed request.
                        String msg = new String(responseBody);
                        List<TruckSpeedInfo> lists = null;
                        try {
                            // the response carries one leading character before the JSON array
                            lists = new Gson().fromJson(msg.substring(1), new TypeToken<List<TruckSpeedInfo>>() {
                            }.getType());
                        } catch (Exception e) {
                            // An unreadable reply is handled as a failed request.
                            onFailure(statusCode, headers, responseBody, e);
                            return;
                        }
                        // STATE_REFRESH clears the adapter first, so the reply replaces the
                        // list.
                        if (mState == STATE_REFRESH) {
                            mAdapter.clear();
                        }
                        // A body of a single character leaves an empty string after substring(1).
                        // Gson returns null for that, so the request counts as having no data
                        // rather than as a failure.
                        if (lists == null) {
                            mErrorLayout.setErrorType(EmptyLayout.NODATA);
                            return;
                        }
                        mAdapter.addData(lists);
                        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        // Worked example with pageSize 20: an empty first pass shows NODATA. Twelve
                        // items set STATE_LESS_ONE_PAGE when mState is STATE_REFRESH and
                        // STATE_NO_MORE otherwise. Twenty items set STATE_LOAD_MORE, so another
                        // page may follow.
                        if (lists.size() == 0 && mState == STATE_REFRESH) {
                            mErrorLayout.setErrorType(EmptyLayout.NODATA);
                        } else if (lists.size() < pageSize) {
                            if (mState == STATE_REFRESH) {
                                mAdapter.setState(RecycleBaseAdapter.STATE_LESS_ONE_PAGE);
                            } else {
                                mAdapter.setState(RecycleBaseAdapter.STATE_NO_MORE);
                            }
                        } else {
                            mAdapter.setState(RecycleBaseAdapter.STATE_LOAD_MORE);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Only page 1 decides between the full error layout and a snackbar. Later
                        // pages keep the loaded rows and mark the adapter with STATE_NETWORK_ERROR.
                        if (mCurrentPage == 1) {
                            if (mAdapter.getDataSize() == 0) {
                                mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                            } else {
                                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                                String errorMsg = error.getMessage();
                                // When the throwable has no message, connectivity decides the text
                                // shown. The load-error string is used when the device is online
                                // and the network-error string when it is offline.
                                if (TextUtils.isEmpty(error.getMessage())) {
                                    if (NetUtils.isConnected(mActivity)) {
                                        errorMsg = getString(R.string.tip_load_data_error);
                                    } else {
                                        errorMsg = getString(R.string.tip_network_error);
                                    }
                                }
                                showAutoHiddenSnackBar(errorMsg);
                            }
                        } else {
                            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                            mAdapter.setState(RecycleBaseAdapter.STATE_NETWORK_ERROR);
                        }
                        // Refreshes the list in every failure branch, so the footer state set just
                        // above is drawn.
                        mAdapter.notifyDataSetChanged();
                    }

                    // Runs after both success and failure, so the refresh spinner always stops and
                    // mState always returns to STATE_NONE for the next request.
                    @Override
                    public void onFinish() {
                        mSwipeRefresh.setRefreshing(false);
                        mState = STATE_NONE;
                    }
                });
    }
}
