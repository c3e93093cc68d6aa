/*
 * Tries each stream option for a request on a Google Cast session in turn and stops at the first
 * one the TV accepts. If no option works, it releases resources, sets the state to ERROR and emits
 * a message.
 */
package app.cast

import kotlinx.coroutines.flow.update

internal suspend fun playOnCastCoroutine(castSession: com.google.android.gms.cast.framework.CastSession, request: CastRequest) {
    // Must run on the main thread, because the check throws otherwise.
    com.google.android.gms.common.internal.Preconditions.checkMainThread()
    val mediaClient = castSession.remoteMediaClient ?: run {
        CastManager.fail("A TV não aceitou a reprodução")
        return
    }
    CastManager.stateFlow.update {
        it.copy(status = PlaybackStatus.LOADING, title = request.title)
    }
    val options = CastManager.buildStreamOptions(request, DeviceType.GOOGLE_CAST)
    for (option in options) {
        // The host is read again on every pass, after earlier suspending sends.
        val controlHost = CastManager.stateFlow.value.active?.host
        val url = CastManager.resolveRepeater(option, request, controlHost) ?: continue
        if (CastManager.sendToCast(mediaClient, request, url, option.type)) {
            CastManager.onPlaybackState(option)
            CastManager.config.listener.onStart("Tocando na TV: ${request.title} (${option.label})")
            return
        }
        // A failed direct option removes its host's entry from sentUrls, while relay options keep
        // theirs.
        if (!option.viaRelay) {
            CastManager.sentUrls.remove(CastManager.repeaterKey(option.host))
        }
        CastManager.config.listener.onDeviceRemoved("A TV não abriu ${request.title} (${option.label})")
    }
    CastManager.releaseResources()
    CastManager.stateFlow.update {
        it.copy(status = PlaybackStatus.ERROR, viaRelay = false)
    }
    CastManager.emitMessage("A TV não conseguiu abrir ${request.title}", 4)
}
