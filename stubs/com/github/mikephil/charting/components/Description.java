package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart, which no registry here serves. */
public class Description extends ComponentBase {
}
