/*
 * Coroutine body that copies a Compose long state, multiplied by 1000, into the AtomicLong
 * sequence of a TrackRendererFactory.
 */
package app.playback2;

import java.util.concurrent.atomic.AtomicLong;

public final class UpdateProgressCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final TrackRendererFactory $audioPipeline;
    public final androidx.compose.runtime.MutableLongState $audioPlaybackTransaction;

    public UpdateProgressCoroutine(TrackRendererFactory audioPipeline, androidx.compose.runtime.MutableLongState audioPlaybackTransaction, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$audioPipeline = audioPipeline;
        this.$audioPlaybackTransaction = audioPlaybackTransaction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        // create returns a fresh copy with the same two captures, and invoke runs it immediately
        // with Unit, returning Unit whatever invokeSuspend gives back.
        UpdateProgressCoroutine coroutine = (UpdateProgressCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new UpdateProgressCoroutine(this.$audioPipeline, this.$audioPlaybackTransaction, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in is rethrown here before the sequence is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        AtomicLong sequence = this.$audioPipeline.sequence;
        String trackTag = PlaybackUtils.TrackTag;
        // Example: a state value of 42 stores 42000. The multiplication is plain long arithmetic,
        // so values above Long.MAX_VALUE / 1000 wrap around.
        sequence.set(this.$audioPlaybackTransaction.getLongValue() * 1000L);
        return kotlin.Unit.INSTANCE;
    }
}
