package com.talvilia.sport.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Puts an even gap of space px between the items of a linear, grid or staggered list. By default
 * the gap is also left along the outer side edges (setPaddingEdgeSide) and before the first row
 * (setPaddingStart); both setters return this so they can be chained.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private boolean paddingEdgeSide = true;
    private boolean paddingStart = true;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    public SpaceDecoration setPaddingEdgeSide(boolean paddingEdgeSide) {
        this.paddingEdgeSide = paddingEdgeSide;
        return this;
    }

    public SpaceDecoration setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        int orientation = RecyclerView.VERTICAL;
        boolean firstRow = position == 0;
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = glm.getSpanCount();
            spanIndex = lp.getSpanIndex();
            spanSize = lp.getSpanSize();
            orientation = glm.getOrientation();
            firstRow = glm.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0;
        } else if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) lm;
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = sglm.getSpanCount();
            spanIndex = lp.isFullSpan() ? 0 : lp.getSpanIndex();
            spanSize = lp.isFullSpan() ? spanCount : 1;
            orientation = sglm.getOrientation();
            firstRow = position < spanCount;
        } else if (lm instanceof LinearLayoutManager) {
            orientation = ((LinearLayoutManager) lm).getOrientation();
        }
        if (spanIndex < 0) {
            spanIndex = 0;
        }

        // Cross-axis: shares the gaps so every span ends up the same size.
        int before;
        int after;
        if (paddingEdgeSide) {
            before = space - spanIndex * space / spanCount;
            after = (spanIndex + spanSize) * space / spanCount;
        } else {
            before = spanIndex * space / spanCount;
            after = space - (spanIndex + spanSize) * space / spanCount;
        }
        // Main axis: one gap before every row, the first row only when paddingStart is on.
        int lead = firstRow ? (paddingStart ? space : 0) : space;

        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(before, lead, after, 0);
        } else {
            outRect.set(lead, before, 0, after);
        }
    }
}
