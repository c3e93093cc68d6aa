/*
 * Holds a key and a start/end pair and, when invoked with a composer as the first argument,
 * forwards them to one of two rendering calls chosen by mode, returning Unit either way.
 */
package app.livetv;

import base.Unit;
import lambdas.Function2;
import runtime.Composer;
import runtime.ComposerUtils;

public final class DispatchFunction implements Function2 {
    public final int mode;
    public final String key;
    public final long start;
    public final long end;

    public DispatchFunction(String key, long start, long end, int changed, int mode) {
        this.mode = mode;
        this.key = key;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // mode 0 renders the timeline entry, any other mode the status text
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) p1;
                // Mode 0 passes the fixed value 433 through updateChangedFlags and hands the
                // result to renderTimeline along with the key, start, end and composer.
                int changedFlags = ComposerUtils.updateChangedFlags(433);
                CollectionUtils.renderTimeline(key, start, end, composer, changedFlags);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            // Every mode other than 0, including negative ones, lands here and renders the status
            // text with 439 as the flag input.
            default: {
                Composer composer = (Composer) p1;
                int changedFlags = ComposerUtils.updateChangedFlags(439);
                BrowseMenuKt.StatusText(key, start, end, composer, changedFlags);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
        }
    }
}
