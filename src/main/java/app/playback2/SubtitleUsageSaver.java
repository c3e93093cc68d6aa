package app.playback2;

import java.util.Map;

/**
 * Coroutine block run against a preferences editor. It stores the string jobQueue.k makes from
 * usage under "subtitle_usage_v1".
 */
public final class SubtitleUsageSaver extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object editor;
    public final PlaybackViewModel viewModel;
    public final Map usage;

    public SubtitleUsageSaver(PlaybackViewModel playbackViewModel,
                              Map map,
                              kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = playbackViewModel;
        this.usage = map;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        androidx.datastore.preferences.core.MutablePreferences pref = (androidx.datastore.preferences.core.MutablePreferences) preferences;
        SubtitleUsageSaver saver = (SubtitleUsageSaver) create(pref, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        saver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Each call builds a new instance bound to value, so the editor is never shared between
        // runs.
        SubtitleUsageSaver saver = new SubtitleUsageSaver(this.viewModel, this.usage, continuation);
        saver.editor = value;
        return saver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences Mutablepref = (androidx.datastore.preferences.core.MutablePreferences) this.editor;
        PlaybackViewModel playbackViewModel = viewModel;
        // The key string must match wherever this usage is read back.
        androidx.datastore.preferences.core.Preferences.Key key = playbackViewModel.settingsRepository.p("subtitle_usage_v1");
        String k = playbackViewModel.jobQueue.k(usage);
        Mutablepref.set(key, k);
        return kotlin.Unit.INSTANCE;
    }
}
