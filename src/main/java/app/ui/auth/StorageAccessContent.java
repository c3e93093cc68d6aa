/*
 * A composable Function2 that draws one of two button rows, chosen by the constructor that set
 * variant. Variant 0, whose subject is a Boolean MutableState2, shows a retry button, a two-step
 * sign-out button and a close button. Variant 1, whose subject is a FailureReason, shows a tagged
 * primary storage button and a tagged exit button. Both apply the same skip rule to the change
 * flags before drawing.
 */
package app.ui.auth;

import app.sync3.FailureReason;
import base.Unit;
import functions.Action;
import functions.Function2;
import platform.TestTags;
import runtime.Composer;
import runtime.ComposerCompanion;
import runtime.MutableState2;
import ui.Modifier;
import ui.ModifierCompanion;

public final class StorageAccessContent implements Function2 {

    public final int variant;

    /**
     * Typed as Object because it holds a FailureReason for variant 1 and the confirm MutableState2
     * for variant 0. invoke casts it according to variant.
     */
    public final Object subject;

    public final boolean flag;

    public final Action primaryAction;

    public final Action secondaryAction;

    public final Action exitAction;

    public StorageAccessContent(FailureReason failureReason, boolean flag, Action primaryAction, Action secondaryAction, Action exitAction) {
        this.variant = 1;
        this.subject = failureReason;
        this.flag = flag;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.exitAction = exitAction;
    }

    public StorageAccessContent(boolean flag, Action primaryAction, Action secondaryAction, Action exitAction, MutableState2 confirmState) {
        this.variant = 0;
        this.flag = flag;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.exitAction = exitAction;
        this.subject = confirmState;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                // Draws unless the low two bits of changed equal 2 and the composer reports
                // skipping. For example, changed 2 while skipping goes to skipToGroupEnd, while
                // changed 3 or 0 always draws.
                if ((((Number) changed).intValue() & 3) != 2 || !composer.skipping()) {
                    Modifier defaultKeyModifier = WidgetsKt.defaultKeyModifier();
                    boolean checking = this.flag;
                    // While flag is true the button reads "Conferindo…", and flag is passed
                    // negated as the last argument. Otherwise it reads "Tentar de novo".
                    WidgetsKt.focusableButton(384, 0, defaultKeyModifier, checking ? "Conferindo…" : "Tentar de novo", this.primaryAction, composer, true, !checking);
                    MutableState2 confirmState = (MutableState2) this.subject;
                    boolean confirming = ((Boolean) confirmState.getValue()).booleanValue();
                    String signOutLabel = confirming ? "OK de novo para sair" : "Sair da conta";
                    boolean signOutHighlighted = ((Boolean) confirmState.getValue()).booleanValue();
                    // The remembered StatefulAction is read and written inside this replaceable
                    // group, which endReplaceableGroup closes. It is rebuilt only when
                    // secondaryAction has changed or nothing has been remembered yet, so the same
                    // action object survives redraws.
                    composer.startReplaceableGroup(23141073);
                    Action signOutAction = this.secondaryAction;
                    boolean actionChanged = composer.changed(signOutAction);
                    Object rememberedValue = composer.rememberedValue();
                    if (actionChanged || rememberedValue == ComposerCompanion.Empty) {
                        rememberedValue = new StatefulAction(0, signOutAction, confirmState);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    composer.endReplaceableGroup(false);
                    WidgetsKt.focusableButton(0, 9, null, signOutLabel, (Action) rememberedValue, composer, signOutHighlighted, false);
                    WidgetsKt.focusableButton(432, 9, null, "Fechar", this.exitAction, composer, false, false);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.skipping()) {
                    Modifier withKey = WidgetsKt.withKey(ModifierCompanion.INSTANCE, (FailureReason) this.subject);
                    boolean firstRequest = this.flag;
                    // flag picks both label and handler. True gives "Permitir acesso" with
                    // primaryAction; false gives "Tentar de novo" with secondaryAction.
                    WidgetsKt.focusableButton(384, 8, TestTags.testTag(withKey, "device-storage-primary"), firstRequest ? "Permitir acesso" : "Tentar de novo", firstRequest ? this.primaryAction : this.secondaryAction, composer, true, false);
                    WidgetsKt.focusableButton(438, 8, TestTags.testTag(ModifierCompanion.INSTANCE, "device-storage-exit"), "Sair", this.exitAction, composer, false, false);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
