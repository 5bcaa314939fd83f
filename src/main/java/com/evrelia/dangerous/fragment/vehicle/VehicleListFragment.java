/*
 * Shows a paged list of vehicles that can be filtered by plate number and opens a vehicle's
 * details when a row is tapped. The swipe-refresh base class drives paging and calls
 * sendRequestData, which fetches page mCurrentPage of pageSize rows for the current filter and
 * then appends or replaces adapter data and sets the footer state. A search popup is opened by an
 * EventBus event tagged TAG_TRUCK_LIST; this fragment is registered for it only between onResume
 * and onPause. The popup's query button stores the typed plate and calls refresh, so the next
 * request carries the new filter.
 */
package com.evrelia.dangerous.fragment.vehicle;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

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
import com.evrelia.dangerous.model.MenuPages;
import com.evrelia.dangerous.network.ApiHttpClient;
import com.evrelia.dangerous.utils.NetUtils;
import com.evrelia.dangerous.view.EmptyLayout;

import java.util.List;

import org.apache.http.Header;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class VehicleListFragment extends BaseSwipeRefreshRecyclerFragment {
    /**
     * Sent with every page request; it changes only when the query button is pressed and stays in
     * force across later refreshes.
     */
    private String plateNo = "";
    /**
     * Built on the first search event and reused for later ones.
     */
    private PopupWindow mSearchPopup;

    @Override
    protected RecycleBaseAdapter getListAdapter() {
        return new VehicleAdapter();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        Activity parentActivity = getActivity();
        // Touch interception is handed to the host activity's container view so the list and the
        // host can share scroll gestures.
        mRecycleView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.container));
        // Scroll callbacks are attached only when the host implements the interface; otherwise the
        // list scrolls without reporting to it.
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            mRecycleView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }
    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // The row's object goes under BUNDLE_KEY_ARGS, the key VehicleInfoFragment.onCreate reads
        // back.
        VehicleInfo vehicle = (VehicleInfo) mAdapter.getItem(position);
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_KEY_ARGS, vehicle);
        UIHelper.showVehicleInfo(mActivity, args);
    }

    @Subscriber(tag = MenuPages.TAG_TRUCK_LIST)
    public void onSearch(boolean show) {
        // A false event is ignored; the popup closes only through its own buttons or an outside
        // touch.
        if (show) {
            if (mSearchPopup == null) {
                initSearchPopup();
            }
            // Anchored below the host's toolbar view.
            mSearchPopup.showAsDropDown(mActivity.findViewById(R.id.toolbar));
        }
    }

    private void initSearchPopup() {
        final View cv = View.inflate(mActivity, R.layout.popup_search_only_vname, null);
        final EditText etTruck = (EditText) cv.findViewById(R.id.et_truck);
        etTruck.requestFocus();
        // Places the cursor after any text the layout's field already holds.
        etTruck.setSelection(etTruck.getEditableText().length());

        cv.findViewById(R.id.bt_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is taken as typed, with no trimming or check, and becomes the filter
                // for the next request.
                plateNo = etTruck.getText().toString();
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

        mSearchPopup = new PopupWindow(cv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSearchPopup.setOutsideTouchable(true);
        mSearchPopup.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);// 实例化一个全透明的ColorDrawable
        // PopupWindow only reacts to outside touches when it has a background, so a transparent
        // one is set to let those touches dismiss it.
        mSearchPopup.setBackgroundDrawable(dw);
    }

    @Override
    public void onResume() {
        // Search events posted while the fragment is paused are not received, because registration
        // lasts only while resumed.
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
    protected void sendRequestData() {
        super.sendRequestData();
        // Sends the signed-in phone, the sgid, the plate filter and the paging values together; a
        // changed filter only affects the next request.
        ApiHttpClient.getVehicleList(mActivity, PrefManager.getPhone(), AppContext.getSgid(), plateNo,
                mCurrentPage, pageSize, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String s = new String(responseBody);
                        List<VehicleInfo> list = null;
                        try {
                            // The first character is dropped before parsing.
                            s = s.substring(1);
                            Gson gson = new Gson();
                            list = gson.fromJson(s, new TypeToken<List<VehicleInfo>>() {
                            }.getType());
                        } catch (Exception e) {
                            // An unreadable reply is handled as a failed request.
                            onFailure(statusCode, headers, responseBody, e);
                            return;
                        }
                        // When mState is STATE_REFRESH the adapter is cleared first, so the reply
                        // replaces the list instead of being appended.
                        if (mState == STATE_REFRESH) {
                            mAdapter.clear();
                        }
                        // A reply with nothing after its first character shows the same error
                        // type as an empty first page.
                        if (list == null) {
                            mErrorLayout.setErrorType(EmptyLayout.NODATA);
                        } else {
                            // The page is added, then the footer state follows from its size: with
                            // pageSize 20, a refresh returning 7 rows gives STATE_LESS_ONE_PAGE, a
                            // later page of 7 gives STATE_NO_MORE, and 20 rows give
                            // STATE_LOAD_MORE.
                            mAdapter.addData(list);

                            // The error layout is hidden first and shown again as NODATA only for
                            // an empty refresh.
                            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                            if (list.size() == 0 && mState == STATE_REFRESH) {
                                mErrorLayout.setErrorType(EmptyLayout.NODATA);
                            } else if (list.size() < pageSize) {
                                if (mState == STATE_REFRESH) {
                                    // 第一页数据不足一页，设置为没有更多数据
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
                        // A first-page failure with no rows shows the full network error layout;
                        // with rows already shown it keeps them and shows a snackbar; a later-page
                        // failure sets the footer to an error state.
                        if (mCurrentPage == 1) {
                            if (mAdapter.getDataSize() == 0) {
                                mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                            } else {
                                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                                String errorMessage = error.getMessage();
                                // Without a message from the error, the text depends on
                                // connectivity: a load error when connected, a network error when
                                // not.
                                if (TextUtils.isEmpty(error.getMessage())) {
                                    if (NetUtils.isConnected(mActivity)) {
                                        errorMessage = getString(R.string.tip_load_data_error);
                                    } else {
                                        errorMessage = getString(R.string.tip_network_error);
                                    }
                                }
                                showAutoHiddenSnackBar(errorMessage);
                            }
                        } else {
                            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                            mAdapter.setState(RecycleBaseAdapter.STATE_NETWORK_ERROR);
                        }

                        // Redraws the list so the new footer state or error layout takes effect.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        // Stops the swipe spinner after success and failure alike.
                        mSwipeRefresh.setRefreshing(false);
                        // Reset after every reply, so clearing the list on STATE_REFRESH
                        // applies to one request only.
                        mState = STATE_NONE;
                    }
                });
    }
}
