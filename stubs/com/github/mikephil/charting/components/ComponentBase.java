package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart, which no registry here serves. */
public abstract class ComponentBase {

    /** Style setters: no effect in this plain stand-in. */
    public void setEnabled(boolean enabled) { }
    public void setTextColor(int color) { }
}
