/*
 * Runs the same repository lookup as QueryBySetContinuation but accepts any Set. invokeSuspend
 * passes $ids and wf.w_2.p to iptvRepository.loadMapByIds and returns the result directly. invoke
 * and create route through v, which rebuilds the instance from the captured view model and set.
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

import java.util.Set;

public final class QueryBySetWithDefaultContinuation extends SuspendLambda implements Function2 {
    public final TvViewModel this$0;
    public final Set $ids;

    public QueryBySetWithDefaultContinuation(TvViewModel tvViewModel, Set set, Continuation continuation) {
        super(2, continuation);
        this.this$0 = tvViewModel;
        this.$ids = set;
    }

    @Override // lg.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((QueryBySetWithDefaultContinuation) v((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return v(continuation, obj);
    }

    public final Continuation v(Continuation continuation, Object obj) {
        return new QueryBySetWithDefaultContinuation(this.this$0, this.$ids, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        IptvRepository iptvRepository = this.this$0.iptvRepository;
        EmptyMarker2 companion = IptvRepository.Companion;
        // Whatever loadMapByIds returns, null included, goes back to the caller unchanged.
        return iptvRepository.loadMapByIds(this.$ids, wf.w_2.p);
    }
}
