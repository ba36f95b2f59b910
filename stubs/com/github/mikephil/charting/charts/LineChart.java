/*
 * Only the layout-inflation constructor exists here, so the chart can't be built in code from a
 * Context alone as the library's LineChart can, and the y scale comes only from the left axis
 * bounds.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Stand-in for MPAndroidChart, which no registry here serves.
 * Draws its background and each data set's line through the entries inside the visible x window,
 * scaled to the left axis minimum and maximum. Touch, legend and labels are not drawn.
 */
public class LineChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private float visibleXRange = Float.MAX_VALUE;
    private float viewX = 0f;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /**
     * Only schedules a redraw; the library's version also recomputes axis ranges and offsets from
     * the data.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRange = range;
    }

    /** Puts x at the left edge, as far as the entries reach: the window ends at the last entry. */
    public void moveViewToX(float x) {
        viewX = x;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float range = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();
        for (int s = 0; s < data.getDataSetCount(); s++) {
            ILineDataSet set = data.getDataSetByIndex(s);
            int n = set.getEntryCount();
            if (n < 2 || range <= 0f) {
                continue;
            }
            float lastX = set.getEntryForIndex(n - 1).getX();
            float left = Math.max(set.getEntryForIndex(0).getX(), Math.min(viewX, lastX - visibleXRange));
            float span = Math.max(lastX - left, 1f);
            Path path = new Path();
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() < left) {
                    continue;
                }
                float px = (e.getX() - left) / span * getWidth();
                float py = getHeight() * (1f - (e.getY() - axisLeft.getAxisMinimum()) / range);
                if (path.isEmpty()) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
        }
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Touch and selection are not handled by this stand-in, so these have no effect. */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { }
    public void setTouchEnabled(boolean enabled) { }
    public void setDragEnabled(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setDrawGridBackground(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
}
