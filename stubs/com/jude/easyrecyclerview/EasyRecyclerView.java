/* Stand-in for the EasyRecyclerView library (com.jude.easyrecyclerview), which is not served: a RecyclerView inside a
 * SwipeRefreshLayout, with empty, progress and error views shown in its place. */
package com.jude.easyrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipeToRefresh;
    private final RecyclerView recycler;
    private final FrameLayout emptyContainer;
    private final FrameLayout progressContainer;
    private final FrameLayout errorContainer;
    private View emptyView;
    private View progressView;
    private View errorView;
    private RecyclerView.Adapter adapter;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        swipeToRefresh = new SwipeRefreshLayout(context);
        swipeToRefresh.setEnabled(false);
        recycler = new RecyclerView(context);
        recycler.setClipToPadding(false);
        swipeToRefresh.addView(recycler, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeToRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        emptyContainer = container(context);
        progressContainer = container(context);
        errorContainer = container(context);
        // This stub builds default empty, progress and error views in code; the library inflates
        // these views only from the layout attributes given to the view, and shows nothing for a
        // state whose attribute is missing.
        setEmptyView(message(context, "暂无数据"));
        ProgressBar bar = new ProgressBar(context);
        bar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setProgressView(bar);
        setErrorView(message(context, "加载失败，点击重试"));
    }

    private FrameLayout container(Context context) {
        FrameLayout c = new FrameLayout(context);
        c.setVisibility(GONE);
        addView(c, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return c;
    }

    private static TextView message(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    // ---- state views ----

    public void setEmptyView(int layout) {
        setEmptyView(LayoutInflater.from(getContext()).inflate(layout, emptyContainer, false));
    }

    public void setEmptyView(View view) {
        emptyContainer.removeAllViews();
        emptyContainer.addView(view);
        emptyView = view;
    }

    public void setProgressView(int layout) {
        setProgressView(LayoutInflater.from(getContext()).inflate(layout, progressContainer, false));
    }

    public void setProgressView(View view) {
        progressContainer.removeAllViews();
        progressContainer.addView(view);
        progressView = view;
    }

    public void setErrorView(int layout) {
        setErrorView(LayoutInflater.from(getContext()).inflate(layout, errorContainer, false));
    }

    public void setErrorView(View view) {
        errorContainer.removeAllViews();
        errorContainer.addView(view);
        errorView = view;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getProgressView() {
        return progressView;
    }

    public View getErrorView() {
        return errorView;
    }

    public void showEmpty() {
        show(emptyContainer);
    }

    public void showProgress() {
        show(progressContainer);
    }

    public void showError() {
        show(errorContainer);
    }

    public void showRecycler() {
        show(null);
    }

    private void show(View container) {
        emptyContainer.setVisibility(container == emptyContainer ? VISIBLE : GONE);
        progressContainer.setVisibility(container == progressContainer ? VISIBLE : GONE);
        errorContainer.setVisibility(container == errorContainer ? VISIBLE : GONE);
        recycler.setVisibility(container == null ? VISIBLE : GONE);
    }

    /** Recycler when the adapter has rows, the empty view when it has none. */
    private void update() {
        int count;
        if (adapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter a = (RecyclerArrayAdapter) adapter;
            count = a.getCount() + a.getHeaderCount() + a.getFooterCount();
        } else {
            count = adapter == null ? 0 : adapter.getItemCount();
        }
        if (count == 0) showEmpty();
        else showRecycler();
    }

    // ---- list ----

    public RecyclerView getRecyclerView() {
        return recycler;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeToRefresh;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(observer);
        this.adapter = adapter;
        recycler.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        update();
    }

    /** Sets the adapter and shows the progress view until the adapter's data first changes. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        setAdapter(adapter);
        if (adapter instanceof RecyclerArrayAdapter && ((RecyclerArrayAdapter) adapter).getCount() == 0) showProgress();
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recycler.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recycler.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recycler.addOnScrollListener(listener);
    }

    public void scrollToPosition(int position) {
        recycler.scrollToPosition(position);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // A null listener turns pull-to-refresh off in this stub, while the library enables
        // refreshing on any call to this method.
        swipeToRefresh.setEnabled(listener != null);
        swipeToRefresh.setOnRefreshListener(listener);
    }

    public void setRefreshEnabled(boolean enabled) {
        swipeToRefresh.setEnabled(enabled);
    }

    public void setRefreshing(boolean refreshing) {
        swipeToRefresh.setRefreshing(refreshing);
    }
}
