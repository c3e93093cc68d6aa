/*
 * Orders LiveTvRecoveryCandidate objects by the result of x3.m_2.d on their sortKey values, both
 * computed with the same stored StreamQuality.
 */
package app.livetv;

import java.util.Comparator;

public final class KeyComparator implements Comparator {
    public final int mode;
    public final StreamQuality keySelector;

    public KeyComparator(StreamQuality streamQuality, int i) {
        this.mode = i;
        this.keySelector = streamQuality;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Both branches are identical, so mode has no effect on the order. Either argument that is
        // not a LiveTvRecoveryCandidate causes a ClassCastException.
        switch (this.mode) {
            case 0: {
                LiveTvRecoveryCandidate candidate = (LiveTvRecoveryCandidate) obj;
                StreamQuality keySelector = this.keySelector;
                return x3.m_2.d(candidate.sortKey(keySelector), ((LiveTvRecoveryCandidate) obj2).sortKey(keySelector));
            }
            default: {
                LiveTvRecoveryCandidate candidate = (LiveTvRecoveryCandidate) obj;
                StreamQuality keySelector = this.keySelector;
                return x3.m_2.d(candidate.sortKey(keySelector), ((LiveTvRecoveryCandidate) obj2).sortKey(keySelector));
            }
        }
    }
}
