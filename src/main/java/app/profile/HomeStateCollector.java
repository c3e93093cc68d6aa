package app.profile;

import app.coroutine.context.Continuation;

public final class HomeStateCollector extends cg.SuspendLambda implements lg.Function2 {
    public final ProfileSelectionViewModel owner;

    public HomeStateCollector(ProfileSelectionViewModel owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        wg.CoroutineScope scope = (wg.CoroutineScope) p1;
        HomeStateCollector collector = (HomeStateCollector) create((Continuation) p2, scope);
        vf.Unit unit = vf.Unit.INSTANCE;
        // Runs the body straight through and always returns Unit, never the suspended marker.
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new HomeStateCollector(owner, completion);
    }

    /**
     * Resets the Trakt, watch history, watchlist, IPTV and kids content repositories, in that
     * order, without ever suspending.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        bg.CoroutineSingletons coroutineSuspended = bg.CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        ProfileSelectionViewModel owner = this.owner;
        owner.traktRepository.reset(null);
        owner.watchHistoryRepository.reset();
        owner.watchlistRepository.reset();
        owner.iptvRepository.reset();
        owner.kidsContentRepository.reset();
        return vf.Unit.INSTANCE;
    }
}
