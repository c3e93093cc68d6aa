/*
 * Joins two Function0 callbacks into one. For classId 0 and 1, first is a guard: its result is
 * cast to Boolean and second runs only when that is true, so first must return a non-null Boolean.
 * For 2 and every other value both run, first then second. Results are discarded and Unit is
 * returned.
 */
package app.details;

public final class PairInvoker implements kotlin.jvm.functions.Function0 {
    public final int classId;
    public final kotlin.jvm.functions.Function0 first;
    public final kotlin.jvm.functions.Function0 second;

    public PairInvoker(int classId, kotlin.jvm.functions.Function0 first, kotlin.jvm.functions.Function0 second) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (classId) {
            case 0:
                if ((Boolean) this.first.invoke()) {
                    this.second.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                if ((Boolean) this.first.invoke()) {
                    this.second.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                this.first.invoke();
                this.second.invoke();
                return kotlin.Unit.INSTANCE;
            default:
                this.first.invoke();
                this.second.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
