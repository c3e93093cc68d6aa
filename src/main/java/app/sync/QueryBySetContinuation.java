/*
 * Loads a map of entries for a set of ids in a coroutine by calling the view model's
 * iptvRepository.loadMapByIds with the set and wf.w_2.p. The result is returned as is. invoke and
 * create both go through v, which builds a fresh instance with the same view model and set and
 * drops the scope argument.
 */
package app.sync;

import app.coroutine.context.Continuation;
import androidx.leanback.transition.c_2;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import com.zenvaria.tv.data.repository.EmptyMarker2;
import com.zenvaria.tv.data.repository.IptvRepository;
import lg.Function2;
import vf.Unit;
import wg.CoroutineScope;

import java.util.LinkedHashSet;

public final class QueryBySetContinuation extends SuspendLambda implements Function2 {
    public final TvViewModel this$0;
    public final LinkedHashSet $ids;

    public QueryBySetContinuation(TvViewModel tvViewModel, LinkedHashSet linkedHashSet, Continuation continuation) {
        super(2, continuation);
        this.this$0 = tvViewModel;
        this.$ids = linkedHashSet;
    }

    @Override // lg.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((QueryBySetContinuation) v((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return v(continuation, obj);
    }

    public final Continuation v(Continuation continuation, Object obj) {
        return new QueryBySetContinuation(this.this$0, this.$ids, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        IptvRepository iptvRepository = this.this$0.iptvRepository;
        LinkedHashSet ids = this.$ids;
        EmptyMarker2 companion = IptvRepository.Companion;
        // Unlike FilteredMapMergeContinuation, this path substitutes no EmptyMap and merges no
        // snapshot data, so callers receive exactly what loadMapByIds returns.
        return iptvRepository.loadMapByIds(ids, wf.w_2.p);
    }
}
