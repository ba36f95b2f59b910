package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** Stand-in for MPAndroidChart, which no registry here serves. */
public interface ILineDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    /**
     * Returns void; the library's returns boolean.
     */
    void addEntry(Entry e);

    int getColor();
}
