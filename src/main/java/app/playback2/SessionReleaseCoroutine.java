/*
 * A suspend lambda that clears PlaybackSourceMemory's video-incompatible mark for the one stream
 * it captured. invoke builds a fresh instance bound to the given continuation through create and
 * runs invokeSuspend at once. invokeSuspend first rethrows any failure carried in the result, then
 * returns without suspending.
 */
package app.playback2;

import com.zenvaria.tv.data.repository.PlaybackSourceMemory;

public final class SessionReleaseCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final com.zenvaria.tv.data.model.Stream2 stream;
    public SessionReleaseCoroutine(com.zenvaria.tv.data.model.Stream2 stream, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.stream = stream;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SessionReleaseCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new SessionReleaseCoroutine(this.stream, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        PlaybackSourceMemory playbackFailureMemory = PlaybackSourceMemory.INSTANCE;
        com.zenvaria.tv.data.model.Stream2 selectedStream = this.stream;
        // The getClass call throws NullPointerException if INSTANCE is null; the clear itself is a
        // static call on the class.
        playbackFailureMemory.getClass();
        PlaybackSourceMemory.clearVideoIncompatible(selectedStream);
        return kotlin.Unit.INSTANCE;
    }
}
