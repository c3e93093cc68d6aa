package app.sync3

/**
 * What a [PlaybackTracker.update] call asks of the session: nothing ([NADA]), start ([COMECAR])
 * or leave ([SAIR]). Missing class, written for its one importer; the three constants are the
 * ones PlaybackTracker names. Guess: the order (nothing reads the ordinal).
 */
enum class TransitionAction {
    NADA,
    COMECAR,
    SAIR,
}
