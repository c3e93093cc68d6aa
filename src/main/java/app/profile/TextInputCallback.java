package app.profile;

import android.widget.EditText;

import app.settings.SettingsScreensKt;

/**
 * Sends the current value of source to onValue. The mode decides what is sent.
 */
public final class TextInputCallback implements kotlin.jvm.functions.Function0 {
    public final int mode; // 0: pass the EditText, 1 and other: pass the text, 2 and 3: pass the trimmed text
    public final kotlin.jvm.functions.Function1 onValue;
    public final q0.u0_2 source;

    public TextInputCallback(kotlin.jvm.functions.Function1 onValue, q0.u0_2 source, int mode) {
        this.mode = mode;
        this.onValue = onValue;
        this.source = source;
    }

    @Override
    public Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.jvm.functions.Function1 callback = this.onValue;
        q0.r2_2 state = this.source;
        switch (this.mode) {
            case 0:
                q0.e0_2 scrollContainer = SettingsScreensKt.LocalScrollContainer;
                // In mode 0 source must hold an EditText. In the other modes it must hold a
                // String.
                EditText editText = (EditText) state.getValue();
                // A null EditText is skipped, so onValue never receives null in mode 0.
                if (editText != null) {
                    callback.invoke(editText);
                }
                return unit;
            case 1:
                q0.e0_2 scrollContainer2 = SettingsScreensKt.LocalScrollContainer;
                callback.invoke((String) state.getValue());
                return unit;
            case 2:
                q0.e0_2 scrollContainer3 = SettingsScreensKt.LocalScrollContainer;
                // Modes 2 and 3 both pass the value through ug.l_2.r1 before sending it.
                callback.invoke(kotlin.text.StringsKt.trim((String) state.getValue()).toString());
                return unit;
            case 3:
                q0.e0_2 scrollContainer4 = SettingsScreensKt.LocalScrollContainer;
                callback.invoke(kotlin.text.StringsKt.trim((String) state.getValue()).toString());
                return unit;
            default:
                q0.e0_2 scrollContainer5 = SettingsScreensKt.LocalScrollContainer;
                // Behaves the same as mode 1.
                callback.invoke((String) state.getValue());
                return unit;
        }
    }
}
