/*
 * Extends a comparator with a tiebreak on the audio quality score. Each element must be a
 * kotlin.Pair whose second value is a SourceAudioAssessment.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;

public final class ThenByDescendingComparator6 implements Comparator {
    final Comparator $this_thenByDescending;

    public ThenByDescendingComparator6(Comparator $receiver) {
        super();
        this.$this_thenByDescending = $receiver;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // The quality scores of the pairs are consulted only when the wrapped comparator reports a tie.
        int result = this.$this_thenByDescending.compare(obj, obj2);
        if(result != 0) {
            return result;
        }
        else {
            // The second pair's score is passed first, giving descending order; example: tied
            // pairs scoring 80 and 60 give compareValues(60, 80), a negative result, so 80 sorts
            // first.
            return kotlin.comparisons.ComparisonsKt.compareValues(((app.playback2.SourceAudioAssessment) ((kotlin.Pair) obj2).getSecond()).getQualityScore(), ((app.playback2.SourceAudioAssessment) ((kotlin.Pair) obj).getSecond()).getQualityScore());
        }
    }
}
