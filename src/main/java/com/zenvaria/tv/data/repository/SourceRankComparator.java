package com.zenvaria.tv.data.repository;

import java.util.Comparator;

public final class SourceRankComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        kotlin.Pair scoredItem = (kotlin.Pair) obj2;
        ia.if__2 sourceAudioAssessment = (ia.if__2) ((kotlin.Pair) obj).getSecond();
        ia.if__2 sourceAudioAssessment2 = (ia.if__2) scoredItem.getSecond();
        // Uses the ordinal of field a, so reordering that enum's constants changes the result.
        return kotlin.comparisons.ComparisonsKt.compareValues(sourceAudioAssessment.a.ordinal(), sourceAudioAssessment2.a.ordinal());
    }
}
