package app.login;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ErrorCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final int $r8$classId;
    public final AuthViewModel viewModel;

    public ErrorCollector(AuthViewModel authViewModel, int i10) {
        this.$r8$classId = i10;
        this.viewModel = authViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        AuthViewModel authViewModel = this.viewModel;
        if (this.$r8$classId != 0) {
            MutableStateFlow mutableStateFlow = authViewModel.uiState;
            Object value = mutableStateFlow.getValue();
            // The loop rereads the value and retries until compareAndSet accepts the copy built from the value
            // it read.
            while (!mutableStateFlow.compareAndSet(value, LoginUiState.copy((LoginUiState) value, false, null, null, false, false, null, false, null, null, null, (Integer) obj, false, 6143))) {
                value = mutableStateFlow.getValue();
            }
        } else {
            ((Boolean) obj).booleanValue();
            authViewModel.sendPasswordReset("rede");
        }
        return kotlin.Unit.INSTANCE;
    }
}
