package app.update

/**
 * The in-app update's state, held by UpdateStateManager.state (a StateFlow) and drawn by the
 * update dialog (UpdateComposables, UpdateDialogContent) and the home screen's update actions.
 * The states are the data classes beside it (UpdateAvailable, DownloadingState,
 * ReadyToInstallState, UpdateFailure, [SourceLoadingEvent]) and the two objects below, which
 * their callers name: [IDLE] (UpdateStateManager's start and reset state) and [UpdateChecking]
 * (set by StartupViewModel.checkForUpdate while the manifest loads).
 */
sealed class UpdateState

/** No check running and no update known. */
object IDLE : UpdateState()

/** A manifest check is running. */
object UpdateChecking : UpdateState()

/**
 * The update is being installed ("an update already found, loading or installing is left
 * untouched", StartupViewModel). An event posted without an update inherits the current one in
 * UpdateStateManager.setState, so [update] is nullable.
 */
data class SourceLoadingEvent(val update: AppUpdate?) : UpdateState()
