/*
 * Hosts a five-page ViewPager of lists behind a custom top bar of three tabs, where the first two
 * tabs each open a sub-bar with two choices. initView binds the views, builds the pager and then
 * selects page 0. Every later tap goes through onClick into changeTopBar, which resets all tab
 * styling with clear() and then highlights the chosen tab, sub-choice and page. Pages 0 and 3
 * share the first tab, pages 1 and 4 the second, and page 2 the third. twoChoice remembers the
 * last sub-choice so a tap on a tab can restore it.
 */
package com.talvilia.sport.ui.function.mine.ht;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cos.frame.base.activity.BeamToolBarActivity;
import com.cos.frame.bijection.RequiresPresenter;
import com.talvilia.sport.R;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(MyHtMenuActivityPresenter.class)
public class MyHtMenuActivity extends BeamToolBarActivity<MyHtMenuActivityPresenter> {

    /**
     * Pager pages in order; a position in this list is the page index used by changeTopBar, and
     * for the MyHtZanPlFragment pages it equals their type (0, 1, 3, 4).
     */
    private List<Fragment> fragments = new ArrayList<>();
    public ViewPager ht_menu_vp;


    /**
     * Top tab labels and their underlines: tv1 is highlighted for pages 0 and 3, tv2 for pages 1
     * and 4, and tv3 for page 2.
     */
    private TextView ht_menu_tv1,ht_menu_tv2,ht_menu_tv3;
    private TextView ht_menu_line1,ht_menu_line2,ht_menu_line3;
    ImageView ht_menu_iv1, ht_menu_iv2, ht_menu_iv3;
    /**
     * Sub-bars: ll1 holds ll1_tv1 (page 0) and ll1_tv2 (page 3), and ll2 holds ll2_tv1 (page 1)
     * and ll2_tv2 (page 4).
     */
    LinearLayout ht_menu_ll1, ht_menu_ll2;
    TextView ht_menu_ll1_tv1, ht_menu_ll1_tv2, ht_menu_ll2_tv1, ht_menu_ll2_tv2;

    public static void luanchActivity(Context context,int todo) {
        Intent intent = new Intent(context, MyHtMenuActivity.class);
        intent.putExtra("todo",todo);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        // Hides the base toolbar's tool view; the layout's own ht_menu_back is handled in onClick
        // with finish().
        titleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(MyHtMenuActivity.this,R.color.color_white_ff));
        setContentView(R.layout.activity_ht_menu);
    }

    @Override
    public void initView() {
        super.initView();
        ht_menu_tv1 = get(R.id.ht_menu_tv1);
        ht_menu_tv2 = get(R.id.ht_menu_tv2);
        ht_menu_tv3 = get(R.id.ht_menu_tv3);
        ht_menu_line1 = get(R.id.ht_menu_line1);
        ht_menu_line2 = get(R.id.ht_menu_line2);
        ht_menu_line3 = get(R.id.ht_menu_line3);

        ht_menu_iv1 = get(R.id.ht_menu_iv1);
        ht_menu_iv2 = get(R.id.ht_menu_iv2);
        ht_menu_iv3 = get(R.id.ht_menu_iv3);
        ht_menu_ll1 = get(R.id.ht_menu_ll1);
        ht_menu_ll1_tv1= get(R.id.ht_menu_ll1_tv1);
        ht_menu_ll1_tv2= get(R.id.ht_menu_ll1_tv2);
        ht_menu_ll2 = get(R.id.ht_menu_ll2);
        ht_menu_ll2_tv1= get(R.id.ht_menu_ll2_tv1);
        ht_menu_ll2_tv2= get(R.id.ht_menu_ll2_tv2);
        // The pager must be set up before changeTopBar runs, because changeTopBar reads and sets
        // its current item.
        initViewPager();

        // firstIn=true is needed here: the new pager already sits on item 0, so the case 0 guard
        // would otherwise return before any tab is styled.
        changeTopBar(0,true);

    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Builds the pages in the order type 0, type 1, list, type 3, type 4; the untyped list
     * fragment at index 2 belongs to the third tab, which has no sub-bar.
     */
    public void initViewPager() {
        ht_menu_vp = get(R.id.ht_menu_vp);
        MyHtZanPlFragment zan= new MyHtZanPlFragment().setType(0);
        MyHtZanPlFragment hf= new MyHtZanPlFragment().setType(1);
        Fragment list=new MyHtListFragment();
        MyHtZanPlFragment sp= new MyHtZanPlFragment().setType(3);
        MyHtZanPlFragment spzan= new MyHtZanPlFragment().setType(4);

        fragments.add(zan);
        fragments.add(hf);
        fragments.add(list);
        fragments.add(sp);
        fragments.add(spzan);
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments);
        ht_menu_vp.setAdapter(adapter);
        // A limit equal to the page count keeps every created page alive, so switching tabs does
        // not rebuild and reload the lists.
        ht_menu_vp.setOffscreenPageLimit(fragments.size());
    }


    @Override
    public void setListener() {
        super.setListener();
        // Routes the back button, the three tab rows and the four sub-bar labels to onClick, which
        // tells them apart by id.
        setOnClickListener(this,R.id.ht_menu_back,R.id.ht_menu_rl1,R.id.ht_menu_rl2,R.id.ht_menu_rl3,R.id.ht_menu_ll1_tv1,R.id.ht_menu_ll1_tv2,R.id.ht_menu_ll2_tv1,R.id.ht_menu_ll2_tv2);
    }


    /**
     * Puts every tab and sub-bar label back in the unselected look (80% alpha, color_black_33, no
     * fake bold) and hides the underlines, the iv icons and both sub-bars, so that only what
     * changeTopBar highlights afterwards stands out.
     */
    public void clear() {
        ht_menu_line1.setVisibility(View.GONE);
        ht_menu_line2.setVisibility(View.GONE);
        ht_menu_line3.setVisibility(View.GONE);

        ht_menu_tv1.setAlpha(0.8f);
        ht_menu_tv2.setAlpha(0.8f);
        ht_menu_tv3.setAlpha(0.8f);

        ht_menu_tv1.setTextColor(ContextCompat.getColor(MyHtMenuActivity.this,R.color.color_black_33));
        ht_menu_tv2.setTextColor(ContextCompat.getColor(MyHtMenuActivity.this,R.color.color_black_33));
        ht_menu_tv3.setTextColor(ContextCompat.getColor(MyHtMenuActivity.this,R.color.color_black_33));

        ht_menu_tv1.getPaint().setFakeBoldText(false);
        ht_menu_tv2.getPaint().setFakeBoldText(false);
        ht_menu_tv3.getPaint().setFakeBoldText(false);

        // setFakeBoldText changes only the Paint, which the view does not track, so each label is
        // invalidated to redraw with the new weight.
        ht_menu_tv1.postInvalidate();
        ht_menu_tv2.postInvalidate();
        ht_menu_tv3.postInvalidate();

        ht_menu_iv1.setVisibility(View.GONE);
        ht_menu_iv2.setVisibility(View.GONE);
        ht_menu_iv3.setVisibility(View.GONE);


        ht_menu_ll1_tv1.setAlpha(0.8f);
        ht_menu_ll1_tv2.setAlpha(0.8f);
        ht_menu_ll1_tv1.setTextColor(ContextCompat.getColor(MyHtMenuActivity.this,R.color.color_black_33));
        ht_menu_ll1_tv2.setTextColor(ContextCompat.getColor(MyHtMenuActivity.this,R.color.color_black_33));
        ht_menu_ll1_tv1.getPaint().setFakeBoldText(false);
        ht_menu_ll1_tv2.getPaint().setFakeBoldText(false);
        ht_menu_ll1_tv1.postInvalidate();
        ht_menu_ll1_tv2.postInvalidate();

        ht_menu_ll2_tv1.setAlpha(0.8f);
        ht_menu_ll2_tv2.setAlpha(0.8f);
        ht_menu_ll2_tv1.setTextColor(ContextCompat.getColor(MyHtMenuActivity.this,R.color.color_black_33));
        ht_menu_ll2_tv2.setTextColor(ContextCompat.getColor(MyHtMenuActivity.this,R.color.color_black_33));
        ht_menu_ll2_tv1.getPaint().setFakeBoldText(false);
        ht_menu_ll2_tv2.getPaint().setFakeBoldText(false);
        ht_menu_ll2_tv1.postInvalidate();
        ht_menu_ll2_tv2.postInvalidate();

        ht_menu_ll1.setVisibility(View.GONE);
        ht_menu_ll2.setVisibility(View.GONE);
    }

    /**
     * Last page index other than 2, written at the end of each changeTopBar call that passes its
     * guard; onClick uses it to send a tap on the first or second tab back to the sub-choice last
     * used there.
     */
    int twoChoice;

    /**
     * Each case returns early if the pager already shows that page, so repeated taps do nothing;
     * firstIn only matters for case 0. Tab labels are highlighted by alpha and bold alone, while
     * sub-bar labels also take color_yew_ff. Pages switch without a scroll animation.
     */
    public void changeTopBar(int index,boolean firstIn) {
        switch (index) {
            case 0:
                if (ht_menu_vp.getCurrentItem()==index&&!firstIn)return;
                clear();
                ht_menu_tv1.setAlpha(1f);
                ht_menu_tv1.getPaint().setFakeBoldText(true);
                ht_menu_line1.setVisibility(View.VISIBLE);

                ht_menu_ll1_tv1.setAlpha(1f);
                ht_menu_ll1_tv1.getPaint().setFakeBoldText(true);
                ht_menu_ll1_tv1.setTextColor(ContextCompat.getColor(MyHtMenuActivity.this,R.color.color_yew_ff));
                ht_menu_ll1.setVisibility(View.VISIBLE);
                ht_menu_vp.setCurrentItem(index,false);
                break;
            case 1:
                if (ht_menu_vp.getCurrentItem()==index)return;
                clear();
                ht_menu_tv2.setAlpha(1f);
                ht_menu_tv2.getPaint().setFakeBoldText(true);
                ht_menu_line2.setVisibility(View.VISIBLE);

                ht_menu_ll2_tv1.setAlpha(1f);
                ht_menu_ll2_tv1.getPaint().setFakeBoldText(true);
                ht_menu_ll2_tv1.setTextColor(ContextCompat.getColor(MyHtMenuActivity.this,R.color.color_yew_ff));
                ht_menu_ll2.setVisibility(View.VISIBLE);
                ht_menu_vp.setCurrentItem(index,false);
                break;
            case 2:
                if (ht_menu_vp.getCurrentItem()==index)return;
                clear();
                ht_menu_tv3.setAlpha(1f);
                ht_menu_tv3.getPaint().setFakeBoldText(true);
                ht_menu_line3.setVisibility(View.VISIBLE);
                ht_menu_vp.setCurrentItem(index,false);
                break;
            case 3:
                if (ht_menu_vp.getCurrentItem()==index)return;
                clear();
                ht_menu_tv1.setAlpha(1f);
                ht_menu_tv1.getPaint().setFakeBoldText(true);
                ht_menu_line1.setVisibility(View.VISIBLE);

                ht_menu_ll1_tv2.setAlpha(1f);
                ht_menu_ll1_tv2.getPaint().setFakeBoldText(true);
                ht_menu_ll1_tv2.setTextColor(ContextCompat.getColor(MyHtMenuActivity.this,R.color.color_yew_ff));
                ht_menu_ll1.setVisibility(View.VISIBLE);
                ht_menu_vp.setCurrentItem(index,false);
                break;
            case 4:
                if (ht_menu_vp.getCurrentItem()==index)return;
                clear();
                ht_menu_tv2.setAlpha(1f);
                ht_menu_tv2.getPaint().setFakeBoldText(true);
                ht_menu_line2.setVisibility(View.VISIBLE);

                ht_menu_ll2_tv2.setAlpha(1f);
                ht_menu_ll2_tv2.getPaint().setFakeBoldText(true);
                ht_menu_ll2_tv2.setTextColor(ContextCompat.getColor(MyHtMenuActivity.this,R.color.color_yew_ff));
                ht_menu_ll2.setVisibility(View.VISIBLE);
                ht_menu_vp.setCurrentItem(index,false);
                break;
        }
        // Page 2 is not recorded, so visiting the third tab keeps the earlier sub-choice. An index
        // outside 0 to 4 changes no view but is still stored.
        if(index!=2){
            twoChoice=index;
        }

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ht_menu_back) {
            finish();
        } else if (i == R.id.ht_menu_rl1) {
            // Example: ll1_tv2 opens page 3 and sets twoChoice to 3; tab three then opens page 2
            // and leaves it at 3; a tap here calls changeTopBar(3) and returns to page 3. Any
            // other stored value, including 1 or 4 from the second tab, opens page 0.
            if (twoChoice==3) {
                changeTopBar(3,false);
            } else {
                changeTopBar(0,false);
            }
        } else if (i == R.id.ht_menu_rl2) {
            // Same rule for the second tab: a stored 4 reopens page 4, anything else opens page 1.
            if (twoChoice==4) {
                changeTopBar(4,false);
            } else {
                changeTopBar(1,false);
            }
        } else if (i == R.id.ht_menu_rl3) {
            changeTopBar(2,false);
        } else if (i == R.id.ht_menu_ll1_tv1) {
            changeTopBar(0,false);
        } else if (i == R.id.ht_menu_ll1_tv2) {
            changeTopBar(3,false);
        } else if (i == R.id.ht_menu_ll2_tv1) {
            changeTopBar(1,false);
        } else if (i == R.id.ht_menu_ll2_tv2) {
            changeTopBar(4,false);

        }
    }

}
