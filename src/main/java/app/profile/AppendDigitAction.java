/*
 * Appends one digit to whichever PIN field is active, caps its text at five characters and clears
 * the error text after each accepted digit. The active field is secondState when useFirst is true
 * and PinScreensKt.readFlag(firstState) returns true, and otherState otherwise. The same test is
 * applied both to read the field and to write it back.
 */
package app.profile;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;

public final class AppendDigitAction implements Function0<Unit> {
    public final boolean useFirst;
    public final int digit;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState otherState;
    public final MutableState errorState;

    public AppendDigitAction(int digit, MutableState firstState, MutableState secondState, MutableState otherState, MutableState errorState, boolean useFirst) {
        this.useFirst = useFirst;
        this.digit = digit;
        this.firstState = firstState;
        this.secondState = secondState;
        this.otherState = otherState;
        this.errorState = errorState;
    }

    @Override
    public final Unit invoke() {
        boolean useFirst = this.useFirst;
        MutableState firstState = this.firstState;
        MutableState secondState = this.secondState;
        MutableState otherState = this.otherState;
        int flag = PinScreensKt.DEFAULT_FLAG;
        String current = (useFirst && PinScreensKt.readFlag(firstState)) ? (String) secondState.getValue() : (String) otherState.getValue();
        // A field already five characters long is left as it is. For "1234" and digit 7 the field
        // becomes "12347", and a further press changes neither that field nor errorState.
        if (current.length() < 5) {
            String updated = current + this.digit;
            if (useFirst && PinScreensKt.readFlag(firstState)) {
                secondState.setValue(updated);
            } else {
                otherState.setValue(updated);
            }
            this.errorState.setValue("");
        }
        return Unit.INSTANCE;
    }
}
