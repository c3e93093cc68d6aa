package app.livetv;

import java.util.List;
import java.util.Map;

public final class MapCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final List list;
    public final androidx.compose.runtime.MutableState mapFlow;
    public MapCoroutine(List list, androidx.compose.runtime.MutableState mapFlow, kotlin.coroutines.Continuation cont) { super(2, cont); this.list = list; this.mapFlow = mapFlow; }
    @Override
    public final Object invoke(Object obj, Object obj2) { return ((MapCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE); }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation completion) { return new MapCoroutine(list, mapFlow, completion); }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        // The map is read when invokeSuspend runs, not when the coroutine is built, so deduplicateChannels
        // gets its latest value.
        return ChannelVariantsKt.deduplicateChannels(this.list, (Map) this.mapFlow.getValue());
    }
}
