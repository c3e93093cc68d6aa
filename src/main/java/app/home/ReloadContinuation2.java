/*
 * Resume point for HomeViewModel.loadPlaybackSettings, with fields for the owner and a
 * MutablePreferences instance. invokeSuspend stores the resumed value, sets the sign bit of label
 * and calls loadPlaybackSettings again with this object.
 */
package app.home;

public final class ReloadContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public HomeViewModel owner;

    public androidx.datastore.preferences.core.MutablePreferences preferences;

    public Object result;

    public int label;

    public final HomeViewModel viewModel;

    public ReloadContinuation2(HomeViewModel homeViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.loadPlaybackSettings(this.viewModel, this);
    }
}
