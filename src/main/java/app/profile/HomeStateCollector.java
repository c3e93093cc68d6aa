/*
 * Coroutine body that, each time it runs, resets the owning profile view model's Trakt, watch
 * history, watchlist, IPTV and kids content repositories in that order. invoke builds a fresh
 * instance through create and runs its body straight away with Unit. The body passes no
 * continuation to anything it calls, so it finishes in one pass.
 */
package app.profile;

import kotlin.coroutines.Continuation;

public final class HomeStateCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ProfileSelectionViewModel owner;

    public HomeStateCollector(ProfileSelectionViewModel owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) value;
        // Each call gets a new instance with the same owner but the caller's completion.
        HomeStateCollector collector = (HomeStateCollector) create(scope, (Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new HomeStateCollector(owner, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here before any repository is touched.
        kotlin.ResultKt.throwOnFailure(result);
        ProfileSelectionViewModel owner = this.owner;
        owner.traktRepository.reset(null);
        owner.watchHistoryRepository.reset();
        owner.watchlistRepository.reset();
        owner.iptvRepository.reset();
        owner.kidsContentRepository.reset();
        return kotlin.Unit.INSTANCE;
    }
}
