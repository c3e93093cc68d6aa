/*
 * A Function0 that, when invoked, passes the stored focus manager, view and onDone to
 * SettingsScreensKt.dismissKeyboard and returns Unit. kind is stored, but every value leads to the
 * same call, whether it matches case 0 or the default.
 */
package app.settings;

import android.view.View;

public final class ViewActionRunnable implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final androidx.compose.ui.focus.FocusManager target;
    public final View view;
    public final kotlin.jvm.functions.Function0 onDone;

    public ViewActionRunnable(final androidx.compose.ui.focus.FocusManager target, final View view, final kotlin.jvm.functions.Function0 onDone, final int kind) {
        this.kind = kind;
        this.target = target;
        this.view = view;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            default:
                SettingsScreensKt.dismissKeyboard(target, view, onDone);
                return kotlin.Unit.INSTANCE;

            case 0:
                SettingsScreensKt.dismissKeyboard(target, view, onDone);
                return kotlin.Unit.INSTANCE;
        }
    }
}
