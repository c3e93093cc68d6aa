/*
 * Renders one of six small composable bodies, picked by the integer kind, from three untyped
 * captured values that each branch casts to the types it needs. Kind 0 draws two auth buttons,
 * kind 4 and the fallback branch draw labelled button pairs, kinds 2 and 3 set up keyed effects
 * around a player or an output view model, and kind 1 builds the app root once the startup gate
 * has passed. Every branch first runs the same skip test, and every cached object follows one
 * pattern: a P() read after a numbered Z(...) call, a rebuild handed to k0 when a key reports a
 * change or the read returns q0.k_2.a, then r(false). Kind 1 runs the longest chain, in this
 * order: gate check, preference flows, profile and language, touch detection, navigation mode,
 * locale and text direction, and finally the provided values around AppRootContent.
 */
package app.login

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.datastore.preferences.protobuf.j1_2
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
import q0.i1_2
import q0.p0_2
import q0.u0_2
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

/**
 * Holds the three captures and the kind that picks the branch in n; the capture types must match
 * the kind, because each branch casts them unchecked and a mismatch throws ClassCastException.
 */
class ComposeLambda(
    @JvmField val captureA: Any?,
    @JvmField val captureB: Any?,
    @JvmField val captureC: Any?,
    @JvmField val kind: Int,
) : lg.f_2 {
    /**
     * Always returns vf.b0_2.a; the composer argument is cast to q0.n_2 and the changed argument
     * is read through Number.toInt.
     */
    override fun n(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as q0.n_2
        val changed = (changedArg as Number).toInt()
        // noSkip is true unless the low two bits of changed equal 2 and composer.G() returns true.
        // For example, changed 6 gives 6 and 3 = 2, so with G() true the branch only calls T(),
        // while changed 5 gives 1 and the body always runs.
        val noSkip = ((changed and 3) != 2) || !composer.G()
        val unit = vf.b0_2.a
        when (kind) {
            0 -> {
                if (!noSkip) {
                    composer.T()
                } else {
                    val buttonModifier = AuthFrame.buttonModifier()
                    // isActivating drives both buttons: while it is true the first shows
                    // "Ativando…" and gets false as its last argument, and the login button's last
                    // argument is false as well.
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
                        captureB as lg.a_2,
                        composer,
                        true,
                        !activating,
                    )
                    // Reads the same flag again, so the login button's last argument always equals
                    // the one passed to the trial button.
                    val loginEnabled = !authState.isActivating
                    AuthFrame.actionButton(
                        432,
                        1,
                        null,
                        "Fazer login",
                        captureC as lg.a_2,
                        composer,
                        false,
                        loginEnabled,
                    )
                }
            }
            1 -> {
                if (!noSkip) {
                    composer.T()
                } else {
                    // The gate state is read on every run, and its value decides whether the gate
                    // screen or the full app root is built.
                    val gateState = g8.a_2.r(StartupGate.state, composer, 0)
                    composer.Z(-1302704529)
                    // Only the exact value StartupGatePassed opens the app root; any other
                    // StartupGateState keeps the gate branch.
                    val gatePassed = (gateState.value as StartupGateState) == StartupGatePassed
                    val empty = q0.k_2.a
                    // Starts as the captured mode; in the gate branch it is provided unchanged,
                    // while the passed branch may overwrite it from the stored preference and the
                    // touch checks.
                    var navigationMode = captureB as NavigationMode
                    val activity = captureA as MainActivity
                    if (!gatePassed) {
                        val gateValue = gateState.value as StartupGateState
                        composer.Z(-1302702056)
                        // The gate effect is rebuilt when the gate state or the activity reports a
                        // change, and is then run keyed on the current gate value.
                        val gateChanged = composer.f(gateState) or composer.h(activity)
                        var gateEffect = composer.P()
                        if (gateChanged || gateEffect === empty) {
                            gateEffect = StartupGateEffect(activity, gateState, null)
                            composer.k0(gateEffect)
                        }
                        composer.r(false)
                        q0.o_2.i(gateValue, gateEffect as lg.f_2, composer)
                        q0.o_2.a(
                            DeviceUi.LocalNavigationMode.a(navigationMode),
                            y0.i_2.b(composer, 1156497923, StartupGateContent(activity, gateState, 1)),
                            composer,
                            48,
                        )
                        composer.r(false)
                    } else {
                        // Built only when nothing is cached, so the data store of the first
                        // activity seen stays in use even if a later run brings another activity.
                        var uiModeFlow = GroupSupport.nextRememberedValue(-1302664059, composer, false)
                        if (uiModeFlow === empty) {
                            val data = SettingsStore.dataStore(activity).a()
                            val mapped = PreferenceFlow(data, 5)
                            composer.k0(mapped)
                            uiModeFlow = mapped
                        }
                        composer.r(false)
                        val unset = UiModeUnset
                        // UiModeUnset is the starting value, so until the flow emits, the captured
                        // navigation mode is used.
                        val uiModeState = g8.a_2.q(uiModeFlow as zg.g_2, unset, composer, 48)

                        composer.Z(-1302654758)
                        var pendingHolder = composer.P()
                        if (pendingHolder === empty) {
                            // The pending holder starts as null and is created once; both
                            // PendingStateEffect and AppRootContent receive this same holder.
                            pendingHolder = q0.o_2.Q(null, p0_2.t)
                            composer.k0(pendingHolder)
                        }
                        val pendingState = pendingHolder as u0_2
                        composer.r(false)

                        composer.Z(-1302651549)
                        val activityChanged = composer.h(activity)
                        var pendingEffect = composer.P()
                        if (activityChanged || pendingEffect === empty) {
                            // Run keyed on the unit value and rebuilt only when the activity
                            // changes.
                            pendingEffect = PendingStateEffect(activity, pendingState, null)
                            composer.k0(pendingEffect)
                        }
                        composer.r(false)
                        q0.o_2.i(unit, pendingEffect as lg.f_2, composer)

                        composer.Z(-1302625713)
                        // The three flows below use the PreferenceFlow selectors 2, 3 and 4, with
                        // starting values FALSE, null and TRUE; each is built once, with no key.
                        var firstFlow = composer.P()
                        if (firstFlow === empty) {
                            val data = SettingsStore.dataStore(activity).a()
                            val mapped = PreferenceFlow(data, 2)
                            composer.k0(mapped)
                            firstFlow = mapped
                        }
                        composer.r(false)
                        val firstState = g8.a_2.q(firstFlow as zg.g_2, java.lang.Boolean.FALSE, composer, 48)

                        composer.Z(-1302618802)
                        var secondFlow = composer.P()
                        if (secondFlow === empty) {
                            val data = SettingsStore.dataStore(activity).a()
                            val mapped = PreferenceFlow(data, 3)
                            composer.k0(mapped)
                            secondFlow = mapped
                        }
                        composer.r(false)
                        val secondState = g8.a_2.q(secondFlow as zg.g_2, null, composer, 48)

                        composer.Z(-1302609839)
                        var flagFlow = composer.P()
                        if (flagFlow === empty) {
                            val data = SettingsStore.dataStore(activity).a()
                            val mapped = PreferenceFlow(data, 4)
                            composer.k0(mapped)
                            flagFlow = mapped
                        }
                        composer.r(false)
                        // flagState later feeds both DeviceUi.LocalPreferenceFlag and
                        // AppRootContent.
                        val flagState = g8.a_2.q(flagFlow as zg.g_2, java.lang.Boolean.TRUE, composer, 48)

                        composer.Z(-1302595097)
                        val startChanged = composer.h(activity)
                        var startEffect = composer.P()
                        if (startChanged || startEffect === empty) {
                            startEffect = ActivityStartEffect(activity, null)
                            composer.k0(startEffect)
                        }
                        composer.r(false)
                        q0.o_2.i(unit, startEffect as lg.f_2, composer)

                        composer.Z(-1302581217)
                        var profileFlow = composer.P()
                        if (profileFlow === empty) {
                            // The active profile flow comes from the repository provider and is
                            // built once; profileId is null until it emits.
                            profileFlow = ((activity.profileRepository as sf.b_2).get() as ProfileRepository).activeProfileId()
                            composer.k0(profileFlow)
                        }
                        composer.r(false)
                        val profileState = g8.a_2.q(profileFlow as zg.g_2, null, composer, 48)
                        val profileId = profileState.value as String?

                        composer.Z(-1302575621)
                        // The language flow is keyed on profileId, so switching profile builds a
                        // new KeyedPreferenceFlow; "pt-BR" is the starting value given for the
                        // tag.
                        val profileChanged = composer.f(profileId)
                        var languageFlow = composer.P()
                        if (profileChanged || languageFlow === empty) {
                            val data = SettingsStore.dataStore(activity).a()
                            languageFlow = KeyedPreferenceFlow(data, 1, profileState)
                            composer.k0(languageFlow)
                        }
                        composer.r(false)
                        val languageState = g8.a_2.q(languageFlow as zg.g_2, "pt-BR", composer, 48)
                        val languageTag = languageState.value as String

                        composer.Z(-1302555993)
                        // The language effect is rebuilt when the language state or the activity
                        // changes, and it runs keyed on the current tag.
                        val languageChanged = composer.f(languageState) or composer.h(activity)
                        var languageEffect = composer.P()
                        if (languageChanged || languageEffect === empty) {
                            languageEffect = AppLanguageEffect(activity, languageState, null)
                            composer.k0(languageEffect)
                        }
                        composer.r(false)
                        q0.o_2.i(languageTag, languageEffect as lg.f_2, composer)

                        // The touchscreen value of the current Configuration is the key for the
                        // touch checks below, so a configuration change recomputes them.
                        val touchscreen =
                            (composer.k(AndroidCompositionLocals_androidKt.a) as Configuration).touchscreen

                        composer.Z(-1302518173)
                        var touchFeature = composer.P()
                        if (touchFeature === empty) {
                            // The system feature check has no key and runs once for as long as the
                            // value stays cached.
                            touchFeature = activity.packageManager.hasSystemFeature("android.hardware.touchscreen")
                            composer.k0(touchFeature)
                        }
                        val hasTouchFeature = touchFeature as Boolean
                        composer.r(false)

                        composer.Z(-1302515307)
                        val touchscreenChanged = composer.d(touchscreen)
                        var touchInput = composer.P()
                        if (touchscreenChanged || touchInput === empty) {
                            touchInput = DeviceUi.hasTouchInput(activity)
                            composer.k0(touchInput)
                        }
                        val hasTouchInput = touchInput as Boolean
                        composer.r(false)

                        composer.Z(-1302511858)
                        val touchInputChanged = composer.d(touchscreen) or composer.g(hasTouchInput)
                        var touchEnabled = composer.P()
                        if (touchInputChanged || touchEnabled === empty) {
                            // Touch counts as enabled only when touch input exists and
                            // DeviceUi.touchInputEnabled() also returns true.
                            touchEnabled = hasTouchInput && DeviceUi.touchInputEnabled()
                            composer.k0(touchEnabled)
                        }
                        val touchInputEnabled = touchEnabled as Boolean
                        composer.r(false)

                        // touchscreen == 1 is Configuration.TOUCHSCREEN_NOTOUCH
                        val allowsTouchUi: Boolean
                        // Example: feature present and touchscreen 3 gives true whatever the input
                        // checks say; feature present, touchscreen 1, touch input present but not
                        // enabled gives false; no feature always gives false.
                        if (hasTouchFeature && (touchscreen != 1 || hasTouchInput && touchInputEnabled)) {
                            allowsTouchUi = true
                        } else {
                            allowsTouchUi = false
                        }

                        composer.Z(-1302502630)
                        val defaultModeChanged = composer.d(touchscreen)
                        var defaultModeValue = composer.P()
                        if (defaultModeChanged || defaultModeValue === empty) {
                            // The default mode is recomputed whenever touchscreen changes and is
                            // used only when a chosen preference is resolved.
                            defaultModeValue = DeviceUi.defaultNavigationMode(activity)
                            composer.k0(defaultModeValue)
                        }
                        val defaultMode = defaultModeValue as NavigationMode
                        composer.r(false)

                        // The stored choice is applied first and the touch override second, so a
                        // device without touch UI ends in NavigationMode.TV even when the user
                        // chose another mode.
                        val uiModePreference = uiModeState.value as UiModePreference
                        if (uiModePreference != unset) {
                            if (uiModePreference !is UiModeChosen) {
                                // Any preference other than UiModeUnset or UiModeChosen throws
                                // j1_2.
                                throw j1_2()
                            }
                            navigationMode = DeviceUi.resolveNavigationMode(uiModePreference.mode, defaultMode)
                        }
                        if (!allowsTouchUi) {
                            navigationMode = NavigationMode.TV
                        }

                        val currentPreference = uiModeState.value as UiModePreference
                        composer.Z(-1302467807)
                        // The effect receives the final mode after the TV override, and it is
                        // rebuilt when the preference state, the activity or that mode changes.
                        val preferenceChanged =
                            composer.f(uiModeState) or composer.h(activity) or composer.f(navigationMode)
                        var preferenceEffect = composer.P()
                        if (preferenceChanged || preferenceEffect === empty) {
                            preferenceEffect = UiModePreferenceEffect(activity, navigationMode, uiModeState, null)
                            composer.k0(preferenceEffect)
                        }
                        composer.r(false)
                        q0.o_2.h(currentPreference, navigationMode, preferenceEffect as lg.f_2, composer)

                        composer.Z(-1302448530)
                        val initChanged = composer.h(activity)
                        var initEffect = composer.P()
                        if (initChanged || initEffect === empty) {
                            initEffect = ActivityInitEffect(activity, null)
                            composer.k0(initEffect)
                        }
                        composer.r(false)
                        q0.o_2.i(unit, initEffect as lg.f_2, composer)

                        composer.Z(-1302427022)
                        val modeChanged = composer.f(navigationMode)
                        var modeAction = composer.P()
                        if (modeChanged || modeAction === empty) {
                            // A fresh SideEffectAction with selector 18 is built for each new
                            // navigation mode and passed to q0.o_2.k.
                            modeAction = SideEffectAction(18, navigationMode)
                            composer.k0(modeAction)
                        }
                        composer.r(false)
                        q0.o_2.k(modeAction as lg.a_2, composer)

                        composer.Z(-1302422964)
                        val modeEffectChanged = composer.h(activity) or composer.f(navigationMode)
                        var modeEffect = composer.P()
                        if (modeEffectChanged || modeEffect === empty) {
                            modeEffect = NavigationModeEffect(activity, navigationMode, null)
                            composer.k0(modeEffect)
                        }
                        composer.r(false)
                        q0.o_2.i(navigationMode, modeEffect as lg.f_2, composer)

                        val localeTag = languageState.value as String
                        composer.Z(-1302389525)
                        val localeChanged = composer.f(localeTag)
                        var contextValue = composer.P()
                        if (localeChanged || contextValue === empty) {
                            // The process-wide default Locale and AppLocale.current are changed
                            // only inside this rebuild, so they change once per new tag and not on
                            // every run.
                            val locale = AppLocale.forTag(languageState.value as String)
                            AppLocale.current = locale
                            Locale.setDefault(locale)
                            val configuration = Configuration()
                            // A Configuration built with its no-argument constructor starts with
                            // fields unset, and a fontScale of 0 keeps it unset, so the context
                            // from createConfigurationContext differs from the activity only in
                            // locale.
                            configuration.fontScale = 0.0f
                            configuration.setLocale(locale)
                            val resources: Resources = activity.createConfigurationContext(configuration).resources
                            contextValue = LocalizedContext(activity, resources)
                            composer.k0(contextValue)
                        }
                        val localizedContext = contextValue as LocalizedContext
                        composer.r(false)

                        val directionTag = languageState.value as String
                        composer.Z(-1302371788)
                        val directionChanged = composer.f(directionTag)
                        var rtlValue = composer.P()
                        if (directionChanged || rtlValue === empty) {
                            // Only the language subtag is compared; for example "ar-EG" parses to
                            // language "ar", which is in the list, so isRtl becomes true and the
                            // Rtl direction is provided.
                            val language = Locale.forLanguageTag(ug.r_2.u0(languageState.value as String, '_', '-'))
                                .language
                            // Languages written right to left
                            rtlValue = wf.p_2.k("ar", "he", "iw", "fa", "ur").contains(language)
                            composer.k0(rtlValue)
                        }
                        val isRtl = rtlValue as Boolean
                        composer.r(false)

                        val contextProvided = AndroidCompositionLocals_androidKt.b.a(localizedContext)
                        val languageProvided = AppLocale.LocalLanguageTag.a(languageState.value as String)
                        val flagLocal = DeviceUi.LocalPreferenceFlag
                        val flagValue = flagState.value as Boolean
                        // Six values are provided around AppRootContent: the localized context,
                        // the tag, the preference flag, the final navigation mode, allowsTouchUi
                        // under LocalTvUi, and the layout direction.
                        q0.o_2.b(
                            arrayOf<i1_2>(
                                contextProvided,
                                languageProvided,
                                flagLocal.a(flagValue),
                                DeviceUi.LocalNavigationMode.a(navigationMode),
                                DeviceUi.LocalTvUi.a(allowsTouchUi),
                                y1.a1_2.k.a(if (isRtl) r2.l_2.Rtl else r2.l_2.Ltr),
                            ),
                            y0.i_2.b(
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
                    composer.T()
                } else {
                    composer.Z(831837601)
                    val player = captureA as ExoPlayer
                    // The release effect is rebuilt only when the player instance reports a
                    // change, and is passed to q0.o_2.e keyed on that player.
                    val playerChanged = composer.h(player)
                    var releaseEffect = composer.P()
                    val empty = q0.k_2.a
                    if (playerChanged || releaseEffect === empty) {
                        releaseEffect = PlayerReleaseEffect(player, 1)
                        composer.k0(releaseEffect)
                    }
                    composer.r(false)
                    q0.o_2.e(player, releaseEffect as lg.d_2, composer)
                    composer.Z(831853633)
                    @Suppress("UNCHECKED_CAST")
                    val handlers = captureB as Array<lg.g_2>
                    val handlersChanged = composer.h(handlers)
                    val owner = captureC
                    // The disposable handler with selector 19 is rebuilt when the handler array or
                    // the owner reports a change.
                    val disposeChanged = handlersChanged or composer.h(owner)
                    var disposeEffect = composer.P()
                    if (disposeChanged || disposeEffect === empty) {
                        disposeEffect = DisposableEffectHandler(owner, 19, handlers)
                        composer.k0(disposeEffect)
                    }
                    composer.r(false)
                    q0.o_2.e(unit, disposeEffect as lg.d_2, composer)
                }
            }
            3 -> {
                if (!noSkip) {
                    composer.T()
                } else {
                    val outputState = captureB as q0.b1_2
                    // The fourth argument is true while the output state holds a non-null string,
                    // and false when it is null.
                    app.tv.lists.Overlays.progress(0, 0, composer, (outputState.value as String?) != null)
                    val outputId = outputState.value as String?
                    composer.Z(826518379)
                    val viewModel = captureA as OutputViewModel
                    // The output effect is rebuilt when the view model or the output state
                    // changes, and it runs keyed on the current output id, including null.
                    val outputChanged = composer.h(viewModel) or composer.f(outputState)
                    var outputEffect = composer.P()
                    val empty = q0.k_2.a
                    if (outputChanged || outputEffect === empty) {
                        outputEffect = OutputStateEffect(viewModel, outputState, null)
                        composer.k0(outputEffect)
                    }
                    composer.r(false)
                    q0.o_2.i(outputId, outputEffect as lg.f_2, composer)
                    composer.Z(826522387)
                    val viewModelChanged = composer.h(viewModel)
                    val context = captureC as Context
                    // The disposable handler with selector 20 pairs the view model with the
                    // context and is rebuilt when either one changes.
                    val disposeChanged = viewModelChanged or composer.h(context)
                    var disposeEffect = composer.P()
                    if (disposeChanged || disposeEffect === empty) {
                        disposeEffect = DisposableEffectHandler(viewModel, 20, context)
                        composer.k0(disposeEffect)
                    }
                    composer.r(false)
                    q0.o_2.e(unit, disposeEffect as lg.d_2, composer)
                }
            }
            4 -> {
                if (!noSkip) {
                    composer.T()
                } else {
                    val baseModifier = c1.i_2.a
                    // The revert button starts from AuthFrame.buttonModifier, and the keep button
                    // starts from the plain base modifier, each passed with its own string to
                    // y1.f0_2.z.
                    val revertModifier = y1.f0_2.z(AuthFrame.buttonModifier(), "ui_mode_keep_revert")
                    val labels = captureA as UiModeDialogLabels
                    AuthFrame.actionButton(
                        384,
                        8,
                        revertModifier,
                        labels.revertLabel,
                        captureB as lg.a_2,
                        composer,
                        false,
                        false,
                    )
                    app.tv.lists.Buttons.outlinedButton(
                        384,
                        y1.f0_2.z(baseModifier, "ui_mode_keep_button"),
                        labels.keepLabel,
                        captureC as lg.a_2,
                        composer,
                    )
                }
            }
            else -> {
                // Any kind outside 0 to 4, negative values included, ends here and draws the
                // remote rescue pair from RemoteRescueLabels.
                if (!noSkip) {
                    composer.T()
                } else {
                    val baseModifier = c1.i_2.a
                    val switchModifier = y1.f0_2.z(AuthFrame.buttonModifier(), "remote_rescue_switch")
                    val labels = captureA as RemoteRescueLabels
                    AuthFrame.actionButton(
                        384,
                        8,
                        switchModifier,
                        labels.switchLabel,
                        captureB as lg.a_2,
                        composer,
                        true,
                        false,
                    )
                    // The stay button is called with 390 where the other buttons use 384, and both
                    // buttons get false as their last argument.
                    AuthFrame.actionButton(
                        390,
                        8,
                        y1.f0_2.z(baseModifier, "remote_rescue_stay"),
                        labels.stayLabel,
                        captureC as lg.a_2,
                        composer,
                        false,
                        false,
                    )
                }
            }
        }
        // The unit value is returned on every path, whether the body ran or was skipped.
        return unit
    }
}
