package app.cast

import com.google.android.gms.cast.framework.media.RemoteMediaClient

/**
 * The app's casting hub (a singleton: Kotlin callers use CastManager.x, the Java ones
 * CastManager.instance): it sends the player's media to a Google Cast receiver (play-services
 * cast framework, MediaRouter routes) or to a DLNA renderer (DlnaRendererController's SOAP
 * actions, StreamProxy relaying the stream), and tells the user what happened.
 *
 * Written from its callers; only the members whose behaviour the call sites show are here:
 * - [config]: where messages go, [Config.logger] (log lines, "Sessão aberta com ...") and
 *   [Config.listener] (notices such as "A TV recusou o vídeo"), both [StateListener]s
 *   (CastLoadListener, CastSessionCallbacks, PlayAction/PauseAction).
 * - [currentCastSession]: the media client of the connected Google Cast session (CastPlaybackMonitor
 *   reads its media status; CastSessionCallbacks clears it when the session ends).
 * - [activeDlnaDevice]: the DLNA renderer being played to (TransportPoller polls it while active).
 * - [isConnected]: casting to either (DebounceCheck, ValueProvider keep the session alive then).
 * Not written yet (their behaviour needs the state model CastState, which waits for
 * CastOrderComparator's Channel key): init, start, stop, release, the state flows, discovery and
 * the Google Cast loaders; see /work/maps/cast/NOTES.md.
 */
object CastManager {

    /** The message receivers the cast code reports to. */
    class Config(val logger: StateListener, val listener: StateListener)

    @JvmField
    val instance: CastManager = this

    @JvmStatic
    lateinit var config: Config

    @JvmStatic
    @Volatile
    var currentCastSession: RemoteMediaClient? = null

    @JvmStatic
    @Volatile
    var activeDlnaDevice: DlnaDevice? = null

    /** True while a Google Cast session or a DLNA renderer is receiving the app's media. */
    @JvmStatic
    fun isConnected(): Boolean = currentCastSession != null || activeDlnaDevice != null
}
