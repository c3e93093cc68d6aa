/*
 * Coroutine body that consumes one pending grid selection request for a page of channels. It reads
 * the request from the shared page slot, maps its absolute position onto this page's item list,
 * clears the slot, and dispatches. A long press consults onFirst and then calls onSecond or
 * onError, while a short press calls block. invoke and create copy the captured values into a
 * fresh instance, so each run starts from the same inputs.
 */
package app.livetv;

import java.util.List;

public final class PagePlaybackLoop extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final List $pageItems;
    public final int $index;
    public final kotlin.jvm.functions.Function1 $onFirst;
    public final kotlin.jvm.functions.Function1 $onSecond;
    public final kotlin.jvm.functions.Function1 $onError;
    public final kotlin.jvm.functions.Function2 $block;
    public final androidx.compose.runtime.MutableState $pageSlot;

    public PagePlaybackLoop(List pageItems, int index, kotlin.jvm.functions.Function1 onFirst, kotlin.jvm.functions.Function1 onSecond, kotlin.jvm.functions.Function1 onError, kotlin.jvm.functions.Function2 block, androidx.compose.runtime.MutableState pageSlot, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$pageItems = pageItems;
        this.$index = index;
        this.$onFirst = onFirst;
        this.$onSecond = onSecond;
        this.$onError = onError;
        this.$block = block;
        this.$pageSlot = pageSlot;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuation) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) scopeArg;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ((PagePlaybackLoop) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new PagePlaybackLoop(this.$pageItems, this.$index, this.$onFirst, this.$onSecond, this.$onError, this.$block, this.$pageSlot, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result carries a failure, before any state is read.
        kotlin.ResultKt.throwOnFailure(result);
        LiveTvGridSelectionRequest value = (LiveTvGridSelectionRequest) this.$pageSlot.getValue();
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        if (value != null) {
            // Subtracting $index turns the absolute position into a list index, so absolute 12
            // with $index 10 selects item 2. getOrNull yields null for any position outside the
            // list, negatives included.
            EnrichedChannel enrichedChannel = (EnrichedChannel) kotlin.collections.CollectionsKt.getOrNull(this.$pageItems, value.absolute - this.$index);
            // An out-of-range request stays in the slot untouched, so another run whose range
            // covers it can still consume it.
            if (enrichedChannel == null) {
                return unit;
            }
            // The slot is cleared before any callback runs, so the callbacks see it empty.
            this.$pageSlot.setValue(null);
            if (value.longPress) {
                // onFirst must return a Number. Only a value above 1 leads to onSecond, so 0 or 1
                // both send the channel's source id to onError.
                if (((Number) this.$onFirst.invoke(enrichedChannel)).intValue() > 1) {
                    this.$onSecond.invoke(enrichedChannel);
                } else {
                    String channelId = enrichedChannel.source.getId();
                    this.$onError.invoke(channelId);
                }
            } else {
                // A short press passes the channel and a null second argument to block.
                this.$block.invoke(enrichedChannel, null);
            }
        }
        return unit;
    }
}
