/*
 * Orders kotlin.Pair values by the ordinal of the level of the SourceAudioAssessment in their
 * second slot, ascending, so levels declared earlier sort first.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;

public final class SourceRankComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // The first components are never read, so pairs with equal levels tie.
        kotlin.Pair scoredItem = (kotlin.Pair) obj2;
        app.playback2.SourceAudioAssessment sourceAudioAssessment = (app.playback2.SourceAudioAssessment) ((kotlin.Pair) obj).getSecond();
        app.playback2.SourceAudioAssessment sourceAudioAssessment2 = (app.playback2.SourceAudioAssessment) scoredItem.getSecond();
        return kotlin.comparisons.ComparisonsKt.compareValues(sourceAudioAssessment.getLevel().ordinal(), sourceAudioAssessment2.getLevel().ordinal());
    }
}
