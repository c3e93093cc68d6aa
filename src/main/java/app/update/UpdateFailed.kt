/*
 * Carries a failure message as an update result, printed as Failed(message=...).
 */
package app.update

data class UpdateFailed(
    val message: String
) : AppUpdateResult {
    override fun toString(): String = "Failed(message=$message)"
}
