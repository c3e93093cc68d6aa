package app.ui.auth;

import app.sync3.ScreenStatus;

/**
 * Draws the retry, open TV and close buttons for a session status.
 */
public final class TvAccessContent implements kotlin.jvm.functions.Function2 {
    public final ScreenStatus status;
    public final boolean checking;
    public final boolean ready;
    public final boolean canOpenTv;
    public final kotlin.jvm.functions.Function0 onAction;
    public final kotlin.jvm.functions.Function0 onClose;

    public TvAccessContent(ScreenStatus tvSessionStatus, boolean checking, boolean ready, boolean canOpenTv, kotlin.jvm.functions.Function0 onAction, kotlin.jvm.functions.Function0 onClose) {
        this.status = tvSessionStatus;
        this.checking = checking;
        this.ready = ready;
        this.canOpenTv = canOpenTv;
        this.onAction = onAction;
        this.onClose = onClose;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier.Companion companion = androidx.compose.ui.Modifier.Companion;
            ScreenStatus tvSessionStatus = this.status;
            androidx.compose.ui.Modifier key = WidgetsKt.withKey(companion, tvSessionStatus);
            boolean z = this.checking;
            // While checking is true, the retry label changes and both the retry and open TV
            // buttons get false as their last argument.
            String str = z ? "Conferindo…" : "Tentar de novo";
            boolean z2 = !z;
            composer.startReplaceGroup(-1238131030);
            boolean z3 = this.ready;
            boolean g = composer.changed(z3);
            Object cached = composer.rememberedValue();
            // The ToggleAction (mode 2) is rebuilt only when ready changes or nothing is stored
            // yet.
            if (g || cached == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                cached = new ToggleAction(z3, this.onAction, 2);
                composer.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) cached;
            composer.endReplaceGroup();
            WidgetsKt.focusableButton(384, 0, key, str, action, composer, true, z2);
            composer.startReplaceGroup(-1238128132);
            // "Abrir a TV" appears only when not ready, availableCount is above 0 and canOpenTv is
            // true; with availableCount 0 it is hidden.
            if (!z3 && tvSessionStatus.availableCount > 0 && this.canOpenTv) {
                WidgetsKt.focusableButton(25008, 1, null, "Abrir a TV", this.onAction, composer, false, z2);
            }
            composer.endReplaceGroup();
            WidgetsKt.focusableButton(432, 9, null, "Fechar", this.onClose, composer, false, false);
        }
        return kotlin.Unit.INSTANCE;
    }
}
