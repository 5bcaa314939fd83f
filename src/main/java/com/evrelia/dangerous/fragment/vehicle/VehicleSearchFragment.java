package com.evrelia.dangerous.fragment.vehicle;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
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
import com.evrelia.dangerous.app.UIHelper;
import com.evrelia.dangerous.base.BaseSwipeRefreshRecyclerFragment;
import com.evrelia.dangerous.base.RecycleBaseAdapter;
import com.evrelia.dangerous.db.DBHelper;
import com.evrelia.dangerous.db.DBManager;
import com.evrelia.dangerous.entity.VehicleInfo;
import com.evrelia.dangerous.manager.PrefManager;
import com.evrelia.dangerous.model.MenuPages;
import com.evrelia.dangerous.network.ApiHttpClient;
import com.evrelia.dangerous.utils.NetUtils;
import com.evrelia.dangerous.view.EmptyLayout;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Lists vehicles in one of two modes: a plate-number search when arguments are given, or the
 * user's focused trucks read from the local database when they are not.
 */
public class VehicleSearchFragment extends BaseSwipeRefreshRecyclerFragment {

    public static final String TAG_VEHICLE_UPDATE = "TAG_VEHICLE_UPDATE";

    private SQLiteDatabase db;

    /**
     * vids stays empty in plate-search mode; both are always sent to getVehicleList, and on the
     * followed list a plataNo from the search popup keeps the followed vehicles whose plate holds it.
     * With nothing followed the plate is not sent, as a plate alone searches all the company's.
     */
    private String vids = "";
    private String plataNo = "";
    private PopupWindow mSearchPopup;

    @Override
    protected RecycleBaseAdapter getListAdapter() {
        return new VehicleAdapter();
    }

    /**
     * Called to do initial creation of a fragment.  This is called after
     * {@link #onAttach(Activity)} and before
     * {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * <p/>
     * <p>Note that this can be called while the fragment's activity is
     * still in the process of being created.  As such, you can not rely
     * on things like the activity's content view hierarchy being initialized
     * at this point.  If you want to do work once the activity itself is
     * created, see {@link #onActivityCreated(Bundle)}.
     *
     * @param savedInstanceState If the fragment is being re-created from
     *                           a previous saved state, this is the state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // In plate-search mode the database is never opened, so db stays null. Otherwise it stays
        // open for update() and is closed in onDestroy.
        if (bundle != null) {
            plataNo = bundle.getString(BUNDLE_KEY_ARGS, "");
        } else {
            db = new DBHelper(mActivity).getWritableDatabase();
            vids = DBManager.getFocusedTruckIds(db, PrefManager.getPhone(), PrefManager.getSgid());
        }
    }

    /**
     * Called when the fragment is no longer in use.  This is called
     * after {@link #onStop()} and before {@link #onDetach()}.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (db != null) {
            db.close();
        }
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
        // A popup left open would outlive the activity's window.
        if (mSearchPopup != null) {
            mSearchPopup.dismiss();
        }
    }

    /**
     * 监听车辆是否有更新
     */
    @Subscriber(tag = TAG_VEHICLE_UPDATE)
    private void update(boolean flag) {
        // In plate-search mode db is null, so vids stays empty, but the list still refreshes.
        if (db != null && db.isOpen()) {
            vids = DBManager.getFocusedTruckIds(db, PrefManager.getPhone(), PrefManager.getSgid());
        }

        refresh();
    }

    @Subscriber(tag = MenuPages.TAG_LOVE_LIST)
    public void onSearch(boolean show) {
        if (!show) {
            return;
        }
        // Built once and reused, as on the vehicle list.
        if (mSearchPopup == null) {
            View cv = View.inflate(mActivity, R.layout.popup_search_only_vname, null);
            final EditText etTruck = (EditText) cv.findViewById(R.id.et_truck);
            cv.findViewById(R.id.bt_query).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    plataNo = etTruck.getText().toString();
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
            mSearchPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        mSearchPopup.showAsDropDown(mActivity.findViewById(R.id.toolbar));
    }

    /**
     * Initialization of View
     *
     * @param view
     */
    @Override
    protected void initViews(View view) {
        // Events are delivered from here until onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.initViews(view);

        Activity activity = getActivity();
        // The host activity must contain R.id.container.
        mRecycleView.setTouchInterceptionViewGroup(
                (ViewGroup) activity.findViewById(R.id.container));

        if (activity instanceof ObservableScrollViewCallbacks) {
            mRecycleView.setScrollViewCallbacks((ObservableScrollViewCallbacks) activity);
        }
    }

    @Override
    protected void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        VehicleInfo info = (VehicleInfo) mAdapter.getItem(position);

        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_ARGS, info);
        UIHelper.showVehicleInfo(mActivity, bundle);
    }

    @Override
    protected void sendRequestData() {
        super.sendRequestData();

        ApiHttpClient.getVehicleList(mActivity, PrefManager.getPhone(), vids,
                db != null && vids.isEmpty() ? "" : plataNo, mCurrentPage, pageSize, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Decodes with the platform default charset.
                        String entityJson = new String(responseBody);

                        List<VehicleInfo> entityList = null;
                        try {
                            // Drops the first character before parsing. An empty or unreadable
                            // body throws here.
                            entityJson = entityJson.substring(1);
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<VehicleInfo>>() {
                            }.getType();
                            entityList = gson.fromJson(entityJson, type);
                        } catch (Exception e) {
                            // An unreadable reply is handled as a failed request.
                            onFailure(statusCode, headers, responseBody, e);
                            return;
                        }

                        // Clears the list only on a refresh (STATE_REFRESH), so a later page
                        // is appended to the current one.
                        if (mState == STATE_REFRESH) {
                            mAdapter.clear();
                        }

                        if (entityList == null) {
                            // json解析失败
                            mErrorLayout.setErrorType(EmptyLayout.NODATA);
                        } else {
                            mAdapter.addData(entityList);
                            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

                            if (entityList.size() == 0 && mState == STATE_REFRESH) {
                                // 没有数据
                                mErrorLayout.setErrorType(EmptyLayout.NODATA);

                            } else if (entityList.size() < pageSize) {
                                if (mState == STATE_REFRESH) {
                                    // 只有页面刷新的时候，设置没有更多数据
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
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // On a first-page failure with no data, the error layout is shown. If data
                        // exists, it is kept and a snackbar is shown instead.
                        if (mCurrentPage == 1) {
                            if (mAdapter.getDataSize() == 0) {
                                mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                            } else {
                                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

                                String requestMessage = error.getMessage();
                                // When the error text is empty, the message depends on whether the
                                // network is connected.
                                if (TextUtils.isEmpty(error.getMessage())) {
                                    if (NetUtils.isConnected(mActivity)) {
                                        requestMessage = getString(R.string.tip_load_data_error);
                                    } else {
                                        requestMessage = getString(R.string.tip_network_error);
                                    }
                                }

                                showAutoHiddenSnackBar(requestMessage);
                            }
                        } else {
                            // A failure on a later page keeps the rows and only changes the footer
                            // state.
                            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                            mAdapter.setState(RecycleBaseAdapter.STATE_NETWORK_ERROR);
                        }

                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        // Stop pull to refresh
                        mSwipeRefresh.setRefreshing(false);

                        // Runs after both success and failure, so mState is back to STATE_NONE
                        // before the next request.
                        mState = STATE_NONE;
                    }
                });
    }
}
