/*
 * Loads the update manifest through the repository each time it is invoked.
 */
package app.startup

import update.AppUpdateRepository

class UpdateCheckTask(private val updateRepository: AppUpdateRepository) {
    suspend operator fun invoke() = updateRepository.loadManifest()
}
