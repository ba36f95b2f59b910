package com.github.mikephil.charting.highlight;

/** Stand-in for MPAndroidChart, which no registry here serves. */
public class Highlight {
}
