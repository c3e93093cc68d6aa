package app.livetv;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine body that runs repo.evictIptvConnections once and completes without suspending.
 */
public final class ReadinessJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveTvPlaybackEngineInput repo;

    public ReadinessJob(LiveTvPlaybackEngineInput repo, Continuation continuation) {
        super(2, continuation);
        this.repo = repo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new instance for every call, so each launch gets its own continuation.
        return ((ReadinessJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReadinessJob(this.repo, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Runs synchronously inside the coroutine step, on whatever dispatcher launched this job.
        this.repo.evictIptvConnections.run();
        return Unit.INSTANCE;
    }
}
