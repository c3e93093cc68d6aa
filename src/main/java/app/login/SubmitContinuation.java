/*
 * The continuation for AuthViewModel.syncCloudData. z records the value it was resumed with and
 * calls syncCloudData again with this object, which carries the view model, the label bits and the
 * result from one step to the next.
 */
package app.login;

public final class SubmitContinuation extends cg.c_2 {
    public AuthViewModel savedViewModel;
    public int animationSpecContext;
    public Object result;
    public final AuthViewModel viewModel;

    public SubmitContinuation(AuthViewModel authViewModel, cg.c_2 continuation) {
        super(continuation);
        this.viewModel = authViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.animationSpecContext |= Integer.MIN_VALUE;
        return AuthViewModel.syncCloudData(viewModel, this);
    }
}
