/*
 * Failure state with a message and an optional update.
 */
package app.update

data class UpdateFailure(
    val message: String,
    val update: AppUpdate?,
) : UpdateState()
