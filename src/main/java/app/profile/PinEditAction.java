/*
 * Edits the active PIN field for one keypad key and then resets errorState. The active field is
 * secondState when useFirst is true and PinScreensKt.readFlag(firstState) returns true, and
 * otherState otherwise. This is the same rule AppendDigitAction uses, so both edit the same text.
 */
package app.profile;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlin.text.StringsKt;
import kotlin.Unit;

/**
 * Keypad action chosen by mode. 0 appends "0", 1 empties the active field, and any other value
 * passes the active field through StringsKt.dropLast(..., 1).
 */
public final class PinEditAction implements Function0<Unit> {
    public final int mode;
    public final boolean useFirst;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState otherState;
    public final MutableState errorState;

    public PinEditAction(int mode, MutableState firstState, MutableState secondState, MutableState otherState, MutableState errorState, boolean useFirst) {
        this.mode = mode;

        this.useFirst = useFirst;
        this.firstState = firstState;
        this.secondState = secondState;
        this.otherState = otherState;
        this.errorState = errorState;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        boolean useFirst = this.useFirst;
        MutableState firstState = this.firstState;
        MutableState secondState = this.secondState;
        MutableState otherState = this.otherState;
        MutableState errorState = this.errorState;
        // Any mode other than 0 and 1, including negative values, acts as backspace.
        switch (this.mode) {
            case 0:
                int flag = PinScreensKt.DEFAULT_FLAG;
                String current = (useFirst && PinScreensKt.readFlag(firstState)) ? (String) secondState.getValue() : (String) otherState.getValue();
                // As with digit entry, a field that is already five characters long is left alone
                // and its error text is kept, so the appended "0" never makes a sixth character.
                if (current.length() < 5) {
                    String updated = current + "0";
                    if (useFirst && PinScreensKt.readFlag(firstState)) {
                        secondState.setValue(updated);
                    } else {
                        otherState.setValue(updated);
                    }
                    errorState.setValue("");
                }
                return unit;
            case 1:
                if (useFirst && PinScreensKt.readFlag(firstState)) {
                    secondState.setValue("");
                } else {
                    int clearFlag = PinScreensKt.DEFAULT_FLAG;
                    otherState.setValue("");
                }
                // Clearing runs even when the field was already empty, so this key always resets
                // the error text.
                errorState.setValue("");
                return unit;
            default:
                int backspaceFlag = PinScreensKt.DEFAULT_FLAG;
                String existing = (useFirst && PinScreensKt.readFlag(firstState)) ? (String) secondState.getValue() : (String) otherState.getValue();
                // An empty field skips dropLast, but errorState is still cleared below. For "123"
                // the field becomes "12".
                if (existing.length() > 0) {
                    String trimmed = StringsKt.dropLast(existing, 1);
                    if (useFirst && PinScreensKt.readFlag(firstState)) {
                        secondState.setValue(trimmed);
                    } else {
                        otherState.setValue(trimmed);
                    }
                }
                errorState.setValue("");
                return unit;
        }
    }
}
