/*
 * Replacement for the NewbieGuide library (not served): shows the pages one after another in a
 * dimmed layer over the activity's content (highlighted views left clear); a tap (when the page
 * allows it) or a click on one of the page's dismiss ids moves on; remove() ends the guide.
 * Unless alwaysShow is set, a label is shown only once (kept in SharedPreferences).
 */
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {

    private final Builder builder;
    private final FrameLayout content;
    private GuideLayout current;
    private int index = -1;
    private boolean showing;

    Controller(Builder builder) {
        this.builder = builder;
        this.content = builder.activity.findViewById(android.R.id.content);
    }

    public void show() {
        // With no pages this stub just returns, whereas the NewbieGuide library throws
        // IllegalStateException when show finds no page.
        if (showing || builder.pages.isEmpty() || content == null) {
            return;
        }
        SharedPreferences sp = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        if (!builder.alwaysShow && sp.getBoolean(builder.label, false)) {
            return;
        }
        // This stub stores a boolean per label, so a label shows once; the library instead counts
        // shows per label as an int and compares the count with the builder's show count.
        sp.edit().putBoolean(builder.label, true).apply();
        showing = true;
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
        // The first page is added synchronously here, whereas the library posts the show to its
        // parent view, so there it appears on a later main-looper pass.
        showPage(0);
    }

    private void showPage(int page) {
        removeCurrent();
        index = page;
        GuidePage guidePage = builder.pages.get(page);
        current = new GuideLayout(builder.activity, guidePage);
        if (guidePage.layoutRes != 0) {
            View view = LayoutInflater.from(builder.activity).inflate(guidePage.layoutRes, current, false);
            current.addView(view);
            for (int id : guidePage.clickToDismissIds) {
                View target = view.findViewById(id);
                if (target != null) {
                    target.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            next();
                        }
                    });
                }
            }
            if (guidePage.onLayoutInflatedListener != null) {
                guidePage.onLayoutInflatedListener.onLayoutInflated(view, this);
            }
        }
        current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.pages.get(index).everywhereCancelable) {
                    next();
                }
            }
        });
        content.addView(current, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.onPageChangedListener != null) {
            builder.onPageChangedListener.onPageChanged(page);
        }
    }

    private void next() {
        if (index + 1 < builder.pages.size()) {
            showPage(index + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        if (!showing) {
            return;
        }
        showing = false;
        removeCurrent();
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }

    private void removeCurrent() {
        if (current != null && current.getParent() != null) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }

    /** The dimmed layer of one page, with holes over the highlighted views. */
    static class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int[] own = new int[2];
        private final int[] other = new int[2];

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            paint.setColor(0xb2000000);
            setWillNotDraw(false);
            setClickable(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            getLocationInWindow(own);
            for (View v : page.highLights) {
                if (v.isShown()) {
                    v.getLocationInWindow(other);
                    float l = other[0] - own[0], t = other[1] - own[1];
                    path.addRect(l, t, l + v.getWidth(), t + v.getHeight(), Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
