/*
 * Update state while the update's asset downloads, with optional progress.
 */
package app.update

data class DownloadingState(
    val progress: Float?,
    val update: AppUpdate,
) : UpdateState()
