/*
 * A Flow that routes collection of a delegate flow through a ContentRepository2 built from the
 * caller's collector, the tag and the mode. Mode 0 is passed as 0 and every other mode as 1.
 */
package app.startup;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;

public final class FlowCollector implements Flow {
    public final int mode;
    public final Flow delegate;
    public final String tag;

    public FlowCollector(Flow delegate, String tag, int mode) {
        this.mode = mode;
        this.delegate = delegate;
        this.tag = tag;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, Continuation continuation) {
        switch (mode) {
            case 0: {
                ContentRepository2 remFlowCollector = new ContentRepository2(flowCollector, tag, 0);
                Object collect = delegate.collect(remFlowCollector, continuation);
                // Returns the COROUTINE_SUSPENDED marker unchanged so the caller suspends too.
                // Otherwise collection has finished and Unit is returned.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            default: {
                ContentRepository2 remFlowCollector2 = new ContentRepository2(flowCollector, tag, 1);
                Object collect2 = delegate.collect(remFlowCollector2, continuation);
                return collect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect2 : Unit.INSTANCE;
            }
        }
    }
}
