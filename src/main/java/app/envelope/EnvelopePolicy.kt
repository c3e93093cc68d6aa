package app.envelope

/**
 * The envelope settings of a verified security policy (not in the first commit; written from
 * Frames, which reads them as EnvelopeState.config): the [mode] and the server [keys], the first
 * of which is the one the key agreement uses.
 */
data class EnvelopePolicy(
    val mode: EnvelopeMode,
    val keys: List<EnvelopeKey>,
)
