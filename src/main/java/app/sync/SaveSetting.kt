/*
 * Persists one boolean setting under its key through the view model's repository.
 */
package app.sync

private suspend fun TvViewModel.saveSetting(key: String, value: Boolean) {
    iptvRepository.saveSetting(key, value)
}
