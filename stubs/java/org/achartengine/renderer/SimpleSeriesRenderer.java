// Stand-in for the achartengine library (not served by any registry): how one series is drawn: its colour. Chart values are accepted and not drawn.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

public class SimpleSeriesRenderer {
    private int mColor = Color.BLUE;

    public void setColor(int color) { mColor = color; }

    public int getColor() { return mColor; }

    public void setDisplayChartValues(boolean display) { }

    public void setChartValuesSpacing(float spacing) { }

    public void setChartValuesTextSize(float textSize) { }

    public void setChartValuesTextAlign(Paint.Align align) { }
}
