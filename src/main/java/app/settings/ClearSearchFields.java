package app.settings;

/**
 * Empties the search query and filter when the UI state asks for it.
 */
public final class ClearSearchFields extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState $uiState$delegate;
    public final androidx.compose.runtime.MutableState $searchQuery$delegate;
    public final androidx.compose.runtime.MutableState $searchFilter$delegate;

    public ClearSearchFields(androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$uiState$delegate = mutableState;
        this.$searchQuery$delegate = mutableState2;
        this.$searchFilter$delegate = mutableState3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        ClearSearchFields clearSearchFields = (ClearSearchFields) create(scope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        clearSearchFields.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ClearSearchFields(this.$uiState$delegate, this.$searchQuery$delegate, this.$searchFilter$delegate, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        androidx.compose.runtime.CompositionLocal settingsLocal = SettingsScreensKt.settingsLocal;
        // The flag is only read and never reset here, so every run while it stays true clears both
        // fields again. When it is false nothing changes. Both fields become the empty string, not
        // null.
        if (((SettingsUiState) this.$uiState$delegate.getValue()).clearSearchRequested) {
            this.$searchQuery$delegate.setValue("");
            this.$searchFilter$delegate.setValue("");
        }
        return kotlin.Unit.INSTANCE;
    }
}
