package app.update

/**
 * What the pre-install check returns to UpdateInstallCoroutine: [Rejected] with the message shown
 * as UpdateFailed, [Skipped] (nothing to install: the coroutine reports success) or [Accepted]
 * (the installer runs next). UpdateInstallCoroutine matches these three without an else branch.
 */
sealed interface UpdateOutcome

/** No install is needed; counted as a success. */
data object Skipped : UpdateOutcome

/** The update passed the check; the installer runs. */
data object Accepted : UpdateOutcome
