/*
 * Carries an AppUpdate as the UpdateState meaning an update is available.
 */
package app.update

data class UpdateAvailable(val update: AppUpdate) : UpdateState()
