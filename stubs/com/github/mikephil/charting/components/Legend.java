package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart, which no registry here serves. */
public class Legend extends ComponentBase {

    /**
     * Only SQUARE here; the library has more forms.
     */
    public enum LegendForm { SQUARE }

    public void setForm(LegendForm form) { }
}
