// Stand-in for the achartengine library (not served by any registry): how a chart is drawn: its series renderers, point size and ranges. This stand-in draws lines and points only: titles, axes, grid, labels, legend, colours and margins are accepted and not drawn.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
    private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<SimpleSeriesRenderer>();
    private float mPointSize = 3;
    private double mXAxisMin;
    private double mXAxisMax;
    private double mYAxisMin;
    private double mYAxisMax;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) { mRenderers.add(renderer); }

    public int getSeriesRendererCount() { return mRenderers.size(); }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) { return mRenderers.get(index); }

    /** The radius of the point marks. */
    public void setPointSize(float size) { mPointSize = size; }

    public float getPointSize() { return mPointSize; }

    public void setXAxisMin(double min) { mXAxisMin = min; }

    public double getXAxisMin() { return mXAxisMin; }

    public void setXAxisMax(double max) { mXAxisMax = max; }

    public double getXAxisMax() { return mXAxisMax; }

    public void setYAxisMin(double min) { mYAxisMin = min; }

    public double getYAxisMin() { return mYAxisMin; }

    public void setYAxisMax(double max) { mYAxisMax = max; }

    public double getYAxisMax() { return mYAxisMax; }

    public void setChartTitle(String title) { }

    public void setXTitle(String title) { }

    public void setYTitle(String title) { }

    public void setChartTitleTextSize(float textSize) { }

    public void setAxisTitleTextSize(float textSize) { }

    public void setLabelsTextSize(float textSize) { }

    public void setLegendTextSize(float textSize) { }

    public void setLegendHeight(int height) { }

    public void setFitLegend(boolean fit) { }

    public void setShowAxes(boolean showAxes) { }

    public void setShowGrid(boolean showGrid) { }

    public void setAxesColor(int color) { }

    public void setLabelsColor(int color) { }

    public void setGridColor(int color) { }

    public void setXLabelsColor(int color) { }

    public void setYLabelsColor(int scale, int color) { }

    public void setYLabelsPadding(float padding) { }

    public void setYLabelsAlign(Paint.Align align) { }

    public void setBackgroundColor(int color) { }

    public void setApplyBackgroundColor(boolean apply) { }

    public void setMarginsColor(int color) { }

    public void setMargins(int[] margins) { }

    public void setBarSpacing(double spacing) { }

    public void setXRoundedLabels(boolean rounded) { }

    public void setPanLimits(double[] panLimits) { }
}
