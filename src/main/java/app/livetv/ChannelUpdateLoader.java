/*
 * Coroutine body that loads channels through the cache's IPTV repository for one playlist
 * configuration and one storage mode, and returns the repository's result unchanged. The cache,
 * the config and the mode are captured at construction. create carries all three into a fresh
 * instance for the new continuation, and invoke runs that instance with Unit. No step in the body
 * suspends.
 */
package app.livetv;

import app.core.Unit;
import app.coroutine.CoroutineScope;
import app.coroutine.context.Continuation;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.coroutine.lambda.SuspendLambda;
import app.function.Function2;
import com.zenvaria.tv.data.repository.PlaylistConfig;
import com.zenvaria.tv.data.repository.StorageMode;

public final class ChannelUpdateLoader extends SuspendLambda implements Function2 {
    /**
     * Owning cache; only its iptvRepository field is read here.
     */
    public final LiveTvCache this$0;
    public final PlaylistConfig program;
    public final StorageMode repository;

    public ChannelUpdateLoader(LiveTvCache liveTvCache, PlaylistConfig playlistConfig, StorageMode storageMode, Continuation continuation) {
        super(2, continuation);
        this.this$0 = liveTvCache;
        this.program = playlistConfig;
        this.repository = storageMode;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((ChannelUpdateLoader) create((Continuation) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new ChannelUpdateLoader(this.this$0, this.program, this.repository, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        LiveTvCache cache = this.this$0;
        StorageMode storageMode = this.repository;
        PlaylistConfig playlistConfig = this.program;
        // The field named program holds the PlaylistConfig and the field named repository holds
        // the StorageMode, and loadChannels receives them in that order: config, then mode.
        return cache.iptvRepository.loadChannels(playlistConfig, storageMode);
    }
}
