/*
 * A resumption frame for the static SourceDescriptorCache.prefetchSource. It keeps a repository
 * reference, a value and a Mutex so the method can carry them across a suspension point.
 * invokeSuspend stores the incoming result, sets label's sign bit and calls prefetchSource again.
 */
package app.sync3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class DeviceStateContinuation extends ContinuationImpl {
    public SourceDescriptorCache cachedRepo;
    public Object value;
    public Mutex mutex;
    public Object result;
    public int label;
    public final SourceDescriptorCache repo;

    public DeviceStateContinuation(SourceDescriptorCache sourceDescriptorCache, ContinuationImpl continuation) {
        super(continuation);
        this.repo = sourceDescriptorCache;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SourceDescriptorCache.prefetchSource(this.repo, null, this);
    }
}
