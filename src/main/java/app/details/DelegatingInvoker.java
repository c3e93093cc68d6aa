/*
 * Wraps one Function0 and calls it exactly once per invoke. For most classId values the callback's
 * result is dropped and Unit is returned, whatever the callback produced. Two values convert the
 * result instead: 5 turns a fractional Number into an int percent, and 11 turns a millisecond
 * Number into whole seconds as a Long.
 */
package app.details;

public final class DelegatingInvoker implements kotlin.jvm.functions.Function0 {
    public final int classId;
    /**
     * Called in every branch. For 5 and 11 it must return a Number, or the cast throws
     * ClassCastException.
     */
    public final kotlin.jvm.functions.Function0 action;

    public DelegatingInvoker(int classId, kotlin.jvm.functions.Function0 action) {
        this.classId = classId;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Any classId outside 0 to 28, including negative ones, falls to default and acts like the
        // plain branches.
        switch (classId) {
            case 0:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 1:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 2:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 3:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 4:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 5:
                // Fraction to percent
                return Integer.valueOf((int) (((Number) this.action.invoke()).floatValue() * 100.0f));
            case 6:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 7:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 8:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 9:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 10:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 11:
                // Milliseconds to whole seconds, negatives clamped to zero
                long jLongValue = ((Number) this.action.invoke()).longValue();
                // Clamping happens before the division: 61999 gives 61, 999 gives 0, and -1500
                // gives 0 instead of -1.
                return Long.valueOf((jLongValue < 0 ? 0L : jLongValue) / 1000);
            case 12:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 13:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 14:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 15:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 16:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 17:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 18:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 19:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 20:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 21:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 22:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 23:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 24:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 25:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 26:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 27:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 28:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            default:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
