package app.livetv;

public final class MappedFlow implements kotlinx.coroutines.flow.Flow {
    // 0: maps the upstream flow with a key, 1: combines two flows
    public final int kind;
    public final kotlinx.coroutines.flow.Flow upstream;
    public final Object extra;
    public final Object handler;

    /**
     * Kind 0: extra holds the key and handler holds the source, both cast back in collect().
     */
    public MappedFlow(kotlinx.coroutines.flow.Flow upstream, String key, d.l_2 source) {
        this.kind = 0;
        this.upstream = upstream;
        this.extra = key;
        this.handler = source;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        Object unit = kotlin.Unit.INSTANCE;
        Object handler = this.handler;
        Object extra = this.extra;
        kotlinx.coroutines.flow.Flow upstream = this.upstream;
        switch (kind) {
            case 0:
                {
                    d.l_2 source = (d.l_2) handler;
                    String key = (String) extra;
                    Object result = upstream.collect(new ah.j0_2(collector, key, source, 1), continuation);
                    // The suspension marker is passed through as is. Any other result is replaced
                    // by the unit value.
                    return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
                }
            default:
                {
                    // upstream always sits first and the other flow second.
                    kotlinx.coroutines.flow.Flow[] flows = {upstream, (kotlinx.coroutines.flow.Flow) extra};
                    kotlin.coroutines.jvm.internal.SuspendLambda transform = (kotlin.coroutines.jvm.internal.SuspendLambda) handler;
                    Object result = kotlinx.coroutines.flow.FlowKt.combine(flows[0], flows[1], (kotlin.jvm.functions.Function3) transform).collect(collector, continuation);
                    return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
                }
        }
    }

    public MappedFlow(kotlinx.coroutines.flow.Flow upstream, kotlinx.coroutines.flow.Flow other, kotlin.jvm.functions.Function3 transform) {
        this.kind = 1;
        this.upstream = upstream;
        this.extra = other;
        // transform must be a kotlin.coroutines.jvm.internal.SuspendLambda instance, or this cast throws ClassCastException at
        // construction.
        this.handler = (kotlin.coroutines.jvm.internal.SuspendLambda) transform;
    }
}
