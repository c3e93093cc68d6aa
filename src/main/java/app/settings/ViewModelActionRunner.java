package app.settings;

/**
 * Maps an action code to one view model call. Codes 0 and 4 both run revokeAndStartAccountAuth,
 * and any code outside 0 to 28 falls through to startAccountAuth(false).
 */
public final class ViewModelActionRunner implements kotlin.jvm.functions.Function0 {
    public final int action;
    public final SettingsViewModel viewModel;

    /**
     * The code is stored as given and only checked when invoke runs, so an unknown code is not rejected
     * here.
     */
    public ViewModelActionRunner(final SettingsViewModel viewModel, final int action) {
        this.action = action;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Codes are positional: renumbering a case changes what every caller passing that number
        // triggers.
        switch (action) {
            case 0:
                viewModel.revokeAndStartAccountAuth();
                return kotlin.Unit.INSTANCE;
            // Codes 1 and 2 differ only in their flags, both false or both true.
            case 1:
                viewModel.refreshCacheSize(false, false);
                return kotlin.Unit.INSTANCE;
            case 2:
                viewModel.refreshCacheSize(true, true);
                return kotlin.Unit.INSTANCE;
            case 3:
                viewModel.refreshLocalGames();
                return kotlin.Unit.INSTANCE;
            case 4:
                viewModel.revokeAndStartAccountAuth();
                return kotlin.Unit.INSTANCE;
            case 5:
                viewModel.refreshContinueWatching();
                return kotlin.Unit.INSTANCE;
            // Codes 2 and 6 are the only ones that pass true; every other flagged call here gets
            // false.
            case 6:
                viewModel.syncMoviesAndShowsToCloud(true, true);
                return kotlin.Unit.INSTANCE;
            case 7:
                viewModel.center6Columns(false);
                return kotlin.Unit.INSTANCE;
            case 8:
                viewModel.selectPlaylist(false);
                return kotlin.Unit.INSTANCE;
            case 9:
                viewModel.toggleHdrMode();
                return kotlin.Unit.INSTANCE;
            case 10:
                viewModel.setLocalWatchFolder(false);
                return kotlin.Unit.INSTANCE;
            case 11:
                viewModel.setVolumeNormalizationMode(false);
                return kotlin.Unit.INSTANCE;
            case 12:
                viewModel.setStereo3dMode(false);
                return kotlin.Unit.INSTANCE;
            case 13:
                viewModel.setStereo3dSwitchIpdStep(false);
                return kotlin.Unit.INSTANCE;
            case 14:
                viewModel.setMinimumStreamQuality(false);
                return kotlin.Unit.INSTANCE;
            case 15:
                viewModel.noFlatlineUnlessGridMode();
                return kotlin.Unit.INSTANCE;
            case 16:
                viewModel.setTintColor(false);
                return kotlin.Unit.INSTANCE;
            case 17:
                viewModel.setTintIntensity(false);
                return kotlin.Unit.INSTANCE;
            case 18:
                viewModel.setAutoPlayTiming(false);
                return kotlin.Unit.INSTANCE;
            case 19:
                viewModel.setAutoPlayCountdown(false);
                return kotlin.Unit.INSTANCE;
            case 20:
                viewModel.cycleFocusAnimationMode();
                return kotlin.Unit.INSTANCE;
            case 21:
                viewModel.setFocusGlowIntensity(false);
                return kotlin.Unit.INSTANCE;
            case 22:
                viewModel.cycleLoadingAnimationMode();
                return kotlin.Unit.INSTANCE;
            case 23:
                viewModel.resetCustomTintAlpha();
                return kotlin.Unit.INSTANCE;
            case 24:
                viewModel.exportData(false);
                return kotlin.Unit.INSTANCE;
            case 25:
                viewModel.restartApp(false);
                return kotlin.Unit.INSTANCE;
            case 26:
                viewModel.setSyncComplete(false);
                return kotlin.Unit.INSTANCE;
            case 27:
                viewModel.signOut(false);
                return kotlin.Unit.INSTANCE;
            case 28:
                viewModel.refreshUserData(false);
                return kotlin.Unit.INSTANCE;
            default:
                viewModel.startAccountAuth(false);
                return kotlin.Unit.INSTANCE;
        }
    }
}
