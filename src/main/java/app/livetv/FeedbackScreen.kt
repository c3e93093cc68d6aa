/*
 * Draws the Live TV tuning feedback overlay inside a Box and, in one case, an expiry badge over
 * it. The BoxScope invoke operator passes the feedback to LiveChannelFeedback together with a
 * remembered close action and a remembered drawn callback. When the feedback is
 * terminalUnavailable and resultState holds a report whose sourceExhausted flag is set, it also
 * centres an ExpiryBadge with its own open-report and close actions. Most constructor state
 * holders are only handed on to FeedbackStateAction and InteractionReportAction; this class itself
 * reads just policy, feedbackVisible and resultState.
 */
package app.livetv

import android.net.Uri
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.LegacyArtRuntimePolicy
import io.sentry.y6_2
import q0.u0_2
import vf.l_2
import wg.d1_2

/**
 * Content for a Live TV tuning feedback. When the feedback is terminal and the current interaction
 * report is marked as exhausted, an expiry badge is shown as well.
 */
class FeedbackScreen(
    val policy: LegacyArtRuntimePolicy,
    val controller: PlaybackController,
    val feedbackVisible: MutableState<Boolean>,
    val sentryHub: y6_2,
    val pendingState: MutableState<Boolean>,
    val loadingState: MutableState<Boolean>,
    val errorState: MutableState<Boolean>,
    val retryState: MutableState<Boolean>,
    val messageState: MutableState<Boolean>,
    val progressState: MutableState<Boolean>,
    val stateMap: Map<String, List<String>>,
    val itemList: List<String?>,
    val itemListAlt: List<Int>,
    val selectedState: MutableState<Boolean>,
    val draftState: MutableState<Boolean>,
    val optionMap: Map<String, List<String>>,
    val attachmentArray: Array<d1_2>,
    val screenshotArray: Array<l_2>,
    val formState: u0_2,
    val sender: Function1<Uri, Unit>,
    val titleState: MutableState<Boolean>,
    val bodyState: MutableState<Boolean>,
    val emailState: MutableState<Boolean>,
    val extrasMap: LinkedHashMap<String, String>,
    val categoryState: MutableState<Boolean>,
    val priorityState: MutableState<Boolean>,
    val statusState: MutableState<Boolean>,
    val timestampState: MutableState<Boolean>,
    val filterState: MutableState<Boolean>,
    val contextState: u0_2,
    val submitState: MutableState<Boolean>,
    val callbackHolder: MutableLongState,
    val dialogState: MutableState<Boolean>,
    val resultState: MutableState<InteractionReportGraphContext?>,
    val config: EnrichedChannel,
    val host: CatchupWindowTracker,
    val sourceName: String,
    val attachmentState: u0_2,
    val deviceName: String,
    val versionState: MutableState<String>,
    val onSubmit: MutableLongState,
    val onDismiss: MutableLongState,
) {
    // Declared as an operator extension on BoxScope so callers write screen(feedback) inside a Box
    // and the badge can use align. The body runs on every recomposition, and the remember blocks
    // keep the callback objects the same between runs unless one of their keys changes.
    @Composable
    operator fun BoxScope.invoke(
        tuningFeedback: LiveTvTuningFeedback,
    ) {
        // Read once per composition and passed only to LiveChannelFeedback; the badge does not
        // receive it.
        val reduceMotion = policy.reduceMotion
        // The bound method reference is kept under the controller key, so a new reference is made
        // only when a different controller is passed in.
        val markFeedbackDrawn = remember(controller) { controller::onFeedbackDrawn }
        // The close action for the main feedback is cached across recompositions and rebuilt
        // whenever any listed key differs from the previous composition.
        val closeFeedback =
            remember(
                feedbackVisible,
                controller,
                sentryHub,
                pendingState,
                loadingState,
                errorState,
                retryState,
                messageState,
                progressState,
                stateMap,
                itemList,
                itemListAlt,
                selectedState,
                draftState,
                optionMap,
                attachmentArray,
                screenshotArray,
                formState,
                sender,
                titleState,
                bodyState,
                emailState,
            ) {
                // This call receives the shared form and status holders in a different order from
                // the remember keys and ends with the integer 2. The badge's close action built
                // below differs from this one only in that last argument, which is 3.
                FeedbackStateAction(
                    feedbackVisible,
                    controller,
                    sentryHub,
                    attachmentArray,
                    screenshotArray,
                    sender,
                    extrasMap,
                    stateMap,
                    itemList,
                    itemListAlt,
                    optionMap,
                    pendingState,
                    categoryState,
                    loadingState,
                    priorityState,
                    errorState,
                    retryState,
                    messageState,
                    progressState,
                    statusState,
                    selectedState,
                    draftState,
                    formState,
                    timestampState,
                    titleState,
                    bodyState,
                    emailState,
                    filterState,
                    contextState,
                    submitState,
                    callbackHolder,
                    dialogState,
                    2,
                )
            }
        LiveChannelFeedback(
            feedback = tuningFeedback,
            reduceMotion = reduceMotion,
            onDismiss = closeFeedback,
            null,
            onFeedbackDrawn = markFeedbackDrawn,
        )
        // The badge path is taken only for terminal feedback; any other feedback shows just the
        // overlay above.
        if (tuningFeedback.terminalUnavailable) {
            // takeIf turns the report into null when it is absent or its sourceExhausted flag is
            // false, so one null check covers both cases and the badge gets a report known to be
            // exhausted.
            val interaction = resultState.value?.takeIf { it.sourceExhausted }
            if (interaction != null) {
                // Centres the badge in the Box and lifts it from the bottom edge: with
                // feedbackVisible true the bottom padding is 36.dp, otherwise 20.dp. The value is
                // read during composition, so a change to feedbackVisible recomposes and moves the
                // badge.
                val unavailableModifier =
                    Modifier
                        .align(Alignment.Center)
                        .padding(bottom = if (feedbackVisible.value) 36.dp else 20.dp)
                // The open-report action for the badge is cached under the channel, tracker, names
                // and three state holders. It also receives resultState, both MutableLongState
                // holders and priorityState, and ends with the integer 1.
                val openInteractionReport =
                    remember(
                        config,
                        host,
                        sourceName,
                        attachmentState,
                        deviceName,
                        messageState,
                        versionState,
                    ) {
                        InteractionReportAction(
                            config,
                            host,
                            resultState,
                            sourceName,
                            deviceName,
                            onSubmit,
                            onDismiss,
                            attachmentState,
                            messageState,
                            versionState,
                            priorityState,
                            1,
                        )
                    }
                // The badge's close action is keyed identically to closeFeedback, so both cached
                // actions are rebuilt together.
                val closeUnavailable =
                    remember(
                        feedbackVisible,
                        controller,
                        sentryHub,
                        pendingState,
                        loadingState,
                        errorState,
                        retryState,
                        messageState,
                        progressState,
                        stateMap,
                        itemList,
                        itemListAlt,
                        selectedState,
                        draftState,
                        optionMap,
                        attachmentArray,
                        screenshotArray,
                        formState,
                        sender,
                        titleState,
                        bodyState,
                        emailState,
                    ) {
                        FeedbackStateAction(
                            feedbackVisible,
                            controller,
                            sentryHub,
                            attachmentArray,
                            screenshotArray,
                            sender,
                            extrasMap,
                            stateMap,
                            itemList,
                            itemListAlt,
                            optionMap,
                            pendingState,
                            categoryState,
                            loadingState,
                            priorityState,
                            errorState,
                            retryState,
                            messageState,
                            progressState,
                            statusState,
                            selectedState,
                            draftState,
                            formState,
                            timestampState,
                            titleState,
                            bodyState,
                            emailState,
                            filterState,
                            contextState,
                            submitState,
                            callbackHolder,
                            dialogState,
                            3,
                        )
                    }
                // Gets the same exhausted report checked above, so from this call site it never
                // sees a null or non-exhausted report.
                ExpiryBadge(
                    liveTvFeedback = interaction,
                    modifier = unavailableModifier,
                    onOpenInteractionReport = openInteractionReport,
                    onDismiss = closeUnavailable,
                )
            }
        }
    }
}
