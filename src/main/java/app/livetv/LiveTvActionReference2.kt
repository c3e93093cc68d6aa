/*
 * Two function objects capture state holders and handles once, then forward each call to a
 * top-level function. A channel goes to openVariantPicker along with nine captured values. A
 * source failure goes to recoverLiveSource, and its Boolean is returned unchanged.
 */
package app.livetv

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * All nine captured fields and the invoked channel are passed by position, so reordering the
 * constructor changes which value each openVariantPicker parameter receives.
 */
internal class LiveTvPlaybackPanelActions(
    private val primarySource: EnrichedChannel,
    private val sourceJobs: LongArray,
    private val tuningState: MutableLongState,
    private val playbackState: MutableState<*>,
    private val variantOptions: MutableState<*>,
    private val recoveryCallback: MutableState<*>,
    private val selectedVariant: MutableState<*>,
    private val failureState: MutableState<*>,
    private val retryState: MutableState<*>,
) : Function1<EnrichedChannel, Unit> {
    override fun invoke(channel: EnrichedChannel) {
        openVariantPicker(
            primarySource,
            sourceJobs,
            tuningState,
            playbackState,
            variantOptions,
            recoveryCallback,
            selectedVariant,
            failureState,
            retryState,
            channel
        )
    }
}

/**
 * Field names do not follow their types here; for example, primarySource and sourceJobs are both
 * Array<Job>. Arguments reach recoverLiveSource by position, so the order below, not the names,
 * decides what each parameter gets.
 */
internal class LiveTvItemActions(
    private val primarySource: Array<Job>,
    private val variantOptions: Array<Pair<String, StreamSource>>,
    private val recoveryCallback: LiveTvSourceRecoveryRuntime,
    private val selectedVariant: LiveTvTuningController,
    private val tuningState: MutableLongState,
    private val sourceJobs: Array<Job>,
    private val retryState: CoroutineScope,
    private val playbackState: MutableState<*>,
    private val failureState: MutableLongState,
) : Function1<LiveTvSourceFailure, Boolean> {
    override fun invoke(outcome: LiveTvSourceFailure): Boolean {
        return recoverLiveSource(
            primarySource,
            variantOptions,
            recoveryCallback,
            selectedVariant,
            tuningState,
            sourceJobs,
            retryState,
            playbackState,
            failureState,
            outcome
        )
    }
}
