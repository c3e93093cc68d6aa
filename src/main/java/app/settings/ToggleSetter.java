/*
 * Flips one live TV boolean setting on the view model, chosen by mode: 0 picks unify similar
 * channels, 1 picks the catch-up cache, and any other value picks the experimental tunneling.
 */
package app.settings;

public final class ToggleSetter implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final SettingsViewModel viewModel;
    public final SettingsUiState state;

    public ToggleSetter(SettingsViewModel settingsViewModel, SettingsUiState settingsUiState, int mode) {
        this.mode = mode;
        this.viewModel = settingsViewModel;
        this.state = settingsUiState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The new value is the negation of the state captured at construction. Two calls
                // on one instance therefore send the same value twice instead of flipping back.
                this.viewModel.setUnifySimilarLiveTvChannels(!this.state.unifySimilarLiveTvChannels);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.viewModel.setLiveTvCatchupCache(!this.state.liveTvCatchupCache);
                return kotlin.Unit.INSTANCE;
            default:
                this.viewModel.setLiveTvTunnelingExperimental(!this.state.liveTvTunnelingExperimental);
                return kotlin.Unit.INSTANCE;
        }
    }
}
