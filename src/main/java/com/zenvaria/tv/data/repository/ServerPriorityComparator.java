/*
 * Converts each candidate's match level into a rank through
 * VodMatchWhenMappings.$EnumSwitchMapping$1, then passes the first rank and the second rank to
 * x3.m_2.d.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.MatchLevel;
import java.util.Comparator;

// Orders candidates by match level: the first mapped level ranks 0, the second 1, all others 2.
public final class ServerPriorityComparator implements Comparator {
    public ServerPriorityComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        MatchLevel level = ((StrictVodCandidate) obj).getMatch().getLevel();
        int[] iArr = VodMatchWhenMappings.$EnumSwitchMapping$1;
        int rank;
        // Levels missing from the mapping read as 0 and go to default, so they rank 2 together
        // with every other unlisted level.
        switch (iArr[level.ordinal()]) {
            case 1:
                rank = 0;
                break;
            case 2:
                rank = 1;
                break;
            default:
                rank = 2;
                break;
        }
        Integer firstRank = rank;
        // Starting at 0 lets the case-1 branch break without assigning; example: mapped values 2
        // and 7 give ranks 1 and 2.
        int rank2 = 0;
        switch (iArr[((StrictVodCandidate) obj2).getMatch().getLevel().ordinal()]) {
            case 1:
                break;
            case 2:
                rank2 = 1;
                break;
            default:
                rank2 = 2;
                break;
        }
        return x3.m_2.d(firstRank, rank2);
    }
}
