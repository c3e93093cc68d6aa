package app.core;

import java.io.File;
import java.util.Comparator;
import kotlin.Pair;

public final class ValueDescendingComparator implements Comparator {
    public final int mode;

    public ValueDescendingComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object left, Object right) {
        // Mode 0 expects Pair values holding a Long in second, and any other mode expects Files. Both
        // branches pass the second argument first.
        switch (this.mode) {
            case 0:
                Pair rightPair = (Pair) right;
                Pair leftPair = (Pair) left;
                return kotlin.comparisons.ComparisonsKt.compareValues((Long) rightPair.getSecond(), (Long) leftPair.getSecond());
            default:
                File rightFile = (File)right;
                File leftFile = (File)left;
                return kotlin.comparisons.ComparisonsKt.compareValues(rightFile.length(), leftFile.length());
        }
    }
}
