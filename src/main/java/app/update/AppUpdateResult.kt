package app.update

/**
 * The result of installing a downloaded update (ApkInstaller.installUpdate, read by HomeViewModel's
 * CacheFileDeleteTask). [UpdateFailed] carries the message posted as an UpdateFailure; the other
 * results CacheFileDeleteTask names (LoadUnavailable, AlreadyRunning) are not in the tree yet.
 */
sealed interface AppUpdateResult
