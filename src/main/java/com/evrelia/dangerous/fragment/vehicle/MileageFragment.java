/*
 * Shows a paged list of mileage records for one plate on one date, fetched from the server as the
 * base swipe-refresh fragment asks for data. onCreate reads the plate and date from the argument
 * bundle, and sendRequestData sends them with the stored phone and sgid, the current page and the
 * page size. The reply handler parses the JSON into the adapter and sets the empty/error layout
 * and the adapter's footer state. onFinish stops the refresh spinner and resets mState to
 * STATE_NONE.
 */
package com.evrelia.dangerous.fragment.vehicle;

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
import com.evrelia.dangerous.adapter.MileageAdapter;
import com.evrelia.dangerous.base.BaseSwipeRefreshRecyclerFragment;
import com.evrelia.dangerous.base.RecycleBaseAdapter;
import com.evrelia.dangerous.entity.MileageInfo;
import com.evrelia.dangerous.entity.MileageListInfo;
import com.evrelia.dangerous.manager.PrefManager;
import com.evrelia.dangerous.network.ApiHttpClient;
import com.evrelia.dangerous.utils.NetUtils;
import com.evrelia.dangerous.view.EmptyLayout;

import java.util.List;

import org.apache.http.Header;

public class MileageFragment extends BaseSwipeRefreshRecyclerFragment {
    /**
     * Row passed in by the caller; it supplies the plate and date. If there are no arguments it
     * stays null, and the three query strings stay empty.
     */
    private MileageListInfo mileageListInfo;
    private String plateNo = "";
    private String sTime = "";
    private String eTime = "";

    @Override
    protected RecycleBaseAdapter getListAdapter() {
        return new MileageAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Besides limiting the rows per request, 20 is the threshold onSuccess uses to decide
        // whether another page may exist.
        pageSize = 20;
        Bundle args = getArguments();
        if (args != null) {
            mileageListInfo = (MileageListInfo) args.getSerializable(BUNDLE_KEY_ARGS);
        }

        if (mileageListInfo != null) {
            plateNo = mileageListInfo.getPlateNo();
            sTime = mileageListInfo.getDate();
            // The same date is used for start and end, so the query range is that single day.
            eTime = mileageListInfo.getDate();
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        Activity parentActivity = getActivity();
        // Touches are shared with the activity's container view, and scroll events reach the
        // activity only when it implements the callbacks.
        mRecycleView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.container));
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            mRecycleView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }
    }

    @Override
    protected void sendRequestData() {
        super.sendRequestData();
        // The sgid is turned into a string by appending "", and mCurrentPage with pageSize selects
        // which slice of rows the server returns.
        ApiHttpClient.getMileageInfo(mActivity, PrefManager.getPhone(), PrefManager.getSgid() + "", plateNo, sTime, eTime, mCurrentPage, pageSize,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String s = new String(responseBody);
                        List<MileageInfo> infoList = null;

                        try {
                            // the JSON array starts after the first character of the response
                            String json = s.substring(1);

                            Gson gson = new Gson();
                            // The TypeToken keeps the generic type, so Gson builds MileageInfo
                            // elements rather than maps. A JSON null body gives a null list. An
                            // empty reply makes substring(1) throw, which is caught and reported
                            // through onFailure.
                            infoList = gson.fromJson(json, new TypeToken<List<MileageInfo>>() {}.getType());
                        } catch (Exception e) {
                            // An unreadable reply is handled as a failed request.
                            onFailure(statusCode, headers, responseBody, e);
                            // Returning stops the adapter from being updated after the failure
                            // path has already set the layout.
                            return;
                        }

                        // When mState is STATE_REFRESH the old rows are dropped first, so the page
                        // replaces the list instead of appending.
                        if (mState == STATE_REFRESH) {
                            mAdapter.clear();
                        }

                        // A null list shows the no-data layout, even on a later page whose earlier
                        // rows are still shown.
                        if (infoList == null) {
                            mErrorLayout.setErrorType(EmptyLayout.NODATA);
                        } else {
                            mAdapter.addData(infoList);

                            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                            // With pageSize 20: a refresh returning 0 rows shows no data, 12 rows
                            // on a refresh gives STATE_LESS_ONE_PAGE, 12 rows on a later page
                            // gives STATE_NO_MORE, and 20 rows gives STATE_LOAD_MORE.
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
                        // On page 1 with nothing listed, the full network-error layout is shown.
                        // If rows are already listed, they stay and a snackbar explains. Failures
                        // on later pages only switch the footer to a retry state.
                        if (mCurrentPage == 1) {
                            if (mAdapter.getDataSize() == 0) {
                                mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                            } else {
                                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                                String message = error.getMessage();

                                // Without an error message, the text depends on connectivity:
                                // load-error if connected, network-error if not.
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

                        // Redraws so the changed footer state becomes visible.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        mSwipeRefresh.setRefreshing(false);
                        // Clearing mState means a later response clears the list only if
                        // STATE_REFRESH is set again.
                        mState = STATE_NONE;
                    }
                });

    }
}
