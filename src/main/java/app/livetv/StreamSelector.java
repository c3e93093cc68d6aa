/*
 * Coroutine body that runs when a pending category has become the active one and auto-select is
 * on. It picks a channel from the list and makes it focused, selected and remembered for the
 * category. The pick takes up to three passes. The code then sends a scroll range, clears the
 * pending category and, if opening on select is set, expands the overlay and shows the player. It
 * never suspends; invoke runs one fresh copy made by create and returns Unit.
 */
package app.livetv;

import androidx.leanback.transition.c_2;
import app.coroutine.context.Continuation;
import app.tv.lists.ListUtils;
import com.zenvaria.tv.data.repository.StremioLiveTv;
import concurrency.CoroutineScope;
import core.Unit;
import coroutines.SuspendLambda;
import intrinsics.CoroutineSingletons;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import lambdas.Function1;
import lambdas.Function2;
import runtime.MutableState;
import runtime.MutableState2;

public final class StreamSelector extends SuspendLambda implements Function2 {

    public final boolean autoSelect;

    public final List channels;

    /**
     * Maps a category key to the chosen channel id; a later pick under the same key replaces the
     * earlier one.
     */
    public final LinkedHashMap selectionByCategory;

    public final Map indexById;

    public final MutableState pendingCategory;

    public final MutableState activeCategory;

    public final EnrichedChannel currentChannel;

    public final Map statusById;

    public final StreamHealthStore healthStore;

    public final Set hiddenIds;

    public final Set blockedIds;

    public final Map overrides;

    public final MutableState focusedChannelId;

    public final MutableState selectedChannelId;

    public final MutableState categoryKey;

    public final Function1 onScrollRange;

    /**
     * The window size passed to computeRange together with the chosen index and the channel count.
     */
    public final int visibleCount;

    public final MutableState openOnSelect;

    public final MutableState2 overlayState;

    public final MutableState playerVisible;

    public final MutableState playRequests;

    public StreamSelector(boolean autoSelect, List list, LinkedHashMap linkedHashMap, Map map, MutableState mutableState, MutableState mutableState2, EnrichedChannel enrichedChannel, Map map2, StreamHealthStore streamHealthStore, Set set, Set set2, Map map3, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, Function1 function1, int visibleCount, MutableState mutableState6, MutableState2 mutableState7, MutableState mutableState8, MutableState mutableState9, Continuation continuation) {
        super(2, continuation);
        this.autoSelect = autoSelect;
        this.channels = list;
        this.selectionByCategory = linkedHashMap;
        this.indexById = map;
        this.pendingCategory = mutableState;
        this.activeCategory = mutableState2;
        this.currentChannel = enrichedChannel;
        this.statusById = map2;
        this.healthStore = streamHealthStore;
        this.hiddenIds = set;
        this.blockedIds = set2;
        this.overrides = map3;
        this.focusedChannelId = mutableState3;
        this.selectedChannelId = mutableState4;
        this.categoryKey = mutableState5;
        this.onScrollRange = function1;
        this.visibleCount = visibleCount;
        this.openOnSelect = mutableState6;
        this.overlayState = mutableState7;
        this.playerVisible = mutableState8;
        this.playRequests = mutableState9;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new StreamSelector(this.autoSelect, this.channels, this.selectionByCategory, this.indexById, this.pendingCategory, this.activeCategory, this.currentChannel, this.statusById, this.healthStore, this.hiddenIds, this.blockedIds, this.overrides, this.focusedChannelId, this.selectedChannelId, this.categoryKey, this.onScrollRange, this.visibleCount, this.openOnSelect, this.overlayState, this.playerVisible, this.playRequests, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        StreamSelector streamSelector = (StreamSelector) create((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded, so callers always get Unit.
        streamSelector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        MutableState mutableState = this.pendingCategory;
        String value = (String) mutableState.getValue();
        // All three conditions must hold. A null pending category, a different active category or
        // autoSelect false leaves every state untouched.
        if (value != null && value.equals((String) this.activeCategory.getValue()) && this.autoSelect) {
            // Prefer a matching channel, then the first usable one, then any channel
            Iterator it = this.channels.iterator();
            Object candidate;
            do {
                if (!it.hasNext()) {
                    candidate = null;
                    break;
                }
                // First pass: take the first channel whose id passes isPreferredMatch, which
                // checks it against the current channel, statuses, health store, exclusion sets
                // and active category.
                candidate = it.next();
            } while (!CollectionUtils.isPreferredMatch(this.currentChannel, this.statusById, this.channels, this.healthStore, this.hiddenIds, this.blockedIds, this.overrides, this.activeCategory, ((EnrichedChannel) candidate).source.getId()));
            EnrichedChannel enrichedChannel = (EnrichedChannel) candidate;
            if (enrichedChannel == null) {
                Iterator fallbackIterator = this.channels.iterator();
                Object fallback;
                EnrichedChannel channel;
                // Second pass: take the first channel that is neither excluded by the hidden,
                // blocked and override data nor a linear channel.
                do {
                    if (!fallbackIterator.hasNext()) {
                        fallback = null;
                        break;
                    }
                    fallback = fallbackIterator.next();
                    channel = (EnrichedChannel) fallback;
                } while (CollectionUtils.isExcluded(this.hiddenIds, this.blockedIds, this.overrides, channel) || StremioLiveTv.isLinearChannel(channel.source));
                enrichedChannel = (EnrichedChannel) fallback;
                if (enrichedChannel == null) {
                    // Third pass: take the first channel of any kind. If the list is empty, the
                    // method returns before clearing the pending category, so that category stays
                    // set for a later run.
                    enrichedChannel = (EnrichedChannel) ListUtils.firstOrNull(this.channels);
                    if (enrichedChannel == null) {
                        return Unit.INSTANCE;
                    }
                }
            }
            String id = enrichedChannel.source.getId();
            this.focusedChannelId.setValue(id);
            this.selectedChannelId.setValue(id);
            // The remembered selection is stored under categoryKey's value, not under the active
            // category that was matched.
            this.selectionByCategory.put((String) this.categoryKey.getValue(), id);
            Integer num = (Integer) this.indexById.get(id);
            // A channel missing from indexById is still focused and selected, but no scroll range
            // is sent.
            if (num != null) {
                this.onScrollRange.invoke(CollectionUtils.computeRange(num.intValue(), this.channels.size(), this.visibleCount));
            }
            // Clearing the pending category after a successful pick makes the entry condition
            // false until a new category is set, so each request leads to one pick.
            mutableState.setValue(null);
            if (((Boolean) this.openOnSelect.getValue()).booleanValue()) {
                CollectionUtils.setExpanded(this.overlayState, true);
                this.playerVisible.setValue(Boolean.TRUE);
                io.sentry.f4.E(this.playRequests, 1);
            }
        }
        return Unit.INSTANCE;
    }
}
