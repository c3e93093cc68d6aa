package app.livetv;

import java.util.List;

/**
 * Coroutine that applies a pending absolute channel position once it falls inside the loaded
 * window. It then clears that position so it is applied once.
 */
public final class SelectionUpdater extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final LiveTvStartArgs $args;
    public final androidx.compose.runtime.MutableState channelIdState;
    public final androidx.compose.runtime.MutableIntState tileIdState;
    public final androidx.compose.runtime.MutableState indexState;

    public SelectionUpdater(LiveTvStartArgs liveTvStartArgs, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableIntState mutableIntState, androidx.compose.runtime.MutableState mutableState2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$args = liveTvStartArgs;
        this.channelIdState = mutableState;
        this.tileIdState = mutableIntState;
        this.indexState = mutableState2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        SelectionUpdater selectionUpdater = (SelectionUpdater) this.create((kotlinx.coroutines.CoroutineScope) object, (kotlin.coroutines.Continuation) object2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        selectionUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation) {
        SelectionUpdater selectionUpdater = new SelectionUpdater(this.$args, this.channelIdState, this.tileIdState, this.indexState, continuation);
        return selectionUpdater;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        float barSpacing = CatalogMenuKt.barSpacing;
        androidx.compose.runtime.MutableState channelIdState = this.channelIdState;
        Integer value = (Integer) channelIdState.getValue();
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        if (value != null) {
            int intValue = value;
            LiveTvStartArgs liveTvStartArgs = this.$args;
            // The pending value is an absolute position; convert it into the loaded window.
            int index = intValue - liveTvStartArgs.channelWindowOffset;
            // A position outside the window stays pending in channelIdState, so a later window can
            // still apply it. Example: with offset 100, pending 103 gives index 3, while pending
            // 98 gives -2 and is kept.
            if (index >= 0) {
                List channels = liveTvStartArgs.channels;
                if (index < channels.size()) {
                    this.tileIdState.setIntValue(index);
                    // The pending value is cleared before the label lookup. A missing entry still
                    // consumes it.
                    channelIdState.setValue(null);
                    EnrichedChannel enrichedChannel = (EnrichedChannel) kotlin.collections.CollectionsKt.getOrNull(channels, index);
                    if (enrichedChannel != null) {
                        String string = enrichedChannel.source.getLabel();
                        // indexState receives the channel label, not a number. It is written only
                        // when an entry is found.
                        this.indexState.setValue(string);
                    }
                }
            }
        }
        return unit;
    }
}
