package app.login;

import app.livetv.ResetFlagsJob;
import app.livetv.StartupRecoveryCoroutine;
import app.ui.auth.WidgetsKt;

/**
 * The fields are reused by both ids with different types. In the default id, focusTarget, onSubmit
 * and uiState hold flags, keyboardController holds the text, onBack the count and onExit a
 * androidx.compose.runtime.MutableLongState.
 */
public final class ScreenContentAction implements kotlin.jvm.functions.Function2 {
    public final int $r8$classId;
    public final Object focusTarget;
    public final Object uiState;
    public final Object keyboardController;
    public final Object onSubmit;
    public final androidx.compose.runtime.MutableState firstInput;
    public final androidx.compose.runtime.MutableState secondInput;
    public final Object onBack;
    public final Object onExit;

    public ScreenContentAction(int i10, Object focusTarget, Object uiState, Object keyboardController, Object onSubmit, Object onBack, Object onExit, androidx.compose.runtime.MutableState firstInput, androidx.compose.runtime.MutableState secondInput) {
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
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object composerEmpty = androidx.compose.runtime.Composer.Companion.getEmpty();
        switch (this.$r8$classId) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // The body is skipped only when the low two bits equal 2 and getSkipping() returns true. Any
                // other combination redraws.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    androidx.compose.ui.Modifier modifierA = androidx.compose.ui.focus.FocusRequesterModifierKt.focusRequester(androidx.compose.ui.Modifier.Companion, (androidx.compose.ui.focus.FocusRequester) focusTarget);
                    LoginUiState loginUiState = (LoginUiState) uiState;
                    boolean z10 = loginUiState.isLoading;
                    // Loading takes priority over the retry state, so the retry label only shows
                    // when not loading.
                    String str = z10 ? "Entrando\u2026" : loginUiState.syncRetryAvailable ? "Tentar de novo" : "Entrar";
                    // The main button is enabled only while not loading.
                    boolean z11 = !z10;
                    // Each startReplaceGroup call here is matched by endReplaceGroup() on the same path, so keep them
                    // paired when editing.
                    composer.startReplaceGroup(393050366);
                    androidx.compose.ui.platform.SoftwareKeyboardController controller = (androidx.compose.ui.platform.SoftwareKeyboardController) keyboardController;
                    kotlin.jvm.functions.Function2 submit = (kotlin.jvm.functions.Function2) onSubmit;
                    // A plain | is used instead of ||, so changed runs for all four arguments even after
                    // one returns true.
                    boolean zF = composer.changed(controller) | composer.changed(submit) | composer.changed(firstInput) | composer.changed(secondInput);
                    Object objP = composer.rememberedValue();
                    // A new submit action is built when any check reports true or when the stored
                    // object is androidx.compose.runtime.Composer.Companion.getEmpty().
                    if (zF || objP == composerEmpty) {
                        objP = new LoginSubmitAction(controller, submit, firstInput, secondInput);
                        composer.updateRememberedValue(objP);
                    }
                    kotlin.reflect.KFunction factory = (kotlin.reflect.KFunction) objP;
                    composer.endReplaceGroup();
                    WidgetsKt.focusableButton(384, 0, modifierA, str, (kotlin.jvm.functions.Function0) factory, composer, true, z11);
                    kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) onBack;
                    // A null onBack switches to the exit button. That button gets false where the
                    // back button gets !isLoading.
                    if (action != null) {
                        composer.startReplaceGroup(-700274014);
                        WidgetsKt.focusableButton(432, 1, null, "Voltar", action, composer, false, !loginUiState.isLoading);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-700132468);
                        WidgetsKt.focusableButton(432, 9, null, "Sair", (kotlin.jvm.functions.Function0) onExit, composer, false, false);
                        composer.endReplaceGroup();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    androidx.compose.runtime.MutableState firstFlag = (androidx.compose.runtime.MutableState) focusTarget;
                    Boolean boolA = ((Boolean) firstFlag.getValue());
                    androidx.compose.runtime.MutableState secondFlag = (androidx.compose.runtime.MutableState) onSubmit;
                    Boolean boolA2 = ((Boolean) secondFlag.getValue());
                    androidx.compose.runtime.MutableState thirdFlag = (androidx.compose.runtime.MutableState) uiState;
                    Boolean boolA3 = ((Boolean) thirdFlag.getValue());
                    androidx.compose.runtime.MutableState textState = (androidx.compose.runtime.MutableState) keyboardController;
                    // The three flag results come first and the current text last.
                    Object[] objArr = {boolA, boolA2, boolA3, (String) textState.getValue()};
                    composer2.startReplaceGroup(828093140);
                    // Only firstFlag and thirdFlag are checked before reusing the stored job.
                    boolean zF2 = composer2.changed(firstFlag) | composer2.changed(thirdFlag);
                    Object objP2 = composer2.rememberedValue();
                    if (zF2 || objP2 == composerEmpty) {
                        objP2 = new ResetFlagsJob((androidx.compose.runtime.MutableState) focusTarget, (androidx.compose.runtime.MutableState) onSubmit, (androidx.compose.runtime.MutableState) uiState, (androidx.compose.runtime.MutableState) firstInput, (androidx.compose.runtime.MutableState) secondInput, null);
                        composer2.updateRememberedValue(objP2);
                    }
                    kotlin.jvm.functions.Function2 function2 = (kotlin.jvm.functions.Function2) objP2;
                    composer2.endReplaceGroup();
                    androidx.compose.runtime.EffectsKt.LaunchedEffect(objArr, function2, composer2, 0);
                    Integer integerD0 = ((Integer) ((androidx.compose.runtime.MutableState) onBack).getValue());
                    Boolean bool = (Boolean) firstFlag.getValue();
                    // Unboxing throws NullPointerException if a flag holds null.
                    bool.booleanValue();
                    Boolean bool2 = (Boolean) secondFlag.getValue();
                    bool2.booleanValue();
                    Boolean bool3 = (Boolean) thirdFlag.getValue();
                    bool3.booleanValue();
                    // This array adds the count in front and uses the raw flag values rather than
                    // the helper results.
                    Object[] objArr2 = {integerD0, bool, bool2, bool3, (String) textState.getValue()};
                    composer2.startReplaceGroup(828102727);
                    // This check covers textState in addition to the two flags.
                    boolean zF3 = composer2.changed(firstFlag) | composer2.changed(thirdFlag) | composer2.changed(textState);
                    Object objP3 = composer2.rememberedValue();
                    if (zF3 || objP3 == composerEmpty) {
                        objP3 = new StartupRecoveryCoroutine((androidx.compose.runtime.MutableState) focusTarget, (androidx.compose.runtime.MutableState) onSubmit, (androidx.compose.runtime.MutableState) uiState, textState, (androidx.compose.runtime.MutableState) firstInput, (androidx.compose.runtime.MutableLongState) onExit, (androidx.compose.runtime.MutableState) secondInput, null);
                        composer2.updateRememberedValue(objP3);
                    }
                    kotlin.jvm.functions.Function2 function22 = (kotlin.jvm.functions.Function2) objP3;
                    composer2.endReplaceGroup();
                    androidx.compose.runtime.EffectsKt.LaunchedEffect(objArr2, function22, composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
        }
    }
}
