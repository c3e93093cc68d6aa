/*
 * Draws one of two Compose bodies, picked by the constructor that was used. Both bodies build each
 * callback once, store it with k0 and reuse what P returns. A callback is rebuilt only when f
 * reports a change in one of its inputs, or when P gives the empty marker q0.k_2.a. The untyped
 * fields hold different types in each mode and are cast inside m, so a constructor and its branch
 * must be changed together. The submit action, LoginButtons and DialogKeyHandler receive the same
 * requesters and states, which ties keys, focus and buttons together.
 */
package app.login

import actions.LoginSubmitAction
import auth.AuthWidgets
import app.playback2.StateSetter
import focus.FocusIndexUpdater
import o0.c1_2
import q0.u0_2
import q0.w1_2
import q0.y0_2
import screen.ScreenProfile
import screen.ScreenProfileKt
import settings.DialogKeyHandler
import settings.SettingsLabels
import app.settings.SettingsScreensKt
import theme.AppColors
import theme.AppTypography
import v1.w0_2
import y1.b2_2
import z.t0_2

/**
 * Composable content used by two screens: mode 0 draws the login form inside the auth frame,
 * mode 1 draws a two-field dialog with cancel and save buttons.
 */
class LoginScreenLambda : lg.g_2 {

    /**
     * Selects the branch in m: the login constructor sets 0 and the dialog constructor sets 1. Any
     * value other than 0 falls into the dialog branch.
     */
    @JvmField val mode: Int
    @JvmField val firstFocusRequester: g1.m_2
    @JvmField val onCancel: lg.a_2
    /**
     * In mode 0, the optional message shown above the login fields. In mode 1, the second field's
     * current value, which also decides whether save is enabled.
     */
    @JvmField val text: String?
    @JvmField val onSave: lg.a_2
    @JvmField val secondFocusRequester: g1.m_2
    @JvmField val thirdFocusRequester: g1.m_2
    /**
     * The login text state in mode 0. In mode 1, the focus index (y0_2), whose h() value marks
     * which chip is focused.
     */
    @JvmField val state: u0_2
    /**
     * The password state in mode 0 and the dialog title string in mode 1.
     */
    @JvmField val secondValue: Any
    /**
     * The keyboard controller in mode 0 and the first field's text in mode 1.
     */
    @JvmField val thirdValue: Any
    /**
     * The login action (lg.f_2) in mode 0 and the first field's change handler (lg.d_2) in mode 1;
     * m casts it to the matching type.
     */
    @JvmField val callback: vf.e_2
    /**
     * The LoginUiState in mode 0 and the second field's change handler in mode 1.
     */
    @JvmField val extra: Any

    constructor(
        firstFocusRequester: g1.m_2,
        secondFocusRequester: g1.m_2,
        thirdFocusRequester: g1.m_2,
        text: String?,
        title: String,
        firstText: String,
        onCancel: lg.a_2,
        onSave: lg.a_2,
        onFirstChange: lg.d_2,
        onSecondChange: lg.d_2,
        focusIndex: y0_2
    ) {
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
        loginState: u0_2,
        loginFocusRequester: g1.m_2,
        passwordState: u0_2,
        passwordFocusRequester: g1.m_2,
        keyboardController: b2_2,
        onLogin: lg.f_2,
        uiState: LoginUiState,
        buttonFocusRequester: g1.m_2,
        onCancel: lg.a_2,
        onSave: lg.a_2
    ) {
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

    /**
     * The arguments are the layout scope, the composer and the change bitmask; both branches
     * return unit.
     */
    override fun m(first: Any?, second: Any?, third: Any?): Any? {
        val unit = vf.b0_2.a
        val empty = q0.k_2.a
        when (mode) {
            0 -> {
                val columnScope = first as z.t_2
                val composer = second as q0.n_2
                var changed = (third as Number).toInt()
                // When the two low scope bits are unset, f on columnScope fills them in: 4 if it
                // reports a change, 2 otherwise. For example, changed 0 becomes 4 or 2.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(columnScope)) 4 else 2)
                }
                // The body is skipped through T only when the masked bits equal 18 and G is true.
                // With changed 2 the mask gives 2, so the form is drawn; with changed 18 the mask
                // gives 18.
                if ((changed and 0x13) == 18 && composer.G()) {
                    composer.T()
                } else {
                    AuthWidgets.Title("Entrar na sua conta", composer, 6)
                    AuthWidgets.Subtitle("Por favor informe seu login e senha abaixo.", 0.0f, composer, 6, 2)
                    composer.Z(-1809284148)
                    // The message sits between the subtitle and the fields only when text is
                    // non-null. The Z/r pair around it is emitted either way.
                    if (text != null) {
                        AuthWidgets.Message(text, composer, 0)
                    }
                    composer.r(false)
                    val login = state.value as String
                    composer.Z(-1809280251)
                    val loginChanged = composer.f(state)
                    var loginSetter = composer.P()
                    // The setter is kept across passes and rebuilt only when f reports that state
                    // changed or nothing has been stored yet.
                    if (loginChanged || loginSetter === empty) {
                        loginSetter = StateSetter(24, state)
                        composer.k0(loginSetter)
                    }
                    val onLoginChange = loginSetter as lg.d_2
                    composer.r(false)
                    composer.Z(-1809276441)
                    // scopeBits keeps the bits worth 2, 4 and 8; only the value 4 counts as a
                    // scope change. So changed 4 rebuilds FocusNextAction while changed 2 reuses
                    // the stored one.
                    val scopeBits = changed and 0xe
                    val scopeChanged = scopeBits == 4
                    var nextAction = composer.P()
                    if (scopeChanged || nextAction === empty) {
                        // The login field's action is built from the column scope and the password
                        // field's requester.
                        nextAction = FocusNextAction(columnScope, secondFocusRequester)
                        composer.k0(nextAction)
                    }
                    val onLoginNext = nextAction as lg.a_2
                    composer.r(false)
                    // The login field pairs the state value, its setter, firstFocusRequester and
                    // the next action; the password field below has the same shape.
                    AuthWidgets.InputField("Login", login, onLoginChange, firstFocusRequester, 6, onLoginNext, false, composer, 27654, 64)
                    val passwordState = secondValue as u0_2
                    val password = passwordState.value as String
                    composer.Z(-1809271288)
                    val passwordChanged = composer.f(passwordState)
                    var passwordSetter = composer.P()
                    if (passwordChanged || passwordSetter === empty) {
                        passwordSetter = StateSetter(25, passwordState)
                        composer.k0(passwordSetter)
                    }
                    val onPasswordChange = passwordSetter as lg.d_2
                    composer.r(false)
                    composer.Z(-1809266406)
                    // Every input is passed to f without stopping at the first change. The submit
                    // action is rebuilt if the scope, keyboard controller, login callback or
                    // either text state changed.
                    val submitChanged = scopeChanged or composer.f(thirdValue as b2_2) or
                        composer.f(callback as lg.f_2) or composer.f(state) or composer.f(passwordState)
                    var submit = composer.P()
                    if (submitChanged || submit === empty) {
                        submit = LoginSubmitAction(
                            columnScope,
                            thirdFocusRequester,
                            thirdValue as b2_2,
                            callback as lg.f_2,
                            state,
                            passwordState
                        )
                        composer.k0(submit)
                    }
                    val onPasswordDone = submit as lg.a_2
                    composer.r(false)
                    // The password field uses secondFocusRequester, and the submit action built
                    // above as its action.
                    AuthWidgets.InputField("Senha", password, onPasswordChange, secondFocusRequester, 7, onPasswordDone, true, composer, 1600518, 0)
                    // The error from uiState appears below the fields only when it is non-null.
                    val errorMessage = (extra as LoginUiState).errorMessage
                    composer.Z(-1809262164)
                    if (errorMessage != null) {
                        AuthWidgets.Message(errorMessage, composer, 0)
                    }
                    composer.r(false)
                    val buttonsModifier = androidx.compose.foundation.layout.a_2.o(c1.i_2.a, 0.0f, 4f, 0.0f, 0.0f, 13)
                    // The button row gets a LoginButtons body in mode 0. It receives the same
                    // button requester, ui state, keyboard controller, login callback, cancel and
                    // save handlers, and both text states that the submit action uses.
                    AuthWidgets.ButtonRow(
                        buttonsModifier,
                        0.0f,
                        y0.i_2.b(
                            composer,
                            -1834885658,
                            LoginButtons(
                                0,
                                thirdFocusRequester,
                                extra as LoginUiState,
                                thirdValue as b2_2,
                                callback as lg.f_2,
                                onCancel,
                                onSave,
                                state,
                                secondValue as u0_2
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
                // Unlike mode 0, changed is used as passed in: drawing is skipped only when
                // changed masked with 0x11 equals 16 and G is true.
                val boxScope = first as z.r_2
                val composer = second as q0.n_2
                val changed = (third as Number).toInt()
                if ((changed and 0x11) == 16 && composer.G()) {
                    composer.T()
                } else {
                    val profileLocal = ScreenProfileKt.LocalScreenProfile
                    // The profile's compact flag picks the width modifier here and the inner
                    // padding below, 20 when compact and 24 otherwise.
                    val compact = (composer.k(profileLocal) as ScreenProfile).isCompact()
                    val modifierCompanion = c1.i_2.a
                    val widthModifier = if (compact) SettingsScreensKt.fillWidthFraction(760f)
                    else androidx.compose.foundation.layout.d_2.f(
                        androidx.compose.foundation.layout.d_2.p(modifierCompanion, 0.0f, 760f, 1),
                        1.0f
                    )
                    val panelColor = AppColors.panel
                    val largeSpacing = 16f
                    // The panel modifier chains the width, the panel colour, the padding and
                    // firstFocusRequester. firstFocusRequester stays on the panel, while the two
                    // fields use the other two requesters.
                    val panelModifier = androidx.compose.foundation.b_2.c(
                        androidx.compose.ui.focus.a_2.b(
                            androidx.compose.foundation.layout.a_2.k(
                                androidx.compose.foundation.a_2.b(widthModifier, panelColor, g0.f_2.b(largeSpacing)),
                                if ((composer.k(profileLocal) as ScreenProfile).isCompact()) 20f else 24f
                            ),
                            firstFocusRequester
                        ),
                        false,
                        null,
                        3
                    )
                    composer.Z(-193550435)
                    // The key handler is rebuilt when onCancel, text or onSave changes. state is
                    // not checked, so the handler keeps the focus index it was built with.
                    val keyHandlerChanged = composer.f(onCancel) or composer.f(text) or composer.f(onSave)
                    var keyHandler = composer.P()
                    if (keyHandlerChanged || keyHandler === empty) {
                        keyHandler = DialogKeyHandler(
                            onCancel,
                            secondFocusRequester,
                            thirdFocusRequester,
                            text,
                            onSave,
                            state as y0_2
                        )
                        composer.k0(keyHandler)
                    }
                    val onKeyEvent = keyHandler as lg.d_2
                    composer.r(false)
                    // Key events on the panel modifier go to the handler, which holds both field
                    // requesters, text, the two callbacks and the focus index.
                    val keyModifier = androidx.compose.ui.input.key.a_2.c(panelModifier, onKeyEvent)

                    // Column holding the title, both fields and the button row.
                    composer.Z(-483455358)
                    // The column node is opened in a fixed order. First comes the policy from
                    // z.s_2.a, then c0, then m with the node factory when composer.O is set, or n0
                    // otherwise. After that come the policy, the locals and, only if O is set or P
                    // differs from columnKey, the key.
                    val columnPolicy = z.s_2.a(z.h.c, c1.a_2.B, composer)
                    composer.Z(-1323940314)
                    val columnKey = composer.P
                    val columnLocals = composer.n()
                    val nodeFactory = x1.j.b
                    val columnContent = w0_2.h(keyModifier)
                    composer.c0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = x1.j.f
                    q0.o_2.d0(columnPolicy, setMeasurePolicy, composer)
                    val setLocals = x1.j.e
                    q0.o_2.d0(columnLocals, setLocals, composer)
                    val setKey = x1.j.g
                    if (composer.O || composer.P() != columnKey) {
                        p7.e_2.A(columnKey, composer, columnKey, setKey)
                    }
                    p7.e_2.B(0, columnContent, w1_2(composer), composer, 2058660585)
                    val titleStyle = AppTypography.title
                    val titleColor = AppColors.textPrimary
                    // The title comes from secondValue, which the dialog constructor fills with
                    // title.
                    c8.v0_2.b(secondValue as String, null, titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0,
                        65530)
                    val spacing = 12f
                    val firstFieldModifier = androidx.compose.ui.focus.a_2.b(
                        z.k_2.b(modifierCompanion, spacing, composer, modifierCompanion, 1.0f),
                        secondFocusRequester
                    )
                    composer.Z(-1349814022)
                    var firstFocusTracker = composer.P()
                    val focusIndex = state as y0_2
                    // Unlike the key handler, the focus trackers are created only when P returns
                    // the empty marker and are never rebuilt, so they keep the focus index from
                    // their first pass. The first field's tracker gets 10 and the second's gets
                    // 11.
                    if (firstFocusTracker === empty) {
                        firstFocusTracker = FocusIndexUpdater(focusIndex, 10)
                        composer.k0(firstFocusTracker)
                    }
                    val onFirstFocus = firstFocusTracker as lg.d_2
                    composer.r(false)
                    val firstField = androidx.compose.ui.focus.a_2.d(firstFieldModifier, onFirstFocus)
                    val firstLabel = SettingsLabels.firstLabel
                    // The first field shows thirdValue, which is firstText, and reports edits to
                    // callback.
                    c1_2.a(thirdValue as String, callback as lg.d_2, firstField, false, null, firstLabel, null, null, null, null, true, 0, 0, null,
                        null, null, composer, 1572864, 12582912, 8257464)
                    val secondFieldModifier = androidx.compose.ui.focus.a_2.b(
                        z.k_2.b(modifierCompanion, spacing, composer, modifierCompanion, 1.0f),
                        thirdFocusRequester
                    )
                    composer.Z(-1349793830)
                    var secondFocusTracker = composer.P()
                    if (secondFocusTracker === empty) {
                        secondFocusTracker = FocusIndexUpdater(focusIndex, 11)
                        composer.k0(secondFocusTracker)
                    }
                    val onSecondFocus = secondFocusTracker as lg.d_2
                    composer.r(false)
                    val secondField = androidx.compose.ui.focus.a_2.d(secondFieldModifier, onSecondFocus)
                    val secondLabel = SettingsLabels.secondLabel
                    val currentText = text
                    // The second field shows text and reports edits to extra, so the parent must
                    // feed the edited value back through text for the save check below to follow
                    // it.
                    c1_2.a(currentText, extra as lg.d_2, secondField, false, null, secondLabel, null, null, null, null, false, 0, 3, null, null,
                        null, composer, 1572864, 817889280, 7733176)
                    val rowModifier = z.k_2.b(modifierCompanion, largeSpacing, composer, modifierCompanion, 1.0f)
                    val rowArrangement = z.h.i(spacing)

                    // Row with the cancel and save buttons.
                    composer.Z(693286680)
                    // The row is opened in the same order as the column and reuses nodeFactory and
                    // the same setters.
                    val rowPolicy = t0_2.a(rowArrangement, c1.a_2.y, composer)
                    composer.Z(-1323940314)
                    val rowKey = composer.P
                    val rowLocals = composer.n()
                    val rowContent = w0_2.h(rowModifier)
                    composer.c0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    q0.o_2.d0(rowPolicy, setMeasurePolicy, composer)
                    q0.o_2.d0(rowLocals, setLocals, composer)
                    if (composer.O || composer.P() != rowKey) {
                        p7.e_2.A(rowKey, composer, rowKey, setKey)
                    }
                    p7.e_2.B(0, rowContent, w1_2(composer), composer, 2058660585)
                    val settingsLocal = SettingsScreensKt.settingsLocal
                    // Focus index 2 marks the cancel button, 3 the save button.
                    val cancelFocused = focusIndex.h() == 2
                    val cancelModifier = z.k_2.q(modifierCompanion, 1.0f)
                    SettingsScreensKt.ChipButton("Cancelar", true, onCancel, cancelFocused, cancelModifier, composer, 54)
                    // Save's enabled flag is derived from the current text on every pass, while
                    // cancel always passes true.
                    val canSave = !ug.l_2.Q0(ug.l_2.r1(currentText).toString())
                    val saveFocused = focusIndex.h() == 3
                    val saveModifier = z.k_2.q(modifierCompanion, 1.0f)
                    SettingsScreensKt.ChipButton("Salvar", canSave, onSave, saveFocused, saveModifier, composer, 6)
                    // These two E calls pair with the two layout groups opened above: the row
                    // first, then the column.
                    p7.e_2.E(composer, false, true, false, false)
                    p7.e_2.E(composer, false, true, false, false)
                }
                return unit
            }
        }
    }
}
