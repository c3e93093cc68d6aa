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

import java.util.Set;

/**
 * Same repository lookup as QueryBySetContinuation, but it accepts any Set of ids, not only a
 * LinkedHashSet. A null result is returned unchanged.
 */
public final class QueryBySetWithDefaultContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TvViewModel this$0;
    public final Set $ids;

    public QueryBySetWithDefaultContinuation(TvViewModel tvViewModel, Set set, Continuation continuation) {
        super(2, continuation);
        this.this$0 = tvViewModel;
        this.$ids = set;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((QueryBySetWithDefaultContinuation) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a new instance holding the same set reference.
        return new QueryBySetWithDefaultContinuation(this.this$0, this.$ids, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        IptvRepository iptvRepository = this.this$0.iptvRepository;
        EmptyMarker2 companion = IptvRepository.Companion;
        return iptvRepository.loadMapByIds(this.$ids, kotlin.collections.EmptyList.INSTANCE);
    }
}
