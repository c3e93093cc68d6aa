/*
 * Packs the arguments of one of two composable call sites into a single two-argument callback
 * whose behaviour depends on mode. The first constructor always sets mode 2 and stores the
 * settings screen's state, view model and twenty-odd click handlers; the second stores Compose
 * states and an array for opening a channel, with the mode given by the caller. Every field is
 * typed Any so both constructors can fill the same slots with unrelated types, and invoke casts
 * them back according to mode. A lambda built by one constructor must therefore only be invoked in
 * the mode that constructor intended.
 */
package app.livetv

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.settings.SettingsContent
import app.settings.SettingsUiState
import app.settings.SettingsViewModel
import app.settings.SettingsVisibilityContext

/**
 * Shared two-argument callback: modes 0 and 1 open a channel from a category id and a
 * display channel id, mode 2 re-invokes the settings content with the given composer.
 */
@Suppress("UNCHECKED_CAST")
class SettingsContentLambda : (Any?, Any?) -> Unit {
    /**
     * Chooses the branch in invoke; only 0 and 1 open a channel, and any other value runs the
     * settings content.
     */
    val mode: Int
    val labels: String
    /**
     * Holds a (Any?) -> Unit handler in mode 2 but the array passed as jobs in modes 0 and 1.
     */
    val onSelect: Any
    val enrichedList: Any
    val metadata: Any
    val focusTarget: Any
    val switchState: Any
    val sourceChannels: Any
    val category: Any
    val currentStatus: Any
    val effects: Any
    val isMuted: Any
    val hold: Any
    val pending: Any
    val finished: Any
    val stopped: Any
    val key: Any
    val session: Any
    val capabilities: Any
    val exceptions: Any
    val errors: Any
    val pausedPosition: Any

    constructor(
        labels: String,
        onSelect: (Any?) -> Unit,
        enrichedList: SettingsUiState,
        metadata: SettingsViewModel,
        focusTarget: SettingsVisibilityContext,
        switchState: List<*>,
        sourceChannels: () -> Unit,
        category: () -> Unit,
        currentStatus: () -> Unit,
        effects: () -> Unit,
        isMuted: () -> Unit,
        hold: () -> Unit,
        pending: () -> Unit,
        finished: () -> Unit,
        stopped: () -> Unit,
        key: () -> Unit,
        session: () -> Unit,
        capabilities: () -> Unit,
        exceptions: () -> Unit,
        errors: () -> Unit,
        pausedPosition: () -> Unit,
        flags: Int,
    ) {
        // The flags argument is not stored, so the settings branch always passes its own fixed
        // value when composing.
        mode = 2
        this.labels = labels
        this.onSelect = onSelect
        this.enrichedList = enrichedList
        this.metadata = metadata
        this.focusTarget = focusTarget
        this.switchState = switchState
        this.sourceChannels = sourceChannels
        this.category = category
        this.currentStatus = currentStatus
        this.effects = effects
        this.isMuted = isMuted
        this.hold = hold
        this.pending = pending
        this.finished = finished
        this.stopped = stopped
        this.key = key
        this.session = session
        this.capabilities = capabilities
        this.exceptions = exceptions
        this.errors = errors
        this.pausedPosition = pausedPosition
    }

    constructor(
        labels: String,
        jobs: Array<wg.d1_2>,
        enrichedList: q0.u0_2,
        metadata: q0.u0_2,
        focusTarget: q0.u0_2,
        currentStatus: MutableLongState,
        effects: MutableState<Any?>,
        switchState: q0.u0_2,
        sourceChannels: q0.u0_2,
        category: q0.u0_2,
        isMuted: MutableState<Any?>,
        hold: MutableState<Any?>,
        pending: MutableState<Any?>,
        finished: MutableState<Any?>,
        stopped: MutableState<Any?>,
        key: MutableState<Any?>,
        session: MutableState<Any?>,
        capabilities: MutableState<Any?>,
        exceptions: MutableState<Any?>,
        errors: MutableState<Any?>,
        pausedPosition: MutableState<Any?>,
        mode: Int,
    ) {
        // Any mode value is accepted here, but only 0 or 1 suits the fields this constructor
        // stores; other values send invoke to the settings branch, whose casts then fail.
        this.mode = mode
        this.labels = labels
        // The jobs array is kept in the onSelect slot and cast back to an array when a channel is
        // opened.
        this.onSelect = jobs
        this.enrichedList = enrichedList
        this.metadata = metadata
        this.focusTarget = focusTarget
        this.sourceChannels = sourceChannels
        // In this constructor currentStatus holds the MutableLongState, while effects and the
        // later slots hold MutableState values, matching the casts in the channel branch.
        this.currentStatus = currentStatus
        this.effects = effects
        this.switchState = switchState
        this.category = category
        this.isMuted = isMuted
        this.hold = hold
        this.pending = pending
        this.finished = finished
        this.stopped = stopped
        this.key = key
        this.session = session
        this.capabilities = capabilities
        this.exceptions = exceptions
        this.errors = errors
        this.pausedPosition = pausedPosition
    }

    override fun invoke(p1: Any?, p2: Any?) {
        when (mode) {
            0, 1 -> {
                // p1 carries the category id and p2 the display channel id; both must be Strings
                // or the cast throws.
                val categoryId = p1 as String
                val displayChannelId = p2 as String
                // openChannel takes the display channel id before the category id, the reverse of
                // the order they arrive in.
                openChannel(
                    labels,
                    onSelect as Array<wg.d1_2>,
                    enrichedList as q0.u0_2,
                    metadata as q0.u0_2,
                    focusTarget as q0.u0_2,
                    currentStatus as MutableLongState,
                    effects as MutableState<Any?>,
                    switchState as q0.u0_2,
                    sourceChannels as q0.u0_2,
                    category as q0.u0_2,
                    isMuted as MutableState<Any?>,
                    hold as MutableState<Any?>,
                    pending as MutableState<Any?>,
                    finished as MutableState<Any?>,
                    stopped as MutableState<Any?>,
                    key as MutableState<Any?>,
                    session as MutableState<Any?>,
                    capabilities as MutableState<Any?>,
                    exceptions as MutableState<Any?>,
                    errors as MutableState<Any?>,
                    pausedPosition as MutableState<Any?>,
                    displayChannelId,
                    categoryId,
                )
            }
            else -> {
                // In this branch p1 must be the Composer and p2 is ignored.
                val composer = p1 as Composer
                // Handlers are passed in the same slot order the first constructor stored them, so
                // reordering either side would pair the wrong callback with a setting.
                SettingsContent(
                    labels,
                    onSelect as (Any?) -> Unit,
                    enrichedList as SettingsUiState,
                    metadata as SettingsViewModel,
                    focusTarget as SettingsVisibilityContext,
                    switchState as List<*>,
                    sourceChannels as () -> Unit,
                    category as () -> Unit,
                    currentStatus as () -> Unit,
                    effects as () -> Unit,
                    isMuted as () -> Unit,
                    hold as () -> Unit,
                    pending as () -> Unit,
                    finished as () -> Unit,
                    stopped as () -> Unit,
                    key as () -> Unit,
                    session as () -> Unit,
                    capabilities as () -> Unit,
                    exceptions as () -> Unit,
                    errors as () -> Unit,
                    pausedPosition as () -> Unit,
                    composer,
                    q0.o_2.f0(49),
                )
            }
        }
    }
}
