/*
 * Places player markers over a pitch image. setPoints stores the lineup, then setImgBg sizes the
 * background and the marker layer to the given pixel dimensions and rebuilds the markers. Each
 * marker is positioned by margins taken from the player's width and height scale fractions of that
 * size, pulled back by half of dip2px(100) horizontally and dip2px(50) vertically. setPoints must
 * be called before setImgBg, because addPoints iterates the stored list.
 */
package com.talvilia.sport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.sport.R;
import com.talvilia.sport.config.JLog;
import com.talvilia.sport.ui.function.room.fb.lineup.LineUpSubstitutionAdapter;
import com.talvilia.sport.ui.model.RoomLineUpPlayer;
import com.talvilia.sport.ui.utils.JUtils;

import java.util.ArrayList;

public class LineUpPlayerLayout extends FrameLayout implements View.OnClickListener {
    Context mContext;
    ImageView imgBg;
    FrameLayout layouPoints;

    ArrayList<RoomLineUpPlayer> points;

    public LineUpPlayerLayout(Context context) {
        this(context, null);
    }

    public LineUpPlayerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineUpPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        // Inflating with this as the root attaches the layout, so the returned view is this layout
        // and the child lookups search its new children.
        View view = inflate(context, R.layout.view_lineup_imgview_point, this);
        imgBg = view.findViewById(R.id.imgBg);
        layouPoints = view.findViewById(R.id.layouPoints);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setImgBg(int width, int height) {
        JLog.e(width + "====" + height);
        ViewGroup.LayoutParams params = imgBg.getLayoutParams();
        params.width = width;
        params.height = height;
        imgBg.setLayoutParams(params);
        // The marker layer gets exactly the image's size, so the scale fractions land on the image
        // area and not on the whole view.
        ViewGroup.LayoutParams params1 = layouPoints.getLayoutParams();
        params1.width = width;
        params1.height = height;
        layouPoints.setLayoutParams(params1);

        addPoints(width, height);
    }

    public void setPoints(ArrayList<RoomLineUpPlayer> points) {
        this.points = points;
    }

    private void addPoints(final int wWidth, final int wHeight) {
        // Clearing first means repeated setImgBg calls replace the markers instead of stacking
        // duplicates.
        layouPoints.removeAllViews();
        JLog.e(wWidth + "====" + wHeight);
        for (int i = 0; i < points.size(); i++) {
            RoomLineUpPlayer player = points.get(i);
            // The parent is passed but not attached, so the view receives FrameLayout layout
            // params from its XML, which the cast below depends on.
            LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_room_lineup_player_poi, this, false);
            ImageView playerLogo = view.findViewById(R.id.view_zhen_player_logo);
            TextView playerName = view.findViewById(R.id.view_zhen_player_name);
            // The label takes the form shirt number, a dash, then the processed name, for example
            // "10-" followed by the name.
            playerName.setText(player.getShirt_number() + "-" + LineUpSubstitutionAdapter.optPlayerName(player.getName()));

            // Glide loads the photo cropped to a circle and shows the same placeholder image while
            // loading and on error.
            Glide.with(mContext)
                    .asBitmap()
                    .load("http://cdn.sportnanoapi.com/football/player/" + player.getLogo())
                    .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.pic_bg3).error(R.mipmap.pic_bg3))
                    .into(playerLogo);
            FrameLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
            // If dip2px(100) returned 200, a width of 1000 with a scale of 0.5 gives a left margin
            // of 500 - 100 = 400.
            params.leftMargin = (int) (wWidth * player.getWidth_scale() - JUtils.dip2px(100) / 2);
            // Only the first player, at index 0, gets an extra dip2px(12) shift downward on top of
            // the centred position.
            params.topMargin = (int) (wHeight * player.getHeight_scale() - JUtils.dip2px(50) / 2) + (i == 0 ? JUtils.dip2px(12) : 0);
            JLog.e(params.width + "====" + params.height);
            JLog.e(player.getWidth_scale() + "====" + player.getHeight_scale());
            JLog.e(params.leftMargin + "====" + params.topMargin);
            layouPoints.addView(view, params);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
