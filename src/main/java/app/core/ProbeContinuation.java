/*
 * Suspension frame for AnimeIdResolver.resolveIdentity. It holds the boxed range bounds, text,
 * mutex, service and working objects that the method keeps while suspended. When the coroutine
 * resumes, it calls the method again with itself.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class ProbeContinuation extends ContinuationImpl {
    public Integer savedStart, savedEnd; public String savedText; public Mutex savedFlow; public AnimeIdResolver savedService;
    public Object savedObject, savedElement, savedEntry, savedItem;
    public Object result;
    public int label;
    public final AnimeIdResolver owner;
    public ProbeContinuation(final AnimeIdResolver owner, ContinuationImpl frame) {
        super(frame);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.resolveIdentity(null, null, null, null, null, null, this);
    }
}
