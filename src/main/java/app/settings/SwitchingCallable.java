/*
 * Runs a wrapped Function0 and picks the value to return by a numeric id. Both are fixed in the
 * constructor. invoke switches on the id to decide whether a null action is checked and whether
 * Boolean.TRUE or unit is returned. The wrapped action's own return value is dropped in every
 * branch, and an exception it throws propagates out of invoke.
 */
package app.settings;

public final class SwitchingCallable implements kotlin.jvm.functions.Function0 {
    public final int id;
    public final kotlin.jvm.functions.Function0 action;

    /**
     * Neither argument is checked here. An unlisted id or a null action is accepted, and its
     * effect shows only when invoke runs.
     */
    public SwitchingCallable(int id, kotlin.jvm.functions.Function0 action) {
        this.id = id;
        this.action = action;
    }

    // every variant runs the wrapped action; 19-21 report true, 22-26 tolerate a missing action
    @Override
    public final Object invoke() {
        // Ids 0-18, 27, 28 and every unlisted value, negatives included, call action.invoke() directly
        // and return unit. For these ids action must be non-null, or a NullPointerException is
        // thrown.
        switch (id) {
            // All of 0 through 18 share this same body, so changing what one id does means editing
            // only that case.
            case 0:
                {
                    this.action.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    this.action.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    this.action.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            case 3:
                {
                    this.action.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            case 4:
                {
                    this.action.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            case 5:
                {
                    this.action.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            case 6:
                {
                    this.action.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            case 7:
                {
                    this.action.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            case 8:
                {
                    this.action.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            case 9:
                {
                    this.action.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            case 10:
                {
                    this.action.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            case 11:
                {
                    this.action.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            case 12:
                {
                    this.action.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            case 13:
                {
                    this.action.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            case 14:
                {
                    this.action.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            case 15:
                {
                    this.action.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            case 16:
                {
                    this.action.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            case 17:
                {
                    this.action.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            case 18:
                {
                    this.action.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            case 19:
                {
                    this.action.invoke();
                    // TRUE is returned whatever action.invoke() produced; an action that yields
                    // false still gives true here.
                    return Boolean.TRUE;
                }
            case 20:
                {
                    this.action.invoke();
                    return Boolean.TRUE;
                }
            // A caller that casts the result to Boolean must use an id from 19 to 21. With any
            // other id, unit is returned and the cast throws ClassCastException.
            case 21:
                {
                    this.action.invoke();
                    return Boolean.TRUE;
                }
            case 22:
                {
                    kotlin.jvm.functions.Function0 action = this.action;
                    // The null check runs on each call, not at construction, so id 22 with a null
                    // action builds without error and invoke then returns unit.
                    if (action != null) {
                        action.invoke();
                    }
                    // Unit is returned whether or not the action ran, so the result does not show
                    // that the action was null.
                    return kotlin.Unit.INSTANCE;
                }
            case 23:
                {
                    kotlin.jvm.functions.Function0 action = this.action;
                    if (action != null) {
                        action.invoke();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 24:
                {
                    kotlin.jvm.functions.Function0 action = this.action;
                    if (action != null) {
                        action.invoke();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 25:
                {
                    kotlin.jvm.functions.Function0 action = this.action;
                    if (action != null) {
                        action.invoke();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 26:
                {
                    kotlin.jvm.functions.Function0 action = this.action;
                    if (action != null) {
                        action.invoke();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 27:
                {
                    // Ids 27 and 28 behave exactly like the default branch.
                    this.action.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            case 28:
                {
                    this.action.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    // This branch has no null check, so an out-of-range id such as -1 or 100 with
                    // a null action throws, while ids 22 to 26 would ignore the null.
                    this.action.invoke();
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
