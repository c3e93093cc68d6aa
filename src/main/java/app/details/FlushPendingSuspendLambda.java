package app.details;

/**
 * While the dialog pause flag is true, takes the view model's pendingRequest, clears the field,
 * and launches the request wrapped in a DelayedAction.
 */
public final class FlushPendingSuspendLambda extends cg.i_2 implements lg.f_2 {
    public final DetailsViewModel $viewModel;
    public final q0.u0_2 $pausedForDialog;

    public FlushPendingSuspendLambda(DetailsViewModel detailsViewModel, q0.u0_2 mutableState2, ag.d_2 continuation) {
        super(2, continuation);
        this.$viewModel = detailsViewModel;
        this.$pausedForDialog = mutableState2;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        return ((FlushPendingSuspendLambda) v((ag.d_2) obj2, (wg.a0_2) obj)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new FlushPendingSuspendLambda(this.$viewModel, this.$pausedForDialog, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        if ((Boolean) this.$pausedForDialog.getValue()) {
            DetailsViewModel detailsViewModel = this.$viewModel;
            lg.d_2 pending = detailsViewModel.pendingRequest;
            if (pending != null) {
                // The field is cleared before launching, so a second run of this block finds null
                // and cannot start the same request again.
                detailsViewModel.pendingRequest = null;
                wg.b0_2.w(androidx.lifecycle.w0_2.j(detailsViewModel), null, 0, new DelayedAction(pending, null), 3);
            }
        }
        return vf.b0_2.a;
    }
}
