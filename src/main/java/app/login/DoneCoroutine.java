package app.login;

import java.time.format.DateTimeFormatter;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class DoneCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function0 callback;
    public final androidx.compose.runtime.MutableState stateFlow;
    public final AuthViewModel viewModel;

    public DoneCoroutine(AuthViewModel authViewModel, kotlin.jvm.functions.Function0 action, androidx.compose.runtime.MutableState state, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = authViewModel;
        this.callback = action;
        this.stateFlow = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DoneCoroutine doneCoroutine = (DoneCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        doneCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        androidx.compose.runtime.MutableState state = stateFlow;
        return new DoneCoroutine(viewModel, callback, state, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        DateTimeFormatter dateTimeFormat = DeviceLimitScreenKt.DateTimeFormat;
        // Nothing happens unless loginReady is set in the observed state.
        if (((LoginUiState) stateFlow.getValue()).loginReady) {
            AuthViewModel authViewModel = viewModel;
            MutableStateFlow mutableStateFlow = authViewModel.uiState;
            Object value = mutableStateFlow.getValue();
            // The loop rereads and retries until compareAndSet accepts the copy built from the latest value.
            while (!mutableStateFlow.compareAndSet(value, LoginUiState.copy((LoginUiState) value, false, null, null, false, false, null, false, null, null, null, null, false, 8175))) {
                value = mutableStateFlow.getValue();
            }
            // The callback runs only after the state update has succeeded.
            callback.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
