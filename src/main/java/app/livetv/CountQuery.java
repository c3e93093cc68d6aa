package app.livetv;

import com.zenvaria.tv.data.repository.PlaylistConfig;

/**
 * Coroutine that returns the channel count for one playlist config, boxed as an Integer.
 */
public final class CountQuery extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final LiveTvCache this$0;
    public final PlaylistConfig $item;

    public CountQuery(LiveTvCache liveTvCache, PlaylistConfig playlistConfig, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = liveTvCache;
        this.$item = playlistConfig;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((CountQuery) this.create((kotlinx.coroutines.CoroutineScope) object, (kotlin.coroutines.Continuation) object2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation) {
        CountQuery countQuery = new CountQuery(this.this$0, this.$item, continuation);
        return countQuery;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        // Called as a plain method inside the coroutine body. Nothing here suspends, so the
        // running thread waits for the count.
        int count = this.this$0.iptvRepository.countChannels(this.$item);
        return new Integer(count);
    }
}
