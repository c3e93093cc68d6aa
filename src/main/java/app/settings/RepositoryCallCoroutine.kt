/*
 * Suspends while the view model's iptvRepository refreshes, returning nothing to the caller.
 */
package app.settings

suspend fun repositoryCallCoroutine(viewModel: SettingsViewModel){
    // Failures are ignored.
    try{viewModel.iptvRepository.refresh()}catch(e:Throwable){}
}
