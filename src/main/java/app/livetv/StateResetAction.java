/*
 * Zero-argument action over one captured q0.b1_2 value, with behavior chosen by classId. Cases 0,
 * 1 and the default reset it, to "" or Boolean.FALSE. Cases 2 and 7 to 11 pass it to
 * io.sentry.f4.E with 1. Cases 3 to 6 read it back, either as a non-null test or cast to String or
 * EpgProgram.
 */
package app.livetv;

import com.zenvaria.tv.data.model.EpgProgram;

public final class StateResetAction implements lg.a_2 {
    public final int $r8$classId;
    public final q0.b1_2 F$0;

    public StateResetAction(q0.b1_2 mutableState, int classId) {
        this.$r8$classId = classId;
        this.F$0 = mutableState;
    }

    @Override
    public final Object d() {
        switch (this.$r8$classId) {
            case 0:
                // Case 0 writes only when the string is non-empty, so an already empty value gets
                // no write. A null value throws NullPointerException on the length call.
                if (((String) this.F$0.getValue()).length() > 0) {
                    this.F$0.setValue("");
                }
                return vf.b0_2.a;
            case 1:
                this.F$0.setValue(Boolean.FALSE);
                return vf.b0_2.a;
            case 2:
                io.sentry.f4.E(this.F$0, 1);
                return vf.b0_2.a;
            case 3:
                // Case 3 returns true exactly when the held value is non-null; for example, it
                // returns false while the value is null.
                return Boolean.valueOf(((String) this.F$0.getValue()) != null);
            case 4:
                return (String) this.F$0.getValue();
            case 5:
                return (EpgProgram) this.F$0.getValue();
            case 6:
                return (String) this.F$0.getValue();
            case 7:
                io.sentry.f4.E(this.F$0, 1);
                return vf.b0_2.a;
            case 8:
                io.sentry.f4.E(this.F$0, 1);
                return vf.b0_2.a;
            case 9:
                io.sentry.f4.E(this.F$0, 1);
                return vf.b0_2.a;
            case 10:
                io.sentry.f4.E(this.F$0, 1);
                return vf.b0_2.a;
            case 11:
                io.sentry.f4.E(this.F$0, 1);
                return vf.b0_2.a;
            // Any classId above 11, or a negative one, lands here and behaves like case 1.
            default:
                this.F$0.setValue(Boolean.FALSE);
                return vf.b0_2.a;
        }
    }
}
