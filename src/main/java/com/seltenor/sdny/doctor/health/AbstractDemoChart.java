package com.seltenor.sdny.doctor.health;

import com.seltenor.sdny.doctor.BaseActivity;

import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * 图表页面的基类：设置图表的标题、坐标范围和颜色。
 */
public abstract class AbstractDemoChart extends BaseActivity {

	/**
	 * Sets the chart title, the axis titles, the axis ranges and the axes and labels colours on
	 * the renderer.
	 */
	protected abstract void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle,
			String yTitle, double xMin, double xMax, double yMin, double yMax, int axesColor,
			int labelsColor);
}
