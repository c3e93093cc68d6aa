/*
 * Sorts PlaylistEntry items by getPriority, passing first's value before second's to x3.m_2.d.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;

/** Orders playlist entries by priority, ascending. */
public final class PriorityComparator implements Comparator<PlaylistEntry> {
    @Override
    public final int compare(PlaylistEntry first, PlaylistEntry second) {
        return x3.m_2.d(first.getPriority(), second.getPriority());
    }
}
