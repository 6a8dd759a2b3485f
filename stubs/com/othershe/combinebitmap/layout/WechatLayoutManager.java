/*
 * Replacement for the CombineBitmap library (not served): group-avatar grid of up to 9 bitmaps
 * (1 fills the square, 2-4 in two columns, 5-9 in three), rows centred, a short first row centred.
 */
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class WechatLayoutManager implements ILayoutManager {

    @Override
    public Bitmap combineBitmap(int size, int gap, int gapColor, Bitmap[] bitmaps) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(gapColor);
        int count = Math.min(bitmaps.length, 9);
        if (count == 0) {
            return result;
        }
        int columns = count == 1 ? 1 : count <= 4 ? 2 : 3;
        int rows = (count + columns - 1) / columns;
        float cell = (size - gap * (columns + 1f)) / columns;
        float top = (size - rows * cell - (rows - 1) * gap) / 2f;
        int firstRow = count % columns == 0 ? columns : count % columns;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        int i = 0;
        for (int row = 0; row < rows; row++) {
            int inRow = row == 0 ? firstRow : columns;
            float left = (size - inRow * cell - (inRow - 1) * gap) / 2f;
            float y = top + row * (cell + gap);
            for (int c = 0; c < inRow; c++, i++) {
                Bitmap b = bitmaps[i];
                if (b == null) {
                    continue;
                }
                float x = left + c * (cell + gap);
                canvas.drawBitmap(b, centreSquare(b), new RectF(x, y, x + cell, y + cell), paint);
            }
        }
        return result;
    }

    private static Rect centreSquare(Bitmap b) {
        int side = Math.min(b.getWidth(), b.getHeight());
        int l = (b.getWidth() - side) / 2, t = (b.getHeight() - side) / 2;
        return new Rect(l, t, l + side, t + side);
    }
}
