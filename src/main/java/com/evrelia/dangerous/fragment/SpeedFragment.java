/*
 * Lists speeding records for the plate and time passed in the arguments, one page at a time, in a
 * swipe-to-refresh recycler view. The base class drives paging through mCurrentPage, mState and
 * pageSize and calls sendRequestData. The handler turns each reply into SpeedInfo rows, appends or
 * replaces the adapter's rows, and sets the adapter's footer state and the empty layout. onFinish
 * ends the refresh spinner and resets mState after each request.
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
import com.evrelia.dangerous.adapter.SpeedAdapter;
import com.evrelia.dangerous.base.BaseSwipeRefreshRecyclerFragment;
import com.evrelia.dangerous.base.RecycleBaseAdapter;
import com.evrelia.dangerous.entity.SpeedInfo;
import com.evrelia.dangerous.entity.TruckSpeedInfo;
import com.evrelia.dangerous.manager.PrefManager;
import com.evrelia.dangerous.network.ApiHttpClient;
import com.evrelia.dangerous.utils.NetUtils;
import com.evrelia.dangerous.view.EmptyLayout;

import java.util.List;

import org.apache.http.Header;

/**
 * 超速明细
 */
public class SpeedFragment extends BaseSwipeRefreshRecyclerFragment {
    /**
     * Source of the query filters; read once in onCreate and not used afterwards.
     */
    private TruckSpeedInfo truckSpeedInfo;

    private String plateNo = "";
    private String sTime = "";
    private String eTime = "";

    @Override
    protected RecycleBaseAdapter getListAdapter() {
        return new SpeedAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page size is used both in the request and to decide whether more pages may follow.
        pageSize = 20;
        Bundle args = getArguments();
        if (args != null) {
            truckSpeedInfo = (TruckSpeedInfo) args.getSerializable(BUNDLE_KEY_ARGS);
        }

        if (truckSpeedInfo != null) {
            plateNo = truckSpeedInfo.getPlateNo();
            // Start and end are both set to the record's time, so the query covers that single
            // time value.
            sTime = truckSpeedInfo.getTime();
            eTime = truckSpeedInfo.getTime();
        }
    }


    @Override
    protected void initViews(View view) {
        super.initViews(view);
        Activity parentActivity = getActivity();
        // Lets the activity's container intercept touches while the list scrolls.
        mRecycleView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.container));

        // Scroll callbacks are passed on only when the hosting activity implements them.
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            mRecycleView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }
    }

    @Override
    protected void sendRequestData() {
        super.sendRequestData();
        // The numeric sgid is turned into a string by concatenation; mCurrentPage selects the
        // page.
        ApiHttpClient.getSpeedInfo(mActivity, PrefManager.getPhone(), PrefManager.getSgid() + "", plateNo, sTime, eTime, mCurrentPage, pageSize, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                List<SpeedInfo> infoList = null;
                try {
                    // Like the other list requests, the body is parsed from its second character.
                    s = s.substring(1);
                    Gson gson = new Gson();
                    //使用TypeToken的内部类来约束解析类型
                    infoList = gson.fromJson(s, new TypeToken<List<SpeedInfo>>() {
                    }.getType());
                } catch (Exception e) {
                    // An unreadable reply is handled as a failed request.
                    onFailure(statusCode, headers, responseBody, e);
                    return;
                }
                // When mState is STATE_REFRESH the old rows are cleared, so this page replaces the
                // list instead of being appended.
                if (mState == STATE_REFRESH) {
                    mAdapter.clear();
                }

                // A null parse result shows the no-data layout; with STATE_REFRESH the old rows
                // were already cleared above.
                if (infoList == null) {
                    mErrorLayout.setErrorType(EmptyLayout.NODATA);
                } else {
                    mAdapter.addData(infoList);
                    mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    // Worked cases with pageSize 20: a refresh returning 0 rows shows no-data; 7
                    // rows on refresh gives STATE_LESS_ONE_PAGE, and 7 rows on a later page gives
                    // STATE_NO_MORE; 20 rows gives STATE_LOAD_MORE.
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
                // On the first page, an empty list shows the full network-error layout, while
                // existing rows stay visible and only a snackbar reports the error.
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
                    // A failure on a later page keeps the loaded rows and shows the error in the
                    // adapter's footer state.
                    mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    mAdapter.setState(RecycleBaseAdapter.STATE_NETWORK_ERROR);
                }
                // Redraws the list so the footer state set above becomes visible.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                mSwipeRefresh.setRefreshing(false);
                // Resets mState after both success and failure, so the next request does not clear
                // the list unless mState is set to STATE_REFRESH again.
                mState = STATE_NONE;
            }
        });
    }

}
