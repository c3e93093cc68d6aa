/*
 * A single FlowCollector serves many unrelated flows, and caseIndex picks the reaction to each
 * emitted value. receiver and delegate are untyped and are cast inside each branch, so they must
 * be passed in the shapes that branch expects, or the casts fail at emit time. Some branches feed
 * view models from preference or auth flows, some drive UI offsets and interaction lists, and the
 * rest are small operator helpers such as skip-first, first-match, onEach, error capture and
 * start-on-first-subscriber. State that must survive between emissions lives in Ref holders passed
 * in as receiver or delegate, so one collector instance belongs to one collection.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zenvaria.tv.ui.screens.collections

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.viewModelScope
import app.core.LanguagePreferences
import app.core.PlayerPreferences
import app.home.HomeViewModel
import app.login.LoginViewModel
import app.playback2.AiSubtitleModel
import app.playback2.BooleanSuspendFunction
import app.playback2.LanguageUtils
import app.playback2.PlaybackViewModel
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.repository.AuthState
import com.zenvaria.tv.data.repository.AuthenticatedState
import com.zenvaria.tv.data.repository.CollectionSource
import com.zenvaria.tv.data.repository.OnEachAction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import languages.LanguageCodes
import settings.SettingsKeys
import settings.SettingsSnapshot
import translation.AiTranslationClient

/**
 * receiver is usually the object the branch acts on or emits into, and delegate is the scope, Ref
 * holder, callback or downstream collector. Which is which differs per caseIndex, so read the
 * matching branch before building an instance.
 */
class SettingsSyncCollector(
    val receiver: Any?,
    val caseIndex: Int,
    val delegate: Any?,
) : FlowCollector<Any?> {

    /**
     * Does the work on the collecting coroutine, so any branch that suspends here, such as a
     * downstream emit or snapTo, holds back the upstream flow until it returns.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                // A history reload starts only when the view model is on its first load and
                // history is the current sort order. Otherwise history is only marked stale in
                // staleLists, to be picked up later.
                val vm = receiver as CollectionsViewModel
                if (vm.isFirstLoad && vm.uiState.value.sortOrder == CollectionSource.HISTORY) {
                    vm.updateTrailerState?.cancel()
                    // The previous job stored in updateTrailerState is cancelled first, so at most
                    // one loadHistory launched here runs at a time.
                    vm.updateTrailerState = (delegate as CoroutineScope).launch { vm.loadHistory() }
                } else {
                    vm.staleLists += CollectionSource.HISTORY
                }
            }

            // The emitted value itself is ignored; any emission triggers the refresh.
            1 -> refreshServerList()

            2 -> {
                // The new auth state is always copied into the UI state, whatever the previous
                // state was.
                val state = value as AuthState
                val vm = receiver as LoginViewModel
                vm._uiState.update { it.copy(authState = state) }
                val authenticated = state is AuthenticatedState
                // Holds whether the last seen state was authenticated. Because it is overwritten
                // on every emission, logging out and back in counts as a new transition.
                val wasAuthenticated = delegate as Ref.BooleanRef
                // Only react to the transition into the authenticated state.
                if (authenticated && !wasAuthenticated.element) {
                    // A device-limit refresh is skipped while a login job is still active, since
                    // that path is already running.
                    val loginJob = vm.loginJob
                    if (loginJob == null || !loginJob.isActive) {
                        val deviceLimitJob = vm.deviceLimitJob
                        // Guards against starting a second refresh while one is running or while
                        // the UI reports loading.
                        if ((deviceLimitJob == null || !deviceLimitJob.isActive) && !vm._uiState.value.isLoading) {
                            vm.deviceLimitJob = vm.viewModelScope.launch { vm.refreshDeviceLimit() }
                        }
                    }
                }
                wasAuthenticated.element = authenticated
            }

            3 -> applyPlaybackPreferences(value as Preferences)

            4 -> {
                val prefs = value as Preferences
                // With an active profile "p1", the key from profileFlagKey("p1") is read first. If
                // that key is absent, or the id is null or blank, the global flag is used, and
                // false is used when neither is set.
                val profileId = (delegate as PlaybackViewModel).profileManager.activeProfileId()
                // The per-profile flag wins over the global one.
                val enabled = profileId?.takeIf { !it.isBlank() }?.let { prefs[PlayerPreferences.profileFlagKey(it)] }
                    ?: prefs[PlayerPreferences.globalFlag]
                    ?: false
                (receiver as FlowCollector<Any?>).emit(enabled)
            }

            5 -> {
                val target = value as Offset
                // Both offsets must be specified for the y comparison to mean anything. An
                // unspecified offset always takes the snap path.
                val animatable = receiver as Animatable<Offset, AnimationVector2D>
                // Animate only vertical jumps; otherwise follow the target directly.
                if (animatable.value.isSpecified && target.isSpecified && animatable.value.y != target.y) {
                    (delegate as CoroutineScope).launch { animatable.animateTo(target) }
                } else {
                    // Horizontal-only moves and unspecified offsets jump at once. The vertical
                    // branch launches animateTo in the delegate scope, so emit returns without
                    // waiting for the animation to finish.
                    animatable.snapTo(target)
                }
            }

            6 -> {
                val index = (value as Int)
                val item = receiver as Category
                // Calls the load-more callback once the index is within the last six items. For 20
                // items lastIndex is 19, so indices 14 to 19 trigger it. An empty list never
                // triggers it, and the callback may run again on each later index in that range.
                if (item.items.isNotEmpty() && index >= item.items.lastIndex - 5) {
                    (delegate as () -> Unit).invoke()
                }
            }

            7 -> {
                (receiver as m8.e_2).d(delegate as q8.o_2, value as m8.c_2)
            }

            // Press, release and cancel go straight to rippleInstance. Every other interaction
            // updates the list held by stateLayer.
            8 -> {
                val interaction = value as Interaction
                val rippleInstance = receiver as androidx.lifecycle.q_2
                val scope = delegate as CoroutineScope
                when (interaction) {
                    is PressInteraction.Press -> rippleInstance.f(interaction, scope)
                    is PressInteraction.Release -> rippleInstance.m(interaction.press)
                    is PressInteraction.Cancel -> rippleInstance.m(interaction.press)
                    else -> {
                        val stateLayer = rippleInstance.p_3 as q8.i_2
                        // Start events are appended and the matching end events remove their start
                        // event, so the list holds only interactions still in progress. Unrelated
                        // interaction types return before anything changes.
                        val interactions = stateLayer.s as ArrayList<Interaction>
                        when (interaction) {
                            is HoverInteraction.Enter -> interactions.add(interaction)
                            is HoverInteraction.Exit -> interactions.remove(interaction.enter)
                            is FocusInteraction.Focus -> interactions.add(interaction)
                            is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
                            is DragInteraction.Start -> interactions.add(interaction)
                            is DragInteraction.Stop -> interactions.remove(interaction.start)
                            is DragInteraction.Cancel -> interactions.remove(interaction.start)
                            else -> return
                        }
                        // The most recent ongoing interaction decides what is shown. An empty list
                        // yields null.
                        val newInteraction = interactions.lastOrNull()
                        // Work starts only when that interaction differs from the one recorded in
                        // t_3, so repeated events with no net change launch nothing.
                        if ((stateLayer.t_3 as Interaction?) != newInteraction) {
                            if (newInteraction != null) {
                                // The target value is picked per interaction type from the current
                                // value of the State in stateLayer.q. Any other type falls back to
                                // 0.
                                val rippleAlpha = (stateLayer.q as State<n0.g_2>).value
                                val targetAlpha = when (newInteraction) {
                                    is HoverInteraction.Enter -> rippleAlpha.c
                                    is FocusInteraction.Focus -> rippleAlpha.b
                                    is DragInteraction.Start -> rippleAlpha.a
                                    else -> 0.0f
                                }
                                // Focus and drag use a 45 ms tween with no delay. Hover and any
                                // other type reuse a shared spec.
                                val incomingSpec: TweenSpec<Float> = when (newInteraction) {
                                    is HoverInteraction.Enter -> n0.s_2.a
                                    is FocusInteraction.Focus -> TweenSpec(45, 0, u.z_2.b)
                                    is DragInteraction.Start -> TweenSpec(45, 0, u.z_2.b)
                                    else -> n0.s_2.a
                                }
                                // Launched in the caller's scope, so the collector returns at once
                                // and does not wait on the launched block.
                                scope.launch(
                                    block = n0.v_2(stateLayer, targetAlpha, incomingSpec, null)
                                        as suspend CoroutineScope.() -> Unit
                                )
                            } else {
                                // The spec for the ended interaction comes from the recorded one:
                                // 150 ms for a drag and the shared spec otherwise.
                                val currentInteraction = stateLayer.t_3 as Interaction?
                                val outgoingSpec: TweenSpec<Float> = when (currentInteraction) {
                                    is HoverInteraction.Enter -> n0.s_2.a
                                    is FocusInteraction.Focus -> n0.s_2.a
                                    is DragInteraction.Start -> TweenSpec(150, 0, u.z_2.b)
                                    else -> n0.s_2.a
                                }
                                scope.launch(
                                    block = n0.w_2(stateLayer, outgoingSpec, null)
                                        as suspend CoroutineScope.() -> Unit
                                )
                            }
                            // Recorded after launching, so the next comparison is against the
                            // interaction just handled.
                            stateLayer.t_3 = newInteraction
                        }
                    }
                }
            }

            9 -> {
                val prefs = value as Preferences
                // With no global content language stored, "pt-BR" is used.
                val defaultLanguage = prefs[LanguagePreferences.contentLanguage] ?: "pt-BR"
                // The selected profile is read once per emission, so a profile change alone emits
                // nothing until preferences emit again.
                val selectedProfileId = (delegate as MutableState<String?>).value
                val language =
                    if (!selectedProfileId.isNullOrBlank()) {
                        // For profile "abc" the key is "profile_abc_content_language". If it is
                        // missing, or the id is null or blank, the global language is used.
                        val perProfileLang =
                            prefs[stringPreferencesKey("profile_" + selectedProfileId + "_content_language")]
                        if (perProfileLang != null) {
                            perProfileLang
                        } else {
                            defaultLanguage
                        }
                    } else {
                        defaultLanguage
                    }
                (receiver as FlowCollector<Any?>).emit(language)
            }

            // Maps each string through the delegate function and forwards the result.
            10 -> {
                (receiver as FlowCollector<Any?>).emit((delegate as (String) -> Any?).invoke(value as String))
            }

            11 -> {
                // The stored snapshot value, which may be null when unset, is wrapped and
                // forwarded.
                val prefs = value as Preferences
                (receiver as FlowCollector<Any?>).emit(SettingsSnapshot(prefs[SettingsKeys.SNAPSHOT]))
            }

            // The failure is stored in the delegate Ref, so code outside the collection can
            // inspect it afterwards.
            12 -> {
                // Records a downstream failure before passing it on.
                try {
                    (receiver as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (delegate as Ref.ObjectRef<Throwable?>).element = e
                    // Rethrown so the downstream failure still ends the flow.
                    throw e
                }
            }

            13 -> {
                // Skips the first value, then forwards everything.
                val skipped = receiver as Ref.IntRef
                // The counter goes from 0 to 1 on the first value, which is dropped. Every later
                // value is forwarded and the counter stays at 1.
                if (skipped.element >= 1) {
                    (delegate as FlowCollector<Any?>).emit(value)
                } else {
                    // Only reached once, so the counter cannot grow past 1.
                    skipped.element = skipped.element + 1
                }
            }

            14 -> {
                // Stores the first matching value and stops the collection.
                if ((receiver as suspend (Any?) -> Boolean)(value)) {
                    (delegate as Ref.ObjectRef<Any?>).element = value
                    // Passing this collector as the owner lets the code that started the
                    // collection recognise its own abort and stop quietly with the stored value.
                    throw AbortFlowException(this)
                }
            }

            15 -> {
                // Same first-match behaviour as case 14, using a BooleanSuspendFunction as the
                // predicate.
                if ((receiver as BooleanSuspendFunction).invoke(value)) {
                    (delegate as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }

            // The action finishes before the value moves downstream, so downstream never sees a
            // value before its action has run.
            16 -> {
                // Runs the action, then passes the value on unchanged.
                (delegate as OnEachAction).invoke(value)
                (receiver as FlowCollector<Any?>).emit(value)
            }

            else -> startOnFirstSubscriber((value as Number).toInt())
        }
    }

    /** Emits [SharingCommand.START] once, when the first subscriber appears. */
    suspend fun startOnFirstSubscriber(subscriptionCount: Int) {
        // A count of zero or less does nothing. START is sent on the first positive count and
        // never again, because the latch in receiver is never reset.
        if (subscriptionCount > 0) {
            val started = receiver as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (delegate as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }

    /**
     * Updates the AI subtitle settings and the player UI state from one preferences snapshot.
     */
    suspend fun applyPlaybackPreferences(prefs: Preferences) {
        val vm = receiver as PlaybackViewModel
        val autoSelectSubtitles = prefs[vm.aiAutoSelectSubtitlesKey] ?: false
        val autoSelectHearingImpaired = prefs[vm.aiAutoSelectHearingImpairedKey] ?: false
        // A null key is kept as an empty string, so clearing the key counts as a change against a
        // previously stored key.
        val apiKey = vm.aiKeyProvider.getApiKey() ?: ""
        // An unknown or corrupt model name makes valueOf throw, and runCatching then falls back to
        // GROQ_LLAMA_70B.
        val model =
            runCatching { AiSubtitleModel.valueOf(prefs[vm.aiSubtitleModelKey] ?: AiSubtitleModel.GROQ_LLAMA_70B.name) }
                .getOrElse { AiSubtitleModel.GROQ_LLAMA_70B }
        val offer = prefs[vm.aiSubtitleOfferInPickerKey] ?: true
        // The translator is only reconfigured when at least one AI setting changed, so unrelated
        // preference edits leave the current client in place.
        if (autoSelectSubtitles != vm.aiAutoSelectSubtitles ||
            autoSelectHearingImpaired != vm.aiAutoSelectHearingImpaired ||
            apiKey != vm.aiApiKey ||
            model != vm.aiSubtitleModel ||
            offer != vm.aiSubtitleOfferInPicker
        ) {
            vm.aiAutoSelectSubtitles = autoSelectSubtitles
            vm.aiAutoSelectHearingImpaired = autoSelectHearingImpaired
            vm.aiApiKey = apiKey
            vm.aiSubtitleModel = model
            vm.aiSubtitleOfferInPicker = offer
            val translator = vm.aiSubtitleTranslator
            // The client's lambdas return the apiKey and model values read in this call.
            translator.client = AiTranslationClient({ apiKey }, { model })
            translator.offerInPicker = vm.aiSubtitleOfferInPicker
            // Turning auto-select off also stops an active auto-translation. Turning it on does
            // not start one here.
            if (!vm.aiAutoSelectSubtitles) {
                translator.autoTranslateActive = false
            }
        }

        val uiState = vm._uiState
        val current = uiState.value
        val profileManager = vm.profileManager
        // The same raw preference is used twice: resolved against the app language for display,
        // and normalised as a code.
        val audioLanguage = LanguageUtils.resolveAudioLanguage(
            prefs[profileManager.stringKey("default_audio_language")],
            vm.appLanguage,
        )
        val audioLanguageCode = LanguageCodes.normalize(prefs[profileManager.stringKey("default_audio_language")])
        val autoPlayMinQuality = prefs[profileManager.stringKey("auto_play_min_quality")] ?: "Any"
        val playerFeatureEnabled = prefs[PlayerPreferences.playerFeatureEnabled] ?: true
        val defaultSubtitleRaw = prefs[profileManager.stringKey("default_subtitle")]?.trim() ?: ""
        // A value that isNoneSubtitle accepts is stored as an empty string, so the UI state has
        // one form for "no subtitle".
        val defaultSubtitle = if (PlaybackViewModel.isNoneSubtitle(defaultSubtitleRaw)) "" else defaultSubtitleRaw
        val secondarySubtitleRaw = prefs[profileManager.stringKey("secondary_subtitle")]?.trim() ?: ""
        val secondarySubtitle =
            if (PlaybackViewModel.isNoneSubtitle(secondarySubtitleRaw)) "" else secondarySubtitleRaw
        val clockFormat = prefs[profileManager.stringKey("clock_format")] ?: "24h"
        val frameRateMatchingMode =
            PlaybackViewModel.resolveFrameRateMode(prefs[profileManager.stringKey("frame_rate_matching_mode")])
        val subtitleSize = prefs[profileManager.stringKey("subtitle_size")] ?: "Medium"
        val subtitleColor = prefs[profileManager.stringKey("subtitle_color")] ?: "White"
        val subtitleStyle = prefs[profileManager.stringKey("subtitle_style")] ?: "Bold"
        val subtitleStylized = prefs[profileManager.booleanKey("subtitle_stylized")] ?: true
        val subtitleOffset = prefs[profileManager.stringKey("subtitle_offset")] ?: "Bottom"
        val autoPlayNext = prefs[profileManager.booleanKey("auto_play_next")] ?: true
        val contentAdvisoriesEnabled = prefs[profileManager.booleanKey("content_advisories_enabled")] ?: true
        // The list is cleared only when the flag is stored as false. An absent flag keeps the
        // current advisories and counts as enabled.
        val contentAdvisories =
            if (prefs[profileManager.booleanKey("content_advisories_enabled")] == false) {
                emptyList()
            } else {
                current.contentAdvisories
            }
        // The value is parsed and clamped: "20" becomes 15, "-3" becomes 0, and text that is not a
        // number becomes 0.
        val volumeBoostDb = prefs[profileManager.stringKey("volume_boost_db")]?.toIntOrNull()?.coerceIn(0, 15) ?: 0
        val showLoadingStats = prefs[profileManager.booleanKey("show_loading_stats")] ?: true
        val updated = current.copy(
            audioLanguage = audioLanguage,
            audioLanguageCode = audioLanguageCode,
            autoPlayMinQuality = autoPlayMinQuality,
            defaultSubtitle = defaultSubtitle,
            secondarySubtitle = secondarySubtitle,
            clockFormat = clockFormat,
            frameRateMatchingMode = frameRateMatchingMode,
            subtitleSize = subtitleSize,
            subtitleColor = subtitleColor,
            subtitleStyle = subtitleStyle,
            subtitleStylized = subtitleStylized,
            subtitleOffset = subtitleOffset,
            autoPlayNext = autoPlayNext,
            volumeBoostDb = volumeBoostDb,
            showLoadingStats = showLoadingStats,
            playerFeatureEnabled = playerFeatureEnabled,
            contentAdvisories = contentAdvisories,
            contentAdvisoriesEnabled = contentAdvisoriesEnabled,
        )
        // The state is written only when some field actually differs.
        if (updated != current) {
            uiState.value = updated
        }
    }

    /**
     * Re-syncs settings and then picks between restoring the current home and rebuilding it,
     * depending on whether the profile key changed.
     */
    suspend fun refreshServerList() {
        val vm = receiver as HomeViewModel
        // A failed sync is swallowed, so the home refresh below still runs.
        runCatching { vm.syncSettings() }
        // A failed load, or a result that is not a String, becomes null and leads to the reset
        // path.
        val profileKey = runCatching { vm.loadCurrentProfileKey() as String }.getOrNull()
        // With the same profile, the saved home state is restored and then reloaded.
        if (profileKey != null && profileKey == vm.currentProfileKey) {
            vm.setProfileSwitching(false)
            vm.restoreHomeState()
            vm.loadHome(true)
        } else {
            // With a different or unknown profile, the home is reset before it is reloaded.
            vm.resetHome(false)
            vm.reloadHome(true)
        }
        // A failed launcher refresh is ignored and does not undo the home update.
        runCatching { vm.launcherRepository.refresh() }
    }

    /** Refreshes the [HomeViewModel] on every emitted value. */
    constructor(scope: CoroutineScope, viewModel: HomeViewModel) : this(viewModel, 1, scope)

    /** Stores the first value matching [predicate] in [result]. */
    constructor(predicate: suspend (Any?) -> Boolean, result: Ref.ObjectRef<Any?>) : this(predicate, 14, result)
}
