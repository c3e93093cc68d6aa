/*
 * Sorts IndexedItem wrappers of LiveStreamCandidate by how well each URL fits the one StreamFormat
 * given at construction. Each side is mapped to a rank from 0 to 3 using
 * StreamUrls.classifyStreamKind and StreamUrls.toAlternateUrls, and the two ranks are compared in
 * ascending order.
 */
package com.zenvaria.tv.data.repository;

import app.compare.IntCompare;
import app.tv.lists.IndexedItem;
import java.util.Comparator;

public final class DesiredSourceComparator implements Comparator {
    /**
     * The format that earns rank 0; it is matched by identity with ==.
     */
    final StreamFormat desired;

    // Ranks candidates: desired format first, then convertible URLs, then unknown formats, then the rest.
    @Override
    public final int compare(Object first, Object second) {
        IndexedItem firstItem = (IndexedItem) first;
        String url = ((LiveStreamCandidate) firstItem.value).getUrl();
        StreamFormat firstFormat = StreamUrls.classifyStreamKind(url);
        // The checks run in a fixed order, so the first match wins: a URL of the desired format
        // gets 0 even if it also has alternate URLs, and an UNKNOWN URL with alternate URLs gets
        // 1, not 2.
        Integer firstRank = firstFormat == desired ? Integer.valueOf(0)
                : StreamUrls.toAlternateUrls(((LiveStreamCandidate) firstItem.value).getUrl()) != null ? Integer.valueOf(1)
                : firstFormat == StreamFormat.UNKNOWN ? Integer.valueOf(2) : Integer.valueOf(3);
        IndexedItem secondItem = (IndexedItem) second;
        StreamFormat secondFormat = StreamUrls.classifyStreamKind(((LiveStreamCandidate) secondItem.value).getUrl());
        // The second item's rank repeats the same three checks in the same order inline, so any
        // change to the ranking must be made on both sides.
        return IntCompare.compare(firstRank,
                secondFormat == desired ? Integer.valueOf(0)
                : StreamUrls.toAlternateUrls(((LiveStreamCandidate) secondItem.value).getUrl()) != null ? Integer.valueOf(1)
                : secondFormat == StreamFormat.UNKNOWN ? Integer.valueOf(2) : Integer.valueOf(3));
    }

    public DesiredSourceComparator(StreamFormat desired) {
        this.desired = desired;
    }
}
