/*
 * Coroutine body that decides whether the hero item still needs parts loaded. If it does, it
 * returns a Triple of the pending parts, the shortest delay among them in milliseconds, and the
 * controller's current capacity. It returns null when shouldCompleteHero rejects the item or no
 * parts are pending. The request from completionRequestFor decides which parts count, through
 * adapters that refer to its needs method. Unlike the other bodies here, invoke returns
 * invokeSuspend's result, so the caller receives the Triple or null.
 */
package app.home;

import android.os.SystemClock;
import app.coroutine.context.Continuation;
import base.Triple;
import base.Unit;
import com.zenvaria.tv.data.model.MediaItem;
import continuations.SuspendLambda;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import app.details.ReferenceAdapter;

import java.util.Iterator;
import java.util.Set;

public final class HeroCompletionLoader extends SuspendLambda implements Function2 {
    public final HomeViewModel this$0;
    public final String $itemId;
    public final String $fallbackId;
    public final MediaItem $item;
    public final String $expectedId;

    public HeroCompletionLoader(HomeViewModel homeViewModel, String itemId, String fallbackId, MediaItem mediaItem,
            String expectedId, Continuation continuation) {
        super(2, continuation);
        this.this$0 = homeViewModel;
        this.$itemId = itemId;
        this.$fallbackId = fallbackId;
        this.$item = mediaItem;
        this.$expectedId = expectedId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create takes the continuation first, so the invoke arguments are swapped. The body's
        // result is returned rather than replaced with Unit.
        return ((HeroCompletionLoader) create((Continuation) obj2, obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new HeroCompletionLoader(this.this$0, this.$itemId, this.$fallbackId, this.$item, this.$expectedId,
                continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        MediaItem item = this.$item;
        String expectedId = this.$expectedId;
        HomeViewModel viewModel = this.this$0;
        String itemId = this.$itemId;
        boolean shouldComplete = HomeViewModel.shouldCompleteHero(viewModel, item, itemId, expectedId);
        Long soonest = null;
        if (shouldComplete) {
            HeroCompletionRequest request = viewModel.completionRequestFor(itemId, this.$fallbackId, false);
            HeroCompletionController controller = viewModel.heroCompletion;
            // Parts are requested twice from the planner. This first set is tested for emptiness
            // and becomes the Triple's first element; the second, below, is iterated to compute
            // delays.
            Set parts = controller.planner.pendingParts(itemId,
                    new ReferenceAdapter(1, request, HeroCompletionRequest.class, "needs",
                    "needs(Lcom/zenvaria/tv/ui/screens/home/HeroCompletionPlanner$Part;)Z", 0, 15));
            if (!parts.isEmpty()) {
                HeroCompletionPlanner planner = controller.planner;
                // One timestamp is shared by every delayFor call, so all parts are measured
                // against the same moment.
                long now = SystemClock.elapsedRealtime();
                ReferenceAdapter needs = new ReferenceAdapter(1, request, HeroCompletionRequest.class, "needs",
                        "needs(Lcom/zenvaria/tv/ui/screens/home/HeroCompletionPlanner$Part;)Z", 0, 16);
                // Smallest delay over all parts that still need loading.
                Iterator iterator = planner.pendingParts(itemId, needs).iterator();
                if (iterator.hasNext()) {
                    soonest = planner.delayFor((HeroCompletionPart) iterator.next(), itemId, now);
                    // Example: delays of 500, 120 and 300 leave soonest at 120, because a later
                    // delay replaces soonest only when soonest compares greater.
                    while (iterator.hasNext()) {
                        Long delay = planner.delayFor((HeroCompletionPart) iterator.next(), itemId, now);
                        if (soonest.compareTo(delay) > 0) {
                            soonest = delay;
                        }
                    }
                }
                // soonest is still null only if the second pendingParts call returned nothing; in
                // that case the reported delay is 0.
                long delayMillis = soonest != null ? soonest.longValue() : 0L;
                // Capacity is read from the controller's state at this moment and must hold a
                // Number.
                int capacity = ((Number) controller.capacity.getValue()).intValue();
                return new Triple(parts, Long.valueOf(delayMillis), Integer.valueOf(capacity));
            }
        }
        return null;
    }
}
