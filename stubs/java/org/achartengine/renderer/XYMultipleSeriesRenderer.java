// Stand-in for the achartengine library (not served by any registry): how a chart is drawn: its series renderers, title, axes, grid, labels, legend, margins and ranges. A range left unset follows the data.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
    private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<SimpleSeriesRenderer>();
    private String mChartTitle = "";
    private String mXTitle = "";
    private String mYTitle = "";
    private float mChartTitleTextSize = 15;
    private float mAxisTitleTextSize = 12;
    private float mLabelsTextSize = 10;
    private float mLegendTextSize = 12;
    private int mLegendHeight;
    private boolean mShowAxes = true;
    private boolean mShowGrid;
    private int mAxesColor = Color.LTGRAY;
    private int mLabelsColor = Color.LTGRAY;
    private int mGridColor = Color.argb(75, 200, 200, 200);
    private int mXLabelsColor = Color.LTGRAY;
    private int mYLabelsColor = Color.LTGRAY;
    private float mYLabelsPadding;
    private Paint.Align mYLabelsAlign = Paint.Align.CENTER;
    private int mBackgroundColor = Color.BLACK;
    private boolean mApplyBackgroundColor;
    private int mMarginsColor = Color.TRANSPARENT;
    private int[] mMargins = new int[]{20, 30, 10, 20};
    private float mPointSize = 3;
    private double mXAxisMin = Double.NaN;
    private double mXAxisMax = Double.NaN;
    private double mYAxisMin = Double.NaN;
    private double mYAxisMax = Double.NaN;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) { mRenderers.add(renderer); }

    public int getSeriesRendererCount() { return mRenderers.size(); }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) { return mRenderers.get(index); }

    public void setChartTitle(String title) { mChartTitle = title; }

    public String getChartTitle() { return mChartTitle; }

    public void setXTitle(String title) { mXTitle = title; }

    public String getXTitle() { return mXTitle; }

    public void setYTitle(String title) { mYTitle = title; }

    public String getYTitle() { return mYTitle; }

    public void setChartTitleTextSize(float textSize) { mChartTitleTextSize = textSize; }

    public float getChartTitleTextSize() { return mChartTitleTextSize; }

    public void setAxisTitleTextSize(float textSize) { mAxisTitleTextSize = textSize; }

    public float getAxisTitleTextSize() { return mAxisTitleTextSize; }

    public void setLabelsTextSize(float textSize) { mLabelsTextSize = textSize; }

    public float getLabelsTextSize() { return mLabelsTextSize; }

    public void setLegendTextSize(float textSize) { mLegendTextSize = textSize; }

    public float getLegendTextSize() { return mLegendTextSize; }

    /** The legend takes this many pixels at the bottom; 0 shows none. */
    public void setLegendHeight(int height) { mLegendHeight = height; }

    public int getLegendHeight() { return mLegendHeight; }

    /** The legend always keeps the height it is given. */
    public void setFitLegend(boolean fit) { }

    public void setShowAxes(boolean showAxes) { mShowAxes = showAxes; }

    public boolean isShowAxes() { return mShowAxes; }

    public void setShowGrid(boolean showGrid) { mShowGrid = showGrid; }

    public boolean isShowGrid() { return mShowGrid; }

    public void setAxesColor(int color) { mAxesColor = color; }

    public int getAxesColor() { return mAxesColor; }

    /** The colour of the chart and axis titles. */
    public void setLabelsColor(int color) { mLabelsColor = color; }

    public int getLabelsColor() { return mLabelsColor; }

    public void setGridColor(int color) { mGridColor = color; }

    public int getGridColor() { return mGridColor; }

    public void setXLabelsColor(int color) { mXLabelsColor = color; }

    public int getXLabelsColor() { return mXLabelsColor; }

    /** One y axis only: scale is always 0. */
    public void setYLabelsColor(int scale, int color) { mYLabelsColor = color; }

    public int getYLabelsColor() { return mYLabelsColor; }

    public void setYLabelsPadding(float padding) { mYLabelsPadding = padding; }

    public float getYLabelsPadding() { return mYLabelsPadding; }

    public void setYLabelsAlign(Paint.Align align) { mYLabelsAlign = align; }

    public Paint.Align getYLabelsAlign() { return mYLabelsAlign; }

    public void setBackgroundColor(int color) { mBackgroundColor = color; }

    public int getBackgroundColor() { return mBackgroundColor; }

    /** Whether the plot area is filled with the background colour. */
    public void setApplyBackgroundColor(boolean apply) { mApplyBackgroundColor = apply; }

    public boolean isApplyBackgroundColor() { return mApplyBackgroundColor; }

    public void setMarginsColor(int color) { mMarginsColor = color; }

    public int getMarginsColor() { return mMarginsColor; }

    /** top, left, bottom, right, in pixels. */
    public void setMargins(int[] margins) { mMargins = margins; }

    public int[] getMargins() { return mMargins; }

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

    /** This chart draws no bars. */
    public void setBarSpacing(double spacing) { }

    /** X labels are spaced evenly over the range and formatted as they are. */
    public void setXRoundedLabels(boolean rounded) { }

    /** This chart does not pan. */
    public void setPanLimits(double[] panLimits) { }
}
