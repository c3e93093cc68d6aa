/*
 * Runs the update check once at startup and then marks the screen ready, with the content cleared
 * on success or the exception message stored as the error.
 */
package app.startup2

internal suspend fun StartupViewModel.runStartupUpdate() {
    try {
        setLoading(0.12f, "Verificando atualização…", isRoutine = true)
        checkForUpdate()
        // The update outcome is kept in UpdateStatusManager, not here, so startup finishes with no
        // categories or hero and not authenticated.
        uiState.value = uiState.value.copy(
            isLoading = false,
            isReady = true,
            categories = emptyList(),
            heroItem = null,
            isAuthenticated = false
        )
    } catch (e: Exception) {
        // CancellationException is an Exception, so a cancelled check also ends here with isReady
        // true.
        uiState.value = uiState.value.copy(
            isLoading = false,
            isReady = true,
            error = e.message
        )
    }
}
