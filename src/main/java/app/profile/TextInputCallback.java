/*
 * When invoked, reads the current value of a Compose state and hands it to a one-argument
 * callback, chosen by mode: as the state's EditText, as a raw string, or as a trimmed string. Each
 * call reads the state afresh, so the callback gets the value at the time of invocation, not the
 * value at construction.
 */
package app.profile;

import android.widget.EditText;

import app.settings.SettingsScreensKt;

public final class TextInputCallback implements kotlin.jvm.functions.Function0 {
    public final int mode; // 0: pass the EditText, 1 and other: pass the text, 2 and 3: pass the trimmed text
    public final kotlin.jvm.functions.Function1 onValue;
    public final androidx.compose.runtime.MutableState source;

    public TextInputCallback(kotlin.jvm.functions.Function1 onValue, androidx.compose.runtime.MutableState source, int mode) {
        this.mode = mode;
        this.onValue = onValue;
        this.source = source;
    }

    @Override
    public Object invoke() {
        // Every branch returns this Unit.INSTANCE.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.jvm.functions.Function1 callback = this.onValue;
        androidx.compose.runtime.State state = this.source;
        switch (this.mode) {
            case 0:
                androidx.compose.runtime.CompositionLocal scrollContainer = SettingsScreensKt.LocalScrollContainer;
                // In mode 0 the state must hold an EditText or null; a null value skips the
                // callback entirely.
                EditText editText = (EditText) state.getValue();
                if (editText != null) {
                    callback.invoke(editText);
                }
                return unit;
            case 1:
                androidx.compose.runtime.CompositionLocal scrollContainer2 = SettingsScreensKt.LocalScrollContainer;
                // Mode 1 and any unlisted mode pass the string unchanged, including a null value
                // after the cast.
                callback.invoke((String) state.getValue());
                return unit;
            case 2:
                androidx.compose.runtime.CompositionLocal scrollContainer3 = SettingsScreensKt.LocalScrollContainer;
                // Modes 2 and 3 both pass the value through StringsKt.trim before sending it.
                callback.invoke(kotlin.text.StringsKt.trim((String) state.getValue()).toString());
                return unit;
            case 3:
                androidx.compose.runtime.CompositionLocal scrollContainer4 = SettingsScreensKt.LocalScrollContainer;
                // For example, "  Kids  " reaches the callback as "Kids".
                callback.invoke(kotlin.text.StringsKt.trim((String) state.getValue()).toString());
                return unit;
            default:
                androidx.compose.runtime.CompositionLocal scrollContainer5 = SettingsScreensKt.LocalScrollContainer;
                callback.invoke((String) state.getValue());
                return unit;
        }
    }
}
