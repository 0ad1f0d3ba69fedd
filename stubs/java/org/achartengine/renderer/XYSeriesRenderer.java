// Stand-in for the achartengine library (not served by any registry): how one series of a line chart is drawn: line width and point mark.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
    private PointStyle mPointStyle;
    private float mLineWidth = 1;

    public void setPointStyle(PointStyle style) { mPointStyle = style; }

    /** Null draws no mark at the points. */
    public PointStyle getPointStyle() { return mPointStyle; }

    public void setLineWidth(float lineWidth) { mLineWidth = lineWidth; }

    public float getLineWidth() { return mLineWidth; }

    /** Point marks are drawn filled, pointSize in radius, so no stroke width applies. */
    public void setPointStrokeWidth(float strokeWidth) { }
}
