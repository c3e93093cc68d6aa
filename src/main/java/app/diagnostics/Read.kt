package app.diagnostics

/** Outcome of a read: status, number of bytes read and an optional stack trace. */
internal data class Read(
    val status: String,
    val bytesRead: Long,
    val stacktrace: String?,
)
