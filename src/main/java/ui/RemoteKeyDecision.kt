package ui

/**
 * What MainActivity.dispatchKeyEvent does with a key on a remote-driven device: [PASS] it on to
 * the normal dispatch, [CONSUME] it (the release of the key that opened the remote rescue prompt,
 * auto-repeats of a held Back), or [OPEN] the remote rescue prompt (the keyboard is shown).
 */
enum class RemoteKeyDecision {
    PASS,
    CONSUME,
    OPEN,
}
