/*
 * Loads the update manifest through the view model's repository and passes its Result straight
 * back.
 */
package app.startup2

import app.update.AppUpdate

internal suspend fun StartupViewModel.loadUpdateManifest(): Result<AppUpdate> = appUpdateRepository.loadManifest()
