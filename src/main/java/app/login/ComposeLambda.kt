package app.login

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import kotlin.NoWhenBranchMatchedException
import androidx.media3.exoplayer.ExoPlayer
import com.zenvaria.tv.MainActivity
import com.zenvaria.tv.data.repository.GroupSupport
import com.zenvaria.tv.data.repository.ProfileRepository
import com.zenvaria.tv.data.repository.SideEffectAction
import app.ui.auth.AuthFrame
import app.home.PreferenceFlow
import app.playback2.DisposableEffectHandler
import app.playback2.KeyedPreferenceFlow
import app.sync.OutputViewModel
import app.startup.ActivityInitEffect
import app.startup.ActivityStartEffect
import app.startup.AppLanguageEffect
import app.startup.AppRootContent
import app.startup.LocalizedContext
import app.startup.NavigationModeEffect
import app.startup.PendingStateEffect
import app.startup.StartupGateContent
import app.startup.StartupGateEffect
import app.startup.UiModeChosen
import app.startup.UiModePreference
import app.startup.UiModePreferenceEffect
import app.startup.UiModeUnset
import app.livetv.OutputStateEffect
import app.livetv.PlayerReleaseEffect
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.*
import androidx.compose.runtime.MutableState
import app.core.AppLocale
import app.core.AppNavigator
import app.core.DeviceUi
import app.core.NavigationMode
import app.core.SettingsStore
import app.sync3.StartupGate
import app.sync3.StartupGatePassed
import app.sync3.StartupGateState
import app.playback3.RemoteRescueLabels
import app.playback3.UiModeDialogLabels
import java.util.Locale
import androidx.compose.ui.platform.testTag

/**
 * One function object serves six unrelated UIs, picked by kind. The captures are cast differently
 * in each branch, so a caller must pass the types that branch expects, or the cast throws
 * ClassCastException. Kind 0 takes an AuthUiState and two kotlin.Function0. Kind 1 takes a MainActivity, a
 * NavigationMode and an AppNavigator. Kind 2 takes an ExoPlayer, an Array<kotlin.Function3> and an owner.
 * Kind 3 takes an OutputViewModel, a androidx.compose.runtime.MutableState and a Context. Kind 4 takes UiModeDialogLabels and
 * two kotlin.Function0. Every other kind takes RemoteRescueLabels and two kotlin.Function0.
 */
class ComposeLambda(
    @JvmField val captureA: Any?,
    @JvmField val captureB: Any?,
    @JvmField val captureC: Any?,
    @JvmField val kind: Int,
) : kotlin.Function2 {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as androidx.compose.runtime.Composer
        val changed = (changedArg as Number).toInt()
        // The body always runs when the low two bits of changed differ from 2. When they equal 2,
        // it runs only if composer.skipping returns false. For example, changed = 6 has low bits 2,
        // while changed = 5 has low bits 1 and always runs.
        val noSkip = ((changed and 3) != 2) || !composer.skipping
        val unit = kotlin.Unit
        when (kind) {
            0 -> {
                if (!noSkip) {
                    composer.skipToGroupEnd()
                } else {
                    // Both buttons are disabled while activation runs, and the trial label
                    // switches to "Ativando…". This keeps a second activation or a login from
                    // starting meanwhile.
                    val buttonModifier = AuthFrame.buttonModifier()
                    val authState = captureA as AuthUiState
                    val activating = authState.isActivating
                    AuthFrame.actionButton(
                        384,
                        0,
                        buttonModifier,
                        if (activating) {
                            "Ativando\u2026"
                        } else {
                            "Testar grátis"
                        },
                        captureB as kotlin.Function0,
                        composer,
                        true,
                        !activating,
                    )
                    val loginEnabled = !authState.isActivating
                    AuthFrame.actionButton(
                        432,
                        1,
                        null,
                        "Fazer login",
                        captureC as kotlin.Function0,
                        composer,
                        false,
                        loginEnabled,
                    )
                }
            }
            1 -> {
                if (!noSkip) {
                    composer.skipToGroupEnd()
                } else {
                    val gateState = androidx.compose.runtime.collectAsState(StartupGate.state, composer, 0)
                    composer.startReplaceGroup(-1302704529)
                    // Until the gate state equals StartupGatePassed, only the gate content is
                    // shown, with the NavigationMode passed in as captureB. No settings flow,
                    // profile lookup or locale change happens before the gate passes.
                    val gatePassed = (gateState.value as StartupGateState) == StartupGatePassed
                    val empty = androidx.compose.runtime.Composer.Empty
                    var navigationMode = captureB as NavigationMode
                    val activity = captureA as MainActivity
                    if (!gatePassed) {
                        val gateValue = gateState.value as StartupGateState
                        composer.startReplaceGroup(-1302702056)
                        val gateChanged = composer.changed(gateState) or composer.changedInstance(activity)
                        var gateEffect = composer.rememberedValue()
                        if (gateChanged || gateEffect === empty) {
                            gateEffect = StartupGateEffect(activity, gateState, null)
                            composer.updateRememberedValue(gateEffect)
                        }
                        composer.endReplaceGroup()
                        androidx.compose.runtime.LaunchedEffect(gateValue, gateEffect as kotlin.Function2, composer)
                        androidx.compose.runtime.CompositionLocalProvider(
                            DeviceUi.LocalNavigationMode.provides(navigationMode),
                            androidx.compose.runtime.internal.composableLambda(composer, 1156497923, true, StartupGateContent(activity, gateState, 1)),
                            composer,
                            48,
                        )
                        composer.endReplaceGroup()
                    } else {
                        // Each settings flow below is built only when nothing is stored yet. The
                        // same flow object is therefore collected across recompositions and is
                        // never rebuilt when the activity changes.
                        var uiModeFlow = GroupSupport.nextRememberedValue(-1302664059, composer, false)
                        if (uiModeFlow === empty) {
                            val data = SettingsStore.dataStore(activity).a()
                            val mapped = PreferenceFlow(data, 5)
                            composer.updateRememberedValue(mapped)
                            uiModeFlow = mapped
                        }
                        composer.endReplaceGroup()
                        val unset = UiModeUnset
                        // The mode reads as UiModeUnset until the flow first emits, so the
                        // incoming navigation mode applies during that window.
                        val uiModeState = androidx.compose.runtime.collectAsState(uiModeFlow as kotlinx.coroutines.flow.Flow, unset, composer, 48)

                        composer.startReplaceGroup(-1302654758)
                        var pendingHolder = composer.rememberedValue()
                        if (pendingHolder === empty) {
                            // The pending-state holder is created once, starting as null. It is
                            // shared by PendingStateEffect and AppRootContent.
                            pendingHolder = androidx.compose.runtime.mutableStateOf(null, androidx.compose.runtime.structuralEqualityPolicy())
                            composer.updateRememberedValue(pendingHolder)
                        }
                        val pendingState = pendingHolder as MutableState
                        composer.endReplaceGroup()

                        composer.startReplaceGroup(-1302651549)
                        val activityChanged = composer.changedInstance(activity)
                        var pendingEffect = composer.rememberedValue()
                        if (activityChanged || pendingEffect === empty) {
                            pendingEffect = PendingStateEffect(activity, pendingState, null)
                            composer.updateRememberedValue(pendingEffect)
                        }
                        composer.endReplaceGroup()
                        androidx.compose.runtime.LaunchedEffect(unit, pendingEffect as kotlin.Function2, composer)

                        composer.startReplaceGroup(-1302625713)
                        var firstFlow = composer.rememberedValue()
                        if (firstFlow === empty) {
                            val data = SettingsStore.dataStore(activity).a()
                            val mapped = PreferenceFlow(data, 2)
                            composer.updateRememberedValue(mapped)
                            firstFlow = mapped
                        }
                        composer.endReplaceGroup()
                        // These are the initial values used until each flow emits: FALSE here,
                        // null for the second flow, and TRUE for the flag.
                        val firstState = androidx.compose.runtime.collectAsState(firstFlow as kotlinx.coroutines.flow.Flow, java.lang.Boolean.FALSE, composer, 48)

                        composer.startReplaceGroup(-1302618802)
                        var secondFlow = composer.rememberedValue()
                        if (secondFlow === empty) {
                            val data = SettingsStore.dataStore(activity).a()
                            val mapped = PreferenceFlow(data, 3)
                            composer.updateRememberedValue(mapped)
                            secondFlow = mapped
                        }
                        composer.endReplaceGroup()
                        val secondState = androidx.compose.runtime.collectAsState(secondFlow as kotlinx.coroutines.flow.Flow, null, composer, 48)

                        composer.startReplaceGroup(-1302609839)
                        var flagFlow = composer.rememberedValue()
                        if (flagFlow === empty) {
                            val data = SettingsStore.dataStore(activity).a()
                            val mapped = PreferenceFlow(data, 4)
                            composer.updateRememberedValue(mapped)
                            flagFlow = mapped
                        }
                        composer.endReplaceGroup()
                        val flagState = androidx.compose.runtime.collectAsState(flagFlow as kotlinx.coroutines.flow.Flow, java.lang.Boolean.TRUE, composer, 48)

                        composer.startReplaceGroup(-1302595097)
                        val startChanged = composer.changedInstance(activity)
                        var startEffect = composer.rememberedValue()
                        if (startChanged || startEffect === empty) {
                            startEffect = ActivityStartEffect(activity, null)
                            composer.updateRememberedValue(startEffect)
                        }
                        composer.endReplaceGroup()
                        androidx.compose.runtime.LaunchedEffect(unit, startEffect as kotlin.Function2, composer)

                        composer.startReplaceGroup(-1302581217)
                        var profileFlow = composer.rememberedValue()
                        if (profileFlow === empty) {
                            // The active-profile flow is fetched from the repository only once per
                            // slot. A later profile switch arrives through the flow, not through a
                            // new lookup.
                            profileFlow = ((activity.profileRepository as dagger.internal.DoubleCheck).get() as ProfileRepository).activeProfileId()
                            composer.updateRememberedValue(profileFlow)
                        }
                        composer.endReplaceGroup()
                        val profileState = androidx.compose.runtime.collectAsState(profileFlow as kotlinx.coroutines.flow.Flow, null, composer, 48)
                        val profileId = profileState.value as String?

                        composer.startReplaceGroup(-1302575621)
                        // The language flow is rebuilt when the active profile id changes, so
                        // switching profile re-reads that profile's language. Until the flow
                        // emits, the tag is "pt-BR".
                        val profileChanged = composer.changed(profileId)
                        var languageFlow = composer.rememberedValue()
                        if (profileChanged || languageFlow === empty) {
                            val data = SettingsStore.dataStore(activity).a()
                            languageFlow = KeyedPreferenceFlow(data, 1, profileState)
                            composer.updateRememberedValue(languageFlow)
                        }
                        composer.endReplaceGroup()
                        val languageState = androidx.compose.runtime.collectAsState(languageFlow as kotlinx.coroutines.flow.Flow, "pt-BR", composer, 48)
                        val languageTag = languageState.value as String

                        composer.startReplaceGroup(-1302555993)
                        val languageChanged = composer.changed(languageState) or composer.changedInstance(activity)
                        var languageEffect = composer.rememberedValue()
                        if (languageChanged || languageEffect === empty) {
                            languageEffect = AppLanguageEffect(activity, languageState, null)
                            composer.updateRememberedValue(languageEffect)
                        }
                        composer.endReplaceGroup()
                        androidx.compose.runtime.LaunchedEffect(languageTag, languageEffect as kotlin.Function2, composer)

                        val touchscreen =
                            (composer.consume(LocalConfiguration) as Configuration).touchscreen

                        composer.startReplaceGroup(-1302518173)
                        var touchFeature = composer.rememberedValue()
                        if (touchFeature === empty) {
                            // The system feature is queried only once, since this slot has no
                            // inputs that would trigger a rebuild.
                            touchFeature = activity.packageManager.hasSystemFeature("android.hardware.touchscreen")
                            composer.updateRememberedValue(touchFeature)
                        }
                        val hasTouchFeature = touchFeature as Boolean
                        composer.endReplaceGroup()

                        composer.startReplaceGroup(-1302515307)
                        // Touch input is re-checked whenever the configuration's touchscreen value
                        // changes.
                        val touchscreenChanged = composer.changed(touchscreen)
                        var touchInput = composer.rememberedValue()
                        if (touchscreenChanged || touchInput === empty) {
                            touchInput = DeviceUi.hasTouchInput(activity)
                            composer.updateRememberedValue(touchInput)
                        }
                        val hasTouchInput = touchInput as Boolean
                        composer.endReplaceGroup()

                        composer.startReplaceGroup(-1302511858)
                        // The enabled check reruns when either the touchscreen value or the
                        // touch-input result changes. It is false whenever there is no touch
                        // input.
                        val touchInputChanged = composer.changed(touchscreen) or composer.changed(hasTouchInput)
                        var touchEnabled = composer.rememberedValue()
                        if (touchInputChanged || touchEnabled === empty) {
                            touchEnabled = hasTouchInput && DeviceUi.touchInputEnabled()
                            composer.updateRememberedValue(touchEnabled)
                        }
                        val touchInputEnabled = touchEnabled as Boolean
                        composer.endReplaceGroup()

                        // touchscreen == 1 is Configuration.TOUCHSCREEN_NOTOUCH
                        val allowsTouchUi: Boolean
                        // Touch UI needs the touchscreen system feature. It also needs either a
                        // configuration that does not report NOTOUCH, or touch input that is both
                        // present and enabled. For example, feature present, touchscreen = 1,
                        // input present but not enabled gives false.
                        if (hasTouchFeature && (touchscreen != 1 || hasTouchInput && touchInputEnabled)) {
                            allowsTouchUi = true
                        } else {
                            allowsTouchUi = false
                        }

                        composer.startReplaceGroup(-1302502630)
                        val defaultModeChanged = composer.changed(touchscreen)
                        var defaultModeValue = composer.rememberedValue()
                        if (defaultModeChanged || defaultModeValue === empty) {
                            // The default mode is recomputed when the touchscreen value changes.
                            // It is used only when the user has chosen a mode.
                            defaultModeValue = DeviceUi.defaultNavigationMode(activity)
                            composer.updateRememberedValue(defaultModeValue)
                        }
                        val defaultMode = defaultModeValue as NavigationMode
                        composer.endReplaceGroup()

                        val uiModePreference = uiModeState.value as UiModePreference
                        // UiModeUnset keeps the incoming navigation mode, and UiModeChosen is
                        // resolved against the device default. Any other UiModePreference subtype
                        // throws NoWhenBranchMatchedException here.
                        if (uiModePreference != unset) {
                            if (uiModePreference !is UiModeChosen) {
                                throw NoWhenBranchMatchedException()
                            }
                            navigationMode = DeviceUi.resolveNavigationMode(uiModePreference.mode, defaultMode)
                        }
                        // This override must come after the preference is resolved. It beats even
                        // an explicit UiModeChosen, so a device that cannot take touch input
                        // always ends up in TV mode.
                        if (!allowsTouchUi) {
                            navigationMode = NavigationMode.TV
                        }

                        val currentPreference = uiModeState.value as UiModePreference
                        composer.startReplaceGroup(-1302467807)
                        // The effect is keyed on the final navigation mode, after the TV override.
                        // A forced switch to TV therefore reruns it even when the stored
                        // preference is unchanged.
                        val preferenceChanged =
                            composer.changed(uiModeState) or composer.changedInstance(activity) or composer.changed(navigationMode)
                        var preferenceEffect = composer.rememberedValue()
                        if (preferenceChanged || preferenceEffect === empty) {
                            preferenceEffect = UiModePreferenceEffect(activity, navigationMode, uiModeState, null)
                            composer.updateRememberedValue(preferenceEffect)
                        }
                        composer.endReplaceGroup()
                        androidx.compose.runtime.LaunchedEffect(currentPreference, navigationMode, preferenceEffect as kotlin.Function2, composer)

                        composer.startReplaceGroup(-1302448530)
                        val initChanged = composer.changedInstance(activity)
                        var initEffect = composer.rememberedValue()
                        if (initChanged || initEffect === empty) {
                            initEffect = ActivityInitEffect(activity, null)
                            composer.updateRememberedValue(initEffect)
                        }
                        composer.endReplaceGroup()
                        androidx.compose.runtime.LaunchedEffect(unit, initEffect as kotlin.Function2, composer)

                        composer.startReplaceGroup(-1302427022)
                        // The action is rebuilt for each new navigation mode.
                        val modeChanged = composer.changed(navigationMode)
                        var modeAction = composer.rememberedValue()
                        if (modeChanged || modeAction === empty) {
                            modeAction = SideEffectAction(18, navigationMode)
                            composer.updateRememberedValue(modeAction)
                        }
                        composer.endReplaceGroup()
                        androidx.compose.runtime.SideEffect(modeAction as kotlin.Function0, composer)

                        composer.startReplaceGroup(-1302422964)
                        val modeEffectChanged = composer.changedInstance(activity) or composer.changed(navigationMode)
                        var modeEffect = composer.rememberedValue()
                        if (modeEffectChanged || modeEffect === empty) {
                            modeEffect = NavigationModeEffect(activity, navigationMode, null)
                            composer.updateRememberedValue(modeEffect)
                        }
                        composer.endReplaceGroup()
                        androidx.compose.runtime.LaunchedEffect(navigationMode, modeEffect as kotlin.Function2, composer)

                        val localeTag = languageState.value as String
                        composer.startReplaceGroup(-1302389525)
                        val localeChanged = composer.changed(localeTag)
                        var contextValue = composer.rememberedValue()
                        // The locale work runs only when the language tag changes. It also sets
                        // AppLocale.current and the JVM default Locale, so these process-wide
                        // values follow the last tag composed here.
                        if (localeChanged || contextValue === empty) {
                            val locale = AppLocale.forTag(languageState.value as String)
                            AppLocale.current = locale
                            Locale.setDefault(locale)
                            val configuration = Configuration()
                            // A fresh Configuration carries a font scale of 1.0. Setting 0 leaves
                            // it undefined, so the override context keeps the activity's own font
                            // scale and changes only the locale.
                            configuration.fontScale = 0.0f
                            configuration.setLocale(locale)
                            val resources: Resources = activity.createConfigurationContext(configuration).resources
                            contextValue = LocalizedContext(activity, resources)
                            composer.updateRememberedValue(contextValue)
                        }
                        val localizedContext = contextValue as LocalizedContext
                        composer.endReplaceGroup()

                        val directionTag = languageState.value as String
                        composer.startReplaceGroup(-1302371788)
                        val directionChanged = composer.changed(directionTag)
                        var rtlValue = composer.rememberedValue()
                        if (directionChanged || rtlValue === empty) {
                            // Only the language subtag is compared, so a tag with any region gives
                            // the same direction as its bare language. "iw" is listed beside "he"
                            // because older Java Locale reports Hebrew as "iw".
                            val language = Locale.forLanguageTag((languageState.value as String).replace('_', '-'))
                                .language
                            // Languages written right to left
                            rtlValue = listOf("ar", "he", "iw", "fa", "ur").contains(language)
                            composer.updateRememberedValue(rtlValue)
                        }
                        val isRtl = rtlValue as Boolean
                        composer.endReplaceGroup()

                        // Everything inside AppRootContent sees these values: the localized
                        // context, language tag, preference flag, navigation mode, touch-UI flag
                        // and layout direction. A change to any one of them reaches the whole
                        // subtree.
                        val contextProvided = LocalContext.provides(localizedContext)
                        val languageProvided = AppLocale.LocalLanguageTag.provides(languageState.value as String)
                        val flagLocal = DeviceUi.LocalPreferenceFlag
                        val flagValue = flagState.value as Boolean
                        androidx.compose.runtime.CompositionLocalProvider(
                            arrayOf<ProvidedValue>(
                                contextProvided,
                                languageProvided,
                                flagLocal.provides(flagValue),
                                DeviceUi.LocalNavigationMode.provides(navigationMode),
                                DeviceUi.LocalTvUi.provides(allowsTouchUi),
                                androidx.compose.ui.platform.LocalLayoutDirection.provides(if (isRtl) androidx.compose.ui.unit.LayoutDirection.Rtl else androidx.compose.ui.unit.LayoutDirection.Ltr),
                            ),
                            androidx.compose.runtime.internal.composableLambda(
                                composer,
                                468300456,
                                AppRootContent(
                                    firstState,
                                    secondState,
                                    navigationMode,
                                    captureA as MainActivity,
                                    captureC as AppNavigator,
                                    pendingState,
                                    flagState,
                                ),
                            ),
                            composer,
                            48,
                        )
                    }
                }
            }
            2 -> {
                if (!noSkip) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(831837601)
                    val player = captureA as ExoPlayer
                    // The release effect is rebuilt whenever a different player instance is
                    // captured, so it always refers to the current player.
                    val playerChanged = composer.changedInstance(player)
                    var releaseEffect = composer.rememberedValue()
                    val empty = androidx.compose.runtime.Composer.Empty
                    if (playerChanged || releaseEffect === empty) {
                        releaseEffect = PlayerReleaseEffect(player, 1)
                        composer.updateRememberedValue(releaseEffect)
                    }
                    composer.endReplaceGroup()
                    androidx.compose.runtime.DisposableEffect(player, releaseEffect as kotlin.Function1, composer)
                    composer.startReplaceGroup(831853633)
                    @Suppress("UNCHECKED_CAST")
                    val handlers = captureB as Array<kotlin.Function3>
                    // The dispose handler is rebuilt when either the handler array or the owner
                    // changes.
                    val handlersChanged = composer.changedInstance(handlers)
                    val owner = captureC
                    val disposeChanged = handlersChanged or composer.changedInstance(owner)
                    var disposeEffect = composer.rememberedValue()
                    if (disposeChanged || disposeEffect === empty) {
                        disposeEffect = DisposableEffectHandler(owner, 19, handlers)
                        composer.updateRememberedValue(disposeEffect)
                    }
                    composer.endReplaceGroup()
                    androidx.compose.runtime.DisposableEffect(unit, disposeEffect as kotlin.Function1, composer)
                }
            }
            3 -> {
                if (!noSkip) {
                    composer.skipToGroupEnd()
                } else {
                    val outputState = captureB as androidx.compose.runtime.MutableState
                    // The progress overlay's flag is true exactly while the output id is non-null.
                    app.tv.lists.Overlays.progress(0, 0, composer, (outputState.value as String?) != null)
                    val outputId = outputState.value as String?
                    composer.startReplaceGroup(826518379)
                    val viewModel = captureA as OutputViewModel
                    // The output effect is keyed on the view model and the state holder. It is
                    // also passed the current id, so each new id is handed to the effect.
                    val outputChanged = composer.changedInstance(viewModel) or composer.changed(outputState)
                    var outputEffect = composer.rememberedValue()
                    val empty = androidx.compose.runtime.Composer.Empty
                    if (outputChanged || outputEffect === empty) {
                        outputEffect = OutputStateEffect(viewModel, outputState, null)
                        composer.updateRememberedValue(outputEffect)
                    }
                    composer.endReplaceGroup()
                    androidx.compose.runtime.LaunchedEffect(outputId, outputEffect as kotlin.Function2, composer)
                    composer.startReplaceGroup(826522387)
                    val viewModelChanged = composer.changedInstance(viewModel)
                    val context = captureC as Context
                    // The dispose handler is rebuilt when the view model or the context changes.
                    val disposeChanged = viewModelChanged or composer.changedInstance(context)
                    var disposeEffect = composer.rememberedValue()
                    if (disposeChanged || disposeEffect === empty) {
                        disposeEffect = DisposableEffectHandler(viewModel, 20, context)
                        composer.updateRememberedValue(disposeEffect)
                    }
                    composer.endReplaceGroup()
                    androidx.compose.runtime.DisposableEffect(unit, disposeEffect as kotlin.Function1, composer)
                }
            }
            4 -> {
                if (!noSkip) {
                    composer.skipToGroupEnd()
                } else {
                    val baseModifier = androidx.compose.ui.Modifier
                    val revertModifier = AuthFrame.buttonModifier().testTag("ui_mode_keep_revert")
                    val labels = captureA as UiModeDialogLabels
                    AuthFrame.actionButton(
                        384,
                        8,
                        revertModifier,
                        labels.revertLabel,
                        captureB as kotlin.Function0,
                        composer,
                        false,
                        false,
                    )
                    app.tv.lists.Buttons.outlinedButton(
                        384,
                        baseModifier.testTag("ui_mode_keep_button"),
                        labels.keepLabel,
                        captureC as kotlin.Function0,
                        composer,
                    )
                }
            }
            else -> {
                // Every kind other than 0 to 4 lands here, so an unknown kind shows the remote
                // rescue buttons and does not fail.
                if (!noSkip) {
                    composer.skipToGroupEnd()
                } else {
                    val baseModifier = androidx.compose.ui.Modifier
                    val switchModifier = AuthFrame.buttonModifier().testTag("remote_rescue_switch")
                    val labels = captureA as RemoteRescueLabels
                    AuthFrame.actionButton(
                        384,
                        8,
                        switchModifier,
                        labels.switchLabel,
                        captureB as kotlin.Function0,
                        composer,
                        true,
                        false,
                    )
                    AuthFrame.actionButton(
                        390,
                        8,
                        baseModifier.testTag("remote_rescue_stay"),
                        labels.stayLabel,
                        captureC as kotlin.Function0,
                        composer,
                        false,
                        false,
                    )
                }
            }
        }
        // Every kind returns the same unit value, whether its body ran or not.
        return unit
    }
}
