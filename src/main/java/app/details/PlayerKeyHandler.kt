/*
 * Turns remote-control key events on a details screen into player commands or focus moves. While
 * controlsVisible is true, each event is consumed, and action-2 events become play, pause or seek
 * calls on PlaybackState. Otherwise the code first filters repeated presses, then moves focus
 * between content rows (focusArea) or along the action list (focusOnList with progressIndex), and
 * on activation it starts playback, loads a person, navigates or fires a callback. All state lives
 * in the Compose state holders passed in, so each write here is seen by the screen that reads
 * them. A press on the seasons row is split across two events: the press stamps pendingSeekAt, and
 * the release measures how long it was held.
 */
package app.details

import android.content.Context
import android.os.SystemClock
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.input.InputTracker
import app.playback.isHighContrastColor
import app.playback3.DetailsButton
import app.playback3.DpadActionResolver
import app.playback3.PlaybackState
import app.ui.details.IntrinsicHelpers
import app.ui.details.getFlagValue
import app.ui.details.getFocusedValue
import app.ui.details.getPlayingValue
import app.ui.details.onPlayButtonClick
import app.ui.details.setIntStateA
import app.ui.details.setIntStateB
import app.ui.details.setIntStateC
import app.ui.details.setIntStateD
import app.ui.details.setIntStateE
import app.ui.details.setIntStateF
import app.ui.details.setPosition
import app.ui.details.startPlayback
import com.zenvaria.tv.data.model.Episode
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.model.Review
import com.zenvaria.tv.data.repository.PlaybackAction
import kotlinx.coroutines.launch

/**
 * Key handler that callers invoke with each event. All behaviour comes from constructor values and
 * shared MutableState holders; the class holds no state of its own. The result is false when the
 * event is left alone: when disabled, when an overlay, loading or busy state blocks navigation, or
 * when no branch matches. It is true when the event was acted on or deliberately swallowed.
 * pendingSeekAt uses 0 to mean that no seasons-row press is pending. maxIndex caps progressIndex,
 * and episodeLimit caps buttonIndex.
 */
class PlayerKeyHandler(
    val disabled: Boolean,
    val playerController: PlaybackState,
    val keyRepeatTracker: InputTracker,
    val swapSeekKeys: Boolean,
    val onBack: () -> Unit,
    val maxIndex: Int,
    val episodeLimit: Int,
    val mediaType: MediaType,
    val items: List<Review>,
    val autoPlay: Boolean,
    val onPlayNext: () -> Unit,
    val hasPrevious: Boolean,
    val hasNext: Boolean,
    val onSubtitles: () -> Unit,
    val onAudio: () -> Unit,
    val onQuality: () -> Unit,
    val onSpeed: () -> Unit,
    val onInfo: () -> Unit,
    val onSleep: () -> Unit,

    val viewModel: DetailsViewModel,

    val router: (MediaType, Int) -> Unit,
    val controlsVisible: MutableState<Boolean>,
    val idleTimer: MutableLongState,
    val isLoading: MutableState<Boolean>,
    val dialog: MutableState<ReleaseNoticePromptRequest?>,
    val showEpisodes: MutableState<Boolean>,
    val showSettings: MutableState<Boolean>,
    val contentState: MutableState<ChannelEntry>,
    val playingState: MutableState<Boolean>,
    val isBusy: MutableState<Boolean>,
    val focusOnList: MutableState<Boolean>,
    val progressIndex: MutableIntState,
    val focusArea: MutableState<ContentType>,
    val buttonIndex: MutableIntState,
    val episodeIndex: MutableIntState,
    val seasonIndex: MutableIntState,
    val castIndex: MutableIntState,
    val reviewIndex: MutableIntState,
    val similarIndex: MutableIntState,
    val collectionIndex: MutableIntState,
    val productionIndex: MutableIntState,
    val pendingSeekAt: MutableLongState,
    val actionLayout: DetailsActionLayout,
    val sourceDialogState: MutableState<Boolean>,
    val infoShown: MutableState<Boolean>,
    val isDetailsLoaded: Boolean,
    val sourceListState: MutableState<Boolean>,
    val playerIndex: MutableIntState,
    val seasonCount: Int,
    val forceRefresh: Boolean,
    val callbacks: ProgressCache,
    val profile: Profile,
    val resumeState: MutableState<Boolean>,
    val playerScreenState: MutableState<Boolean>,
    val resumeInfo: MutableState<Boolean>,
    val context: Context,
    val dialogState: MutableState<Boolean>,
    val selectedReview: MutableState<Review?>,
    val onCatalogClick: (String) -> Unit,
    val selectedEpisode: MutableState<Episode?>,
    val pendingSeasonIndex: MutableIntState,
) : ((q1.c_2) -> Boolean) {
    // The checks run in this order: the disabled flag, then player-controls mode, then the details
    // navigation inside run. The first branch that returns decides the result, so reordering them
    // changes which mode gets the event first.
    override fun invoke(event0: q1.c_2): Boolean {
        val event = event0.a
        // When disabled, no state is read or written, so focus and timers stay exactly as they
        // were.
        if (disabled) return false
        // In controls mode this block returns true for every event, including unmatched keys and
        // non-action-2 events. Navigation below never runs while the controls are shown.
        if (controlsVisible.value) {
            // Event type 2 is a key-down event, 1 a key-up event
            val action = q1.d_2.z(event)
            // Only action 2 triggers a command. Other actions are still consumed by the return
            // below.
            if (action == 2) {
                val key = ng.a_2.c(event.keyCode)
                // Any key not matched below becomes SHOW_CONTROLS. It issues no command, but it
                // still refreshes idleTimer, so any key press keeps the controls alive.
                val playerKey = when {
                    q1.b_2.a(key, q1.b_2.b) || q1.b_2.a(
                        key,
                        q1.b_2.w
                    ) -> PlayerKey.CLOSE

                    q1.b_2.a(key, q1.b_2.g) || q1.b_2.a(
                        key,
                        q1.b_2.v
                    ) || q1.b_2.a(
                        key,
                        q1.b_2.K
                    ) || q1.b_2.a(key, q1.b_2.N) || q1.b_2.a(
                        key,
                        q1.b_2.u
                    ) -> PlayerKey.TOGGLE_PAUSE

                    q1.b_2.a(key, q1.b_2.L) -> PlayerKey.PLAY
                    q1.b_2.a(key, q1.b_2.M) -> PlayerKey.PAUSE
                    q1.b_2.a(key, q1.b_2.e) || q1.b_2.a(
                        key,
                        q1.b_2.R
                    ) -> PlayerKey.REWIND

                    q1.b_2.a(key, q1.b_2.f) || q1.b_2.a(
                        key,
                        q1.b_2.S
                    ) -> PlayerKey.FORWARD

                    else -> PlayerKey.SHOW_CONTROLS
                }
                when (playerKey) {
                    // Hiding the controls means the next event goes through the details branch
                    // instead of this one.
                    PlayerKey.CLOSE -> controlsVisible.value = false
                    PlayerKey.TOGGLE_PAUSE -> playerController.togglePlayPause()
                    // PLAY toggles only when a player exists and is not playing. With a null
                    // player, `null == false` is false, so nothing happens.
                    PlayerKey.PLAY -> if (playerController.player?.isPlaying == false) {
                        playerController.togglePlayPause()
                    }

                    PlayerKey.PAUSE -> {
                        val player = playerController.player
                        // PAUSE toggles when the player is playing, and also when player is null.
                        // A paused player is left alone.
                        if (player == null || player.isPlaying) {
                            playerController.togglePlayPause()
                        }
                    }

                    // Seeks move by 10 000 ms (10 seconds) either way. swapSeekKeys is not applied
                    // in this mode, only in the details branch.
                    PlayerKey.REWIND -> playerController.seekBy(-10_000L)
                    PlayerKey.FORWARD -> playerController.seekBy(10_000L)
                    PlayerKey.SHOW_CONTROLS -> Unit
                }
                // Stamps the time of the last handled action-2 event, so anything reading
                // idleTimer can measure inactivity from it.
                idleTimer.longValue = SystemClock.elapsedRealtime()
            }
            return true
        }

        // The run block lets the early exits use return@run true. Plain return inside it also
        // leaves invoke, and both give the same result.
        return run {
            val action = q1.d_2.z(event)
            val mapped = ng.a_2.c(event.keyCode)
            // On action 1 of a key accepted by isHighContrastColor, the tracker is cleared:
            // Int.MIN_VALUE as the last code and time 0. The next press is then not judged against
            // the previous one.
            if (action == 1 && isHighContrastColor(mapped)) {
                keyRepeatTracker.lastKeyCode = Int.MIN_VALUE
                keyRepeatTracker.lastEventTime = 0L
            }
            if (q1.d_2.z(event) == 2 && isHighContrastColor(
                    ng.a_2.c(event.keyCode)
                )
            ) {
                // When accept returns true for this code, repeat count and time, the event is
                // swallowed before any dialog or navigation check.
                if (keyRepeatTracker.accept(event.keyCode, event.repeatCount, SystemClock.elapsedRealtime())) {
                    return@run true
                }
            }
            // This guard covers the two keys that move focusArea between rows (the c and d
            // branches below).
            if (q1.d_2.z(event) == 2 &&
                (q1.b_2.a(ng.a_2.c(event.keyCode), q1.b_2.c) || q1.b_2.a(
                    ng.a_2.c(event.keyCode),
                    q1.b_2.d
                ))
            ) {
                // Auto-repeats of those keys are swallowed unless isLoading is true. A loading
                // repeat falls through to the loading check below and returns false. In both cases
                // a held key moves focus one row per press, not per repeat.
                if (event.repeatCount > 0 && !isLoading.value) {
                    return@run true
                }
            }
            // While a dialog request is set, every remaining event is consumed. That includes
            // action-1 events, so the release handling at the end does not run.
            if (dialog.value != null) return true
            if (q1.d_2.z(event) == 2) {
                // Navigation is blocked while loading, while the episodes or settings panels or a
                // content overlay are up, or while the playing or busy states are set. Returning
                // false lets other handlers take the key.
                if (isLoading.value || showEpisodes.value || showSettings.value || contentState.value.isOverlayVisible || getPlayingValue(
                        playingState
                    ) || getFocusedValue(isBusy)
                ) {
                    return false
                }
                var code = ng.a_2.c(event.keyCode)
                // Swapping here changes the code before every later branch, so both list stepping
                // and row stepping are mirrored together.
                if (swapSeekKeys) {
                    if (q1.b_2.a(code, q1.b_2.e)) {
                        code = q1.b_2.f
                    } else if (q1.b_2.a(code, q1.b_2.f)) {
                        code = q1.b_2.e
                    }
                }
                when {
                    // The back keys always call onBack and consume the event, whatever the focus.
                    q1.b_2.a(code, q1.b_2.b) || q1.b_2.a(code, q1.b_2.w) -> {
                        onBack()
                        return true
                    }

                    // The e branch steps focus one place back. On the action list, progressIndex
                    // drops by one, passed through ng.a_2.v with the bounds 0 and maxIndex. At 0
                    // it is left unchanged.
                    q1.b_2.a(code, q1.b_2.e) -> {
                        if (getFlagValue(focusOnList)) {
                            if (progressIndex.intValue > 0) {
                                progressIndex.intValue = ng.a_2.v(
                                    progressIndex.intValue - 1,
                                    0,
                                    maxIndex
                                )
                            }
                        } else {
                            // This when covers every ContentType, so a new row type needs a branch
                            // here and in each when below. When the row is already at index 0, the
                            // event is consumed without change.
                            val canRewind = when (focusArea.value) {
                                ContentType.BUTTONS -> buttonIndex.intValue != 0
                                ContentType.EPISODES -> episodeIndex.intValue != 0
                                ContentType.SEASONS -> seasonIndex.intValue != 0
                                ContentType.CAST -> castIndex.intValue != 0
                                ContentType.REVIEWS -> reviewIndex.intValue != 0
                                ContentType.SIMILAR -> similarIndex.intValue != 0
                                ContentType.COLLECTION -> collectionIndex.intValue != 0
                                ContentType.PRODUCTION -> productionIndex.intValue != 0
                            }
                            if (!canRewind) return true
                            // The production index is decremented directly. The other rows are
                            // written through their setIntState helpers.
                            if (focusArea.value == ContentType.PRODUCTION) {
                                productionIndex.intValue = productionIndex.intValue - 1
                            } else {
                                // The locals copy each index so the prefix decrement can pass the
                                // new value. For example, episodeIndex 3 becomes
                                // setIntStateB(episodeIndex, 2). The > 0 checks repeat the
                                // canRewind guard.
                                val type = focusArea.value
                                var buttonsIndex = buttonIndex.intValue
                                var episodesIndex = episodeIndex.intValue
                                var seasonsIndex = seasonIndex.intValue
                                var castMembersIndex = castIndex.intValue
                                var reviewsIndex = reviewIndex.intValue
                                var similarItemsIndex = similarIndex.intValue
                                var collectionItemsIndex = collectionIndex.intValue
                                when (type) {
                                    ContentType.BUTTONS -> if (buttonsIndex > 0) {
                                        setIntStateA(buttonIndex, --buttonsIndex)
                                    }

                                    ContentType.EPISODES -> if (episodesIndex > 0) {
                                        setIntStateB(episodeIndex, --episodesIndex)
                                    }

                                    ContentType.SEASONS -> if (seasonsIndex > 0) {
                                        setIntStateC(seasonIndex, --seasonsIndex)
                                    }

                                    ContentType.CAST -> if (castMembersIndex > 0) {
                                        setIntStateD(castIndex, --castMembersIndex)
                                    }

                                    ContentType.REVIEWS -> if (reviewsIndex > 0) {
                                        setIntStateE(reviewIndex, --reviewsIndex)
                                    }

                                    ContentType.SIMILAR -> if (similarItemsIndex > 0) {
                                        setIntStateF(similarIndex, --similarItemsIndex)
                                    }

                                    ContentType.COLLECTION -> if (collectionItemsIndex > 0) {
                                        setPosition(collectionIndex, --collectionItemsIndex)
                                    }

                                    ContentType.PRODUCTION -> Unit
                                }
                            }
                        }
                        return true
                    }

                    // The f branch steps focus one place forward. On the action list,
                    // progressIndex rises up to maxIndex. With maxIndex 5 and progressIndex 5, the
                    // guard leaves it at 5.
                    q1.b_2.a(code, q1.b_2.f) -> {
                        if (getFlagValue(focusOnList)) {
                            if (progressIndex.intValue < maxIndex) {
                                progressIndex.intValue = ng.a_2.v(
                                    progressIndex.intValue + 1,
                                    0,
                                    maxIndex
                                )
                            }
                        } else {
                            // The production row returns early because its bound comes from
                            // contentState productions, not from the shared when below.
                            if (focusArea.value == ContentType.PRODUCTION) {
                                if (productionIndex.intValue < contentState.value.productions.size - 1) {
                                    IntrinsicHelpers.addToValue(
                                        productionIndex,
                                        1
                                    )
                                }
                                return true
                            }
                            val type = focusArea.value
                            var buttonsIndex = buttonIndex.intValue
                            var episodesIndex = episodeIndex.intValue
                            var seasonsIndex = seasonIndex.intValue
                            var castMembersIndex = castIndex.intValue
                            var reviewsIndex = reviewIndex.intValue
                            var similarItemsIndex = similarIndex.intValue
                            var collectionItemsIndex = collectionIndex.intValue
                            val state = contentState.value
                            when (type) {
                                // buttonIndex may reach episodeLimit itself. With episodeLimit 3
                                // it runs from 0 to 3, unlike the other rows, which stop at size -
                                // 1.
                                ContentType.BUTTONS -> if (buttonsIndex < episodeLimit) {
                                    setIntStateA(buttonIndex, ++buttonsIndex)
                                }

                                // An empty list gives a bound of -1, and index 0 is not below it,
                                // so the index stays put. Seasons are bounded by totalSeasons
                                // rather than a list size.
                                ContentType.EPISODES -> if (episodesIndex < state.episodes.size - 1) {
                                    setIntStateB(
                                        episodeIndex,
                                        ++episodesIndex
                                    )
                                }

                                ContentType.SEASONS -> if (seasonsIndex < state.totalSeasons - 1) {
                                    setIntStateC(seasonIndex, ++seasonsIndex)
                                }

                                ContentType.CAST -> if (castMembersIndex < state.cast.size - 1) {
                                    setIntStateD(castIndex, ++castMembersIndex)
                                }

                                ContentType.REVIEWS -> if (reviewsIndex < state.reviews.size - 1) {
                                    setIntStateE(
                                        reviewIndex,
                                        ++reviewsIndex
                                    )
                                }

                                ContentType.SIMILAR -> if (similarItemsIndex < state.similar.size - 1) {
                                    setIntStateF(
                                        similarIndex,
                                        ++similarItemsIndex
                                    )
                                }

                                ContentType.COLLECTION -> if (collectionItemsIndex < state.collection.size - 1) {
                                    setPosition(
                                        collectionIndex,
                                        ++collectionItemsIndex
                                    )
                                }

                                ContentType.PRODUCTION -> Unit
                            }
                        }
                        return true
                    }

                    // The c branch moves focus back toward BUTTONS, skipping rows with no content.
                    // From BUTTONS it moves onto the action list by setting focusOnList and keeps
                    // focusArea as BUTTONS. When the list already has focus, the event is consumed
                    // with no change.
                    q1.b_2.a(code, q1.b_2.c) -> {
                        if (getFlagValue(focusOnList)) return true
                        // Seasons and episodes are only stepped back into for MediaType.TV. The
                        // seasons row additionally needs totalSeasons above 1. hasReviews comes
                        // from items, not from contentState.
                        val hasSeasons = mediaType == MediaType.TV
                        val hasEpisodes = contentState.value.episodes.isNotEmpty()
                        val hasCast = contentState.value.cast.isNotEmpty()
                        val hasReviews = items.isNotEmpty()
                        val hasSimilar = contentState.value.similar.isNotEmpty()
                        val hasCollection = contentState.value.collection.isNotEmpty()
                        val hasProductions = contentState.value.productions.isNotEmpty()

                        focusArea.value = when (focusArea.value) {
                            ContentType.BUTTONS -> {
                                focusOnList.value = true
                                ContentType.BUTTONS
                            }
                            // From episodes, a single-season title skips the seasons row and goes
                            // straight to BUTTONS.
                            ContentType.EPISODES -> {
                                if (contentState.value.totalSeasons > 1) ContentType.SEASONS else ContentType.BUTTONS
                            }
                            ContentType.SEASONS -> ContentType.BUTTONS
                            ContentType.CAST -> {
                                if (hasSeasons) {
                                    if (hasEpisodes) ContentType.EPISODES
                                    else if (contentState.value.totalSeasons > 1) ContentType.SEASONS
                                    else ContentType.BUTTONS
                                } else ContentType.BUTTONS
                            }
                            ContentType.REVIEWS -> {
                                if (hasCast) ContentType.CAST
                                else if (hasSeasons && hasEpisodes) ContentType.EPISODES
                                else if (hasSeasons && contentState.value.totalSeasons > 1) ContentType.SEASONS
                                else ContentType.BUTTONS
                            }
                            // The row order, back to front, is SIMILAR, PRODUCTION, COLLECTION,
                            // REVIEWS, CAST, EPISODES, SEASONS, BUTTONS. Each branch tries the
                            // rows before it in that order and falls back to BUTTONS.
                            ContentType.SIMILAR -> {
                                if (hasProductions) ContentType.PRODUCTION
                                else if (hasCollection) ContentType.COLLECTION
                                else if (hasReviews) ContentType.REVIEWS
                                else if (hasCast) ContentType.CAST
                                else if (hasSeasons && hasEpisodes) ContentType.EPISODES
                                else if (hasSeasons && contentState.value.totalSeasons > 1) ContentType.SEASONS
                                else ContentType.BUTTONS
                            }
                            ContentType.COLLECTION -> {
                                if (hasReviews) ContentType.REVIEWS
                                else if (hasCast) ContentType.CAST
                                else if (hasSeasons && hasEpisodes) ContentType.EPISODES
                                else if (hasSeasons && contentState.value.totalSeasons > 1) ContentType.SEASONS
                                else ContentType.BUTTONS
                            }
                            ContentType.PRODUCTION -> {
                                if (hasCollection) ContentType.COLLECTION
                                else if (hasReviews) ContentType.REVIEWS
                                else if (hasCast) ContentType.CAST
                                else if (hasSeasons && hasEpisodes) ContentType.EPISODES
                                else if (hasSeasons && contentState.value.totalSeasons > 1) ContentType.SEASONS
                                else ContentType.BUTTONS
                            }
                        }
                        return true
                    }

                    // The d branch leaves the action list first, without changing focusArea.
                    // Otherwise it moves to the next non-empty row in the order BUTTONS, SEASONS,
                    // EPISODES, CAST, REVIEWS, COLLECTION, PRODUCTION, SIMILAR.
                    q1.b_2.a(code, q1.b_2.d) -> {
                        if (getFlagValue(focusOnList)) {
                            focusOnList.value = false
                            return true
                        }
                        val hasSeasons = mediaType == MediaType.TV
                        val hasEpisodes = contentState.value.episodes.isNotEmpty()
                        // hasSources is true only when there is more than one season. Together
                        // with hasSeasons, it decides whether the seasons row is reachable.
                        val hasSources = contentState.value.totalSeasons > 1
                        val hasCast = contentState.value.cast.isNotEmpty()
                        val hasReviews = items.isNotEmpty()
                        val hasSimilar = contentState.value.similar.isNotEmpty()
                        val hasCollection = contentState.value.collection.isNotEmpty()
                        val hasProductions = contentState.value.productions.isNotEmpty()

                        focusArea.value = when (focusArea.value) {
                            // For example, a movie with no cast but some reviews goes from BUTTONS
                            // straight to REVIEWS. When every row is empty, focus stays on
                            // BUTTONS.
                            ContentType.BUTTONS -> {
                                if (hasSeasons && hasSources) ContentType.SEASONS
                                else if (hasSeasons && hasEpisodes) ContentType.EPISODES
                                else if (hasCast) ContentType.CAST
                                else if (hasReviews) ContentType.REVIEWS
                                else if (hasCollection) ContentType.COLLECTION
                                else if (hasProductions) ContentType.PRODUCTION
                                else if (hasSimilar) ContentType.SIMILAR
                                else ContentType.BUTTONS
                            }
                            // When no later row has content, the current row is kept, so the key
                            // is consumed without a move.
                            ContentType.EPISODES -> {
                                if (hasCast) ContentType.CAST
                                else if (hasReviews) ContentType.REVIEWS
                                else if (hasCollection) ContentType.COLLECTION
                                else if (hasProductions) ContentType.PRODUCTION
                                else if (hasSimilar) ContentType.SIMILAR
                                else ContentType.EPISODES
                            }
                            ContentType.SEASONS -> {
                                if (hasEpisodes) ContentType.EPISODES
                                else if (hasCast) ContentType.CAST
                                else if (hasReviews) ContentType.REVIEWS
                                else if (hasCollection) ContentType.COLLECTION
                                else if (hasProductions) ContentType.PRODUCTION
                                else if (hasSimilar) ContentType.SIMILAR
                                else ContentType.SEASONS
                            }
                            ContentType.CAST -> {
                                if (hasReviews) ContentType.REVIEWS
                                else if (hasCollection) ContentType.COLLECTION
                                else if (hasProductions) ContentType.PRODUCTION
                                else if (hasSimilar) ContentType.SIMILAR
                                else ContentType.CAST
                            }
                            ContentType.REVIEWS -> {
                                if (hasCollection) ContentType.COLLECTION
                                else if (hasProductions) ContentType.PRODUCTION
                                else if (hasSimilar) ContentType.SIMILAR
                                else ContentType.REVIEWS
                            }
                            ContentType.COLLECTION -> {
                                if (hasProductions) ContentType.PRODUCTION
                                else if (hasSimilar) ContentType.SIMILAR
                                else ContentType.COLLECTION
                            }
                            ContentType.PRODUCTION -> {
                                if (hasSimilar) ContentType.SIMILAR
                                else ContentType.PRODUCTION
                            }
                            // SIMILAR is the last row, so this key never moves focus away from it.
                            ContentType.SIMILAR -> ContentType.SIMILAR
                        }
                        return true
                    }

                    // This is the activation branch. What it does depends on whether the action
                    // list, the seasons row or another row has focus.
                    q1.b_2.a(code, q1.b_2.v) || q1.b_2.a(code, q1.b_2.g) -> {
                        // The timestamp is only set when it is 0. Repeats during a long hold keep
                        // the first stamp, so the release sees the full hold time.
                        if (!getFlagValue(focusOnList) && focusArea.value == ContentType.SEASONS) {
                            // Remember when the press started; key up decides between a short and a long press
                            if (pendingSeekAt.longValue == 0L) {
                                pendingSeekAt.longValue = SystemClock.elapsedRealtime()
                            }
                            return true
                        }
                        if (getFlagValue(focusOnList)) {
                            // When autoPlay is on, index 0 of the action list means play next.
                            // Every other index is mapped through DpadActionResolver together with
                            // the autoPlay, hasPrevious and hasNext flags.
                            if (autoPlay && progressIndex.intValue == 0) {
                                onPlayNext()
                            } else {
                                when (DpadActionResolver.resolve(progressIndex.intValue, autoPlay, hasPrevious, hasNext)) {
                                    // An index with no matching button resolves to null and does
                                    // nothing, but the event is still consumed.
                                    null -> Unit
                                    DetailsButton.SUBTITLES -> onSubtitles()
                                    DetailsButton.AUDIO -> onAudio()
                                    DetailsButton.QUALITY -> onQuality()
                                    DetailsButton.SPEED -> onSpeed()
                                    DetailsButton.INFO -> onInfo()
                                    DetailsButton.SLEEP -> onSleep()
                                }
                            }
                            return true
                        }
                        when (focusArea.value) {
                            // The focused button index is passed along with the shared state, so
                            // onPlayButtonClick can open dialogs, start playback or change focus
                            // itself.
                            ContentType.BUTTONS -> {
                                val buttonsIndex = buttonIndex.intValue
                                onPlayButtonClick(
                                    mediaType, viewModel, actionLayout, sourceDialogState, infoShown,
                                    isDetailsLoaded, contentState, episodeIndex, isLoading, sourceListState,
                                    controlsVisible, playerIndex, seasonCount, forceRefresh, callbacks, profile,
                                    resumeState, playerScreenState, dialog, resumeInfo, context, dialogState,
                                    focusArea, collectionIndex, playingState, isBusy, buttonsIndex
                                )
                            }

                            ContentType.EPISODES -> {
                                // getOrNull turns an out-of-range index into a no-op instead of
                                // throwing.
                                val episode = contentState.value.episodes.getOrNull(episodeIndex.intValue)
                                if (episode != null) {
                                    // Playback is started with PlaybackAction.TV_EPISODE_OK and
                                    // the episode's own season and episode numbers.
                                    // EpisodePlayCallback receives the same state holders.
                                    startPlayback(
                                        mediaType, seasonCount, forceRefresh, callbacks, profile, resumeState,
                                        contentState, sourceListState, viewModel, playerScreenState, dialog,
                                        resumeInfo, context, isLoading, controlsVisible, sourceDialogState,
                                        playerIndex, PlaybackAction.TV_EPISODE_OK, episode.seasonNumber,
                                        episode.episodeNumber,
                                        EpisodePlayCallback(
                                            viewModel, episode, contentState, isLoading, sourceListState,
                                            controlsVisible, sourceDialogState, playerIndex
                                        )
                                    )
                                }
                            }

                            ContentType.SEASONS -> {
                                setIntStateB(episodeIndex, 0)
                                val season = seasonIndex.intValue + 1
                                viewModel.autoPlayPending = false
                                viewModel.onSeasonSelected(season, false)
                            }

                            ContentType.CAST -> {
                                val member = contentState.value.cast.getOrNull(castIndex.intValue)
                                if (member != null) {
                                    val personId = member.id
                                    // Any earlier person load is cancelled before a new one is
                                    // launched in viewModelScope, so a quick second press leaves
                                    // only the latest load running.
                                    viewModel.personJob?.cancel(null)
                                    viewModel.personJob = viewModel.viewModelScope.launch {
                                        viewModel.loadPerson(personId)
                                    }
                                }
                            }

                            ContentType.REVIEWS -> {
                                // Review entries are read from items, the same list that
                                // hasReviews checks.
                                val review = items.getOrNull(reviewIndex.intValue)
                                if (review != null) {
                                    selectedReview.value = review
                                }
                            }

                            ContentType.SIMILAR -> {
                                val item = contentState.value.similar.getOrNull(similarIndex.intValue)
                                if (item != null) {
                                    // Similar and collection items both navigate through router
                                    // with their media type and id.
                                    router(item.mediaType, item.id)
                                }
                            }

                            ContentType.COLLECTION -> {
                                val item = contentState.value.collection.getOrNull(collectionIndex.intValue)
                                if (item != null) {
                                    router(item.mediaType, item.id)
                                }
                            }

                            ContentType.PRODUCTION -> {
                                val production = contentState.value.productions.getOrNull(productionIndex.intValue)
                                if (production != null) {
                                    // Productions are opened by catalogId through onCatalogClick,
                                    // not through router.
                                    onCatalogClick(production.catalogId)
                                }
                            }
                        }
                        return true
                    }

                    q1.b_2.a(code, q1.b_2.x) -> {
                        // On the episodes row, this key opens the episodes panel for the focused
                        // episode. selectedEpisode may be null when the index is out of range. On
                        // other rows the key is consumed with no effect.
                        if (focusArea.value == ContentType.EPISODES) {
                            val item =
                                contentState.value.episodes.getOrNull(episodeIndex.intValue)
                            selectedEpisode.value = item
                            showEpisodes.value = true
                            return true
                        }
                        return true
                    }

                    else -> return false
                }
            }
            // The release half of the seasons-row activation. It runs only after the action-2
            // block above did not run, which here means a non-action-2 event.
            if (q1.d_2.z(event) == 1 &&
                (q1.b_2.a(ng.a_2.c(event.keyCode), q1.b_2.v) ||
                    q1.b_2.a(ng.a_2.c(event.keyCode), q1.b_2.g))
            ) {
                // The hold time is the difference between two elapsedRealtime readings.
                // pendingSeekAt is cleared before branching, so the next press starts fresh.
                if (!getFlagValue(focusOnList) && focusArea.value == ContentType.SEASONS && pendingSeekAt.longValue > 0L) {
                    val elapsed = SystemClock.elapsedRealtime() - pendingSeekAt.longValue
                    pendingSeekAt.longValue = 0L
                    // A long press opens the season settings, a short one selects the season
                    if (elapsed >= 900L) {
                        // seasonIndex counts from 0, while the season number passed on counts from
                        // 1. For example, seasonIndex 2 becomes season 3.
                        pendingSeasonIndex.intValue = seasonIndex.intValue + 1
                        showSettings.value = true
                    } else {
                        // episodeIndex goes back to 0 because the episode list will change with
                        // the season. autoPlayPending is cleared before onSeasonSelected is
                        // called.
                        setIntStateB(episodeIndex, 0)
                        val season = seasonIndex.intValue + 1
                        viewModel.autoPlayPending = false
                        viewModel.onSeasonSelected(season, false)
                    }
                    return@run true
                }
                // A release anywhere else still clears the stamp, so a press that started on the
                // seasons row cannot affect a later one.
                pendingSeekAt.longValue = 0L
            }
            // Events that reach here (unmatched releases and other events) are left for other
            // handlers.
            false
        }
    }
}
