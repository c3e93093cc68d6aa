/*
 * Coroutine body that calls PlaybackSourceMemory.save once and always completes with Unit. create
 * makes a new instance and stores the given scope. invoke creates it and runs invokeSuspend
 * immediately with Unit.
 */
package app.playback2;

import com.zenvaria.tv.data.repository.PlaybackSourceMemory;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ClearAllRoutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    /**
     * i is the lambda arity handed to SuspendLambda. create always passes 2, which matches the two
     * arguments that invoke takes.
     */
    public ClearAllRoutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ClearAllRoutine routine = new ClearAllRoutine(2, continuation);
        routine.scope = obj;
        return routine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearAllRoutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only if the resume value is a failure. From invoke it is Unit, so save is
        // reached.
        kotlin.ResultKt.throwOnFailure(obj);
        // Any Throwable from save is caught and handed to ResultKt.createFailure, so a failed save never cancels
        // the surrounding scope.
        try {
            PlaybackSourceMemory.INSTANCE.getClass();
            PlaybackSourceMemory.save();
        } catch (Throwable th) {
            kotlin.ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}
