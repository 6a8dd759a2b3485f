/*
 * Fills a list header with two sides' names, logos and eleven summary figures, plus a two-tab
 * switch that decides whose player rows the two ListViews show. onBindView looks up every view and
 * wires the tabs. setHeaderData then stores both CensusBean values, writes the figures and calls
 * changeMenuUi, which builds the two row adapters on first use. menuType is the shared state:
 * onClick flips it, and changeMenuUi reads it to restyle the tabs and reload both lists from the
 * chosen side. onBindView must run before setHeaderData, since the latter writes into the views it
 * finds.
 */
package com.talvilia.sport.ui.function.room.basket.census;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.model.CensusBean;
import com.talvilia.sport.ui.view.MyHorizontalScrollView;

import java.util.ArrayList;

public class BasketCensusHeaderAdapter implements RecyclerArrayAdapter.ItemView, View.OnClickListener {
    private TextView view_census_menu_zhu, view_census_menu_ke;
    private ListView left_container_listview, right_container_listview;
    /**
     * These two scroll views are linked to each other in initView.
     */
    private MyHorizontalScrollView title_horsv, content_horsv;

    /**
     * 对阵双方
     */
    private ImageView view_census_zhu_logo, view_census_ke_logo;
    private TextView view_census_zhu_name, view_census_ke_name;
    /**
     * 统计项
     */
    private TextView view_census_defen_zhu, view_census_zhugong_zhu, view_census_lanban_zhu, view_census_lanban_qh_zhu, view_census_qiangduan_zhu, view_census_gaimao_zhu;
    private TextView view_census_toulan_zhu, view_census_sanfen_zhu, view_census_faqiu_zhu, view_census_shiwu_zhu, view_census_fangui_zhu;
    private TextView view_census_defen_ke, view_census_zhugong_ke, view_census_lanban_ke, view_census_lanban_qh_ke, view_census_qiangduan_ke, view_census_gaimao_ke;
    private TextView view_census_toulan_ke, view_census_sanfen_ke, view_census_faqiu_ke, view_census_shiwu_ke, view_census_fangui_ke;
    /**
     * 个人统计
     */
    private Context context;
    /**
     * The two sides as last passed to setHeaderData; both stay null until then, which is what
     * onClick checks before switching.
     */
    private CensusBean zhu, ke;
    /**
     * Built lazily by initView on the first changeMenuUi call, so a null here tells changeMenuUi
     * the adapters still have to be built.
     */
    private BasketCensusLeftAdapter leftAdapter;
    private BasketCensusRightAdapter rightAdapter;
    /**
     * Starts false, so until a tab is tapped the lists show the zhu side.
     */
    boolean menuType;//true客队，false主队，默认主队

    public BasketCensusHeaderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Only acts when the tapped tab is not already active and its side has data; tapping the
        // active tab leaves the lists as they are.
        switch (view.getId()) {
            case R.id.view_census_menu_zhu:
                if (menuType && zhu != null) {
                    menuType = false;
                    changeMenuUi();
                }
                break;
            case R.id.view_census_menu_ke:
                if (!menuType && ke != null) {
                    menuType = true;
                    changeMenuUi();
                }
                break;
        }
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // attachToRoot is false, so the inflated root is returned unattached and parent only
        // supplies layout params.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_census, parent, false);
    }

    @Override
    public void onBindView(View headerView) {
        // Every view is found once per bind and kept in a field; setHeaderData and changeMenuUi
        // write through these fields, so calling them before a bind dereferences null.
        left_container_listview = (ListView) headerView.findViewById(R.id.left_container_listview);
        title_horsv = (MyHorizontalScrollView) headerView.findViewById(R.id.title_horsv);
        content_horsv = (MyHorizontalScrollView) headerView.findViewById(R.id.content_horsv);
        right_container_listview = (ListView) headerView.findViewById(R.id.right_container_listview);

        view_census_menu_zhu = (TextView) headerView.findViewById(R.id.view_census_menu_zhu);
        view_census_menu_ke = (TextView) headerView.findViewById(R.id.view_census_menu_ke);

        view_census_zhu_logo = (ImageView) headerView.findViewById(R.id.view_census_zhu_logo);
        view_census_zhu_name = (TextView) headerView.findViewById(R.id.view_census_zhu_name);
        view_census_ke_logo = (ImageView) headerView.findViewById(R.id.view_census_ke_logo);
        view_census_ke_name = (TextView) headerView.findViewById(R.id.view_census_ke_name);

        view_census_defen_zhu = (TextView) headerView.findViewById(R.id.view_census_defen_zhu);
        view_census_zhugong_zhu = (TextView) headerView.findViewById(R.id.view_census_zhugong_zhu);
        view_census_lanban_zhu = (TextView) headerView.findViewById(R.id.view_census_lanban_zhu);
        view_census_lanban_qh_zhu = (TextView) headerView.findViewById(R.id.view_census_lanban_qh_zhu);
        view_census_qiangduan_zhu = (TextView) headerView.findViewById(R.id.view_census_qiangduan_zhu);
        view_census_gaimao_zhu = (TextView) headerView.findViewById(R.id.view_census_gaimao_zhu);
        view_census_toulan_zhu = (TextView) headerView.findViewById(R.id.view_census_toulan_zhu);
        view_census_sanfen_zhu = (TextView) headerView.findViewById(R.id.view_census_sanfen_zhu);
        view_census_faqiu_zhu = (TextView) headerView.findViewById(R.id.view_census_faqiu_zhu);
        view_census_shiwu_zhu = (TextView) headerView.findViewById(R.id.view_census_shiwu_zhu);
        view_census_fangui_zhu = (TextView) headerView.findViewById(R.id.view_census_fangui_zhu);

        view_census_defen_ke = (TextView) headerView.findViewById(R.id.view_census_defen_ke);
        view_census_zhugong_ke = (TextView) headerView.findViewById(R.id.view_census_zhugong_ke);
        view_census_lanban_ke = (TextView) headerView.findViewById(R.id.view_census_lanban_ke);
        view_census_lanban_qh_ke = (TextView) headerView.findViewById(R.id.view_census_lanban_qh_ke);
        view_census_qiangduan_ke = (TextView) headerView.findViewById(R.id.view_census_qiangduan_ke);
        view_census_gaimao_ke = (TextView) headerView.findViewById(R.id.view_census_gaimao_ke);
        view_census_toulan_ke = (TextView) headerView.findViewById(R.id.view_census_toulan_ke);
        view_census_sanfen_ke = (TextView) headerView.findViewById(R.id.view_census_sanfen_ke);
        view_census_faqiu_ke = (TextView) headerView.findViewById(R.id.view_census_faqiu_ke);
        view_census_shiwu_ke = (TextView) headerView.findViewById(R.id.view_census_shiwu_ke);
        view_census_fangui_ke = (TextView) headerView.findViewById(R.id.view_census_fangui_ke);

        // The adapter handles both tab clicks itself through onClick.
        view_census_menu_zhu.setOnClickListener(this);
        view_census_menu_ke.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Each scroll view is handed the other, so the title row and the content area are linked
        // both ways.
        title_horsv.setScrollView(content_horsv);
        content_horsv.setScrollView(title_horsv);

        // Both adapters start with empty lists; changeMenuUi refills their public list fields in
        // place rather than replacing the adapters.
        leftAdapter = new BasketCensusLeftAdapter(context, new ArrayList<>());
        left_container_listview.setAdapter(leftAdapter);
        rightAdapter = new BasketCensusRightAdapter(context, new ArrayList<>());
        right_container_listview.setAdapter(rightAdapter);
    }

    public void changeMenuUi() {
        // Building the adapters here needs the views from onBindView to exist already.
        if (leftAdapter == null || rightAdapter == null) initView();
        // With menuType false the zhu tab gets color_mo_21 with white text and the ke tab white
        // with color_gary_33_66 text; with true the ke tab gets color_yew_ff with white text and
        // the zhu tab goes white with color_gary_33_66 text.
        view_census_menu_zhu.setBackground(ContextCompat.getDrawable(context, menuType ? R.color.color_white_ff : R.color.color_mo_21));
        view_census_menu_zhu.setTextColor(ContextCompat.getColor(context, menuType ? R.color.color_gary_33_66 : R.color.color_white_ff));
        view_census_menu_ke.setBackground(ContextCompat.getDrawable(context, menuType ? R.color.color_yew_ff : R.color.color_white_ff));
        view_census_menu_ke.setTextColor(ContextCompat.getColor(context, !menuType ? R.color.color_gary_33_66 : R.color.color_white_ff));
        // Both lists receive the same player rows from the chosen side, so row i on the left and
        // on the right belong to the same player; the chosen side must be non-null here.
        leftAdapter.list.clear();
        rightAdapter.list.clear();
        leftAdapter.list.addAll((menuType ? ke : zhu).getPlayer());
        rightAdapter.list.addAll((menuType ? ke : zhu).getPlayer());
        // The heights are recomputed only after the data change is announced, so
        // setListViewHeightBasedOnChildren works from the new rows.
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
        MyHorizontalScrollView.setListViewHeightBasedOnChildren(left_container_listview);
        MyHorizontalScrollView.setListViewHeightBasedOnChildren(right_container_listview);
    }

    /**
     * 数据渲染
     */
    public void setHeaderData(CensusBean zhu, CensusBean ke) {
        // Both sides are dereferenced without a check, so neither may be null.
        this.zhu = zhu;
        this.ke = ke;
        view_census_menu_zhu.setText(zhu.getName());
        view_census_menu_ke.setText(ke.getName());

        // Each logo is circle-cropped and uses the same side-specific mipmap as both its
        // placeholder and its error image.
        Glide.with(context).asBitmap().load(zhu.getLogo()).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_zhu).error(R.mipmap.logo_zhu)).into(view_census_zhu_logo);
        Glide.with(context).asBitmap().load(ke.getLogo()).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_ke).error(R.mipmap.logo_ke)).into(view_census_ke_logo);
        view_census_zhu_name.setText(zhu.getName());
        view_census_ke_name.setText(ke.getName());

        // Count entries map by position to the eleven figures, index 0 to defen through index 10
        // to fangui. An index past the end shows a default: "0-0" for indices 3, 6, 7 and 8, and
        // "0" otherwise. For example, a count list of five entries fills indices 0 to 4, so gaimao
        // shows "0" and toulan, sanfen and faqiu show "0-0".
        int zhusize = zhu.getCount().size();
        int kesize = ke.getCount().size();
        view_census_defen_zhu.setText(zhusize > 0 ? zhu.getCount().get(0) : "0");
        view_census_zhugong_zhu.setText(zhusize > 1 ? zhu.getCount().get(1) : "0");
        view_census_lanban_zhu.setText(zhusize > 2 ? zhu.getCount().get(2) : "0");
        view_census_lanban_qh_zhu.setText(zhusize > 3 ? zhu.getCount().get(3) : "0-0");
        view_census_qiangduan_zhu.setText(zhusize > 4 ? zhu.getCount().get(4) : "0");
        view_census_gaimao_zhu.setText(zhusize > 5 ? zhu.getCount().get(5) : "0");
        view_census_toulan_zhu.setText(zhusize > 6 ? zhu.getCount().get(6) : "0-0");
        view_census_sanfen_zhu.setText(zhusize > 7 ? zhu.getCount().get(7) : "0-0");
        view_census_faqiu_zhu.setText(zhusize > 8 ? zhu.getCount().get(8) : "0-0");
        view_census_shiwu_zhu.setText(zhusize > 9 ? zhu.getCount().get(9) : "0");
        view_census_fangui_zhu.setText(zhusize > 10 ? zhu.getCount().get(10) : "0");

        // The ke side uses the same index-to-figure mapping and defaults as the zhu side.
        view_census_defen_ke.setText(kesize > 0 ? ke.getCount().get(0) : "0");
        view_census_zhugong_ke.setText(kesize > 1 ? ke.getCount().get(1) : "0");
        view_census_lanban_ke.setText(kesize > 2 ? ke.getCount().get(2) : "0");
        view_census_lanban_qh_ke.setText(kesize > 3 ? ke.getCount().get(3) : "0-0");
        view_census_qiangduan_ke.setText(kesize > 4 ? ke.getCount().get(4) : "0");
        view_census_gaimao_ke.setText(kesize > 5 ? ke.getCount().get(5) : "0");
        view_census_toulan_ke.setText(kesize > 6 ? ke.getCount().get(6) : "0-0");
        view_census_sanfen_ke.setText(kesize > 7 ? ke.getCount().get(7) : "0-0");
        view_census_faqiu_ke.setText(kesize > 8 ? ke.getCount().get(8) : "0-0");
        view_census_shiwu_ke.setText(kesize > 9 ? ke.getCount().get(9) : "0");
        view_census_fangui_ke.setText(kesize > 10 ? ke.getCount().get(10) : "0");

        // The current menuType is kept, so new data reloads the lists for whichever tab is active;
        // on the first call that is the zhu side.
        changeMenuUi();
    }
}
