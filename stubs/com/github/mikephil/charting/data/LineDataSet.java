package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for MPAndroidChart, which no registry here serves. */
public class LineDataSet implements ILineDataSet {

    private final List<Entry> entries = new ArrayList<>();
    /**
     * Starts at 0, fully transparent, until setColor; the library starts with a default colour.
     */
    private int color;

    /**
     * The label is dropped; the library keeps it for the legend.
     */
    public LineDataSet(List<Entry> values, String label) {
        if (values != null) {
            entries.addAll(values);
        }
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public void addEntry(Entry e) {
        entries.add(e);
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** Style setters: no effect in this plain stand-in. */
    public void setAxisDependency(YAxis.AxisDependency dependency) { }
    public void setDrawFilled(boolean filled) { }
    public void setLineWidth(float width) { }
    public void setDrawCircles(boolean enabled) { }
    public void setFillAlpha(int alpha) { }
    public void setFillColor(int color) { }
    public void setHighLightColor(int color) { }
    public void setValueTextColor(int color) { }
    public void setValueTextSize(float size) { }
    public void setDrawValues(boolean enabled) { }
}
