package app.playback2;

import app.concurrency.CoroutineScope;
import app.coroutine.context.Continuation;
import app.coroutine.internal.SuspendLambda;
import app.functions.Function2;
import app.intrinsics.CoroutineSingletons;
import app.stdlib.Result;
import app.stdlib.Unit;
import com.zenvaria.tv.data.model.Stream2;
import com.zenvaria.tv.data.repository.PlaybackSourceMemory;

/**
 * Records how long a stream was played. The outcome is wrapped in a Result, so a failure is
 * returned, not thrown to the caller.
 */
public final class ProgressSaver extends SuspendLambda implements Function2 {
    public Object L$0;
    public final Stream2 $movie;
    public final long $positionMs;

    public ProgressSaver(Stream2 stream2, long positionMs, Continuation continuation) {
        super(2, continuation);
        this.$movie = stream2;
        this.$positionMs = positionMs;
    }

    @Override
    public final Continuation v(Continuation continuation, Object obj) {
        ProgressSaver progressSaver = new ProgressSaver(this.$movie, this.$positionMs, continuation);
        progressSaver.L$0 = obj;
        return progressSaver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object outcome;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        Stream2 stream2 = this.$movie;
        long positionMs = this.$positionMs;
        try {
            PlaybackSourceMemory.INSTANCE.getClass();
            PlaybackSourceMemory.recordPlayDuration(stream2, positionMs);
            outcome = Unit.INSTANCE;
        } catch (Throwable th) {
            outcome = androidx.leanback.transition.c_2.l(th);
        }
        return new Result(outcome);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProgressSaver progressSaver = (ProgressSaver) v((Continuation) obj2, (CoroutineScope) obj);
        // Runs to completion immediately, so the suspended marker is never returned.
        return progressSaver.invokeSuspend(Unit.INSTANCE);
    }
}
