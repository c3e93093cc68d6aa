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
    public final int compare(Object obj, Object obj2) {
        // Mode 0 expects Pair values holding a Long in second, and any other mode expects Files. Both
        // branches pass the second argument first.
        switch (this.mode) {
            case 0:
                Pair right = (Pair) obj2;
                Pair left = (Pair) obj;
                return kotlin.comparisons.ComparisonsKt.compareValues((Long) right.getSecond(), (Long) left.getSecond());
            default:
                File f2 = (File)obj2;
                File f1 = (File)obj;
                return kotlin.comparisons.ComparisonsKt.compareValues(f2.length(), f1.length());
        }
    }
}
