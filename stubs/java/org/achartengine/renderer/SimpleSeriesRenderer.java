// Stand-in for the achartengine library (not served by any registry): how one series is drawn: its colour and whether its values are written beside its points.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

public class SimpleSeriesRenderer {
    private int mColor = Color.BLUE;
    private boolean mDisplayChartValues;
    private float mChartValuesSpacing = 5;
    private float mChartValuesTextSize = 10;
    private Paint.Align mChartValuesTextAlign = Paint.Align.CENTER;

    public void setColor(int color) { mColor = color; }

    public int getColor() { return mColor; }

    public void setDisplayChartValues(boolean display) { mDisplayChartValues = display; }

    public boolean isDisplayChartValues() { return mDisplayChartValues; }

    public void setChartValuesSpacing(float spacing) { mChartValuesSpacing = spacing; }

    public float getChartValuesSpacing() { return mChartValuesSpacing; }

    public void setChartValuesTextSize(float textSize) { mChartValuesTextSize = textSize; }

    public float getChartValuesTextSize() { return mChartValuesTextSize; }

    public void setChartValuesTextAlign(Paint.Align align) { mChartValuesTextAlign = align; }

    public Paint.Align getChartValuesTextAlign() { return mChartValuesTextAlign; }
}
