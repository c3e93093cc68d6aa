package app.cast

private suspend fun stopSessionCoroutine(session: DlnaDevice) {
    // Any exception from the Stop action is discarded, so the caller never sees it.
    runCatching {
        DlnaRendererController.invokeActionOn(session, "Stop", mapOf("InstanceID" to "0"))
    }
}
