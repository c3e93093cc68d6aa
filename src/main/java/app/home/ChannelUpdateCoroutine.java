package app.home;

import com.zenvaria.tv.data.model.MediaItem;

public final class ChannelUpdateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MediaItem item;
    public final String mediaId;
    public final String mediaType;
    public final HomeViewModel viewModel;

    /**
     * Arguments come in this order: continuation, item, view model, id, type. create repeats the order,
     * so keep the two in step.
     */
    public ChannelUpdateCoroutine(kotlin.coroutines.Continuation continuation, MediaItem mediaItem, HomeViewModel homeViewModel, String str, String str2) {
        super(2, continuation);
        this.viewModel = homeViewModel;
        this.mediaId = str;
        this.mediaType = str2;
        this.item = mediaItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        ChannelUpdateCoroutine channelUpdateCoroutine = (ChannelUpdateCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        channelUpdateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ChannelUpdateCoroutine(continuation, this.item, this.viewModel, this.mediaId, this.mediaType);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CatalogState copy;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // A sync is scheduled only when putInCache returns true.
        if (HomeViewModel.putInCache(this.viewModel, this.mediaId, this.mediaType)) {
            this.viewModel.scheduleSync(false);
        }
        kotlin.text.Regex regex = IptvUtilsKt.UNSAFE_CHARS;
        kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = this.viewModel.uiState;
        // State changes only while the same item is still current and no channel is selected, so a
        // result for another item leaves the state untouched.
        if (IptvUtilsKt.isSameItem(((CatalogState) mutableStateFlow.getValue()).currentItem, this.item) && ((CatalogState) mutableStateFlow.getValue()).selectedChannel == null) {
            copy = CatalogState.copy((CatalogState) mutableStateFlow.getValue(), false, null, null, null, null, this.mediaType, null, false, null, false, 0, false, false, null, null, null, false, null, false, null, null, null, null, null, false, false, false, null, 2147221439);
            mutableStateFlow.getClass();
            mutableStateFlow.setValue(copy);
        }
        return kotlin.Unit.INSTANCE;
    }
}
