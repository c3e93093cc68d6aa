/*
 * Suspension frame for KidsRouteGuard.resolve that holds a saved route and value across a
 * suspension. z stores the resumed result, ORs Integer.MIN_VALUE into label and calls resolve
 * again with null and this frame.
 */
package app.navigation;

public final class ResolveContinuation extends cg.c_2 {

    public Object result;

    public int label;

    public String savedRoute;

    public final KidsRouteGuard guard;

    public Object savedValue;

    public ResolveContinuation(KidsRouteGuard guard, cg.c_2 continuation) {
        super(continuation);
        this.guard = guard;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        // Marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        KidsRouteGuard kidsRouteGuard = this.guard;
        return kidsRouteGuard.resolve(null, this);
    }
}
