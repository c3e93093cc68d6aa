/*
 * The continuation for AuthViewModel.loadProfiles. invokeSuspend stores the result it was resumed
 * with and calls loadProfiles again, passing this object so the call can pick up the saved state.
 */
package app.login;

public final class HandleContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AuthViewModel savedViewModel;
    /**
     * Only the high bit is changed here; the other bits are left as they were.
     */
    public int animationSpecContext;
    public Object result;
    public final AuthViewModel viewModel;

    public HandleContinuation(AuthViewModel authViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = authViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.animationSpecContext |= Integer.MIN_VALUE;
        return AuthViewModel.loadProfiles(viewModel, this);
    }
}
