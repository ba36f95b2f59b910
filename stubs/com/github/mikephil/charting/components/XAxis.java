package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart, which no registry here serves. */
public class XAxis extends ComponentBase {

    /**
     * Both ignored, unlike the library's axis.
     */
    public void setDrawGridLines(boolean enabled) { }
    public void setAvoidFirstLastClipping(boolean enabled) { }
}
