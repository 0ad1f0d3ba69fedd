package com.seltenor.sdny.doctor.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the recording volume as a bar filled from the bottom. Values run from 0 (empty) to
 * MAX_VOLUME (full); larger values draw a full bar.
 */
public class VolumeViewer extends View {

    private static final int MAX_VOLUME = 100;

    private Paint mPaint;
    private int mVolume = 0;

    public VolumeViewer(Context context) {
        super(context);
        init();
    }

    public VolumeViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.GREEN);
    }

    /**
     * 设置音量
     *
     * @param volume
     */
    public void setVolumeValue(int volume) {
        mVolume = Math.max(0, Math.min(volume, MAX_VOLUME));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() * mVolume / MAX_VOLUME;
        canvas.drawRect(0, getHeight() - height, getWidth(), getHeight(), mPaint);
    }
}
