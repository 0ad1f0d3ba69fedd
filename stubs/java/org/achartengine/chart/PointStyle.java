// Stand-in for the achartengine library (not served by any registry): the mark drawn at each point of a series.
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}
