package app.details;

import java.util.Collection;

import app.ui.details.DetailsScreenKt;

public final class ScrollSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState $targetColumns;
    public final androidx.compose.runtime.MutableIntState $channelId;

    public ScrollSuspendLambda(kotlin.coroutines.Continuation continuation, androidx.compose.runtime.MutableState targetColumns, androidx.compose.runtime.MutableIntState channelId) {
        super(2, continuation);
        this.$targetColumns = targetColumns;
        this.$channelId = channelId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        ScrollSuspendLambda lambda = (ScrollSuspendLambda) create(scope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each run gets a fresh instance that shares the same two state holders.
        return new ScrollSuspendLambda(continuation, this.$targetColumns, this.$channelId);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        androidx.compose.runtime.State state = this.$targetColumns;
        // Only a positive selection with items present is applied, so index 0 and an empty list
        // leave the id untouched. For example, selectedIndex 3 sets 3.
        if (((ChannelEntry) state.getValue()).selectedIndex > 0 && !((Collection) ((ChannelEntry) state.getValue()).items).isEmpty()) {
            // State is read again here, so the value written is the current selectedIndex.
            int selectedIndex = ((ChannelEntry) state.getValue()).selectedIndex;
            DetailsScreenKt.setSelectedIndex(this.$channelId, selectedIndex);
        }
        return kotlin.Unit.INSTANCE;
    }
}
