/*
 * Sorts CalendarEpisodeInfo values by getEpisode, smallest first; compareValues would place a null
 * episode before any number.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;

/** Orders calendar entries by episode, ascending. */
public final class ItemKeyComparator implements Comparator<Object> {
    @Override
    public final int compare(Object first, Object second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((CalendarEpisodeInfo) first).getEpisode(), ((CalendarEpisodeInfo) second).getEpisode());
    }
}
