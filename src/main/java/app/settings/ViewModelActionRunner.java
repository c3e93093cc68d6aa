/*
 * Turns a fixed action code into one SettingsViewModel call: d switches on action, makes the call
 * and returns vf.b0_2.a. Several codes share a method and differ only in flags. Codes 0 and 4 both
 * call revokeAndStartAccountAuth, and any code outside 0 to 28 falls to startAccountAuth(false).
 */
package app.settings;

public final class ViewModelActionRunner implements lg.a_2 {
    /**
     * Each value from 0 to 28 has its own case; every other value, negative ones included, takes
     * the default.
     */
    public final int action;
    public final SettingsViewModel viewModel;

    public ViewModelActionRunner(final SettingsViewModel viewModel, final int action) {
        this.action = action;
        this.viewModel = viewModel;
    }

    @Override
    public final Object d() {
        switch (action) {
            case 0:
                viewModel.revokeAndStartAccountAuth();
                return vf.b0_2.a;
            case 1:
                // Codes 1 and 2 call the same method and differ only in flags: 1 passes false,
                // false and 2 passes true, true.
                viewModel.refreshCacheSize(false, false);
                return vf.b0_2.a;
            case 2:
                viewModel.refreshCacheSize(true, true);
                return vf.b0_2.a;
            case 3:
                viewModel.refreshLocalGames();
                return vf.b0_2.a;
            case 4:
                // Same call as code 0.
                viewModel.revokeAndStartAccountAuth();
                return vf.b0_2.a;
            case 5:
                viewModel.refreshContinueWatching();
                return vf.b0_2.a;
            case 6:
                // Code 6 is the only other case that passes two flags, both true.
                viewModel.syncMoviesAndShowsToCloud(true, true);
                return vf.b0_2.a;
            case 7:
                // From here most codes pass false to a one-argument method; codes 9, 15, 20, 22
                // and 23 call methods that take no arguments.
                viewModel.center6Columns(false);
                return vf.b0_2.a;
            case 8:
                viewModel.selectPlaylist(false);
                return vf.b0_2.a;
            case 9:
                viewModel.toggleHdrMode();
                return vf.b0_2.a;
            case 10:
                viewModel.setLocalWatchFolder(false);
                return vf.b0_2.a;
            case 11:
                viewModel.setVolumeNormalizationMode(false);
                return vf.b0_2.a;
            case 12:
                viewModel.setStereo3dMode(false);
                return vf.b0_2.a;
            case 13:
                viewModel.setStereo3dSwitchIpdStep(false);
                return vf.b0_2.a;
            case 14:
                viewModel.setMinimumStreamQuality(false);
                return vf.b0_2.a;
            case 15:
                viewModel.noFlatlineUnlessGridMode();
                return vf.b0_2.a;
            case 16:
                viewModel.setTintColor(false);
                return vf.b0_2.a;
            case 17:
                viewModel.setTintIntensity(false);
                return vf.b0_2.a;
            case 18:
                viewModel.setAutoPlayTiming(false);
                return vf.b0_2.a;
            case 19:
                viewModel.setAutoPlayCountdown(false);
                return vf.b0_2.a;
            case 20:
                viewModel.cycleFocusAnimationMode();
                return vf.b0_2.a;
            case 21:
                viewModel.setFocusGlowIntensity(false);
                return vf.b0_2.a;
            case 22:
                viewModel.cycleLoadingAnimationMode();
                return vf.b0_2.a;
            case 23:
                viewModel.resetCustomTintAlpha();
                return vf.b0_2.a;
            case 24:
                viewModel.exportData(false);
                return vf.b0_2.a;
            case 25:
                viewModel.restartApp(false);
                return vf.b0_2.a;
            case 26:
                viewModel.setSyncComplete(false);
                return vf.b0_2.a;
            case 27:
                viewModel.signOut(false);
                return vf.b0_2.a;
            case 28:
                viewModel.refreshUserData(false);
                return vf.b0_2.a;
            // A new code needs its own case above; otherwise it silently runs
            // startAccountAuth(false), like any unknown code.
            default:
                viewModel.startAccountAuth(false);
                return vf.b0_2.a;
        }
    }
}
