package app.envelope

/**
 * The screen a connection episode counted against (OpenState.screen; ConnectionEpisodes keeps a
 * pending one): [NONE] when no screen was waiting, [NO_CONNECTION] when the sign-in screen showed
 * its no-connection state (app/ui/auth ClickHandler), [NO_PANEL] when the panel did not answer and
 * the offline session was kept (SessionRestoreCoroutine's NoResponse).
 * Only the constants the callers name are here; the stored form ConnectionEpisodes reads and writes
 * (`key`, the "w" field) is shown nowhere, so it is left out.
 */
enum class PanelType {
    NONE,
    NO_CONNECTION,
    NO_PANEL,
}
