/*
 * A resumption frame for the static SourceDescriptorCache.revalidateDescriptor. It holds a
 * repository reference, one Object and five String slots, and a callback function, so the method
 * can restore these locals after suspending. invokeSuspend records the result, sets label's sign
 * bit and re-enters the method with null arguments and itself.
 */
package app.sync3;

import kotlin.Function;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeviceSyncContinuation extends ContinuationImpl {
    public SourceDescriptorCache cachedRepo;
    public String first;
    public Object second;
    public String third;
    public String fourth;
    public String fifth;
    public String sixth;
    public Function callback;
    public Object result;
    public int label;
    public final SourceDescriptorCache repo;

    public DeviceSyncContinuation(SourceDescriptorCache sourceDescriptorCache, ContinuationImpl continuation) {
        super(continuation);
        this.repo = sourceDescriptorCache;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SourceDescriptorCache.revalidateDescriptor(this.repo, null, null, null, null, null, null, null, this);
    }
}
