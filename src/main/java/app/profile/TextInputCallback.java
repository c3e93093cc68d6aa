package app.profile;

import android.widget.EditText;

import app.settings.SettingsScreensKt;

/**
 * Sends the current value of source to onValue. The mode decides what is sent.
 */
public final class TextInputCallback implements lg.a_2 {
    public final int mode; // 0: pass the EditText, 1 and other: pass the text, 2 and 3: pass the trimmed text
    public final lg.d_2 onValue;
    public final q0.u0_2 source;

    public TextInputCallback(lg.d_2 onValue, q0.u0_2 source, int mode) {
        this.mode = mode;
        this.onValue = onValue;
        this.source = source;
    }

    @Override
    public Object d() {
        vf.b0_2 unit = vf.b0_2.a;
        lg.d_2 callback = this.onValue;
        q0.r2_2 state = this.source;
        switch (this.mode) {
            case 0:
                q0.e0_2 scrollContainer = SettingsScreensKt.LocalScrollContainer;
                // In mode 0 source must hold an EditText. In the other modes it must hold a
                // String.
                EditText editText = (EditText) state.getValue();
                // A null EditText is skipped, so onValue never receives null in mode 0.
                if (editText != null) {
                    callback.b(editText);
                }
                return unit;
            case 1:
                q0.e0_2 scrollContainer2 = SettingsScreensKt.LocalScrollContainer;
                callback.b((String) state.getValue());
                return unit;
            case 2:
                q0.e0_2 scrollContainer3 = SettingsScreensKt.LocalScrollContainer;
                // Modes 2 and 3 both pass the value through ug.l_2.r1 before sending it.
                callback.b(ug.l_2.r1((String) state.getValue()).toString());
                return unit;
            case 3:
                q0.e0_2 scrollContainer4 = SettingsScreensKt.LocalScrollContainer;
                callback.b(ug.l_2.r1((String) state.getValue()).toString());
                return unit;
            default:
                q0.e0_2 scrollContainer5 = SettingsScreensKt.LocalScrollContainer;
                // Behaves the same as mode 1.
                callback.b((String) state.getValue());
                return unit;
        }
    }
}
