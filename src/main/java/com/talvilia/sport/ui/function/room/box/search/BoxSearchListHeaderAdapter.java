/*
 * Header view for the box search list that shows up to five sections of boxes, each backed by one
 * of the public BoxBean lists. On every bind it shows or hides each section's container depending
 * on whether its list has items. It then hands each list, together with the activity's keyStr, to
 * that section's adapter, creating the adapter first if the bound RecyclerView has none. Taps
 * inside the sections and on the huanyihuan text go back to the activity's presenter: the first
 * section calls joinBox, the other four call requestInBox. matcherSearchText is a standalone
 * helper that colours occurrences of a keyword in a text.
 */
package com.talvilia.sport.ui.function.room.box.search;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.function.room.box.BoxCanyuAdapter;
import com.talvilia.sport.ui.function.room.box.BoxDangqianAdapter;
import com.talvilia.sport.ui.function.room.box.BoxGuangchangAdapter;
import com.talvilia.sport.ui.function.room.box.BoxLishiAdapter;
import com.talvilia.sport.ui.function.room.box.BoxListHeaderAdapter;
import com.talvilia.sport.ui.function.room.box.BoxQitaAdapter;
import com.talvilia.sport.ui.model.BoxBean;
import com.talvilia.sport.ui.utils.JUtils;
import com.talvilia.sport.ui.view.SpaceDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BoxSearchListHeaderAdapter implements RecyclerArrayAdapter.ItemView {

    /**
     * Screen that owns this header. It is the Context for the section adapters and layout
     * managers, the source of keyStr for highlighting, and its presenter receives every click from
     * the header.
     */
    private BoxSearchListActivity activity;

    public BoxSearchListHeaderAdapter(BoxSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // The parent only supplies layout parameters; passing false leaves attaching the view to
        // the list.
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_box_search_header, parent, false);
    }

    /**
     * Section adapters are null until the first bind. They are replaced whenever a RecyclerView
     * without an adapter is set up, so they refer to the adapters of the header view set up most
     * recently.
     */
    BoxGuangchangAdapter guangchangAdapter;
    BoxDangqianAdapter dangqianAdapter;
    BoxQitaAdapter qitaAdapter;
    BoxCanyuAdapter canyuAdapter;
    BoxLishiAdapter lishiAdapter;
    /**
     * These view references are overwritten on every bind, so they always belong to the view bound
     * last.
     */
    LinearLayout view_box_search_guangchang_ll;
    TextView view_box_search_huanyihuan;
    RecyclerView view_box_search_guangchang_rv;
    RelativeLayout view_box_search_chuangjian_rl;
    LinearLayout view_box_search_dangqian_ll;
    RecyclerView view_box_search_dangqian_rv;
    LinearLayout view_box_search_qita_ll;
    RecyclerView view_box_search_qita_rv;
    LinearLayout view_box_search_canyu_ll;
    RecyclerView view_box_search_canyu_rv;
    LinearLayout view_box_search_lishi_ll;
    RecyclerView view_box_search_lishi_rv;
    /**
     * Section data read on each bind, where an empty list hides its section. A replaced list takes
     * effect at the next bind, because the current reference is handed to the adapter each time.
     */
    public List<BoxBean> guangchangList = new ArrayList<>();
    public List<BoxBean> dangqianList = new ArrayList<>();
    public List<BoxBean> qitaList = new ArrayList<>();
    public List<BoxBean> canyuList = new ArrayList<>();
    public List<BoxBean> lishiList = new ArrayList<>();

    @Override
    public void onBindView(View view) {
        // The views are looked up again on every bind. The section adapters and their RecyclerView
        // setup are created only when the bound view has no adapter yet.
        view_box_search_guangchang_ll = (LinearLayout) view.findViewById(R.id.view_box_search_guangchang_ll);
        view_box_search_huanyihuan = (TextView) view.findViewById(R.id.view_box_search_huanyihuan);
        view_box_search_guangchang_rv = (RecyclerView) view.findViewById(R.id.view_box_search_guangchang_rv);
        view_box_search_chuangjian_rl = (RelativeLayout) view.findViewById(R.id.view_box_search_chuangjian_rl);
        view_box_search_dangqian_ll = (LinearLayout) view.findViewById(R.id.view_box_search_dangqian_ll);
        view_box_search_dangqian_rv = (RecyclerView) view.findViewById(R.id.view_box_search_dangqian_rv);
        view_box_search_qita_ll = (LinearLayout) view.findViewById(R.id.view_box_search_qita_ll);
        view_box_search_qita_rv = (RecyclerView) view.findViewById(R.id.view_box_search_qita_rv);
        view_box_search_canyu_ll = (LinearLayout) view.findViewById(R.id.view_box_search_canyu_ll);
        view_box_search_canyu_rv = (RecyclerView) view.findViewById(R.id.view_box_search_canyu_rv);
        view_box_search_lishi_ll = (LinearLayout) view.findViewById(R.id.view_box_search_lishi_ll);
        view_box_search_lishi_rv = (RecyclerView) view.findViewById(R.id.view_box_search_lishi_rv);

        view_box_search_guangchang_ll.setVisibility(guangchangList.size() > 0 ? View.VISIBLE : View.GONE);
        // The creation area depends on two lists and hides only when both are empty. With an empty
        // dangqian list and two qita items, it stays visible and only the dangqian container is
        // gone.
        view_box_search_chuangjian_rl.setVisibility((dangqianList.size() > 0 || qitaList.size() > 0) ? View.VISIBLE : View.GONE);
        view_box_search_dangqian_ll.setVisibility(dangqianList.size() > 0 ? View.VISIBLE : View.GONE);
        view_box_search_qita_ll.setVisibility(qitaList.size() > 0 ? View.VISIBLE : View.GONE);
        view_box_search_canyu_ll.setVisibility(canyuList.size() > 0 ? View.VISIBLE : View.GONE);
        view_box_search_lishi_ll.setVisibility(lishiList.size() > 0 ? View.VISIBLE : View.GONE);

        // Data is pushed even to hidden sections, so their adapters are created and receive the
        // empty list instead of keeping earlier results.
        setGuangchangData();
        setDangqianData();
        setQitaData();
        setCanyuiData();
        setLishiData();
    }

    /**
     * Colours each non-overlapping, case-sensitive occurrence of keyword with its own span. For
     * text "abcab" and keyword "ab" the matches cover 0–2 and 3–5, and a text with no match comes
     * back unstyled.
     */
    public static SpannableString matcherSearchText(int color, String text, String keyword) {
        SpannableString spannableString = new SpannableString(text);
        // The keyword is matched literally so that regex characters in user input are not interpreted
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * The adapter, layout manager, decoration and click listener are set up once per header view.
     * Later binds of that view only push new data. Adding the decoration on every bind would stack
     * the spacing.
     */
    private void setGuangchangData() {
        // The check is on the RecyclerView rather than the field, so a freshly inflated header
        // view is set up again even while guangchangAdapter still holds the adapter of an older
        // view.
        if (view_box_search_guangchang_rv.getAdapter() == null) {
            // Taps in this section join a box through the presenter, while the other sections call
            // requestInBox instead.
            guangchangAdapter = new BoxGuangchangAdapter(activity, new BoxListHeaderAdapter.BoxHeaderListener() {
                @Override
                public void box_chat(int todo, BoxBean bean) {
                    ((BoxSearchListActivityPresenter) activity.getPresenter()).joinBox(todo, bean);
                }
            });
            // Two-column grid, unlike the single-column lists of the other sections.
            view_box_search_guangchang_rv.setLayoutManager(new GridLayoutManager(activity, 2));
            view_box_search_guangchang_rv.setHasFixedSize(true);
            // Nested scrolling is off so this inner list does not scroll on its own inside the
            // outer list.
            view_box_search_guangchang_rv.setNestedScrollingEnabled(false);
            // 8dp spacing between cells, with the decoration's edge-side and start padding options
            // turned off.
            view_box_search_guangchang_rv.addItemDecoration(new SpaceDecoration(JUtils.dip2px(8)).setPaddingEdgeSide(false).setPaddingStart(false));
            view_box_search_guangchang_rv.setAdapter(guangchangAdapter);
            // This listener is registered together with the adapter, so it is attached once per
            // view rather than on every bind.
            view_box_search_huanyihuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BoxSearchListActivityPresenter) activity.getPresenter()).requestHuanyihuanData();
                }
            });
        }
        // Runs on every bind, outside the setup branch, so each bind replaces the section's items
        // and the highlight keyword. The field is non-null here because this view's adapter was
        // created in the branch above, either now or on an earlier bind.
        guangchangAdapter.setHorizontalDataList(guangchangList, activity.keyStr);
    }

    private void setDangqianData() {
        if (view_box_search_dangqian_rv.getAdapter() == null) {
            // Same one-time setup as the first section, but taps ask the presenter to check entry
            // into the box through requestInBox.
            dangqianAdapter = new BoxDangqianAdapter(activity, new BoxListHeaderAdapter.BoxHeaderListener() {
                @Override
                public void box_chat(int todo, BoxBean bean) {
                    ((BoxSearchListActivityPresenter) activity.getPresenter()).requestInBox(todo, bean);
                }
            });
            // Single-column vertical list with 1dp between rows, the same layout the remaining
            // sections use.
            view_box_search_dangqian_rv.setLayoutManager(new LinearLayoutManager(activity));
            view_box_search_dangqian_rv.setHasFixedSize(true);
            view_box_search_dangqian_rv.setNestedScrollingEnabled(false);
            view_box_search_dangqian_rv.addItemDecoration(new SpaceDecoration(JUtils.dip2px(1)));
            view_box_search_dangqian_rv.setAdapter(dangqianAdapter);
        }
        // Refreshed on every bind with the current list and keyword.
        dangqianAdapter.setHorizontalDataList(dangqianList, activity.keyStr);
    }

    private void setQitaData() {
        // Set up once per RecyclerView, keyed on it having no adapter yet; taps go to
        // requestInBox.
        if (view_box_search_qita_rv.getAdapter() == null) {
            qitaAdapter = new BoxQitaAdapter(activity, new BoxListHeaderAdapter.BoxHeaderListener() {
                @Override
                public void box_chat(int todo, BoxBean bean) {
                    ((BoxSearchListActivityPresenter) activity.getPresenter()).requestInBox(todo, bean);
                }
            });
            view_box_search_qita_rv.setLayoutManager(new LinearLayoutManager(activity));
            view_box_search_qita_rv.setHasFixedSize(true);
            view_box_search_qita_rv.setNestedScrollingEnabled(false);
            view_box_search_qita_rv.addItemDecoration(new SpaceDecoration(JUtils.dip2px(1)));
            view_box_search_qita_rv.setAdapter(qitaAdapter);
        }
        // Replaces the section's items and keyword on every bind.
        qitaAdapter.setHorizontalDataList(qitaList, activity.keyStr);
    }

    private void setCanyuiData() {
        // Same one-time setup pattern; taps go to requestInBox.
        if (view_box_search_canyu_rv.getAdapter() == null) {
            canyuAdapter = new BoxCanyuAdapter(activity, new BoxListHeaderAdapter.BoxHeaderListener() {
                @Override
                public void box_chat(int todo, BoxBean bean) {
                    ((BoxSearchListActivityPresenter) activity.getPresenter()).requestInBox(todo, bean);
                }
            });
            view_box_search_canyu_rv.setLayoutManager(new LinearLayoutManager(activity));
            view_box_search_canyu_rv.setHasFixedSize(true);
            view_box_search_canyu_rv.setNestedScrollingEnabled(false);
            view_box_search_canyu_rv.addItemDecoration(new SpaceDecoration(JUtils.dip2px(1)));
            view_box_search_canyu_rv.setAdapter(canyuAdapter);
        }
        // Replaces the section's items and keyword on every bind.
        canyuAdapter.setHorizontalDataList(canyuList, activity.keyStr);
    }

    private void setLishiData() {
        // Same one-time setup pattern; taps go to requestInBox.
        if (view_box_search_lishi_rv.getAdapter() == null) {
            lishiAdapter = new BoxLishiAdapter(activity, new BoxListHeaderAdapter.BoxHeaderListener() {
                @Override
                public void box_chat(int todo, BoxBean bean) {
                    ((BoxSearchListActivityPresenter) activity.getPresenter()).requestInBox(todo, bean);
                }
            });
            view_box_search_lishi_rv.setLayoutManager(new LinearLayoutManager(activity));
            view_box_search_lishi_rv.setHasFixedSize(true);
            view_box_search_lishi_rv.setNestedScrollingEnabled(false);
            view_box_search_lishi_rv.addItemDecoration(new SpaceDecoration(JUtils.dip2px(1)));
            view_box_search_lishi_rv.setAdapter(lishiAdapter);
        }
        // Replaces the section's items and keyword on every bind, closing the chain started in
        // onBindView.
        lishiAdapter.setHorizontalDataList(lishiList, activity.keyStr);
    }

}
