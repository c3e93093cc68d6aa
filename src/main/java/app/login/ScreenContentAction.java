/*
 * A composable content lambda with two bodies, chosen by $r8$classId. Id 0 draws the login
 * buttons: a focusable submit button whose label and enabled state follow the LoginUiState, then
 * either a back button or an exit button. Any other id draws nothing; instead it reads several
 * q0.b1_2 holders and calls q0.o_2.j twice, each time with a key array and a job object cached in
 * the composer. Because the fields are typed Object, what each field holds depends on the branch
 * that reads it.
 */
package app.login;

import app.livetv.CollectionUtils;
import app.livetv.ResetFlagsJob;
import app.livetv.StartupRecoveryCoroutine;
import app.ui.auth.WidgetsKt;

public final class ScreenContentAction implements lg.f_2 {
    public final int $r8$classId;
    public final Object focusTarget;
    public final Object uiState;
    public final Object keyboardController;
    public final Object onSubmit;
    public final q0.u0_2 firstInput;
    public final q0.u0_2 secondInput;
    public final Object onBack;
    public final Object onExit;

    /**
     * The argument order differs from the field order: onBack and onExit come before firstInput
     * and secondInput here.
     */
    public ScreenContentAction(int i10, Object focusTarget, Object uiState, Object keyboardController, Object onSubmit, Object onBack, Object onExit, q0.u0_2 firstInput, q0.u0_2 secondInput) {
        this.$r8$classId = i10;
        this.focusTarget = focusTarget;
        this.uiState = uiState;
        this.keyboardController = keyboardController;
        this.onSubmit = onSubmit;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.onBack = onBack;
        this.onExit = onExit;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        vf.b0_2 unit = vf.b0_2.a;
        q0.p0_2 composerEmpty = q0.k_2.a;
        switch (this.$r8$classId) {
            case 0:
                q0.n_2 composer = (q0.n_2) obj;
                // The body is skipped in favour of T only when the low two bits of the int equal 2
                // and G returns true; any other combination draws.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.G()) {
                    c1.l_2 modifierA = androidx.compose.ui.focus.a_2.b(c1.i_2.a, (g1.m_2) focusTarget);
                    LoginUiState loginUiState = (LoginUiState) uiState;
                    boolean z10 = loginUiState.isLoading;
                    // Loading gives "Entrando…". Otherwise an available sync retry gives "Tentar
                    // de novo", and anything else gives "Entrar". Loading also disables the submit
                    // button through z11.
                    String str = z10 ? "Entrando\u2026" : loginUiState.syncRetryAvailable ? "Tentar de novo" : "Entrar";
                    boolean z11 = !z10;
                    composer.Z(393050366);
                    y1.b2_2 controller = (y1.b2_2) keyboardController;
                    lg.f_2 submit = (lg.f_2) onSubmit;
                    // The bitwise | (not ||) makes all four f calls run even after one returns
                    // true.
                    boolean zF = composer.f(controller) | composer.f(submit) | composer.f(firstInput) | composer.f(secondInput);
                    Object objP = composer.P();
                    // The object from P is reused unless an f check returned true or P returned
                    // the q0.k_2.a marker; in either case a new LoginSubmitAction is built and
                    // handed to k0.
                    if (zF || objP == composerEmpty) {
                        objP = new LoginSubmitAction(controller, submit, firstInput, secondInput);
                        composer.k0(objP);
                    }
                    sg.c_2 factory = (sg.c_2) objP;
                    composer.r(false);
                    WidgetsKt.focusableButton(384, 0, modifierA, str, (lg.a_2) factory, composer, true, z11);
                    lg.a_2 action = (lg.a_2) onBack;
                    // A non-null onBack shows "Voltar", enabled unless loading. A null onBack
                    // shows "Sair" with onExit as its action and both boolean arguments false.
                    if (action != null) {
                        composer.Z(-700274014);
                        WidgetsKt.focusableButton(432, 1, null, "Voltar", action, composer, false, !loginUiState.isLoading);
                        composer.r(false);
                    } else {
                        composer.Z(-700132468);
                        WidgetsKt.focusableButton(432, 9, null, "Sair", (lg.a_2) onExit, composer, false, false);
                        composer.r(false);
                    }
                } else {
                    composer.T();
                }
                return unit;
            default:
                q0.n_2 composer2 = (q0.n_2) obj;
                // Same skip rule as branch 0.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.G()) {
                    q0.b1_2 firstFlag = (q0.b1_2) focusTarget;
                    Boolean boolA = CollectionUtils.isFirstFlagSet(firstFlag);
                    q0.b1_2 secondFlag = (q0.b1_2) onSubmit;
                    Boolean boolA2 = CollectionUtils.isSecondFlagSet(secondFlag);
                    q0.b1_2 thirdFlag = (q0.b1_2) uiState;
                    Boolean boolA3 = CollectionUtils.isThirdFlagSet(thirdFlag);
                    q0.b1_2 textState = (q0.b1_2) keyboardController;
                    // In this branch, focusTarget, onSubmit and uiState hold the three flag
                    // holders and keyboardController holds the text. This array is the key set
                    // passed to j together with ResetFlagsJob.
                    Object[] objArr = {boolA, boolA2, boolA3, (String) textState.getValue()};
                    composer2.Z(828093140);
                    // secondFlag and textState are not checked by f here, so on their own they do
                    // not cause a new ResetFlagsJob to be built in this step.
                    boolean zF2 = composer2.f(firstFlag) | composer2.f(thirdFlag);
                    Object objP2 = composer2.P();
                    if (zF2 || objP2 == composerEmpty) {
                        objP2 = new ResetFlagsJob((q0.b1_2) focusTarget, (q0.b1_2) onSubmit, (q0.b1_2) uiState, (q0.b1_2) firstInput, (q0.b1_2) secondInput, null);
                        composer2.k0(objP2);
                    }
                    lg.f_2 function2 = (lg.f_2) objP2;
                    composer2.r(false);
                    q0.o_2.j(objArr, function2, composer2);
                    Integer integerD0 = CollectionUtils.getCountValue((q0.b1_2) onBack);
                    // The flags are read and unboxed, so a null in any of the three holders throws
                    // NullPointerException here.
                    Boolean bool = (Boolean) firstFlag.getValue();
                    bool.booleanValue();
                    Boolean bool2 = (Boolean) secondFlag.getValue();
                    bool2.booleanValue();
                    Boolean bool3 = (Boolean) thirdFlag.getValue();
                    bool3.booleanValue();
                    // The second key set puts the count read from onBack in front of the three
                    // flags and the text.
                    Object[] objArr2 = {integerD0, bool, bool2, bool3, (String) textState.getValue()};
                    composer2.Z(828102727);
                    boolean zF3 = composer2.f(firstFlag) | composer2.f(thirdFlag) | composer2.f(textState);
                    Object objP3 = composer2.P();
                    if (zF3 || objP3 == composerEmpty) {
                        // onExit is cast to q0.z0_2 here, a different holder type from the q0.b1_2
                        // casts used for the other fields.
                        objP3 = new StartupRecoveryCoroutine((q0.b1_2) focusTarget, (q0.b1_2) onSubmit, (q0.b1_2) uiState, textState, (q0.b1_2) firstInput, (q0.z0_2) onExit, (q0.b1_2) secondInput, null);
                        composer2.k0(objP3);
                    }
                    lg.f_2 function22 = (lg.f_2) objP3;
                    composer2.r(false);
                    q0.o_2.j(objArr2, function22, composer2);
                } else {
                    composer2.T();
                }
                return unit;
        }
    }
}
