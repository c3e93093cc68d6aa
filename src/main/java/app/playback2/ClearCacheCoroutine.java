package app.playback2;

import com.zenvaria.tv.data.repository.PlaybackSourceMemory;

/**
 * invokeSuspend initializes PlaybackSourceMemory from the view model's context and does nothing else.
 */
public final class ClearCacheCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final PlayerViewModel viewModel;

    public ClearCacheCoroutine(PlayerViewModel playerViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) obj2;
        // invoke makes a fresh instance through create for every call and runs it with unit.
        ClearCacheCoroutine clearCache = (ClearCacheCoroutine) create(coroutineScope, completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        clearCache.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        ClearCacheCoroutine clearCache = new ClearCacheCoroutine(this.viewModel, completion);
        clearCache.scope = obj;
        return clearCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        PlayerViewModel playerViewModel = this.viewModel;
        // Any Throwable from initialize, including Errors, is caught here and handed to ResultKt.createFailure. invokeSuspend
        // still returns unit.
        try {
            PlaybackSourceMemory.INSTANCE.initialize(playerViewModel.context);
        } catch (Throwable th) {
            kotlin.ResultKt.createFailure(th);
        }
        return kotlin.Unit.INSTANCE;
    }
}
