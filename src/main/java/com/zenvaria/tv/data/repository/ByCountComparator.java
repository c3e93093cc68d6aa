/*
 * Sorts live guide programs by their start time in seconds, earliest first, using Kotlin's
 * compareValues on the two values.
 */
package com.zenvaria.tv.data.repository;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ByCountComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        return ComparisonsKt.compareValues(((StremioLiveGuideProgram) o).getStartSeconds(), ((StremioLiveGuideProgram) o1).getStartSeconds());
    }
}
