package app.update

/**
 * update is nullable, so a failure may carry no release.
 */
data class Failure(
    val message: String,
    val update: AppUpdate?,
) : UpdateState()
