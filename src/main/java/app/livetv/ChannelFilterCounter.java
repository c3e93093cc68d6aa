/*
 * Coroutine body that counts how many ids in two id collections resolve to a channel in the
 * category index, then hands both counts to buildFilterResult together with the channel list, the
 * hidden set and the overlay flag. The constructor captures every input. create copies them into a
 * fresh instance bound to the new continuation, and invoke runs that copy once with Unit, so each
 * run reads the same captured collections. The body has no suspension point, so it returns the
 * built result directly.
 */
package app.livetv;

import app.collections.CountChecks;
import app.core.Unit;
import app.coroutine.CoroutineScope;
import app.coroutine.context.Continuation;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.coroutine.lambda.SuspendLambda;
import app.function.Function2;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ChannelFilterCounter extends SuspendLambda implements Function2 {
    public final ChannelListState $channels;
    public final Set $content;
    public final LinkedHashSet $epgWindowState;
    public final Set $hidden;
    public final boolean $overlayFilter;
    public final LiveCategoryIndex $region;

    public ChannelFilterCounter(ChannelListState channelListState, Set set, LinkedHashSet linkedHashSet, Set set2, boolean z, LiveCategoryIndex liveCategoryIndex, Continuation continuation) {
        super(2, continuation);
        this.$channels = channelListState;
        this.$content = set;
        this.$epgWindowState = linkedHashSet;
        this.$hidden = set2;
        this.$overlayFilter = z;
        this.$region = liveCategoryIndex;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((ChannelFilterCounter) create((Continuation) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        boolean overlayFilter = this.$overlayFilter;
        LiveCategoryIndex region = this.$region;
        return new ChannelFilterCounter(this.$channels, this.$content, this.$epgWindowState, this.$hidden, overlayFilter, region, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        List channels = this.$channels.channels;
        Iterable content = (Iterable) this.$content;
        boolean isCollection = content instanceof Collection;
        LiveCategoryIndex region = this.$region;
        int epgCount = 0;
        int contentCount;
        // An empty Collection gives zero without creating an iterator. Any other Iterable,
        // including one that is not a Collection, is walked in full.
        if (isCollection && ((Collection) content).isEmpty()) {
            contentCount = 0;
        } else {
            contentCount = 0;
            for (String id : (Iterable<String>) content) {
                // counting with the same overflow guard as Kotlin's count()
                if (LiveTvFilterKt.containsChannel(region, id) && ++contentCount < 0) {
                    CountChecks.throwCountOverflow();
                    throw null;
                }
            }
        }
        LinkedHashSet epgWindowState = this.$epgWindowState;
        // The set is walked unless it is non-null and empty. An id counts only when
        // containsChannel finds it in the region index, so with ids {a, b, c} where only a and c
        // are indexed, epgCount ends at 2.
        if (epgWindowState == null || !epgWindowState.isEmpty()) {
            Iterator iterator = epgWindowState.iterator();
            while (iterator.hasNext()) {
                if (LiveTvFilterKt.containsChannel(region, (String) iterator.next()) && ++epgCount < 0) {
                    CountChecks.throwCountOverflow();
                    throw null;
                }
            }
        }
        boolean overlayFilter = this.$overlayFilter;
        // The two counts are passed by position, content first and then EPG, so this order must
        // match the parameter order of buildFilterResult.
        return LiveTvFilterKt.buildFilterResult(channels, contentCount, epgCount, this.$hidden, overlayFilter);
    }
}
