package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for MPAndroidChart, which no registry here serves. */
public class LineData {

    private final List<ILineDataSet> sets = new ArrayList<>();

    /** Null where there is no set at that index. */
    public ILineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < sets.size() ? sets.get(index) : null;
    }

    public int getDataSetCount() {
        return sets.size();
    }

    public void addDataSet(ILineDataSet set) {
        sets.add(set);
    }

    /**
     * An index without a set throws here; the library logs an error and adds nothing.
     */
    public void addEntry(Entry e, int dataSetIndex) {
        sets.get(dataSetIndex).addEntry(e);
    }

    /** The number of entries in all sets. */
    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : sets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** Nothing is cached here, so there is nothing to recompute. */
    public void notifyDataChanged() { }

    /** Style setter: no effect in this plain stand-in. */
    public void setValueTextColor(int color) { }
}
