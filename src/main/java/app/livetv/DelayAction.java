package app.livetv;

import android.os.SystemClock;
import androidx.leanback.transition.c_2;
import cg.i_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block carrying startTime, which v copies into every new instance; running it always
 * completes with Unit.
 */
public final class DelayAction extends i_2 implements Function2 {
    public final long startTime;

    public DelayAction(long startTimeMs, Continuation continuation) {
        super(2, continuation);
        this.startTime = startTimeMs;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call makes a fresh copy for the given continuation and runs it at once.
        DelayAction b = (DelayAction) v((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        b.z(unit);
        return unit;
    }

    @Override
    public final Continuation v(Continuation continuation, Object obj) {
        return new DelayAction(this.startTime, continuation);
    }

    @Override
    public final Object z(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        SystemClock.elapsedRealtime();
        return Unit.INSTANCE;
    }
}
