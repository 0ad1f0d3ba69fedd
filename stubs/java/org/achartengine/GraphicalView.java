// Stand-in for the achartengine library (not served by any registry): a view that draws the dataset's series as lines with point marks in its renderer's colours, over axes, grid, labels, titles and a legend.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GraphicalView extends View {
    private static final int LABELS = 5;
    private final XYMultipleSeriesDataset mDataset;
    private final XYMultipleSeriesRenderer mRenderer;
    private final SimpleDateFormat mDateFormat;
    private final DecimalFormat mValueFormat = new DecimalFormat("#.##");
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, String format) {
        super(context);
        mDataset = dataset;
        mRenderer = renderer;
        mDateFormat = new SimpleDateFormat(format);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        XYMultipleSeriesRenderer r = mRenderer;
        int[] m = r.getMargins();
        float labels = r.getLabelsTextSize();
        if (r.getMarginsColor() != 0) canvas.drawColor(r.getMarginsColor());
        RectF plot = new RectF(m[1], m[0] + r.getChartTitleTextSize() * 1.5f, getWidth() - m[3],
                getHeight() - m[2] - r.getLegendHeight() - labels * 1.5f - r.getAxisTitleTextSize() * 1.5f);
        if (plot.width() <= 0 || plot.height() <= 0) return;
        if (r.isApplyBackgroundColor()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(r.getBackgroundColor());
            canvas.drawRect(plot, mPaint);
        }

        // Ranges: the renderer's, or the data's where unset.
        double[] data = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                data[0] = Math.min(data[0], series.getX(i));
                data[1] = Math.max(data[1], series.getX(i));
                data[2] = Math.min(data[2], series.getY(i));
                data[3] = Math.max(data[3], series.getY(i));
            }
        }
        double[] range = {r.getXAxisMin(), r.getXAxisMax(), r.getYAxisMin(), r.getYAxisMax()};
        for (int k = 0; k < 4; k++) {
            if (Double.isNaN(range[k])) range[k] = data[k];
        }
        if (range[0] == Double.MAX_VALUE || range[2] == Double.MAX_VALUE) return;
        if (range[1] <= range[0]) range[1] = range[0] + 1;
        if (range[3] <= range[2]) range[3] = range[2] + 1;

        // Grid and labels: LABELS + 1 evenly spaced lines each way.
        mPaint.setStrokeWidth(1);
        mPaint.setTextSize(labels);
        for (int k = 0; k <= LABELS; k++) {
            float x = plot.left + plot.width() * k / LABELS;
            float y = plot.bottom - plot.height() * k / LABELS;
            if (r.isShowGrid()) {
                mPaint.setColor(r.getGridColor());
                canvas.drawLine(x, plot.top, x, plot.bottom, mPaint);
                canvas.drawLine(plot.left, y, plot.right, y, mPaint);
            }
            mPaint.setColor(r.getXLabelsColor());
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mDateFormat.format(new Date((long) (range[0] + (range[1] - range[0]) * k / LABELS))),
                    x, plot.bottom + labels * 1.2f, mPaint);
            mPaint.setColor(r.getYLabelsColor());
            mPaint.setTextAlign(r.getYLabelsAlign());
            canvas.drawText(mValueFormat.format(range[2] + (range[3] - range[2]) * k / LABELS),
                    plot.left - r.getYLabelsPadding(), y + labels / 3, mPaint);
        }
        if (r.isShowAxes()) {
            mPaint.setColor(r.getAxesColor());
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, mPaint);
            canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, mPaint);
        }

        // Titles.
        mPaint.setColor(r.getLabelsColor());
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(r.getChartTitleTextSize());
        canvas.drawText(r.getChartTitle(), getWidth() / 2f, m[0] + r.getChartTitleTextSize(), mPaint);
        mPaint.setTextSize(r.getAxisTitleTextSize());
        canvas.drawText(r.getXTitle(), plot.centerX(), plot.bottom + labels * 1.5f + r.getAxisTitleTextSize() * 1.2f, mPaint);
        canvas.drawText(r.getYTitle(), plot.left, plot.top - r.getAxisTitleTextSize() / 2, mPaint);

        // Series: lines, point marks, values; and one legend entry each.
        float legendX = m[1];
        for (int s = 0; s < mDataset.getSeriesCount() && s < r.getSeriesRendererCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            SimpleSeriesRenderer sr = r.getSeriesRendererAt(s);
            XYSeriesRenderer xr = sr instanceof XYSeriesRenderer ? (XYSeriesRenderer) sr : null;
            mPaint.setColor(sr.getColor());
            mPaint.setStrokeWidth(xr != null ? xr.getLineWidth() : 1);
            float lastX = 0, lastY = 0;
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = (float) (plot.left + (series.getX(i) - range[0]) / (range[1] - range[0]) * plot.width());
                float y = (float) (plot.bottom - (series.getY(i) - range[2]) / (range[3] - range[2]) * plot.height());
                if (i > 0) canvas.drawLine(lastX, lastY, x, y, mPaint);
                if (xr != null && xr.getPointStyle() != null) canvas.drawCircle(x, y, r.getPointSize(), mPaint);
                if (sr.isDisplayChartValues()) {
                    mPaint.setTextSize(sr.getChartValuesTextSize());
                    mPaint.setTextAlign(sr.getChartValuesTextAlign());
                    canvas.drawText(mValueFormat.format(series.getY(i)), x, y - sr.getChartValuesSpacing(), mPaint);
                }
                lastX = x;
                lastY = y;
            }
            if (r.getLegendHeight() > 0 && series.getTitle() != null && series.getTitle().length() > 0) {
                float legendY = getHeight() - m[2] - r.getLegendHeight() / 2f;
                mPaint.setTextSize(r.getLegendTextSize());
                mPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawLine(legendX, legendY, legendX + 30, legendY, mPaint);
                canvas.drawText(series.getTitle(), legendX + 40, legendY + r.getLegendTextSize() / 3, mPaint);
                legendX += 60 + mPaint.measureText(series.getTitle());
            }
        }
    }
}
