/*
 * A collector for AuthViewModel whose t method handles each emitted value in one of two ways,
 * chosen by $r8$classId. Id 0 casts the value to Boolean and calls sendPasswordReset with the tag
 * "rede". Any other id stores the value as an Integer in a copy of uiState.
 */
package app.login;

import zg.h1_2;

public final class ErrorCollector implements zg.h {
    public final int $r8$classId;
    public final AuthViewModel viewModel;

    public ErrorCollector(AuthViewModel authViewModel, int i10) {
        this.$r8$classId = i10;
        this.viewModel = authViewModel;
    }

    @Override
    public final Object t(Object obj, ag.d_2 continuation) {
        AuthViewModel authViewModel = this.viewModel;
        if (this.$r8$classId != 0) {
            h1_2 mutableStateFlow = authViewModel.uiState;
            Object value = mutableStateFlow.getValue();
            // Retries until h returns true, rebuilding the copy from a fresh read each time.
            while (!mutableStateFlow.h(value, LoginUiState.copy((LoginUiState) value, false, null, null, false, false, null, false, null, null, null, (Integer) obj, false, 6143))) {
                value = mutableStateFlow.getValue();
            }
        } else {
            ((Boolean) obj).booleanValue();
            authViewModel.sendPasswordReset("rede");
        }
        return vf.b0_2.a;
    }
}
