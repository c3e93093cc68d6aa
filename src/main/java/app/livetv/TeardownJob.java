/*
 * Coroutine body that reports the ready flag to a callback and then reacts to it. When ready, and
 * the memory budget both asks for aggressive trimming and reports low memory, it trims both image
 * cache levels to 10 and keeps only the last timer entry. When not ready, it closes the menu,
 * guide, search, filters and details states and clears holder. Both checks read readyFlag again
 * after the callback has run.
 */
package app.livetv;

import androidx.leanback.transition.c_2;
import app.cache.TwoLevelCache;
import app.coroutine.context.Continuation;
import app.di.AppComponent;
import base.Unit;
import coroutines.CoroutineScope;
import intrinsics.CoroutineSingletons;
import lambdas.Function1;
import lambdas.Function2;
import runtime.MutableState;
import runtime.MutableState2;
import suspending.SuspendLambda;

public final class TeardownJob extends SuspendLambda implements Function2 {
    public final LiveTvCache timer;
    public final AppComponent player;
    public final MutableState readyFlag;
    public final MutableState menuOpen;
    public final MutableState filtersOpen;
    public final MutableState holder;
    public final MutableState2 searchOpen;
    public final Function1 scope;
    public final MutableState detailsOpen;
    public final MutableState guideOpen;
    public final LiveTvMemoryBudget navigator;

    /**
     * The parameters come in a different order from the field declarations; create passes them
     * back in this same order.
     */
    public TeardownJob(Function1 scope, LiveTvMemoryBudget navigator, AppComponent player, LiveTvCache timer, MutableState readyFlag, MutableState menuOpen, MutableState guideOpen, MutableState2 searchOpen, MutableState filtersOpen, MutableState detailsOpen, MutableState holder, Continuation continuation) {
        super(2, continuation);
        this.scope = scope;
        this.navigator = navigator;
        this.player = player;
        this.timer = timer;
        this.readyFlag = readyFlag;
        this.menuOpen = menuOpen;
        this.guideOpen = guideOpen;
        this.searchOpen = searchOpen;
        this.filtersOpen = filtersOpen;
        this.detailsOpen = detailsOpen;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh copy is bound to the continuation given as the second argument and run with
        // Unit.
        return ((TeardownJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new TeardownJob(this.scope, this.navigator, this.player, this.timer, this.readyFlag, this.menuOpen, this.guideOpen, this.searchOpen, this.filtersOpen, this.detailsOpen, this.holder, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        // The callback runs first, with the result of readFlag, so any change it makes to
        // readyFlag is seen by the checks below.
        this.scope.invoke(CollectionUtils.readFlag(this.readyFlag));
        MutableState ready = this.readyFlag;
        // All three conditions must hold; thanks to short-circuiting, isMemoryLow is only called
        // when the flag is true and aggressive trimming is on.
        if (((Boolean) ready.getValue()).booleanValue() && this.navigator.imageMemoryTrimAggressive && this.navigator.isMemoryLow()) {
            TwoLevelCache twoLevelImageCache = this.player.getTwoLevelCache();
            // When there is no two-level cache, both trims are skipped, but keepLastOnly still
            // runs.
            if (twoLevelImageCache != null) {
                twoLevelImageCache.memoryCache.trimTo(10);
                twoLevelImageCache.diskCache.trimTo(10);
            }
            this.timer.keepLastOnly();
        }
        // The flag is read again here; if nothing changes it in between, at most one of the two
        // branches runs.
        if (!((Boolean) this.readyFlag.getValue()).booleanValue()) {
            CollectionUtils.setMenuOpen(this.menuOpen, false);
            CollectionUtils.setGuideOpen(this.guideOpen, false);
            CollectionUtils.setSearchOpen(this.searchOpen, false);
            CollectionUtils.setFiltersOpen(this.filtersOpen, false);
            CollectionUtils.setDetailsOpen(this.detailsOpen, false);
            // holder is cleared only after every panel state has been closed.
            this.holder.setValue(null);
        }
        return Unit.INSTANCE;
    }
}
