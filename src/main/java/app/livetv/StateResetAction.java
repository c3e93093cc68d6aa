package app.livetv;

import com.zenvaria.tv.data.model.EpgProgram;

/**
 * One class with behaviour chosen by classId. Ids 3–6 only read F$0 and return it, while every
 * other id writes to it.
 */
public final class StateResetAction implements kotlin.jvm.functions.Function0 {
    public final int $r8$classId;
    public final androidx.compose.runtime.MutableState F$0;

    public StateResetAction(androidx.compose.runtime.MutableState mutableState, int classId) {
        this.$r8$classId = classId;
        this.F$0 = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                // Writes "" only when the text is non-empty. A null value throws
                // NullPointerException here.
                if (((String) this.F$0.getValue()).length() > 0) {
                    this.F$0.setValue("");
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                this.F$0.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 2:
                io.sentry.f4.E(this.F$0, 1);
                return kotlin.Unit.INSTANCE;
            case 3:
                // Returns true when the value is non-null. A non-String value throws
                // ClassCastException.
                return Boolean.valueOf(((String) this.F$0.getValue()) != null);
            case 4:
                return (String) this.F$0.getValue();
            case 5:
                return (EpgProgram) this.F$0.getValue();
            case 6:
                return (String) this.F$0.getValue();
            case 7:
                io.sentry.f4.E(this.F$0, 1);
                return kotlin.Unit.INSTANCE;
            case 8:
                io.sentry.f4.E(this.F$0, 1);
                return kotlin.Unit.INSTANCE;
            case 9:
                io.sentry.f4.E(this.F$0, 1);
                return kotlin.Unit.INSTANCE;
            case 10:
                io.sentry.f4.E(this.F$0, 1);
                return kotlin.Unit.INSTANCE;
            case 11:
                io.sentry.f4.E(this.F$0, 1);
                return kotlin.Unit.INSTANCE;
            // Catches 12 and above and negatives, and acts like case 1.
            default:
                this.F$0.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
        }
    }
}
