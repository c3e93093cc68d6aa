package app.login;

/**
 * Saves the state of one suspended syncCloudData call between resumes.
 */
public final class SubmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AuthViewModel savedViewModel;
    public int animationSpecContext;
    public Object result;
    public final AuthViewModel viewModel;

    public SubmitContinuation(AuthViewModel authViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = authViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.animationSpecContext |= Integer.MIN_VALUE;
        // Re-entry hands over this object, so saved fields survive the resume.
        return AuthViewModel.syncCloudData(viewModel, this);
    }
}
