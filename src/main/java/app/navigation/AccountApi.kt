package app.navigation

/**
 * The answer of a kids route check (KidsRouteGuard.checkRoute and guardMedia): the route or title
 * is allowed for the profile, denied, or could not be checked because the check failed.
 * RouteGuardCoroutine keeps the latest answer in its route state; KidsRouteGuard.updateAccess's
 * exhaustive `when` names exactly these three.
 */
enum class AccountApi {
    ALLOWED,
    DENIED,
    UNAVAILABLE,
}
