/*
 * One-shot coroutine body that reports one TrackObservation to PlaybackSourceMemory.recordProbe
 * and then completes without suspending. The stream, the languages as a collection, the height and
 * the language-in-summary count are passed, followed by a literal true.
 */
package app.playback2;

import com.zenvaria.tv.data.repository.PlaybackSourceMemory;

import java.util.Collection;

public final class SyncTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final TrackObservation params;

    public SyncTask(TrackObservation trackObservation, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.params = trackObservation;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SyncTask) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new SyncTask(this.params, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        PlaybackSourceMemory playbackSourceMemory = PlaybackSourceMemory.INSTANCE;
        TrackObservation trackObservation = this.params;
        com.zenvaria.tv.data.model.Stream2 stream = trackObservation.getStream();
        // getLanguages must return a Collection, or the cast throws ClassCastException.
        Collection languages = (Collection) trackObservation.getLanguages();
        // Throws NullPointerException if INSTANCE is null; the returned Class object is discarded.
        playbackSourceMemory.getClass();
        // recordProbe is called statically, and the trailing true is fixed for every call from
        // this task.
        PlaybackSourceMemory.recordProbe(stream, languages, trackObservation.getHeight(), trackObservation.getCountLanguageInSummary(), true);
        return kotlin.Unit.INSTANCE;
    }
}
