/*
 * Zero-argument action bound to a HomeViewModel; its variant picks one of eleven behaviours. These
 * are: refreshing home content, editing the UI state, driving the app-update flow, or returning an
 * object. The update branches read the current UpdateState from the update manager's state flow.
 * They decide by its concrete type and whether its update is mandatory, then publish a
 * CatalogState copy to uiState, start or cancel the download job, or reset the manager. Variants
 * 8, 9 and any other value outside 0 to 9 return objects instead of Unit: the view model's
 * initialValue, an art cache, and a continue-watching cache.
 */
package app.home;

import androidx.lifecycle.ViewModelKt;
import app.core.ArtCacheManager;
import app.core.RedactionPatterns;
import app.update.AppUpdate;
import app.update.DownloadingState;
import app.update.PendingUpdateState;
import app.update.ReadyToInstallState;
import app.update.UpdateAvailable;
import app.update.UpdateFailure;
import app.update.UpdateState;
import app.update.UpdateStateManager;
import base.Unit;
import com.zenvaria.tv.data.repository.ContinueWatchingRowCache;
import concurrent.CoroutineLauncher;
import concurrent.Job;
import flows.MutableStateFlow;
import functions.Action;

import java.io.File;
import java.util.Set;

public final class HomeActionRunner implements Action {
    public final int variant;
    public final HomeViewModel this$0;

    public HomeActionRunner(HomeViewModel homeViewModel, int variant) {
        this.variant = variant;
        this.this$0 = homeViewModel;
    }

    @Override
    public final Object invoke() {
        // Only case 5 reads this flag. It starts true, and case 5 clears it for states with no
        // update or a non-mandatory one.
        boolean mandatory = true;
        switch (variant) {
            case 0:
                {
                    HomeViewModel viewModel = this.this$0;
                    // Case 0 refreshes rows, continue watching, watched badges and the hero in
                    // that order, passing true where a call takes a flag.
                    viewModel.reloadRows(true);
                    viewModel.refreshContinueWatching(true);
                    viewModel.refreshWatchedBadges();
                    viewModel.refreshHero(true);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    MutableStateFlow uiState = this.this$0.uiState;
                    // Case 1 publishes a copy of the current state built only from these copy
                    // arguments; it reads no update state.
                    uiState.updateState(null,
                            CatalogState.copy((CatalogState) uiState.getValue(), false, null, null, null, null, null,
                            null, false, null, false, 0, false, false, null, null, null, false, null, false, null,
                            null, null, null, null, false, false, false, null, 2139095039));
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    HomeViewModel viewModel = this.this$0;
                    UpdateState value = (UpdateState) ((MutableStateFlow) viewModel.updateManager.state.flow)
                            .getValue();
                    AppUpdate update;
                    // Only UpdateAvailable and UpdateFailure carry an update to download. Every
                    // other state makes case 2 return at once without touching the job.
                    if (value instanceof UpdateAvailable) {
                        update = ((UpdateAvailable) value).update;
                    } else {
                        if (!(value instanceof UpdateFailure)) {
                            return Unit.INSTANCE;
                        }
                        update = ((UpdateFailure) value).update;
                    }
                    // A failure may carry a null update, and the install gate must also allow it.
                    // The new job is stored in updateDownloadJob, where case 3 can cancel it.
                    if (update != null && viewModel.installGate.isAllowed()) {
                        viewModel.updateDownloadJob = CoroutineLauncher.launch(
                                ViewModelKt.getViewModelScope(viewModel), null, 0,
                                new UpdateDownloadCoroutine(viewModel, update, null), 3);
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    HomeViewModel viewModel = this.this$0;
                    UpdateStateManager updateManager = viewModel.updateManager;
                    UpdateState value = (UpdateState) ((MutableStateFlow) updateManager.state.flow).getValue();
                    boolean downloading = value instanceof DownloadingState;
                    // For a mandatory download, the job keeps running and only the UI state is
                    // updated, with two flags passed as true.
                    if (downloading && ((DownloadingState) value).update.mandatory) {
                        MutableStateFlow uiState = viewModel.uiState;
                        uiState.updateState(null,
                                CatalogState.copy((CatalogState) uiState.getValue(), false, null, null, null, null,
                                null, null, false, null, false, 0, false, false, null, null, null, false, null, false,
                                null, null, null, null, null, true, true, false, null, 1946157055));
                    } else {
                        // Otherwise any stored job is cancelled and the reference cleared. If the
                        // state was downloading, the manager goes back to UpdateAvailable with the
                        // same update.
                        Job job = viewModel.updateDownloadJob;
                        if (job != null) {
                            job.cancel(null);
                        }
                        viewModel.updateDownloadJob = null;
                        if (downloading) {
                            updateManager.setState(new UpdateAvailable(((DownloadingState) value).update));
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                this.this$0.checkForUpdates();
                return Unit.INSTANCE;
            case 5:
                {
                    HomeViewModel viewModel = this.this$0;
                    UpdateState value = (UpdateState) ((MutableStateFlow) viewModel.updateManager.state.flow)
                            .getValue();
                    // Example: PendingUpdateState with a null update sets mandatory to false. With
                    // a mandatory update, the flag keeps its initial true; an unknown state type
                    // sets false.
                    if (value instanceof UpdateAvailable) {
                        mandatory = ((UpdateAvailable) value).update.mandatory;
                    } else if (value instanceof DownloadingState) {
                        mandatory = ((DownloadingState) value).update.mandatory;
                    } else if (value instanceof ReadyToInstallState) {
                        mandatory = ((ReadyToInstallState) value).update.mandatory;
                    } else if (value instanceof PendingUpdateState) {
                        AppUpdate update = ((PendingUpdateState) value).update;
                        if (update == null || !update.mandatory) {
                            mandatory = false;
                        }
                    } else if (value instanceof UpdateFailure) {
                        AppUpdate update = ((UpdateFailure) value).update;
                        if (update == null || !update.mandatory) {
                            mandatory = false;
                        }
                    } else {
                        mandatory = false;
                    }
                    MutableStateFlow uiState = viewModel.uiState;
                    // The two copies use the same trailing number and differ only in the one flag
                    // that follows mandatory.
                    if (mandatory) {
                        uiState.updateState(null,
                                CatalogState.copy((CatalogState) uiState.getValue(), false, null, null, null, null,
                                null, null, false, null, false, 0, false, false, null, null, null, false, null, false,
                                null, null, null, null, null, true, false, false, null, 2080374783));
                    } else {
                        uiState.updateState(null,
                                CatalogState.copy((CatalogState) uiState.getValue(), false, null, null, null, null,
                                null, null, false, null, false, 0, false, false, null, null, null, false, null, false,
                                null, null, null, null, null, false, false, false, null, 2080374783));
                    }
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    HomeViewModel viewModel = this.this$0;
                    UpdateStateManager updateManager = viewModel.updateManager;
                    UpdateState value = (UpdateState) ((MutableStateFlow) updateManager.state.flow).getValue();
                    boolean available = value instanceof UpdateAvailable;
                    MutableStateFlow uiState = viewModel.uiState;
                    if (available) {
                        // Only UpdateAvailable can be dismissed here. Any other state skips
                        // straight to clearing the flags and resetting the manager.
                        AppUpdate update = ((UpdateAvailable) value).update;
                        // A mandatory update cannot be dismissed, so the dialog is shown again.
                        if (update.mandatory) {
                            uiState.updateState(null,
                                    CatalogState.copy((CatalogState) uiState.getValue(), false, null, null, null,
                                    null, null, null, false, null, false, 0, false, false, null, null, null, false,
                                    null, false, null, null, null, null, null, true, true, false, null, 1946157055));
                            return Unit.INSTANCE;
                        }
                        // For an optional update, the dismissed version name is recorded on the
                        // manager before the dismiss coroutine is launched.
                        updateManager.dismissedVersion = update.versionName;
                        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, 0,
                                new DismissUpdateCoroutine(viewModel, (UpdateAvailable) value, null), 3);
                    }
                    // Reached after dismissing an optional update and for every state other than
                    // UpdateAvailable. Both flags are passed as false, then the manager is reset.
                    uiState.updateState(null,
                            CatalogState.copy((CatalogState) uiState.getValue(), false, null, null, null, null, null,
                            null, false, null, false, 0, false, false, null, null, null, false, null, false, null,
                            null, null, null, null, false, false, false, null, 1946157055));
                    updateManager.reset();
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    Set keys = HomeViewModel.KEY_SET;
                    int defaultValue = RedactionPatterns.DEFAULT;
                    // Case 7 only delegates to retryUpdate.
                    this.this$0.retryUpdate();
                    return Unit.INSTANCE;
                }
            case 8:
                // Case 8 hands back the view model's initialValue as it is.
                return this.this$0.initialValue;
            case 9:
                // Case 9 builds a cache from the shared ArtCacheManager instance for the view
                // model's context.
                return ArtCacheManager.Companion.getInstance(this.this$0.context).build();
            default:
                {
                    Set keys = HomeViewModel.KEY_SET;
                    // Any other variant creates a new ContinueWatchingRowCache on each call. Every
                    // instance points at the same fixed file name in the app's cache directory.
                    return new ContinueWatchingRowCache(new File(this.this$0.context.getCacheDir(),
                            "home_continue_watching_v1"));
                }
        }
    }
}
