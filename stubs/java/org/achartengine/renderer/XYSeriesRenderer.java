// Stand-in for the achartengine library (not served by any registry): how one series of a line chart is drawn: its line width; every point gets a filled round mark.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
    private float mLineWidth = 1;

    public void setPointStyle(PointStyle style) { }

    public void setLineWidth(float lineWidth) { mLineWidth = lineWidth; }

    public float getLineWidth() { return mLineWidth; }

    public void setPointStrokeWidth(float strokeWidth) { }
}
