/*
 * Packs a PlaylistConfig and two lists into a Triple through a four-argument suspend lambda.
 * invoke builds a fresh instance around the given continuation and stores the three arguments in
 * L$0, L$1 and L$2. It then runs invokeSuspend at once, which returns the Triple without
 * suspending.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.zenvaria.tv.data.repository.PlaylistConfig;
import kotlin.jvm.functions.Function4;
import kotlin.Triple;
import kotlin.Unit;

import java.util.List;

public final class CombineListsContinuation extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public PlaylistConfig L$0;
    public List L$1;
    public List L$2;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        PlaylistConfig playlistConfig = (PlaylistConfig) obj;
        List list = (List) obj2;
        List list2 = (List) obj3;
        Continuation continuation = (Continuation) obj4;
        // Arity 4 counts the continuation as the last argument. A new instance per call gives each
        // call its own L$ fields.
        CombineListsContinuation combineListsContinuation = new CombineListsContinuation(4, continuation);
        combineListsContinuation.L$0 = playlistConfig;
        combineListsContinuation.L$1 = list;
        combineListsContinuation.L$2 = list2;
        return combineListsContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // invoke passes Unit here, so throwOnFailure finds no failure on this path.
        ResultKt.throwOnFailure(obj);
        return new Triple(this.L$0, this.L$1, this.L$2);
    }

    public CombineListsContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
