/* Stand-in for the com.cos.frame (Beam-style MVP) library, which is not served: the list logic shared by BeamListActivityPresenter
 * and BeamListFragmentPresenter (adapter, paging, refresh and load-more subscribers, list states). */
package com.cos.frame.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.cos.frame.bijection.Presenter;
import com.cos.frame.config.ListConfig;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import rx.Subscriber;

public abstract class ListPresenter<V, M> extends Presenter<V> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecyclerArrayAdapter<M> adapter;
    private EasyRecyclerView listView;
    private ListConfig config = new ListConfig();
    private int curPage = 1;

    private final Subscriber<List<M>> refreshSubscriber = new Subscriber<List<M>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    refreshFailed();
                }
            });
        }

        @Override
        public void onNext(final List<M> list) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    refreshed(list);
                }
            });
        }
    };

    private final Subscriber<List<M>> moreSubscriber = new Subscriber<List<M>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    moreFailed();
                }
            });
        }

        @Override
        public void onNext(final List<M> list) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    loadedMore(list);
                }
            });
        }
    };

    /** The holder of a data row, from the view's getViewHolder. */
    protected abstract BaseViewHolder createViewHolder(ViewGroup parent, int viewType);

    protected abstract Context getListContext();

    public RecyclerArrayAdapter<M> getAdapter() {
        if (adapter == null) {
            adapter = new RecyclerArrayAdapter<M>(getListContext()) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return ListPresenter.this.createViewHolder(parent, viewType);
                }
            };
        }
        return adapter;
    }

    /** Receives the first page: onNext replaces the list, onError shows the error view when the list is empty. */
    public Subscriber<List<M>> getRefreshSubscriber() {
        return refreshSubscriber;
    }

    /** Receives the next page: onNext appends it (empty or null means no more), onError shows the retry row. */
    public Subscriber<List<M>> getMoreSubscriber() {
        return moreSubscriber;
    }

    /** 1 for the refresh page; each onLoadMore moves it on by one. */
    public int getCurPage() {
        return curPage;
    }

    public void onRefresh() {
        curPage = 1;
    }

    public void onLoadMore() {
        curPage++;
    }

    /** Called by the list screen once its list view exists: wires the adapter, states, refresh and load-more. */
    public void bindList(final EasyRecyclerView list, ListConfig listConfig) {
        if (listView != null && listView != list) listView.setAdapter(null);
        listView = list;
        config = listConfig;
        RecyclerArrayAdapter<M> a = getAdapter();
        if (config.loadmoreAble) {
            a.setMore(config.loadMoreRes, new RecyclerArrayAdapter.OnMoreListener() {
                @Override
                public void onMoreShow() {
                    onLoadMore();
                }
            });
        }
        if (config.noMoreAble) a.setNoMore(config.noMoreRes);
        if (config.containerEmptyRes != 0) list.setEmptyView(config.containerEmptyRes);
        if (config.containerProgressRes != 0) list.setProgressView(config.containerProgressRes);
        list.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.showProgress();
                onRefresh();
            }
        });
        if (list.getRecyclerView().getLayoutManager() == null) {
            list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        }
        if (config.refreshAble) {
            list.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    ListPresenter.this.onRefresh();
                }
            });
        }
        list.setAdapterWithProgress(a);
    }

    /**
     * The EasyRecyclerView with this id under root. A view of another class found there (a placeholder
     * layout) is replaced in its parent by an EasyRecyclerView with the same id and layout params.
     */
    public static EasyRecyclerView findList(View root, int id) {
        View found = root.findViewById(id);
        if (found == null || found instanceof EasyRecyclerView) return (EasyRecyclerView) found;
        EasyRecyclerView list = new EasyRecyclerView(found.getContext());
        list.setId(id);
        ViewGroup parent = (ViewGroup) found.getParent();
        int index = parent.indexOfChild(found);
        parent.removeViewAt(index);
        parent.addView(list, index, found.getLayoutParams());
        return list;
    }

    private void refreshed(List<M> list) {
        curPage = 1;
        RecyclerArrayAdapter<M> a = getAdapter();
        a.clear();
        if (list != null) a.addAll(list);
        a.resumeMore();
        if (listView != null) listView.setRefreshing(false);
    }

    private void refreshFailed() {
        RecyclerArrayAdapter<M> a = getAdapter();
        if (listView == null) return;
        listView.setRefreshing(false);
        if (a.getCount() + a.getHeaderCount() + a.getFooterCount() == 0) listView.showError();
    }

    private void loadedMore(List<M> list) {
        RecyclerArrayAdapter<M> a = getAdapter();
        if (list == null || list.isEmpty()) {
            a.stopMore();
        } else {
            a.addAll(list);
            a.resumeMore();
        }
    }

    private void moreFailed() {
        if (curPage > 1) curPage--;
        getAdapter().pauseMore();
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else handler.post(r);
    }
}
