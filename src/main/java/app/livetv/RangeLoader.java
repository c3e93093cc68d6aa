/*
 * Coroutine body that asks the repository behind a LiveTvEpgWindowInput to load a time window into
 * a caller-supplied LinkedHashSet. The repository call's return value becomes the result.
 */
package app.livetv;

import androidx.leanback.transition.c_2;
import app.coroutine.context.Continuation;
import core.Unit;
import coroutines.CoroutineScope;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import java.util.LinkedHashSet;
import suspending.SuspendLambda;

public final class RangeLoader extends SuspendLambda implements Function2 {
    public final LiveTvEpgWindowInput $epgCallback;
    public final long $fromMs;
    public final long $stepMs;
    public final LinkedHashSet $target;
    public final long $toMs;

    /**
     * The three longs go, in order, to $stepMs, $toMs and $fromMs, and create passes them back in
     * that order, so every copy asks for the same window.
     */
    public RangeLoader(LiveTvEpgWindowInput liveTvEpgWindowInput, LinkedHashSet linkedHashSet, long j, long j2, long j3, Continuation continuation) {
        super(2, continuation);
        this.$epgCallback = liveTvEpgWindowInput;
        this.$target = linkedHashSet;
        this.$stepMs = j;
        this.$toMs = j2;
        this.$fromMs = j3;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // invoke returns invokeSuspend's value unchanged, so the repository's result reaches the
        // caller.
        return ((RangeLoader) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new RangeLoader(this.$epgCallback, this.$target, this.$stepMs, this.$toMs, this.$fromMs, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // For example, with $stepMs 10,000,000, $toMs 3,600,000 and $fromMs 7,200,000, the
        // requested window runs from 6,400,000 to 17,200,000.
        c_2.J(obj);
        // Loads the range reaching $toMs before and $fromMs after the $stepMs point.
        return this.$epgCallback.$this_invoke.iptvRepository.loadRange(this.$stepMs - this.$toMs, this.$stepMs + this.$fromMs, this.$target);
    }
}
