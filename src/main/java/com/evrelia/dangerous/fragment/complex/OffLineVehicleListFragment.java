package com.evrelia.dangerous.fragment.complex;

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
import com.evrelia.dangerous.adapter.VehicleAdapter;
import com.evrelia.dangerous.app.AppContext;
import com.evrelia.dangerous.app.UIHelper;
import com.evrelia.dangerous.base.BaseSwipeRefreshRecyclerFragment;
import com.evrelia.dangerous.base.RecycleBaseAdapter;
import com.evrelia.dangerous.entity.VehicleInfo;
import com.evrelia.dangerous.manager.PrefManager;
import com.evrelia.dangerous.network.ApiHttpClient;
import com.evrelia.dangerous.utils.NetUtils;
import com.evrelia.dangerous.view.EmptyLayout;

import java.util.List;

import org.apache.http.Header;

/**
 * 未在线车辆
 */
public class OffLineVehicleListFragment extends BaseSwipeRefreshRecyclerFragment {
    /**
     * Defaults to "1" both here and as the bundle fallback, so a missing argument or missing key
     * gives the same request.
     */
    private String type = "1";

    @Override
    protected RecycleBaseAdapter getListAdapter() {
        return new VehicleAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString(BUNDLE_KEY_ARGS, "1");
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        Activity context = getActivity();
        // The activity's layout must contain R.id.container, which receives touch interception
        // from the list.
        mRecycleView.setTouchInterceptionViewGroup((ViewGroup) context.findViewById(R.id.container));
        if (context instanceof ObservableScrollViewCallbacks) {
            mRecycleView.setScrollViewCallbacks((ObservableScrollViewCallbacks) context);
        }
    }

    @Override
    protected void onItemClick(View v, int position) {
        super.onItemClick(v, position);
        VehicleInfo item = (VehicleInfo) mAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_ARGS, item);
        UIHelper.showVehicleInfo(mActivity, bundle);
    }

    @Override
    protected void sendRequestData() {
        super.sendRequestData();
        ApiHttpClient.getOffLineVehicleList(mActivity, PrefManager.getPhone(), AppContext.getSgid(), type, mCurrentPage, pageSize, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty or unparsable body makes substring or Gson throw, and the reply is then
                // handled as a failed request.
                String msg = new String(responseBody);
                List<VehicleInfo> lists = null;
                try {
                    // the response carries one leading character before the JSON array
                    lists = new Gson().fromJson(msg.substring(1), new TypeToken<List<VehicleInfo>>() {
                    }.getType());
                } catch (Exception e) {
                    // An unreadable reply is handled as a failed request.
                    onFailure(statusCode, headers, responseBody, e);
                    return;
                }
                // STATE_REFRESH clears old rows before the result is checked, so the reply
                // replaces them.
                if (mState == STATE_REFRESH) {
                    mAdapter.clear();
                }
                if (lists == null) {
                    mErrorLayout.setErrorType(EmptyLayout.NODATA);
                    return;
                }
                mAdapter.addData(lists);
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                // Worked example with pageSize 20: an empty first pass shows NODATA. Twelve items
                // give STATE_LESS_ONE_PAGE when mState is STATE_REFRESH and STATE_NO_MORE
                // otherwise. A full twenty give STATE_LOAD_MORE, so paging continues.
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
                // A page-1 failure with no rows shows NETWORK_ERROR. With rows present it keeps
                // them and shows a snackbar. Later pages set STATE_NETWORK_ERROR.
                if (mCurrentPage == 1) {
                    if (mAdapter.getDataSize() == 0) {
                        mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    } else {
                        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        String errorMsg = error.getMessage();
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
                mAdapter.notifyDataSetChanged();
            }

            // Called after both outcomes, so the refresh indicator stops and mState resets to
            // STATE_NONE before the next request.
            @Override
            public void onFinish() {
                mSwipeRefresh.setRefreshing(false);
                mState = STATE_NONE;
            }
        });
    }
}
