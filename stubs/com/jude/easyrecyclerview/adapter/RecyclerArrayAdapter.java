/* Stand-in for the EasyRecyclerView library (com.jude.easyrecyclerview), which is not served: a list adapter over a data list,
 * with header and footer item views, item click listeners and a last row that shows load-more, no-more or error. */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** A header or footer row. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    /** Told when the load-more row comes into view. */
    public interface OnMoreListener {
        /**
         * Only onMoreShow exists here; the library's listener also has onMoreClick.
         */
        void onMoreShow();
    }

    public static final int STATE_NONE = 0;
    public static final int STATE_MORE = 1;
    public static final int STATE_NOMORE = 2;
    public static final int STATE_ERROR = 3;

    private static final int TYPE_MORE = -100;
    private static final int TYPE_NOMORE = -101;
    private static final int TYPE_ERROR = -102;

    protected List<T> mObjects;
    private final Context context;
    private final ArrayList<ItemView> headers = new ArrayList<>();
    private final ArrayList<ItemView> footers = new ArrayList<>();
    private final Map<ItemView, Integer> itemViewTypes = new IdentityHashMap<>();
    private final SparseArray<ItemView> itemViewsByType = new SparseArray<>();
    private int nextItemViewType = -1000;

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    private OnMoreListener moreListener;
    private int moreRes;
    private int noMoreRes;
    private int errorRes;
    private boolean noMoreShown;
    private int state = STATE_NONE;
    private boolean moreAsked;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RecyclerArrayAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        this.context = context;
        this.mObjects = objects;
    }

    public Context getContext() {
        return context;
    }

    /** Builds the holder of a data row. */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** The view type of the data row at a data position. */
    public int getViewType(int position) {
        return 0;
    }

    // ---- data ----

    public void add(T object) {
        mObjects.add(object);
        notifyItemInserted(headers.size() + mObjects.size() - 1);
    }

    public void addAll(Collection<? extends T> collection) {
        // An empty or null collection is ignored here, and no add changes the load-more state. In
        // the library, adding data after setMore also drives the load-more row: an empty add shows
        // no-more and a non-empty one keeps loading more.
        if (collection == null || collection.isEmpty()) return;
        int start = mObjects.size();
        mObjects.addAll(collection);
        notifyItemRangeInserted(headers.size() + start, collection.size());
    }

    @SafeVarargs
    public final void addAll(T... items) {
        addAll(Arrays.asList(items));
    }

    public void insert(T object, int index) {
        mObjects.add(index, object);
        notifyItemInserted(headers.size() + index);
    }

    public void remove(T object) {
        int index = mObjects.indexOf(object);
        if (index >= 0) remove(index);
    }

    public void remove(int position) {
        mObjects.remove(position);
        notifyItemRemoved(headers.size() + position);
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    /** The adapter's own list; changes to it show after a notify call. */
    public List<T> getAllData() {
        return mObjects;
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getPosition(T item) {
        return mObjects.indexOf(item);
    }

    /** Number of data rows, without headers and footers. */
    public int getCount() {
        return mObjects.size();
    }

    // ---- headers and footers ----

    public void addHeader(ItemView view) {
        register(view);
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public void removeHeader(ItemView view) {
        int index = headers.indexOf(view);
        if (index < 0) return;
        headers.remove(index);
        notifyItemRemoved(index);
    }

    public void removeAllHeader() {
        int count = headers.size();
        headers.clear();
        if (count > 0) notifyItemRangeRemoved(0, count);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void addFooter(ItemView view) {
        register(view);
        footers.add(view);
        notifyItemInserted(headers.size() + mObjects.size() + footers.size() - 1);
    }

    public void removeFooter(ItemView view) {
        int index = footers.indexOf(view);
        if (index < 0) return;
        footers.remove(index);
        notifyItemRemoved(headers.size() + mObjects.size() + index);
    }

    public void removeAllFooter() {
        int count = footers.size();
        footers.clear();
        if (count > 0) notifyItemRangeRemoved(headers.size() + mObjects.size(), count);
    }

    public int getFooterCount() {
        return footers.size();
    }

    /** Each header or footer object gets its own view type, so its rows are never bound to another one's view. */
    private void register(ItemView view) {
        if (itemViewTypes.containsKey(view)) return;
        // Types count down from -1000, below the state-row types. The library instead uses each
        // header or footer's hashCode as its view type.
        int type = nextItemViewType--;
        itemViewTypes.put(view, type);
        itemViewsByType.put(type, view);
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    // ---- load more ----

    /** Turns load-more on; res is the row's layout, 0 for a plain text row. */
    public void setMore(int res, OnMoreListener listener) {
        this.moreRes = res;
        this.moreListener = listener;
    }

    /** Shows a no-more row when there is nothing left; res 0 for a plain text row. */
    public void setNoMore(int res) {
        this.noMoreRes = res;
        this.noMoreShown = true;
    }

    public void setError(int res) {
        this.errorRes = res;
    }

    /** More rows may follow: the load-more row asks for them when it comes into view. */
    public void resumeMore() {
        setState(moreListener == null ? STATE_NONE : STATE_MORE);
    }

    /** Nothing more to load. */
    public void stopMore() {
        setState(noMoreShown ? STATE_NOMORE : STATE_NONE);
    }

    /** Loading more failed: the error row retries when tapped. */
    public void pauseMore() {
        setState(moreListener == null ? STATE_NONE : STATE_ERROR);
    }

    public int getMoreState() {
        return state;
    }

    private void setState(int newState) {
        moreAsked = false;
        state = newState;
        notifyDataSetChanged();
    }

    private boolean stateRowShown() {
        return state != STATE_NONE && !mObjects.isEmpty();
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return headers.size() + mObjects.size() + footers.size() + (stateRowShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return itemViewTypes.get(headers.get(position));
        position -= headers.size();
        if (position < mObjects.size()) return getViewType(position);
        position -= mObjects.size();
        if (position < footers.size()) return itemViewTypes.get(footers.get(position));
        return state == STATE_MORE ? TYPE_MORE : state == STATE_NOMORE ? TYPE_NOMORE : TYPE_ERROR;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemView itemView = itemViewsByType.get(viewType);
        if (itemView != null) return new BaseViewHolder(itemView.onCreateView(parent));
        if (viewType == TYPE_MORE) return new BaseViewHolder(stateView(parent, moreRes, "正在加载..."));
        if (viewType == TYPE_NOMORE) return new BaseViewHolder(stateView(parent, noMoreRes, "没有更多了"));
        if (viewType == TYPE_ERROR) {
            View error = stateView(parent, errorRes, "加载失败，点击重试");
            error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resumeMore();
                }
            });
            return new BaseViewHolder(error);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition() - headers.size();
                    if (itemClickListener != null && position >= 0 && position < mObjects.size()) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition() - headers.size();
                    return itemLongClickListener != null && position >= 0 && position < mObjects.size()
                            && itemLongClickListener.onItemLongClick(position);
                }
            });
        }
        return holder;
    }

    private View stateView(ViewGroup parent, int res, String text) {
        if (res != 0) return LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
        TextView view = new TextView(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setText(text);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        position -= headers.size();
        if (position < mObjects.size()) {
            holder.setData(mObjects.get(position));
            return;
        }
        position -= mObjects.size();
        if (position < footers.size()) {
            footers.get(position).onBindView(holder.itemView);
            return;
        }
        if (state == STATE_MORE && !moreAsked && moreListener != null) {
            moreAsked = true;
            // Posted: the listener may change the data, which is not allowed during a layout pass.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (state == STATE_MORE && moreListener != null) moreListener.onMoreShow();
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        boolean dataRow = position >= headers.size() && position < headers.size() + mObjects.size();
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (!dataRow && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
