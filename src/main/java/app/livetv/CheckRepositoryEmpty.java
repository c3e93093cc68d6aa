package app.livetv;

/**
 * Yields true when the checked channel list is non-empty and false when it is empty.
 */
public final class CheckRepositoryEmpty extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final com.zenvaria.tv.data.repository.PlaylistId $playlistId;
    public final LiveTvCache $repository;


    public CheckRepositoryEmpty(LiveTvCache liveTvCache, com.zenvaria.tv.data.repository.PlaylistId playlistId, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$repository = liveTvCache;
        this.$playlistId = playlistId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CheckRepositoryEmpty liveTvCache = (CheckRepositoryEmpty) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        return liveTvCache.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The second argument is ignored, so every run uses the same repository and playlist id.
        return new CheckRepositoryEmpty(this.$repository, this.$playlistId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Without a playlist, the whole catalog is checked
        return !(this.$playlistId == null ? this.$repository.iptvRepository.getCatalog().getChannels().isEmpty() : this.$repository.iptvRepository.getChannelsByPlaylist(this.$playlistId).isEmpty());
    }
}
