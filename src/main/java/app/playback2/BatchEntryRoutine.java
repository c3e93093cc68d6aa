/*
 * Coroutine body that passes every Stream2 in a captured list to
 * PlaybackSourceMemory.recordSuccess, one at a time, and finishes with Unit. create builds a fresh
 * instance over the same list and stores the scope it is given. invoke does that and then runs
 * invokeSuspend straight away with Unit, so the whole loop runs without suspending.
 */
package app.playback2;

import com.zenvaria.tv.data.model.Stream2;
import com.zenvaria.tv.data.repository.PlaybackSourceMemory;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BatchEntryRoutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    /**
     * The same list object passes from instance to instance through create. Changes made to it
     * before invokeSuspend iterates are therefore seen by the loop.
     */
    public final ArrayList<Stream2> $failedEntries;

    public BatchEntryRoutine(ArrayList<Stream2> arrayList, Continuation continuation) {
        super(2, continuation);
        this.$failedEntries = arrayList;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BatchEntryRoutine routine = new BatchEntryRoutine(this.$failedEntries, continuation);
        // scope is stored for the new instance, but invokeSuspend never reads it.
        routine.scope = obj;
        return routine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BatchEntryRoutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // This rethrows only when the resume value is a failure. Started from invoke it is Unit,
        // so the loop runs. An empty list returns Unit without any calls.
        kotlin.ResultKt.throwOnFailure(obj);
        Iterator<Stream2> it = this.$failedEntries.iterator();
        while (it.hasNext()) {
            Stream2 next = it.next();
            // A Throwable for one entry goes to ResultKt.createFailure and the loop carries on. One bad entry does
            // not stop the later ones from being recorded.
            try {
                PlaybackSourceMemory.INSTANCE.getClass();
                PlaybackSourceMemory.recordSuccess(next);
            } catch (Throwable th) {
                kotlin.ResultKt.createFailure(th);
            }
        }
        return Unit.INSTANCE;
    }
}
