// Stand-in for the achartengine library (not served by any registry): a view that draws the dataset's series as lines with point marks in its renderer's colours, over the renderer's ranges.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {
    private final XYMultipleSeriesDataset mDataset;
    private final XYMultipleSeriesRenderer mRenderer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        mDataset = dataset;
        mRenderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        XYMultipleSeriesRenderer r = mRenderer;
        double w = r.getXAxisMax() - r.getXAxisMin(), h = r.getYAxisMax() - r.getYAxisMin();
        for (int s = 0; s < mDataset.getSeriesCount() && s < r.getSeriesRendererCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            XYSeriesRenderer sr = (XYSeriesRenderer) r.getSeriesRendererAt(s);
            mPaint.setColor(sr.getColor());
            mPaint.setStrokeWidth(sr.getLineWidth());
            float lastX = 0, lastY = 0;
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = (float) ((series.getX(i) - r.getXAxisMin()) / w * getWidth());
                float y = (float) (getHeight() - (series.getY(i) - r.getYAxisMin()) / h * getHeight());
                if (i > 0) canvas.drawLine(lastX, lastY, x, y, mPaint);
                canvas.drawCircle(x, y, r.getPointSize(), mPaint);
                lastX = x;
                lastY = y;
            }
        }
    }
}
