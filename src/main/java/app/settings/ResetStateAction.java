/*
 * Coroutine body that resets data held by the settings view model: it clears the trakt session and
 * empties the watch history, watchlist and IPTV repositories in that order. invoke and create both
 * go through v, which builds a fresh instance with the same view model and ignores the scope it is
 * given. The body never suspends and returns Unit.
 */
package app.settings;

import app.coroutine.context.Continuation;
import androidx.leanback.transition.c_2;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import lg.Function2;
import vf.Unit;
import wg.CoroutineScope;

public final class ResetStateAction extends SuspendLambda implements Function2 {
    public final SettingsViewModel viewModel;

    public ResetStateAction(SettingsViewModel settingsViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The arguments are handed to v in swapped order; v reads only the continuation, so the
        // scope is dropped.
        return ((ResetStateAction) v((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Shares the construction path with invoke, so both produce the same kind of copy.
        return v(continuation, obj);
    }

    public final Continuation v(Continuation continuation, Object obj) {
        return new ResetStateAction(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons result = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        SettingsViewModel settingsViewModel = this.viewModel;
        // The four calls run one after another within a single pass; if one throws, the calls
        // after it do not run.
        settingsViewModel.traktRepository.clearSession(null);
        settingsViewModel.watchHistoryRepository.clear();
        settingsViewModel.watchlistRepository.clear();
        settingsViewModel.iptvRepository.clear();
        return Unit.INSTANCE;
    }
}
