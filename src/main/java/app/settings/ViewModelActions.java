/*
 * Zero-argument Action that forwards one fixed call to the settings view model, chosen by
 * caseIndex. Most branches pass constant false or true arguments and return Unit. The default
 * branch is the only one that returns data: the default catalog configs.
 */
package app.settings;

import app.core.Unit;
import app.functions.Action;
import com.zenvaria.tv.data.repository.CatalogRepository2;

public final class ViewModelActions implements Action {
    public final SettingsViewModel viewModel;
    public final int caseIndex;

    public ViewModelActions(SettingsViewModel viewModel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Cases 0–2, 5, 6, 8 and 17 call setters with false.
        switch (this.caseIndex) {
            case 0: this.viewModel.setSubtitleColor(false);
                return unit;
            case 1: this.viewModel.setSubtitleOffset(false);
                return unit;
            case 2: this.viewModel.setSubtitleStyle(false);
                return unit;
            case 3: this.viewModel.toggleSubtitleStylized();
                return unit;
            case 4: this.viewModel.cycleClockFormat();
                return unit;
            case 5: this.viewModel.setTrailerDisplayMode(false);
                return unit;
            case 6: this.viewModel.setTrailerDelaySeconds(false);
                return unit;
            case 7: this.viewModel.reloadSettings();
                return unit;
            case 8: this.viewModel.setCatalogSourceAvailabilityMode(false);
                return unit;
            case 9: this.viewModel.resetUiState();
                return unit;
            // Cases 10 and 11 differ only in passing both flags false or both true.
            case 10: this.viewModel.startSourceSearch(false, false);
                return unit;
            case 11: this.viewModel.startSourceSearch(true, true);
                return unit;
            case 12: this.viewModel.scheduleBackgroundSync();
                return unit;
            case 13: this.viewModel.loadAccountState(true, true);
                return unit;
            case 14: this.viewModel.playDownloadedSource();
                return unit;
            case 15: this.viewModel.loadCatalogIfNeeded();
                return unit;
            case 16: this.viewModel.setLoading();
                return unit;
            case 17: this.viewModel.setAutoPlayMinQuality(false);
                return unit;
            // Any caseIndex above 17 or below 0 lands here; getClass throws if mediaRepository is
            // null, before the static config lookup runs.
            default: this.viewModel.mediaRepository.getClass();
                return CatalogRepository2.getDefaultCatalogConfigs();
        }
    }
}
