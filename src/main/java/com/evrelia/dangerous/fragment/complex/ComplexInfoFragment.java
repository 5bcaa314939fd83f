/*
 * Shows a summary of vehicle counts in eight TextViews, with two values for each of four metrics.
 * initViews requests ComplexInfo for the stored phone and sgid, parses a JSON list and shows the
 * first element, or shows a failure toast. Tapping a non-zero offline count opens the offline
 * vehicle list with type "1" or "2". An EventBus event tagged "complex_refresh" with true reloads
 * the data. The root view and the loaded info are kept across onCreateView calls, so rebuilding
 * the view does not request again after a successful load.
 */
package com.evrelia.dangerous.fragment.complex;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evrelia.dangerous.R;
import com.evrelia.dangerous.activity.MainActivity;
import com.evrelia.dangerous.app.UIHelper;
import com.evrelia.dangerous.base.BaseFragment;
import com.evrelia.dangerous.entity.ComplexInfo;
import com.evrelia.dangerous.fragment.ReportViewPagerFragment;
import com.evrelia.dangerous.manager.PrefManager;
import com.evrelia.dangerous.network.ApiHttpClient;
import com.evrelia.dangerous.tab.IMainTab;
import com.evrelia.dangerous.tab.sliding.SlidingTabLayout;

import java.util.List;

import org.apache.http.Header;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 综合信息
 */
public class ComplexInfoFragment extends BaseFragment {
    @InjectView(R.id.tv_total1)
    TextView tvTotal1;
    @InjectView(R.id.tv_total2)
    TextView tvTotal2;
    @InjectView(R.id.tv_online1)
    TextView tvOnline1;
    @InjectView(R.id.tv_online2)
    TextView tvOnline2;
    @InjectView(R.id.tv_offline1)
    TextView tvOffline1;
    @InjectView(R.id.tv_offline2)
    TextView tvOffline2;
    @InjectView(R.id.tv_rate1)
    TextView tvRate1;
    @InjectView(R.id.tv_rate2)
    TextView tvRate2;
    private View rootView;
    private ComplexInfo info;
    private SlidingTabLayout mSlidingTabLayout;

    /**
     * Bound to both offline views. The shown count decides what happens: "0" only shows a toast,
     * and any other text opens the list. For example, "5" on tv_offline2 sends type "2", while
     * tv_offline1 or any other id sends "1".
     */
    @OnClick({R.id.tv_offline1, R.id.tv_offline2})
    public void offLine(View v) {
        TextView tv = (TextView) v;
        String n = tv.getText().toString();
        if (!"0".equals(n)) {
            Bundle bundle = new Bundle();
            String type = "1";
            if (v.getId() == R.id.tv_offline1) {
                type = "1";
            } else if (v.getId() == R.id.tv_offline2) {
                type = "2";
            }
            bundle.putString(BUNDLE_KEY_ARGS, type);
            UIHelper.showOffLineVehicleList(mActivity, bundle);
        } else {
            toast("无未在线车辆信息");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so the refresh subscriber outlives view
        // recreation.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and ButterKnife injection happen once; later calls return the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_complex, container, false);
            // 缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup mParent = (ViewGroup) rootView.getParent();
            if (mParent != null) {
                mParent.removeView(rootView);
            }
            ButterKnife.inject(this, rootView);
        }
        // info stays null until a response with a non-null first element arrives. Every new view
        // creation retries until then.
        if (info == null) {
            initViews();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must implement IMainTab, otherwise this throws. It is then cast to
        // MainActivity, so in practice it must be both. Each resume shows the title view and hides
        // the sliding tabs.
        Activity parentActivity = getActivity();
        if (parentActivity instanceof IMainTab) {
            mSlidingTabLayout = ((IMainTab) parentActivity).getSlidingTabLayout();
        } else {
            throw new RuntimeException(ReportViewPagerFragment.class.getSimpleName()
                    + "'s parent activity must be a IMainTab");
        }
        ((MainActivity) parentActivity).getTitleView().setVisibility(View.VISIBLE);
        mSlidingTabLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A false value is ignored; only true triggers a new request.
     */
    @Subscriber(tag = "complex_refresh")
    public void onRefresh(boolean refresh) {
        if (refresh) {
            initViews();
        }
    }

    private void initViews() {
        // The dialog is shown before the request and closed in onFinish, which runs after success
        // and failure alike.
        showWaitingDialog("综合信息刷新中...");
        ApiHttpClient.getComplexInfo(mActivity, PrefManager.getPhone(), String.valueOf(PrefManager.getSgid()), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String msg = new String(responseBody);
                List<ComplexInfo> complexInfos = null;
                // Any parse error is swallowed and leaves complexInfos null, which ends in the
                // failure toast. An empty body fails in substring, and a one-character body gives
                // an empty string that Gson turns into null.
                try {
                    // the response carries one leading character before the JSON array
                    complexInfos = new Gson().fromJson(msg.substring(1), new TypeToken<List<ComplexInfo>>() {
                    }.getType());
                } catch (Exception e) {
                }
                if (complexInfos == null || complexInfos.size() <= 0) {
                    onFailer();
                } else {
                    // Only the first element is used; a null first element is also reported as a
                    // failure.
                    info = complexInfos.get(0);
                    if (info == null) {
                        onFailer();
                    } else {
                        // Each metric fills a pair of views, with the "2" getter going to the
                        // second view.
                        tvTotal1.setText(info.getSintotal());
                        tvTotal2.setText(info.getSintotal2());

                        tvOnline1.setText(info.getSinl());
                        tvOnline2.setText(info.getSinl2());

                        tvOffline1.setText(info.getSnol());
                        tvOffline2.setText(info.getSnol2());

                        tvRate1.setText(info.getSinp());
                        tvRate2.setText(info.getSinp2());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failures only show a toast; values from an earlier load stay on screen.
                onFailer();
            }

            @Override
            public void onFinish() {
                hideWaitingDialog();
            }
        });
    }

    private void onFailer() {
        toast("综合信息加载失败");
    }
}
