/*
 * Suspension frame for KidsRouteGuard.update that keeps the guard, claim, media type, an id and a
 * flag across a suspension. z stores the resumed result, sets the sign bit of label and re-enters
 * update with null, 0 and null plus this frame.
 */
package app.navigation;

import com.zenvaria.tv.data.model.MediaType;

public final class UpdateContinuation extends cg.c_2 {

    public final KidsRouteGuard guard;

    public KidsRouteGuard savedGuard;

    public ClaimOwnerContinuation savedClaim;

    public MediaType mediaType;

    public Object result;

    public int savedId;

    public int label;

    public boolean savedFlag;

    public UpdateContinuation(KidsRouteGuard guard, cg.c_2 continuation) {
        super(continuation);
        this.guard = guard;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        // Marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        KidsRouteGuard kidsRouteGuard = this.guard;
        return kidsRouteGuard.update(null, 0, null, this);
    }
}
