/*
 * A coroutine body that, while the paused-for-dialog state is true, takes the view model's pending
 * request, clears the field and launches the request wrapped in DelayedAction on the view model's
 * scope. If the state is false or nothing is pending, nothing happens; in every case it finishes
 * without suspending and returns Unit.
 */
package app.details;

public final class FlushPendingSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final DetailsViewModel $viewModel;
    public final androidx.compose.runtime.MutableState $pausedForDialog;

    public FlushPendingSuspendLambda(DetailsViewModel detailsViewModel, androidx.compose.runtime.MutableState mutableState2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$viewModel = detailsViewModel;
        this.$pausedForDialog = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FlushPendingSuspendLambda) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FlushPendingSuspendLambda(this.$viewModel, this.$pausedForDialog, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        if ((Boolean) this.$pausedForDialog.getValue()) {
            DetailsViewModel detailsViewModel = this.$viewModel;
            kotlin.jvm.functions.Function1 pending = detailsViewModel.pendingRequest;
            if (pending != null) {
                // The field is cleared before launching, so a later run of this body finds null
                // and cannot start the same request a second time.
                detailsViewModel.pendingRequest = null;
                // Launching on viewModelScope ties the request's lifetime to the view model rather
                // than to this coroutine, and EmptyCoroutineContext adds nothing to that scope's
                // context.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(detailsViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DelayedAction(pending, null));
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
