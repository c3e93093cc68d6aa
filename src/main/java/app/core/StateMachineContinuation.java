/*
 * Carries state for SourceFetcher.fetch: z stores the incoming result, sets the sign bit of label,
 * and calls fetch on the stored fetcher with this object.
 */
package app.core;

import app.sources.SourceFetcher;

public final class StateMachineContinuation extends cg.c_2 {
    public Object result;
    public int label;
    public final SourceFetcher fetcher;

    public StateMachineContinuation(final SourceFetcher fetcher, final cg.c_2 continuation) {
        super(continuation);
        this.fetcher = fetcher;
    }

    @Override
    public final Object z(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.fetcher.fetch(this);
    }
}
