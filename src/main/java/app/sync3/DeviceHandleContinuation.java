/*
 * A resumption frame for SourceDescriptorCache.lookupRevisioned. Its cachedRepo, two string slots
 * and timestamp let the method keep those values across a suspension. invokeSuspend records the
 * result, sets label's sign bit and re-enters the method with itself as continuation.
 */
package app.sync3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeviceHandleContinuation extends ContinuationImpl {
    public SourceDescriptorCache cachedRepo;
    public String first;
    public String second;
    public long timestamp;
    public int label;
    public Object result;
    public final SourceDescriptorCache repo;

    public DeviceHandleContinuation(SourceDescriptorCache sourceDescriptorCache, ContinuationImpl continuation) {
        super(continuation);
        this.repo = sourceDescriptorCache;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repo.lookupRevisioned(null, null, this);
    }
}
