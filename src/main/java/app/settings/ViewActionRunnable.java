package app.settings;

import android.view.View;

public final class ViewActionRunnable implements lg.a_2 {
    public final int kind;
    public final g1.d_2 target;
    public final View view;
    public final lg.a_2 onDone;

    public ViewActionRunnable(final g1.d_2 target, final View view, final lg.a_2 onDone, final int kind) {
        this.kind = kind;
        this.target = target;
        this.view = view;
        this.onDone = onDone;
    }

    @Override
    public final Object d() {
        // Kind 0 and every other value run the same dismissKeyboard call with target, view and
        // onDone.
        switch (kind) {
            default:
                SettingsScreensKt.dismissKeyboard(target, view, onDone);
                return vf.b0_2.a;

            case 0:
                SettingsScreensKt.dismissKeyboard(target, view, onDone);
                return vf.b0_2.a;
        }
    }
}
