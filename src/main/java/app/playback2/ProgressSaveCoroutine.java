package app.playback2;

public final class ProgressSaveCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final com.zenvaria.tv.data.model.MediaType mediaType;
    public final Integer season;
    public final Integer episode;
    public final String imdbId;
    public final PlaybackViewModel viewModel;
    public ProgressSaveCoroutine(com.zenvaria.tv.data.model.MediaType mediaType, Integer season, Integer episode, String imdbId, PlaybackViewModel viewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.mediaType = mediaType;
        this.season = season;
        this.episode = episode;
        this.imdbId = imdbId;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ProgressSaveCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new ProgressSaveCoroutine(this.mediaType, this.season, this.episode, this.imdbId, this.viewModel, continuation);
    }

    /**
     * The name says progress save, but the only effect is PlaybackViewModel.loadSubtitles.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // Runs only for TV. It needs season, episode and imdbId all non-null and StringsKt.isBlank(imdbId)
        // false; otherwise it finishes with no effect, and movies never trigger it.
        if (this.mediaType == com.zenvaria.tv.data.model.MediaType.TV) {
            Integer seasonValue = this.season;
            if (seasonValue != null) {
                Integer episodeValue = this.episode;
                if (episodeValue != null) {
                    String imdbId = this.imdbId;
                    if (imdbId != null && !kotlin.text.StringsKt.isBlank(imdbId)) {
                        int season = seasonValue.intValue();
                        int episode = episodeValue.intValue();
                        PlaybackViewModel vm = this.viewModel;
                        PlaybackViewModel.loadSubtitles(vm, imdbId, season, episode);
                    }
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
