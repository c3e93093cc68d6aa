package app.login

import actions.LoginSubmitAction
import auth.AuthWidgets
import app.playback2.StateSetter
import focus.FocusIndexUpdater
import o0.c1_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.MutableIntState
import screen.ScreenProfile
import screen.ScreenProfileKt
import settings.DialogKeyHandler
import settings.SettingsLabels
import app.settings.SettingsScreensKt
import app.theme.AppColors
import theme.AppTypography
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.platform.SoftwareKeyboardController
import z.t0_2
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp

/**
 * Composable content used by two screens: mode 0 draws the login form inside the auth frame,
 * mode 1 draws a two-field dialog with cancel and save buttons.
 */
class LoginScreenLambda : kotlin.Function3 {

    /**
     * Every field is shared by both modes, and its meaning depends on mode. Read a field only with
     * the cast its constructor implies.
     */
    @JvmField val mode: Int
    @JvmField val firstFocusRequester: androidx.compose.ui.focus.FocusRequester
    @JvmField val onCancel: kotlin.Function0
    @JvmField val text: String?
    @JvmField val onSave: kotlin.Function0
    @JvmField val secondFocusRequester: androidx.compose.ui.focus.FocusRequester
    @JvmField val thirdFocusRequester: androidx.compose.ui.focus.FocusRequester
    /**
     * Mode 0 stores the login text state here. Mode 1 stores the focus index, which is read back
     * as MutableIntState.
     */
    @JvmField val state: MutableState
    /**
     * Mode 0 holds the password state here, mode 1 the dialog title string.
     */
    @JvmField val secondValue: Any
    /**
     * Mode 0 holds the keyboard controller here, mode 1 the text of the first field.
     */
    @JvmField val thirdValue: Any
    /**
     * Mode 0 holds the kotlin.Function2 login callback here. Mode 1 holds the first field's change callback,
     * cast to kotlin.Function1.
     */
    @JvmField val callback: kotlin.Function<*>
    /**
     * Mode 0 holds the LoginUiState that supplies the error message. Mode 1 holds the second
     * field's change callback.
     */
    @JvmField val extra: Any

    constructor(
        firstFocusRequester: androidx.compose.ui.focus.FocusRequester,
        secondFocusRequester: androidx.compose.ui.focus.FocusRequester,
        thirdFocusRequester: androidx.compose.ui.focus.FocusRequester,
        text: String?,
        title: String,
        firstText: String,
        onCancel: kotlin.Function0,
        onSave: kotlin.Function0,
        onFirstChange: kotlin.Function1,
        onSecondChange: kotlin.Function1,
        focusIndex: MutableIntState
    ) {
        // Mode 1 selects the dialog branch in m. Any mode other than 0 lands there too.
        mode = 1
        this.firstFocusRequester = firstFocusRequester
        this.onCancel = onCancel
        this.text = text
        this.onSave = onSave
        this.secondFocusRequester = secondFocusRequester
        this.thirdFocusRequester = thirdFocusRequester
        this.state = focusIndex
        this.secondValue = title
        this.thirdValue = firstText
        this.callback = onFirstChange
        this.extra = onSecondChange
    }

    constructor(
        text: String?,
        loginState: MutableState,
        loginFocusRequester: androidx.compose.ui.focus.FocusRequester,
        passwordState: MutableState,
        passwordFocusRequester: androidx.compose.ui.focus.FocusRequester,
        keyboardController: SoftwareKeyboardController,
        onLogin: kotlin.Function2,
        uiState: LoginUiState,
        buttonFocusRequester: androidx.compose.ui.focus.FocusRequester,
        onCancel: kotlin.Function0,
        onSave: kotlin.Function0
    ) {
        // Mode 0 selects the login form branch in m.
        mode = 0
        this.text = text
        this.state = loginState
        this.firstFocusRequester = loginFocusRequester
        this.secondValue = passwordState
        this.secondFocusRequester = passwordFocusRequester
        this.thirdValue = keyboardController
        this.callback = onLogin
        this.extra = uiState
        this.thirdFocusRequester = buttonFocusRequester
        this.onCancel = onCancel
        this.onSave = onSave
    }

    override fun m(first: Any?, second: Any?, third: Any?): Any? {
        val unit = kotlin.Unit
        val empty = androidx.compose.runtime.Composer.Empty
        when (mode) {
            0 -> {
                val columnScope = first as androidx.compose.foundation.layout.ColumnScope
                val composer = second as androidx.compose.runtime.Composer
                var changed = (third as Number).toInt()
                // If the scope bits (mask 6) are still zero, they are filled in here: 4 when
                // composer.changed(columnScope) is true, otherwise 2.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(columnScope)) 4 else 2)
                }
                // If the bits under mask 0x13 equal 18 and composer.skipping is true, only composer.skipToGroupEnd()
                // runs and no part of the form is emitted.
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    AuthWidgets.Title("Entrar na sua conta", composer, 6)
                    AuthWidgets.Subtitle("Por favor informe seu login e senha abaixo.", 0.0f, composer, 6, 2)
                    // Each startReplaceGroup(key) is closed by endReplaceGroup() right after its content, even when that
                    // content is skipped. Removing either side leaves the groups unbalanced.
                    composer.startReplaceGroup(-1809284148)
                    if (text != null) {
                        AuthWidgets.Message(text, composer, 0)
                    }
                    composer.endReplaceGroup()
                    val login = state.value as String
                    composer.startReplaceGroup(-1809280251)
                    val loginChanged = composer.changed(state)
                    var loginSetter = composer.rememberedValue()
                    // The setter is rebuilt when composer.changed(state) is true or the slot still holds
                    // the empty sentinel. Otherwise the stored setter is reused.
                    if (loginChanged || loginSetter === empty) {
                        loginSetter = StateSetter(24, state)
                        composer.updateRememberedValue(loginSetter)
                    }
                    val onLoginChange = loginSetter as kotlin.Function1
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1809276441)
                    val scopeBits = changed and 0xe
                    // 4 is the value set above for a changed scope. The next-field action is
                    // rebuilt only in that case or on first use; a new secondFocusRequester alone
                    // does not rebuild it.
                    val scopeChanged = scopeBits == 4
                    var nextAction = composer.rememberedValue()
                    if (scopeChanged || nextAction === empty) {
                        nextAction = FocusNextAction(columnScope, secondFocusRequester)
                        composer.updateRememberedValue(nextAction)
                    }
                    val onLoginNext = nextAction as kotlin.Function0
                    composer.endReplaceGroup()
                    AuthWidgets.InputField("Login", login, onLoginChange, firstFocusRequester, 6, onLoginNext, false, composer, 27654, 64)
                    val passwordState = secondValue as MutableState
                    val password = passwordState.value as String
                    composer.startReplaceGroup(-1809271288)
                    val passwordChanged = composer.changed(passwordState)
                    var passwordSetter = composer.rememberedValue()
                    if (passwordChanged || passwordSetter === empty) {
                        passwordSetter = StateSetter(25, passwordState)
                        composer.updateRememberedValue(passwordSetter)
                    }
                    val onPasswordChange = passwordSetter as kotlin.Function1
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1809266406)
                    // These are the keys for the submit action. thirdFocusRequester is not one of
                    // them, so the stored action keeps the requester it was built with until a key
                    // changes.
                    val submitChanged = scopeChanged or composer.changed(thirdValue as SoftwareKeyboardController) or
                        composer.changed(callback as kotlin.Function2) or composer.changed(state) or composer.changed(passwordState)
                    var submit = composer.rememberedValue()
                    if (submitChanged || submit === empty) {
                        submit = LoginSubmitAction(
                            columnScope,
                            thirdFocusRequester,
                            thirdValue as SoftwareKeyboardController,
                            callback as kotlin.Function2,
                            state,
                            passwordState
                        )
                        composer.updateRememberedValue(submit)
                    }
                    val onPasswordDone = submit as kotlin.Function0
                    composer.endReplaceGroup()
                    AuthWidgets.InputField("Senha", password, onPasswordChange, secondFocusRequester, 7, onPasswordDone, true, composer, 1600518, 0)
                    // The error message is shown below the password field only when it is
                    // non-null.
                    val errorMessage = (extra as LoginUiState).errorMessage
                    composer.startReplaceGroup(-1809262164)
                    if (errorMessage != null) {
                        AuthWidgets.Message(errorMessage, composer, 0)
                    }
                    composer.endReplaceGroup()
                    val buttonsModifier = androidx.compose.ui.Modifier.padding(top = 4.dp)
                    AuthWidgets.ButtonRow(
                        buttonsModifier,
                        0.0f,
                        androidx.compose.runtime.internal.composableLambda(
                            composer,
                            -1834885658,
                            true, LoginButtons(
                                0,
                                thirdFocusRequester,
                                extra as LoginUiState,
                                thirdValue as SoftwareKeyboardController,
                                callback as kotlin.Function2,
                                onCancel,
                                onSave,
                                state,
                                secondValue as MutableState
                            )
                        ),
                        composer,
                        390
                    )
                    AuthWidgets.Footer(0, composer)
                }
                return unit
            }
            else -> {
                val boxScope = first as androidx.compose.foundation.layout.BoxScope
                val composer = second as androidx.compose.runtime.Composer
                val changed = (third as Number).toInt()
                // This is the same skip rule as mode 0, here using mask 0x11 and value 16.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val profileLocal = ScreenProfileKt.LocalScreenProfile
                    val compact = (composer.consume(profileLocal) as ScreenProfile).isCompact()
                    val modifierCompanion = androidx.compose.ui.Modifier
                    // Compact profiles use fillWidthFraction(760f). Other profiles cap the width
                    // at 760 and fill up to it.
                    val widthModifier = if (compact) SettingsScreensKt.fillWidthFraction(760f)
                    else modifierCompanion.widthIn(max = 760.dp).fillMaxWidth(
                        1.0f
                    )
                    val panelColor = AppColors.panel
                    val largeSpacing = 16f
                    val panelModifier = widthModifier.background(panelColor, androidx.compose.foundation.shape.RoundedCornerShape(largeSpacing.dp)).padding(
                                (if ((composer.consume(profileLocal) as ScreenProfile).isCompact()) 20f else 24f).dp
                            ).focusRequester(
                            firstFocusRequester
                        ).focusable(
                    )
                    composer.startReplaceGroup(-193550435)
                    // The key handler is keyed only on onCancel, text and onSave. The focus
                    // requesters and the focus index are captured when it is created.
                    val keyHandlerChanged = composer.changed(onCancel) or composer.changed(text) or composer.changed(onSave)
                    var keyHandler = composer.rememberedValue()
                    if (keyHandlerChanged || keyHandler === empty) {
                        keyHandler = DialogKeyHandler(
                            onCancel,
                            secondFocusRequester,
                            thirdFocusRequester,
                            text,
                            onSave,
                            state as MutableIntState
                        )
                        composer.updateRememberedValue(keyHandler)
                    }
                    val onKeyEvent = keyHandler as kotlin.Function1
                    composer.endReplaceGroup()
                    val keyModifier = androidx.compose.ui.input.key.a_2.c(panelModifier, onKeyEvent)

                    // Column holding the title, both fields and the button row.
                    composer.startReplaceGroup(-483455358)
                    val columnPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composer)
                    composer.startReplaceGroup(-1323940314)
                    val columnKey = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
                    val columnContent = LayoutKt.h(keyModifier)
                    composer.startReusableNode()
                    // A new node comes from createNode(nodeFactory) only when composer.inserting is set; otherwise
                    // useNode() runs. The row below uses the same pattern.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
                    if (composer.inserting || composer.rememberedValue() != columnPolicy) { composer.updateRememberedValue(columnPolicy); composer.apply(columnPolicy, setMeasurePolicy) }
                    val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
                    if (composer.inserting || composer.rememberedValue() != columnLocals) { composer.updateRememberedValue(columnLocals); composer.apply(columnLocals, setLocals) }
                    val setKey = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                    // The key is rewritten only when composer.inserting is set or the slot value differs
                    // from columnKey.
                    if (composer.inserting || composer.rememberedValue() != columnKey) {
                        composer.updateRememberedValue(columnKey); composer.apply(columnKey, setKey)
                    }
                    columnContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
                    val titleStyle = AppTypography.title
                    val titleColor = AppColors.textPrimary
                    androidx.compose.material3.Text(secondValue as String, null, titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0,
                        65530)
                    val spacing = 12f
                    val firstFieldModifier = z.k_2.b(modifierCompanion, spacing, composer, modifierCompanion, 1.0f).focusRequester(
                        secondFocusRequester
                    )
                    composer.startReplaceGroup(-1349814022)
                    var firstFocusTracker = composer.rememberedValue()
                    val focusIndex = state as MutableIntState
                    // The tracker is created once and has no keys, so it keeps the first
                    // focusIndex it saw. It writes index 10 for the first field.
                    if (firstFocusTracker === empty) {
                        firstFocusTracker = FocusIndexUpdater(focusIndex, 10)
                        composer.updateRememberedValue(firstFocusTracker)
                    }
                    val onFirstFocus = firstFocusTracker as kotlin.Function1
                    composer.endReplaceGroup()
                    val firstField = firstFieldModifier.onFocusChanged(onFirstFocus)
                    val firstLabel = SettingsLabels.firstLabel
                    c1_2.a(thirdValue as String, callback as kotlin.Function1, firstField, false, null, firstLabel, null, null, null, null, true, 0, 0, null,
                        null, null, composer, 1572864, 12582912, 8257464)
                    val secondFieldModifier = z.k_2.b(modifierCompanion, spacing, composer, modifierCompanion, 1.0f).focusRequester(
                        thirdFocusRequester
                    )
                    composer.startReplaceGroup(-1349793830)
                    var secondFocusTracker = composer.rememberedValue()
                    if (secondFocusTracker === empty) {
                        // Index 11 marks the second field, next to 10 for the first field and 2
                        // and 3 for the buttons.
                        secondFocusTracker = FocusIndexUpdater(focusIndex, 11)
                        composer.updateRememberedValue(secondFocusTracker)
                    }
                    val onSecondFocus = secondFocusTracker as kotlin.Function1
                    composer.endReplaceGroup()
                    val secondField = secondFieldModifier.onFocusChanged(onSecondFocus)
                    val secondLabel = SettingsLabels.secondLabel
                    // text may be null. It is the second field's value, and it also decides
                    // whether Save is enabled.
                    val currentText = text
                    c1_2.a(currentText, extra as kotlin.Function1, secondField, false, null, secondLabel, null, null, null, null, false, 0, 3, null, null,
                        null, composer, 1572864, 817889280, 7733176)
                    val rowModifier = z.k_2.b(modifierCompanion, largeSpacing, composer, modifierCompanion, 1.0f)
                    val rowArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(spacing.dp)

                    // Row with the cancel and save buttons.
                    composer.startReplaceGroup(693286680)
                    val rowPolicy = t0_2.a(rowArrangement, androidx.compose.ui.Alignment.Top, composer)
                    composer.startReplaceGroup(-1323940314)
                    val rowKey = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowContent = LayoutKt.h(rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    if (composer.inserting || composer.rememberedValue() != rowPolicy) { composer.updateRememberedValue(rowPolicy); composer.apply(rowPolicy, setMeasurePolicy) }
                    if (composer.inserting || composer.rememberedValue() != rowLocals) { composer.updateRememberedValue(rowLocals); composer.apply(rowLocals, setLocals) }
                    if (composer.inserting || composer.rememberedValue() != rowKey) {
                        composer.updateRememberedValue(rowKey); composer.apply(rowKey, setKey)
                    }
                    rowContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
                    val settingsLocal = SettingsScreensKt.settingsLocal
                    // Focus index 2 marks the cancel button, 3 the save button.
                    val cancelFocused = focusIndex.intValue == 2
                    val cancelModifier = z.k_2.q(modifierCompanion, 1.0f)
                    // Cancel is always enabled.
                    SettingsScreensKt.ChipButton("Cancelar", true, onCancel, cancelFocused, cancelModifier, composer, 54)
                    // Save is enabled only when isBlank returns false for
                    // currentText.trim().toString(), because the result is negated.
                    val canSave = !currentText.trim().toString().isBlank()
                    val saveFocused = focusIndex.intValue == 3
                    val saveModifier = z.k_2.q(modifierCompanion, 1.0f)
                    SettingsScreensKt.ChipButton("Salvar", canSave, onSave, saveFocused, saveModifier, composer, 6)
                    // These two calls close the row and then the column opened above, in that
                    // order, matching the two layout openings.
                    composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup(); composer.endReplaceGroup()
                    composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup(); composer.endReplaceGroup()
                }
                return unit
            }
        }
    }
}
