/*
 * Adapts a stored Kotlin Function0 so that invoking the wrapper runs it and yields
 * kotlin.Unit.INSTANCE, whatever the action returned. The id set at construction is read on every
 * invoke(). Case 2 checks the action for null before calling it. Case 5 wraps the call in a try.
 * Every other id, including any outside 0 to 22, calls the action directly.
 */
package app.livetv;

/**
 * Runs the wrapped action when invoke() is called, and returns unit whatever the action returns. id
 * picks among variants that differ only in how they handle null and failure.
 */
public final class ActionWrapper implements kotlin.jvm.functions.Function0 {
    /**
     * Called once per invoke(). With a null action, every id except 2 and 5 throws a
     * NullPointerException. Id 2 skips the call, and id 5 swallows the exception in its catch.
     */
    public final kotlin.jvm.functions.Function0 action;
    /**
     * Never changes after construction, so one wrapper always takes the same branch.
     */
    public final int id;

    public ActionWrapper(int index, kotlin.jvm.functions.Function0 action) {
        this.id = index;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Read once and returned from every branch, so the result never depends on what the action
        // produced.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.id) {
            case 0:
                this.action.invoke();
                return unit;
            case 1:
                this.action.invoke();
                return unit;
            case 2:
                kotlin.jvm.functions.Function0 action = this.action;
                // With id 2 a null action is simply a no-op that still returns unit.
                if (action != null) {
                    action.invoke();
                    return unit;
                }
                return unit;
            case 3:
                this.action.invoke();
                return unit;
            case 4:
                this.action.invoke();
                return unit;
            case 5:
                kotlin.jvm.functions.Function0 it = this.action;
                // Failures of the wrapped action are ignored.
                try {
                    it.invoke();
                } catch (Throwable e) {
                }
                return unit;
            case 6:
                this.action.invoke();
                return unit;
            case 7:
                this.action.invoke();
                return unit;
            case 8:
                this.action.invoke();
                return unit;
            case 9:
                this.action.invoke();
                return unit;
            case 10:
                this.action.invoke();
                return unit;
            case 11:
                this.action.invoke();
                return unit;
            case 12:
                this.action.invoke();
                return unit;
            case 13:
                this.action.invoke();
                return unit;
            case 14:
                this.action.invoke();
                return unit;
            case 15:
                this.action.invoke();
                return unit;
            case 16:
                this.action.invoke();
                return unit;
            case 17:
                this.action.invoke();
                return unit;
            case 18:
                this.action.invoke();
                return unit;
            case 19:
                this.action.invoke();
                return unit;
            case 20:
                this.action.invoke();
                return unit;
            case 21:
                this.action.invoke();
                return unit;
            case 22:
                this.action.invoke();
                return unit;
            // Reached for negative ids and ids above 22. It behaves exactly like the plain
            // numbered cases.
            default:
                this.action.invoke();
                return unit;
        }
    }
}
