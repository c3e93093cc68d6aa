package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.zenvaria.tv.data.repository.EmptyMarker2;
import com.zenvaria.tv.data.repository.IptvRepository;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

import java.util.LinkedHashSet;

/**
 * Suspend block that loads the repository map for the captured ids. The result may be null. Unlike
 * FilteredMapMergeContinuation, no empty map is substituted here.
 */
public final class QueryBySetContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TvViewModel this$0;
    public final LinkedHashSet $ids;

    public QueryBySetContinuation(TvViewModel tvViewModel, LinkedHashSet linkedHashSet, Continuation continuation) {
        super(2, continuation);
        this.this$0 = tvViewModel;
        this.$ids = linkedHashSet;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((QueryBySetContinuation) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a new instance that shares the same id set reference.
        return new QueryBySetContinuation(this.this$0, this.$ids, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        IptvRepository iptvRepository = this.this$0.iptvRepository;
        LinkedHashSet ids = this.$ids;
        EmptyMarker2 companion = IptvRepository.Companion;
        return iptvRepository.loadMapByIds(ids, kotlin.collections.EmptyList.INSTANCE);
    }
}
