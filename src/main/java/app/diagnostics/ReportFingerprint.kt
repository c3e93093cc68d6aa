package app.diagnostics

import java.security.MessageDigest

/** Deterministic SHA-256 fingerprint of an error's identifying fields. */
object ReportFingerprint {
    fun computeFingerprint(
        category: String,
        exceptionClass: String,
        source: String,
        screen: String?,
        stacktrace: String?,
        mediaId: String?,
    ): String {
        // First non-blank stack trace line that is not a "Caused by:" line.
        val topFrame = stacktrace.orEmpty()
            .lineSequence()
            .map(String::trim)
            .firstOrNull { frame -> frame.isNotBlank() && !frame.startsWith("Caused by:") }
        // A null screen, stack frame or media id becomes an empty field, so null and empty give
        // the same fingerprint.
        val basis = listOf(
            category,
            exceptionClass,
            source,
            screen.orEmpty(),
            topFrame.orEmpty(),
            mediaId.orEmpty(),
        ).joinToString(separator = "|")
        // Lowercase hex at two digits per byte, so always 64 characters.
        return MessageDigest.getInstance("SHA-256")
            .digest(basis.toByteArray(Charsets.UTF_8))
            .joinToString(separator = "") { byte -> "%02x".format(byte) }
    }
}
