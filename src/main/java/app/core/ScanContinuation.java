/*
 * Suspension frame for AnimeIdResolver.fetchKitsuIdByTvdb. It keeps the index, mutex, boxed
 * integer and owner across a suspension and re-enters the method with itself on resume.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class ScanContinuation extends ContinuationImpl {
    public int savedIndex; public Mutex savedFlow; public Integer savedInteger; public AnimeIdResolver savedOwner;
    public Object result;
    public int label;
    public final AnimeIdResolver owner;
    public ScanContinuation(final AnimeIdResolver owner, ContinuationImpl frame) {
        super(frame);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.fetchKitsuIdByTvdb(0, this);
    }
}
