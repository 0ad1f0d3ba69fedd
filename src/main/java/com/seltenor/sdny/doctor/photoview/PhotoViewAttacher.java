package com.seltenor.sdny.doctor.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Zoom and pan for an ImageView drawn with a MATRIX scale type. The photo is first fitted centred
 * in the view; a pinch scales it between 1x and MAX_SCALE, a double tap toggles between 1x and
 * DOUBLE_TAP_SCALE, and a drag pans it while it is larger than the view.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    private static final float MAX_SCALE = 3.0f;
    private static final float DOUBLE_TAP_SCALE = 2.0f;
    private static final long ZOOM_DURATION = 200;

    /**
     * 点击图片的回调。x and y are the tap position as fractions (0..1) of the displayed photo's
     * width and height.
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private ImageView mImageView;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private OnPhotoTapListener mPhotoTapListener;

    /** Fits the drawable centred in the view. */
    private final Matrix mBaseMatrix = new Matrix();
    /** The user's zoom and pan on top of the base matrix. */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mValues = new float[9];

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = Math.max(1f, Math.min(getScale() * detector.getScaleFactor(), MAX_SCALE));
                        mSuppMatrix.postScale(scale / getScale(), scale / getScale(),
                                detector.getFocusX(), detector.getFocusY());
                        checkAndApply();
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        if (!mScaleDetector.isInProgress()) {
                            mSuppMatrix.postTranslate(-distanceX, -distanceY);
                            checkAndApply();
                        }
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        float target = getScale() < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE : 1f;
                        SDK16.postOnAnimation(mImageView, new ZoomRunnable(getScale(), target, e.getX(), e.getY()));
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        RectF rect = getDisplayRect();
                        if (mPhotoTapListener != null && rect.contains(e.getX(), e.getY())) {
                            mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
                                    (e.getY() - rect.top) / rect.height());
                            return true;
                        }
                        // Taps outside the photo go to the view's own click listener.
                        return mImageView.performClick();
                    }
                });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    /**
     * Refits the current drawable to the view and drops any zoom. Called when the drawable or the
     * view size changes.
     */
    public void update() {
        Drawable d = mImageView.getDrawable();
        int viewWidth = getViewWidth();
        int viewHeight = getViewHeight();
        mBaseMatrix.reset();
        if (d != null && viewWidth > 0 && viewHeight > 0
                && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        mSuppMatrix.reset();
        checkAndApply();
    }

    /**
     * Whether the zoomed photo extends past the view's left (direction < 0) or right edge, so a
     * drag that way pans the photo. A ViewPager parent asks this before it takes a drag to turn
     * the page.
     */
    public boolean canScrollHorizontally(int direction) {
        RectF rect = getDisplayRect();
        if (direction < 0) {
            return rect.left < -0.5f;
        }
        return rect.right > getViewWidth() + 0.5f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a drawable the touch is left to the view, so its click listener still works.
        if (mImageView.getDrawable() == null) {
            return false;
        }
        ViewParent parent = v.getParent();
        if (event.getPointerCount() > 1 && parent != null) {
            // A pinch must not be taken by a ViewPager parent.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    private float getScale() {
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    private int getViewWidth() {
        return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
    }

    private int getViewHeight() {
        return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
    }

    /**
     * The drawable's bounds as drawn, in view content coordinates. Empty without a drawable.
     */
    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            mDisplayRect.setEmpty();
        } else {
            mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            mDrawMatrix.mapRect(mDisplayRect);
        }
        return mDisplayRect;
    }

    /**
     * Keeps the photo centred along an axis where it is smaller than the view, and its edges at
     * or beyond the view's edges where it is larger, then draws it.
     */
    private void checkAndApply() {
        RectF rect = getDisplayRect();
        float dx = 0;
        float dy = 0;
        int viewWidth = getViewWidth();
        int viewHeight = getViewHeight();
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        mSuppMatrix.postTranslate(dx, dy);
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
    }

    /**
     * Steps the zoom from one scale to another around a focus point over ZOOM_DURATION ms, one
     * step per animation frame.
     */
    private class ZoomRunnable implements Runnable {

        private final float mFrom;
        private final float mTo;
        private final float mFocusX;
        private final float mFocusY;
        private final long mStartTime = System.currentTimeMillis();

        ZoomRunnable(float from, float to, float focusX, float focusY) {
            mFrom = from;
            mTo = to;
            mFocusX = focusX;
            mFocusY = focusY;
        }

        @Override
        public void run() {
            float t = Math.min(1f, (System.currentTimeMillis() - mStartTime) / (float) ZOOM_DURATION);
            float scale = mFrom + (mTo - mFrom) * t;
            mSuppMatrix.postScale(scale / getScale(), scale / getScale(), mFocusX, mFocusY);
            checkAndApply();
            if (t < 1f) {
                SDK16.postOnAnimation(mImageView, this);
            }
        }
    }
}
