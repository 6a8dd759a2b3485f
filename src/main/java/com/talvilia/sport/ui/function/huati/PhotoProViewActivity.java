/*
 * Shows a full-screen, swipeable gallery of image URLs, starting at a given page and closing when
 * any image is tapped. The static launcher packs the URL list and start index into the intent,
 * onCreate reads them back, and initView wires a ViewPager to the inner adapter. The adapter
 * builds one zoomable image view per URL and loads it with Glide, while the page-change callback
 * keeps the "current / total" counter and currentIndex in step.
 */
package com.talvilia.sport.ui.function.huati;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvilia.sport.R;
import com.talvilia.sport.config.BaseResActivity;
import com.talvilia.sport.ui.utils.StatusBarUtils;
import com.talvilia.sport.ui.view.PinchImageView;

import java.util.ArrayList;

public class PhotoProViewActivity extends BaseResActivity implements ViewPager.OnPageChangeListener {
    int todo = 0;
    private ArrayList<String> imageUrl = new ArrayList<>();
    private int currentIndex = 0;

    /**
     * The position is zero-based and becomes the first page shown; the extra keys must match the
     * ones read back in onCreate.
     */
    public static void luanchActivity(Context context, int todo,int position,
                                      ArrayList<String> imageUrl) {
        Intent intent = new Intent(context, PhotoProViewActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("currentIndex", position);
        intent.putStringArrayListExtra("imageUrl", imageUrl);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_black_00));
        setContentView(R.layout.activity_photo_pro_view);
        ArrayList<String> Tmp = getIntent().getStringArrayListExtra("imageUrl");
        // The extras are applied only when a URL list arrived. Without one the list stays empty
        // and the index stays 0, so the pager has no pages and the total shows 0.
        if (Tmp != null) {
            imageUrl = Tmp;
            todo = getIntent().getIntExtra("todo", 0);
            currentIndex = getIntent().getIntExtra("currentIndex", 0);
        }
        initView();
    }

    private TextView photo_pro_view_currentNum;
    private TextView photo_pro_view_sum;
    private ViewPager photo_pro_view_pager;

    public void initView() {
        photo_pro_view_currentNum = (TextView) findViewById(R.id.photo_pro_view_currentNum);
        photo_pro_view_sum = (TextView) findViewById(R.id.photo_pro_view_sum);
        // The counter is one-based: currentIndex 2 shows "3".
        photo_pro_view_currentNum.setText(""+(currentIndex+1));
        photo_pro_view_sum.setText(""+imageUrl.size());

        photo_pro_view_pager = (ViewPager) findViewById(R.id.photo_pro_view_pager);
        photo_pro_view_pager.setAdapter(new SamplePagerAdapter());
        photo_pro_view_pager.addOnPageChangeListener(this);
        // Setting the offscreen limit to the page count keeps every page that has already been
        // built attached instead of destroying it when it scrolls away.
        photo_pro_view_pager.setOffscreenPageLimit(imageUrl.size());
        // This comes after setAdapter because the pager ignores a current item while it has no
        // adapter or no pages.
        photo_pro_view_pager.setCurrentItem(currentIndex);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so page 0 shows "1".
        photo_pro_view_currentNum.setText(""+(position+1));
        currentIndex = position;

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Supplies one page per URL. Each page object is the view itself, which is why
     * isViewFromObject compares identity and destroyItem removes that same view.
     */
    private class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrl.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page gets a fresh view; its click listener makes a tap anywhere on the image
            // close the gallery.
            PinchImageView photoView = new PinchImageView(PhotoProViewActivity.this);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }

            });
            // The same drawable is used while loading and when loading fails, so a bad URL still
            // leaves a visible page.
            Glide.with(PhotoProViewActivity.this).load(imageUrl.get(position)).placeholder(R.mipmap.ht_bg11)
                    .error(R.mipmap.ht_bg11).into(photoView);
            container.addView(photoView, params);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This removes exactly the view that instantiateItem added and returned for the page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

    }

}
