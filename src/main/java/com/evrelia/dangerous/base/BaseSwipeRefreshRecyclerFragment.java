/*
 * Drives paging for list fragments: refresh resets mCurrentPage to 1 and loadMore advances it, and
 * both set mState and call sendRequestData, which subclasses implement. A first refresh runs when
 * the view is created unless requestDataIfViewCreated() says no. Pull-down, a tap on the error
 * layout and the main screen's refresh item also call refresh. The scroll listener asks for the
 * next page once the footer row is reached while the adapter is in its load-more state.
 */
package com.evrelia.dangerous.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.evrelia.dangerous.R;
import com.evrelia.dangerous.app.Constants;
import com.evrelia.dangerous.view.EmptyLayout;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

/**
 * Base of the paged list screens: a pull-to-refresh RecyclerView whose next page is requested when
 * the last row comes into view, and an error/empty view over it. Subclasses send the request in
 * sendRequestData for mCurrentPage and fill mAdapter from the reply.
 */
public abstract class BaseSwipeRefreshRecyclerFragment extends BaseFragment {
    /**
     * Made with the fragment, so a pager's setUserVisibleHint may use it before the view exists.
     */
    protected RecycleBaseAdapter mAdapter = getListAdapter();
    protected ObservableRecyclerView mRecycleView;
    protected SwipeRefreshLayout mSwipeRefresh;
    protected EmptyLayout mErrorLayout;
    /**
     * Page numbers start at 1; refresh resets the count and loadMore adds 1 before the request.
     */
    protected int mCurrentPage = 1;
    /**
     * The page length for requests; a subclass may change it.
     */
    protected int pageSize = Constants.PAGE_SIZE;

    /**
     * Called from the field initializer, before the subclass constructor and the subclass field
     * initializers have run, so the adapter must not rely on the subclass's instance fields.
     */
    protected abstract RecycleBaseAdapter getListAdapter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe_refresh_recyclerview, container, false);
        // Injects the subclass's annotated view fields against this shared layout before initViews
        // runs.
        ButterKnife.inject(this, view);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A subclass returning false starts its first load itself.
        if (requestDataIfViewCreated()) {
            refresh();
        }
    }

    protected void initViews(View view) {
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        mRecycleView = (ObservableRecyclerView) view.findViewById(R.id.recycler_view);
        mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(mAdapter);
        // Clicks arrive with adapter positions, which count any header; mAdapter.getItem takes
        // that into account.
        mAdapter.setOnItemClickListener(new RecycleBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BaseSwipeRefreshRecyclerFragment.this.onItemClick(view, position);
            }
        });
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // An mState other than STATE_NONE means refresh or loadMore has set it and it has
                // not been reset yet, so scrolling does not stack requests. Example: 20 rows plus
                // the footer give 21 items, so the load starts when position 20, the footer, is
                // the last one visible.
                if (mState == STATE_NONE && mAdapter.getState() == RecycleBaseAdapter.STATE_LOAD_MORE
                        && layoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    protected void onItemClick(View view, int position) {
    }

    /**
     * Empty by default; subclasses send the request for mCurrentPage and pageSize here.
     */
    protected void sendRequestData() {
    }

    protected boolean requestDataIfViewCreated() {
        return true;
    }

    public void refresh() {
        // Set before the request, so the scroll listener stops asking for pages.
        mState = STATE_REFRESH;
        mCurrentPage = 1;
        sendRequestData();
    }

    public void loadMore() {
        mState = STATE_LOADMORE;
        // Incremented before the request, so sendRequestData sees the page wanted: after page 1
        // has loaded, it asks for page 2.
        mCurrentPage++;
        sendRequestData();
    }
}
