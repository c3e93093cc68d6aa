package diagnostics

/**
 * Holder of the running diagnostics session, if any. MainActivity.exitApp marks the session as
 * leaving: under [Session.lock] it sets [Session.status] to "saindo" and bumps
 * [Session.revision], then flushes at once when [Session.flushOnChange] is set.
 *
 * No file in the tree starts a session yet, so [session] stays null until one does.
 * Guess: where a flush goes is not shown; a session is built with the sink that receives its
 * status and revision (the presence report uses the same "saindo"/"ativo" status words).
 */
object Diagnostics {
    @Volatile
    var session: Session? = null

    /** One diagnostics session: a status word and a revision counter, written under [lock]. */
    class Session(
        /** When true, every change is flushed right away (MainActivity.exitApp). */
        val flushOnChange: Boolean,
        private val sink: (status: String, revision: Long) -> Unit,
    ) {
        val lock = Any()

        var status: String = "ativo"

        var revision: Long = 0L

        /** Hands the current status and revision to the session's sink. */
        fun flush() {
            val status: String
            val revision: Long
            synchronized(lock) {
                status = this.status
                revision = this.revision
            }
            sink(status, revision)
        }
    }
}
