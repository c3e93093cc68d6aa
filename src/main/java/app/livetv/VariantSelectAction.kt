/*
 * Handles the choice of a channel variant. It records the current status list and the source id of
 * the channel held in internalData, then clears internalData and backgroundMetadata. Next it
 * builds a SessionStarter that carries the chosen variant, those recorded values and the player,
 * premium and gesture state captured at construction. CollectionUtils.isVariantAllowed then picks
 * the path: a false result starts the session at once, and a true result hands the starter to
 * CollectionUtils.launchVariantSelection. The class holds no state of its own beyond the
 * references it was given.
 */
package app.livetv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Acts as an (EnrichedChannel) -> Unit callback. Most constructor values are only relayed to
 * SessionStarter. activeIds and blockedIds feed only the allow check, and title, subtitle,
 * labelState and summaryState feed only launchVariantSelection.
 */
internal class VariantSelectAction(
    private val statusState: MutableState<List<Any?>>,
    private val internalData: MutableState<EnrichedChannel?>,
    private val backgroundMetadata: MutableState<List<Any?>>,
    private val metadataWorkers: Array<Job>,
    private val metadataScope: CoroutineScope,
    private val databaseDriver: LiveTvTuningController,
    private val driverPool: MutableState<Any?>,
    private val connectionStatus: MutableState<Any?>,
    private val successes: MutableState<Any?>,
    private val onResume: MutableLongState,
    private val resumeTextOffset: MutableState<Any?>,
    private val pendingReset: MutableState<Any?>,
    private val endOfDataState: MutableState<Any?>,
    private val endOfDataMessage: MutableState<Any?>,
    private val isPremiumUser: MutableState<Any?>,
    private val onPremiumEnded: MutableState<Any?>,
    private val onPremiumLocked: MutableState<Any?>,
    private val packageName: MutableState<Any?>,
    private val limitedSessionState: EnrichedChannel,
    private val userPreferences: Map<Any?, Any?>,
    private val limitedSessionExpired: Map<Any?, Any?>,
    private val backgroundedTimestamp: LinkedHashMap<Any?, Any?>,
    private val adsHandler: MutableState<Any?>,
    private val failoverProvider: LongArray,
    private val blockCount: MutableLongState,
    private val notificationState: MutableState<Any?>,
    private val isOrientationLocked: MutableState<Any?>,
    private val currentIndex: MutableState<Any?>,
    private val isLandscapeMode: Array<Function3<Any?, Any?, Any?, Any?>>,
    private val sortDirection: String,
    private val playerState: Array<Job>,
    private val nextState: MutableState<Any?>,
    private val bufferState: MutableState<Any?>,
    private val gestureActions: MutableState<Any?>,
    private val volume: MutableState<Any?>,
    private val brightness: MutableState<Any?>,
    private val speed: MutableState<Any?>,
    private val pitch: MutableState<Any?>,
    private val contrast: MutableState<Any?>,
    private val saturation: MutableState<Any?>,
    private val duration: MutableState<Any?>,
    private val isBuffering: MutableState<Any?>,
    private val errorMessage: MutableState<Any?>,
    private val gestureHandlers: MutableState<Any?>,
    private val fadeAnim: Function1<Any?, Unit>,
    private val lastCommand: MutableState<Any?>,
    private val currentTimeState: Map<Any?, Any?>,
    private val activeThreads: Int,
    private val swipeLeftAction: MutableState<Any?>,
    private val position: MutableState<Any?>,
    private val isMinimized: MutableState<Any?>,
    private val actionButtonState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val appUtils: MutableLongState,
    private val swipeRightAction: MutableIntState,
    private val alignState: Int,
    private val variants: Int,
    private val url: Function1<Any?, Unit>,
    private val mill: List<Any?>,
    private val sessionGenerator: Int,
    private val userName: MutableState<Any?>,
    private val streamId: MutableIntState,
    private val processedTimestamp: g1.m_2,
    private val activeIds: Set<Any?>,
    private val blockedIds: Set<Any?>,
    private val title: String,
    private val subtitle: String,
    private val labelState: MutableState<Any?>,
    private val summaryState: MutableState<Any?>,
) : Function1<EnrichedChannel, Unit> {
    public override fun invoke(variant: EnrichedChannel) {
        // Both values must be read before internalData is cleared below. Otherwise
        // previousSourceId would come from the emptied state, and the starter would get null in
        // place of the earlier source id.
        val previousList: List<Any?> = this.statusState.value
        val current: EnrichedChannel? = this.internalData.value
        // This is null when no channel is held or the channel has no source. For example, with
        // internalData already null, previousSourceId is null and is passed to the starter as
        // null.
        val previousSourceId: String? = current?.source?.id()
        // Clearing runs on every call, before either branch, so the old channel is gone even when
        // the start is left to launchVariantSelection.
        this.internalData.value = null
        // The old channel's background metadata is dropped along with the channel itself.
        this.backgroundMetadata.value = emptyList()
        // The starter is built on every call but started here on only one branch; on the other
        // branch it is handed over as an object. The arguments are positional and must match
        // SessionStarter's constructor order, with previousList and previousSourceId placed
        // between pendingReset and internalData.
        val starter = SessionStarter(
            variant,
            this.metadataWorkers,
            this.metadataScope,
            this.databaseDriver,
            this.driverPool,
            this.connectionStatus,
            this.successes,
            this.onResume,
            this.resumeTextOffset,
            this.pendingReset,
            previousList,
            previousSourceId,
            this.internalData,
            this.endOfDataState,
            this.endOfDataMessage,
            this.isPremiumUser,
            this.onPremiumEnded,
            this.onPremiumLocked,
            this.packageName,
            this.limitedSessionState,
            this.userPreferences,
            this.limitedSessionExpired,
            this.backgroundedTimestamp,
            this.adsHandler,
            this.failoverProvider,
            this.blockCount,
            this.notificationState,
            this.isOrientationLocked,
            this.currentIndex,
            this.isLandscapeMode,
            this.sortDirection,
            this.playerState,
            this.nextState,
            this.bufferState,
            this.gestureActions,
            this.volume,
            this.brightness,
            this.speed,
            this.pitch,
            this.contrast,
            this.saturation,
            this.duration,
            this.isBuffering,
            this.errorMessage,
            this.gestureHandlers,
            this.fadeAnim,
            this.lastCommand,
            this.currentTimeState,
            this.activeThreads,
            this.swipeLeftAction,
            this.position,
            this.isMinimized,
            this.actionButtonState,
            this.errorState,
            this.appUtils,
            this.swipeRightAction,
            this.alignState,
            this.variants,
            this.url,
            this.mill,
            this.sessionGenerator,
            this.userName,
            this.streamId,
            this.processedTimestamp,
        )
        // Start right away, or hand the start over to launchVariantSelection.
        if (!CollectionUtils.isVariantAllowed(this.activeIds, this.blockedIds, this.limitedSessionExpired, variant)) {
            // Reached when isVariantAllowed returns false after checking the variant against
            // activeIds, blockedIds and limitedSessionExpired.
            starter.start()
        } else {
            // Reached when the check returns true. labelState goes in as sharedPrefs, summaryState
            // as userDataRepository, isPremiumUser as ts and the starter as loginResult, so
            // whether and when the session starts depends on launchVariantSelection.
            CollectionUtils.launchVariantSelection(
                title = this.title,
                subtitle = this.subtitle,
                sharedPrefs = this.labelState,
                userDataRepository = this.summaryState,
                ts = this.isPremiumUser,
                loginResult = starter,
            )
        }
    }
}
