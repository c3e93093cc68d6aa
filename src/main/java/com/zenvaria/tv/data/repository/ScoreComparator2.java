/*
 * Orders TraktWatchedSeason values by ascending season number through compareValues; e.g. seasons
 * 3 and 1 compare positive, so season 1 sorts first.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.api.TraktWatchedSeason;
import java.util.Comparator;

public final class ScoreComparator2 implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        int number = ((TraktWatchedSeason) obj).getNumber();
        int number2 = ((TraktWatchedSeason) obj2).getNumber();
        return kotlin.comparisons.ComparisonsKt.compareValues(number, number2);
    }
}
