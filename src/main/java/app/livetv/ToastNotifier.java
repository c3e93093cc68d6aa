/*
 * Coroutine body that shows the pending message from the current UI snapshot as a long toast, then
 * clears that message in the view model's state flow. The clear is a compare-and-set loop: it
 * reads the flow, builds a copy without the message if one is present, and retries until no other
 * writer has changed the value in between. When the snapshot holds no message, nothing is shown or
 * written. invoke runs a fresh copy made by create and returns Unit.
 */
package app.livetv;

import android.content.Context;
import android.widget.Toast;
import app.compose.runtime.MutableState2;
import app.core.Unit;
import app.coroutine.CoroutineScope;
import app.coroutine.context.Continuation;
import app.coroutine.flow.MutableStateFlow;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.coroutine.lambda.SuspendLambda;
import app.function.Function2;
import app.sync.ChannelSnapshot;
import app.sync.TvViewModel;

public final class ToastNotifier extends SuspendLambda implements Function2 {
    public final Context $context;
    public final TvViewModel $viewModel;
    public final MutableState2 $tvProgress$delegate;

    public ToastNotifier(Context context, TvViewModel tvViewModel, MutableState2 mutableState2, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$viewModel = tvViewModel;
        this.$tvProgress$delegate = mutableState2;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ToastNotifier toastNotifier = (ToastNotifier) create((Continuation) continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        toastNotifier.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new ToastNotifier(this.$context, this.$viewModel, this.$tvProgress$delegate, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        // The message is read from the Compose state holder, while the clear below acts on the
        // view model flow, so these are two separate reads.
        String str = ((ChannelSnapshot) this.$tvProgress$delegate.getValue()).message;
        Unit unit = Unit.INSTANCE;
        if (str != null) {
            // The toast is tied to the application context rather than the captured one; duration
            // 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.$context.getApplicationContext(), str, 1).show();
            TvViewModel tvViewModel = this.$viewModel;
            // clear the shown message atomically
            while (true) {
                MutableStateFlow mutableStateFlow = tvViewModel.uiState;
                Object expected = mutableStateFlow.getValue();
                ChannelSnapshot channelSnapshot = (ChannelSnapshot) expected;
                // If the message is already null, the snapshot is reused as is, so the
                // compare-and-set can succeed without making a copy.
                ChannelSnapshot clearedSnapshot = channelSnapshot.message != null ? ChannelSnapshot.copy$default(channelSnapshot, false, null, null, 0, null, null, null, null, null, null, null, null, false, null, null, null, 0L, 1572863) : channelSnapshot;
                // compareAndSet fails when the value has changed since getValue, and the loop then
                // reads and rebuilds again, so a concurrent update is never overwritten with a
                // stale copy.
                if (mutableStateFlow.compareAndSet(expected, clearedSnapshot)) {
                    break;
                }
            }
        }
        return unit;
    }
}
