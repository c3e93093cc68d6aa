package app.livetv;

import java.util.ArrayList;
import java.util.List;

/**
 * Coroutine that, while the start args are visible, moves the selection to currentTvChannelId.
 * This happens only when that id is in the channel list and differs from the held value.
 */
public final class SelectionApplier extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final LiveTvStartArgs $args;
    public final androidx.compose.runtime.MutableState channelIdState;
    public final androidx.compose.runtime.MutableState tileIdState;
    public final androidx.compose.runtime.MutableIntState indexState;
    public final androidx.compose.runtime.MutableState tvChannelIdState;

    public SelectionApplier(LiveTvStartArgs liveTvStartArgs, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableIntState mutableIntState, androidx.compose.runtime.MutableState mutableState3, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$args = liveTvStartArgs;
        this.channelIdState = mutableState;
        this.tileIdState = mutableState2;
        this.indexState = mutableIntState;
        this.tvChannelIdState = mutableState3;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        SelectionApplier selectionApplier = (SelectionApplier) this.create((kotlinx.coroutines.CoroutineScope) object, (kotlin.coroutines.Continuation) object2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        selectionApplier.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation continuation) {
        SelectionApplier selectionApplier = new SelectionApplier(this.$args, this.channelIdState, this.tileIdState, this.indexState, this.tvChannelIdState, continuation);
        return selectionApplier;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        LiveTvStartArgs liveTvStartArgs = this.$args;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        if (liveTvStartArgs.visible) {
            List channels = liveTvStartArgs.channels;
            ArrayList collection = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(channels, 10));
            for (EnrichedChannel enrichedChannel : (Iterable<EnrichedChannel>) channels) {
                // Labels are collected in channel order, so a position from indexOf maps straight
                // back into channels.
                collection.add(enrichedChannel.source.getLabel());
            }
            float barSpacing = CatalogMenuKt.barSpacing;
            androidx.compose.runtime.MutableState channelIdState = this.channelIdState;
            String value = (String) channelIdState.getValue();
            String string = liveTvStartArgs.currentTvChannelId;
            // Index of the current channel, only when it is set and differs from the shown one.
            Integer index;
            if (string != null) {
                String string3 = kotlin.text.StringsKt.trim(string).toString();
                if (string3 != null) {
                    if (kotlin.text.StringsKt.isBlank(string3)) {
                        string3 = null;
                    }
                    // An id equal to the held value means no state is written.
                    if (string3 != null && !string3.equals(value)) {
                        int indexOf = collection.indexOf(string3);
                        index = indexOf;
                        // An id not found in the labels leaves all state unchanged.
                        if (indexOf < 0) {
                            index = null;
                        }
                    } else {
                        index = null;
                    }
                } else {
                    index = null;
                }
            } else {
                index = null;
            }
            if (index != null) {
                int n2 = index;
                // The order is: clear tileIdState, set the index, then write the label to both
                // label states. The held value then equals the id, so a rerun with the same id
                // does nothing.
                this.tileIdState.setValue(null);
                this.indexState.setIntValue(n2);
                // n2 is in range because it came from indexOf over a list built from these
                // channels.
                String label = ((EnrichedChannel) channels.get(n2)).source.getLabel();
                this.tvChannelIdState.setValue(label);
                channelIdState.setValue(((EnrichedChannel) channels.get(n2)).source.getLabel());
            }
        }
        return unit;
    }
}
