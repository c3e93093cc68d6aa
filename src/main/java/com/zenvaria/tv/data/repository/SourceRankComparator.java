package com.zenvaria.tv.data.repository;

import java.util.Comparator;

public final class SourceRankComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        vf.l_2 scoredItem = (vf.l_2) obj2;
        ia.if__2 sourceAudioAssessment = (ia.if__2) ((vf.l_2) obj).q;
        ia.if__2 sourceAudioAssessment2 = (ia.if__2) scoredItem.q;
        // Uses the ordinal of field a, so reordering that enum's constants changes the result.
        return x3.m_2.d(sourceAudioAssessment.a.ordinal(), sourceAudioAssessment2.a.ordinal());
    }
}
