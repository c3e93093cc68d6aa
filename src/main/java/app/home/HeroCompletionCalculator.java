/*
 * Coroutine body that starts hero completion for the item captured when the job was created. It
 * acts only if the current catalog state needs a parental PIN and has no pending item. It then
 * checks that the hero still shows the same item, at the same index and under the same init token.
 * If so, it publishes a state copy carrying the captured id and calls launchHeroCompletion with
 * it. It runs once without suspending and returns Unit.
 */
package app.home;

import app.coroutine.context.Continuation;
import base.Unit;
import com.zenvaria.tv.data.model.MediaItem;
import continuations.SuspendLambda;
import flows.MutableStateFlow;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import text.Regex;

public final class HeroCompletionCalculator extends SuspendLambda implements Function2 {
    public final HomeViewModel this$0;
    public final MediaItem $itemAtStart;
    public final Integer $heroIndexAtStart;
    public final String $itemIdAtStart;

    public HeroCompletionCalculator(HomeViewModel homeViewModel, MediaItem mediaItem, Integer num, String str,
            Continuation continuation) {
        super(2, continuation);
        this.this$0 = homeViewModel;
        this.$itemAtStart = mediaItem;
        this.$heroIndexAtStart = num;
        this.$itemIdAtStart = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        HeroCompletionCalculator calculator = (HeroCompletionCalculator) create((Continuation) obj2, obj);
        Unit unit = Unit.INSTANCE;
        calculator.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new HeroCompletionCalculator(this.this$0, this.$itemAtStart, this.$heroIndexAtStart,
                this.$itemIdAtStart, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        HomeViewModel viewModel = this.this$0;
        MutableStateFlow uiState = viewModel.uiState;
        CatalogState state = (CatalogState) uiState.getValue();
        if (viewModel.requiresParentalPin(state) && state.pendingItemId == null) {
            Regex pattern = HeroSelection.pattern;
            // The captured index is unboxed here, so it must be non-null whenever the PIN check
            // passes.
            int heroIndex = this.$heroIndexAtStart;
            // The token is read from the controller now, not at job start. If the controller has
            // moved to a new token, isSameItemAt receives the current one.
            int initToken = viewModel.heroCompletion.initToken;
            // Only continue when the hero still shows the item this job started for.
            if (HeroSelection.isSameItemAt(state.heroItems, this.$itemAtStart, heroIndex, initToken)) {
                String itemId = this.$itemIdAtStart;
                // itemId is passed to copy in place of the pending id that was just found to be
                // null. The new state is published before launchHeroCompletion runs, so that call
                // already sees it.
                CatalogState updated = CatalogState.copy(state, false, null, null, null, null, null, itemId, false,
                        null, false, 0, false, false, null, null, null, false, null, false, null, null, null, null,
                        null, false, false, false, null, 2147483519);
                uiState.updateState(null, updated);
                viewModel.launchHeroCompletion(itemId);
            }
        }
        return Unit.INSTANCE;
    }
}
