package app.update

/**
 * Install outcomes named by the update code itself (not in the first commit; written from its
 * callers). UpdateInstallCoroutine returns [SUCCESS] when nothing needs installing or the
 * installer reported no error (a failure there is an UpdateFailed). UpdateInstallTask (mode 0,
 * PackageInstaller session) returns [Rejected] with the check's message when the APK fails the
 * size/hash/identity checks, [InstallStarted] once the session is committed and [InstallFailed]
 * when writing or committing the session throws.
 */
sealed interface UpdateResult {
    /** The update step finished without an error. */
    data object SUCCESS : UpdateResult

    /** The downloaded APK failed verification; [message] says why (the file is deleted). */
    data class Rejected(val message: String) : UpdateResult

    /** The PackageInstaller session was committed; the system finishes the install. */
    data object InstallStarted : UpdateResult

    /** Writing or committing the PackageInstaller session threw. */
    data object InstallFailed : UpdateResult
}
