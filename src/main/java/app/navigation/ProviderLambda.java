/*
 * Deferred call whose d() returns the result of navRouteGuard.resolve on the stored
 * ClaimOwnerContinuation. Both branches of the kind switch make that same call, so kind never
 * changes the result.
 */
package app.navigation;

public final class ProviderLambda implements lg.a_2 {
    public final int kind;
    public final KidsRouteGuard navRouteGuard;
    public final ClaimOwnerContinuation claimOwnerContinuation;

    public ProviderLambda(final KidsRouteGuard navRouteGuard, final ClaimOwnerContinuation claimOwnerContinuation, final int kind) {
        super();
        this.kind = kind;
        this.navRouteGuard = navRouteGuard;
        this.claimOwnerContinuation = claimOwnerContinuation;
    }

    @Override
    public final Object d() {
        return switch (kind) {
            case 0 -> this.navRouteGuard.resolve(this.claimOwnerContinuation);
            default -> this.navRouteGuard.resolve(this.claimOwnerContinuation);
        };
    }
}
