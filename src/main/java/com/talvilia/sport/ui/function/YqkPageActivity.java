/*
 * Runs a four-page guide in a ViewPager, with one YqkPageFragment for each type from 0 to 3. The
 * Next button and the Back key both advance one page, and the close button leaves. changeTopBar
 * moves pages from code and shows yqk_page_ll on pages 0 to 2 but hides it on page 3; the page
 * listener also calls it after swipes. finish stores a preference flag before closing.
 */
package com.talvilia.sport.ui.function;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseResActivity;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.utils.SPHelp;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class YqkPageActivity extends BaseResActivity implements View.OnClickListener {
    ViewPager yqk_page_vp;
    private LinearLayout yqk_page_ll;
    private List<Fragment> fragments = new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_black_00));
        setContentView(R.layout.activity_yqk_page);
        yqk_page_ll=(LinearLayout)findViewById(R.id.yqk_page_ll);
        yqk_page_vp=(ViewPager) findViewById(R.id.yqk_page_vp);
        initViewPager();
        findViewById(R.id.yqk_page_next).setOnClickListener(this);
        findViewById(R.id.yqk_page_close).setOnClickListener(this);
        changeTopBar(0);
    }
    @Override
    public void finish() {
        // Written on every finish, whether it comes from the close button, Back on the last page
        // or a tap on the last fragment's image.
        SPHelp.setUserParam("SP_YQK_PAGE_FIRST","YqkPageActivity");
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initViewPager(){
        fragments.add(new YqkPageFragment().setType(0));
        fragments.add(new YqkPageFragment().setType(1));
        fragments.add(new YqkPageFragment().setType(2));
        fragments.add(new YqkPageFragment().setType(3));
        yqk_page_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        // The offscreen limit equals the page count, so all four fragments stay alive while the
        // user swipes.
        yqk_page_vp.setOffscreenPageLimit(fragments.size());
        yqk_page_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                JLog.e("onPageScrolled" + position + "===" + positionOffset + "===" + positionOffsetPixels);
            }
            @Override
            public void onPageSelected(int position) {
                JLog.e("" + position);
                // Runs after swipes as well, so the top bar visibility matches the page however it
                // was reached.
                changeTopBar(position);
            }
            @Override
            public void onPageScrollStateChanged(int i) {
                JLog.e("onPageScrollStateChanged" + i);
            }
        });
    }
    public void changeTopBar(int position) {
        // Positions outside 0 to 3 match neither branch and are ignored, so Next on page 3 (3 + 1
        // = 4) does nothing.
        if(position==0||position==1||position==2){
            yqk_page_ll.setVisibility(View.VISIBLE);
            yqk_page_vp.setCurrentItem(position, false);
        }else if(position==3){
            yqk_page_ll.setVisibility(View.GONE);
            yqk_page_vp.setCurrentItem(position, false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never returns to an earlier page. On pages 0 to 2 it advances one page, for example
        // from 1 to 2, and on page 3 it finishes. super is not called for Back, so the default
        // handling is skipped.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(yqk_page_vp.getCurrentItem()>=3){
                finish();
            }else{
                changeTopBar(yqk_page_vp.getCurrentItem() + 1);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yqk_page_close:
                finish();
                break;
            case R.id.yqk_page_next:
                changeTopBar(yqk_page_vp.getCurrentItem() + 1);
                break;
        }
    }
}
