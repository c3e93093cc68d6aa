/*
 * Turns Cast framework session events into updates of the shared ConnectionHub. Starts and resumes
 * pass the CastSession to ConnectionHub.onSessionStarted, and a failed start fails the hub only
 * while a Google Cast device is active. An ended session detaches the media callback and clears
 * session state. Unless a stop was requested, it then cancels pending work, marks playback stopped
 * and sends a notice.
 */
package app.cast

import kotlinx.coroutines.flow.update

object CastSessionCallbacks : StateListener, com.google.android.gms.cast.framework.SessionManagerListener<com.google.android.gms.cast.framework.Session> {
    override fun onStart(message: String) = Unit
    /**
     * A resume goes through the same hub handler as a fresh start, but without cancelling
     * routeWatchJob or logging.
     */
    override fun onSessionResumed(session: com.google.android.gms.cast.framework.Session, isFatal: Boolean) {
        ConnectionHub.onSessionStarted(session as com.google.android.gms.cast.framework.CastSession)
    }
    override fun onSessionResumeFailed(session: com.google.android.gms.cast.framework.Session, errCode: Int) = Unit
    override fun onStop(message: String) = Unit
    override fun onSessionEnding(session: com.google.android.gms.cast.framework.Session) = Unit
    override fun onSessionStartFailed(session: com.google.android.gms.cast.framework.Session, errCode: Int) {
        // The route watch is cancelled before the device check, so it stops even when no Cast
        // device is active.
        ConnectionHub.routeWatchJob?.cancel(null)
        val active = ConnectionHub.stateFlow.value.active
        if (active?.kind != DeviceType.GOOGLE_CAST) return
        ConnectionHub.instance.fail("Não foi possível conectar à TV (${com.google.android.gms.cast.CastStatusCodes.getStatusCodeString(errCode)})")
    }
    override fun onSessionSuspended(session: com.google.android.gms.cast.framework.Session, errCode: Int) = Unit
    override fun onSessionEnded(session: com.google.android.gms.cast.framework.Session, errCode: Int) {
        val mediaClient = ConnectionHub.currentCastSession
        if (mediaClient != null) {
            val callback = ConnectionHub.mediaCallback
            // Throws unless called on the main thread, before the callback is unregistered from
            // the client.
            com.google.android.gms.common.internal.Preconditions.checkMainThread()
            if (callback != null) {
                mediaClient.unregisterCallback(callback)
            }
        }
        ConnectionHub.currentCastSession = null
        // Anything waiting on a load in flight is released with false, whether or not a stop was
        // requested.
        ConnectionHub.castLoadResult?.complete(false)
        // A requested stop is expected, so the flag is consumed here and no state reset or notice
        // follows; the next unrequested end is reported again.
        if (ConnectionHub.stopRequested) {
            ConnectionHub.stopRequested = false
            return
        }
        val selectedDevice = ConnectionHub.stateFlow.value.active ?: return
        if (selectedDevice.kind != DeviceType.GOOGLE_CAST) return
        ConnectionHub.castLoadJob?.cancel(null)
        ConnectionHub.queuedRequest = null
        ConnectionHub.pendingRequest = null
        // Order and title are cleared together with the STOPPED status in one atomic update.
        ConnectionHub.stateFlow.update {
            it.copy(status = PlaybackStatus.STOPPED, order = null, title = null)
        }
        // The instance is read before releaseResources runs, and that same instance is later
        // passed to emitMessage.
        val hub = ConnectionHub.instance
        ConnectionHub.releaseResources()
        ConnectionHub.config.logger.onStart("A TV ${selectedDevice.name} encerrou a transmissão (código $errCode)")
        ConnectionHub.emitMessage(hub, "A transmissão para ${selectedDevice.name} foi encerrada", 6)
    }
    override fun onSessionStarted(session: com.google.android.gms.cast.framework.Session, sessionId: String) {
        ConnectionHub.routeWatchJob?.cancel(null)
        val castSession = session as com.google.android.gms.cast.framework.CastSession
        com.google.android.gms.common.internal.Preconditions.checkMainThread()
        ConnectionHub.config.logger.onStart("Sessão aberta com ${castSession.castDevice?.friendlyName}")
        ConnectionHub.onSessionStarted(castSession)
    }
    override fun onSessionStarting(session: com.google.android.gms.cast.framework.Session) = Unit
    override fun onDeviceAdded(message: String) = Unit
    override fun onSessionResuming(session: com.google.android.gms.cast.framework.Session, sessionId: String) = Unit
    override fun onDeviceRemoved(message: String) = Unit
}
