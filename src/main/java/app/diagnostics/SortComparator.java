/*
 * Comparator chosen by mode: mode 0 orders BusyThread by ranNs, descending; mode 1 orders
 * ExitRecord by timestampMs, ascending; any other mode orders File by lastModified, ascending.
 */
package app.diagnostics;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SortComparator implements Comparator {
    public final int mode;
    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (mode){
            case 0:
                // The arguments are swapped to get descending order; compareValues treats null as
                // the smallest value.
                return ComparisonsKt.compareValues(((BusyThread) right).ranNs, ((BusyThread) left).ranNs);
            case 1:
                return ComparisonsKt.compareValues(((ExitRecord) left).timestampMs, ((ExitRecord) right).timestampMs);
            default:
                return ComparisonsKt.compareValues(((File) left).lastModified(), ((File) right).lastModified());
        }
    }

}
