/*
 * Suspension frame for KidsRouteGuard.fetch that keeps a claim and a guard across a suspension. z
 * records the resumed result, sets the sign bit of label and calls fetch again, passing this
 * frame.
 */
package app.navigation;

public final class FetchContinuation extends cg.c_2 {

    public Object result;

    public int label;

    public ClaimOwnerContinuation savedClaim;

    public KidsRouteGuard savedGuard;

    public final KidsRouteGuard guard;

    public FetchContinuation(KidsRouteGuard guard, cg.c_2 continuation) {
        super(continuation);
        this.guard = guard;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        // Marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        KidsRouteGuard kidsRouteGuard = this.guard;
        return kidsRouteGuard.fetch(null, null, this);
    }
}
