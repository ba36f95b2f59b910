package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart, which no registry here serves. */
public class YAxis extends ComponentBase {

    public enum AxisDependency { LEFT }

    /**
     * Defaults to 0 to 100; the library autoscales to the data unless set.
     */
    private float minimum = 0f;
    private float maximum = 100f;

    public void setDrawGridLines(boolean enabled) { }

    public void setAxisMinimum(float min) {
        minimum = min;
    }

    public void setAxisMaximum(float max) {
        maximum = max;
    }

    public float getAxisMinimum() {
        return minimum;
    }

    public float getAxisMaximum() {
        return maximum;
    }
}
