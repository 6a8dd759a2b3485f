/*
 * Shows the image in its fit scale type until a pinch or double tap. Zooming then copies the
 * current image matrix, switches to MATRIX, and scales or pans that matrix. Falling back to the
 * base scale, a double tap while zoomed, or a new drawable restores the fit type. Both gesture
 * detectors see every touch.
 */
package com.talvilia.sport.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView with pinch zoom (up to 4x), drag while zoomed and double tap to zoom in or back out.
 * A single tap is a click. A new image resets the zoom.
 */
public class PinchImageView extends ImageView {

    /**
     * Limit as a multiple of baseScale, the fitted image's scale when zooming began.
     */
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    // Set by setScaleType, which the ImageView constructor may already call.
    private ScaleType fitType;
    private float baseScale = 1f;
    private boolean zoomed;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Still null unless a non-MATRIX type was set during construction; FIT_CENTER then becomes
        // the type to restore.
        if (fitType == null) {
            fitType = ScaleType.FIT_CENTER;
        }
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoomed) {
                    reset();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!zoomed) {
                    return false;
                }
                matrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
        // A MATRIX type is never kept as the type to return to, since zooming itself runs in
        // MATRIX.
        if (scaleType != ScaleType.MATRIX) {
            fitType = scaleType;
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        reset();
    }

    private void reset() {
        zoomed = false;
        if (fitType != null && getScaleType() != fitType) {
            super.setScaleType(fitType);
        }
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        if (!zoomed) {
            // Starting from the matrix the fit type produced keeps the image where it was when the
            // type switches to MATRIX.
            matrix.set(getImageMatrix());
            matrix.getValues(values);
            baseScale = values[Matrix.MSCALE_X];
            super.setScaleType(ScaleType.MATRIX);
            zoomed = true;
        }
        matrix.getValues(values);
        float current = values[Matrix.MSCALE_X];
        // Clamps the new scale between baseScale and four times it, and applies only the ratio
        // needed to reach it. Example: base 0.5, current 1.8, factor 1.5 gives 2.7, capped at 2.0,
        // so f ≈ 1.11.
        float target = Math.max(baseScale, Math.min(current * factor, baseScale * MAX_ZOOM));
        float f = target / current;
        matrix.postScale(f, f, focusX, focusY);
        setImageMatrix(matrix);
        // Reaching the base scale ends the zoom; restoring the fit type also discards any pan.
        if (target <= baseScale) {
            reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // With one finger and no zoom, interception is allowed again, so the parent can page past
        // an unzoomed image.
        if (getParent() != null) {
            // While zoomed the parent (a pager) must not take the drag.
            getParent().requestDisallowInterceptTouchEvent(zoomed || event.getPointerCount() > 1);
        }
        // Always true, so this view gets the whole gesture even when nothing is zoomed.
        return true;
    }
}
