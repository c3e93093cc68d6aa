/*
 * Supplies the content for two navigation destinations, chosen by the variant fixed at
 * construction, and reads its arguments from backStackEntry. The settings branch either hands
 * onBack to NavigateBackEffect when the session lacks canOpenSettings, or builds seven callbacks
 * from the constructor's lambdas and navController and passes them to ProfileSettingsContent. The
 * collection branch calls onBack for a blank catalogId. Otherwise it obtains a KidsRouteGuard,
 * builds a guard key, and passes the guard's allowance check, a LaunchRequestJob and
 * CollectionsScreenLambda content to renderCollection. Each callback is reused from its stored
 * value unless an input it captures is reported changed.
 */
package app.navigation

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import app.core.createViewModelFactory
import app.guard.renderCollection
import app.home.CollectionsScreenLambda
import app.home.LaunchRequestJob
import app.livetv.ActionWrapper
import app.playback2.NavigationAction
import app.settings.ProfileSettingsContent
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.model.ProfileCapabilities

// Composable destination content; variant 0 renders the profile settings, variant 1 a guarded collection.
class KidsNavGraphBuilder private constructor(
    val variant: Int,
    val session: ProfileCapabilities,
    val onBack: () -> Unit,
    val collectionArgs: Profile?,
    val onRefresh: (Any?) -> Any?,
    val onCheck: (Any?, Any?) -> Any?,
    val onAction: () -> Unit,
    val navController: k7.b0_2
) : (t.g_2, k7.l_2, q0.n_2, Int) -> Unit {

    /**
     * Yields variant 0, the settings destination; the parameters are only reordered into the
     * primary constructor.
     */
    constructor(
        session: ProfileCapabilities,
        onBack: () -> Unit,
        collectionArgs: Profile?,
        onRefresh: (Any?) -> Any?,
        onCheck: (Any?, Any?) -> Any?,
        onAction: () -> Unit,
        navController: k7.b0_2
    ) : this(0, session, onBack, collectionArgs, onRefresh, onCheck, onAction, navController)

    /**
     * Yields variant 1, the collection destination; both secondary constructors take the same
     * seven types, so only this parameter order, with onBack first, tells the overloads apart.
     */
    constructor(
        onBack: () -> Unit,
        collectionArgs: Profile?,
        session: ProfileCapabilities,
        navController: k7.b0_2,
        onRefresh: (Any?) -> Any?,
        onCheck: (Any?, Any?) -> Any?,
        onAction: () -> Unit
    ) : this(1, session, onBack, collectionArgs, onRefresh, onCheck, onAction, navController)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: t.g_2, backStackEntry: k7.l_2, composer: q0.n_2, changed: Int) {
        // Every value other than 0 falls into the collection branch, though the secondary
        // constructors only ever produce 0 or 1.
        when (variant) {
            0 -> {
                composer.Z(-886170443)
                val canOpenSettings = session.canOpenSettings
                val emptyValue = q0.k_2.a
                // Without canOpenSettings, ProfileSettingsContent is never called; only a
                // NavigateBackEffect built around onBack is passed on.
                if (!canOpenSettings) {
                    composer.Z(-886168197)
                    val backChanged = composer.f(onBack)
                    var closeEffect = composer.P()
                    // The object is rebuilt only when onBack is reported changed or nothing was
                    // stored yet (the read value is emptyValue); otherwise the stored object is
                    // reused, and every callback below follows this same read, compare and store
                    // pattern.
                    if (backChanged || closeEffect === emptyValue) {
                        closeEffect = NavigateBackEffect(onBack, null)
                        composer.k0(closeEffect)
                    }
                    composer.r(false)
                    q0.o_2.i(Unit, closeEffect as suspend (wg.a0_2) -> Unit, composer)
                    composer.r(false)
                } else {
                    composer.r(false)
                    // When c() returns null, autoCloudAuth defaults to false and initialSectionId
                    // to null.
                    val autoCloudAuth = backStackEntry.c()?.getBoolean("autoCloudAuth") ?: false
                    val initialSectionId = backStackEntry.c()?.getString("initialSection")

                    composer.Z(-886153413)
                    val backChanged = composer.f(onBack)
                    var closeSettings = composer.P()
                    if (backChanged || closeSettings === emptyValue) {
                        closeSettings = ActionWrapper(7, onBack)
                        composer.k0(closeSettings)
                    }
                    composer.r(false)

                    composer.Z(-886151566)
                    val refreshChanged = composer.f(onRefresh)
                    var refreshProfiles = composer.P()
                    if (refreshChanged || refreshProfiles === emptyValue) {
                        refreshProfiles = NavigationAction(16, onRefresh)
                        composer.k0(refreshProfiles)
                    }
                    composer.r(false)

                    composer.Z(-886149149)
                    val checkChanged = composer.f(onCheck)
                    var openProfile = composer.P()
                    if (checkChanged || openProfile === emptyValue) {
                        openProfile = ProfileActionCallback(onCheck, 0)
                        composer.k0(openProfile)
                    }
                    composer.r(false)

                    composer.Z(-886146955)
                    // activateProfile and deleteProfile depend only on onRefresh, as
                    // refreshProfiles does; the three differ just by the integer handed to
                    // NavigationAction, and each is stored separately.
                    val activateChanged = composer.f(onRefresh)
                    var activateProfile = composer.P()
                    if (activateChanged || activateProfile === emptyValue) {
                        activateProfile = NavigationAction(17, onRefresh)
                        composer.k0(activateProfile)
                    }
                    composer.r(false)

                    composer.Z(-886144236)
                    val deleteChanged = composer.f(onRefresh)
                    var deleteProfile = composer.P()
                    if (deleteChanged || deleteProfile === emptyValue) {
                        deleteProfile = NavigationAction(18, onRefresh)
                        composer.k0(deleteProfile)
                    }
                    composer.r(false)

                    composer.Z(-886141524)
                    // Uses or rather than ||, so both change checks are evaluated every time, even
                    // when the first is already true.
                    val updateChanged = composer.f(onAction) or composer.h(navController)
                    var updateProfile = composer.P()
                    if (updateChanged || updateProfile === emptyValue) {
                        updateProfile = RouteAction(onAction, navController, 2)
                        composer.k0(updateProfile)
                    }
                    composer.r(false)

                    composer.Z(-886133591)
                    val navChanged = composer.h(navController)
                    var authenticateCloud = composer.P()
                    if (navChanged || authenticateCloud === emptyValue) {
                        // Depends only on navController, so a changed onBack or onRefresh never
                        // rebuilds it.
                        authenticateCloud = HomeNavigationAction(navController, 1)
                        composer.k0(authenticateCloud)
                    }
                    composer.r(false)

                    // All seven callbacks are cast to () -> Unit, so each wrapper object must
                    // implement that function type or the cast throws ClassCastException; the
                    // first argument is always null.
                    ProfileSettingsContent(
                        null,
                        collectionArgs,
                        autoCloudAuth,
                        initialSectionId,
                        closeSettings as () -> Unit,
                        refreshProfiles as () -> Unit,
                        openProfile as () -> Unit,
                        activateProfile as () -> Unit,
                        deleteProfile as () -> Unit,
                        updateProfile as () -> Unit,
                        authenticateCloud as () -> Unit,
                        composer,
                        0
                    )
                }
            }
            else -> {
                // A missing argument and a blank id are treated alike: onBack runs at once and
                // nothing else is rendered for this entry.
                val catalogId = backStackEntry.c()?.getString("catalogId") ?: ""
                if (catalogId.isBlank()) {
                    onBack()
                } else {
                    composer.Z(1890788296)
                    // A null owner throws IllegalStateException, so everything after this point
                    // works with a non-null owner.
                    val owner = m4.b_2.a(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = createViewModelFactory(owner, composer)
                    composer.Z(1729797275)
                    // Owners implementing HasDefaultViewModelProviderFactory supply their own
                    // creation extras; any other owner gets l4.a_2.q.
                    val extras = if (owner is HasDefaultViewModelProviderFactory) {
                        owner.defaultViewModelCreationExtras
                    } else {
                        l4.a_2.q
                    }
                    // The result is cast to KidsRouteGuard below, so any other returned type
                    // throws ClassCastException there.
                    val viewModel = androidx.leanback.transition.c_2.L(
                        KidsRouteGuard::class.java,
                        owner,
                        null,
                        factory,
                        extras,
                        composer
                    )
                    composer.r(false)
                    composer.r(false)
                    val guard = viewModel as KidsRouteGuard
                    val profile = collectionArgs
                    val profileId = profile?.id
                    val profileAgeLimit = profile?.ageLimit
                    // Example: for catalogId "abc" and a profile with id p and ageLimit 12, the
                    // key holds "collection", 12, "abc" and p. With no profile, both profile
                    // fields are null, so every profile-less visit to one catalog builds the same
                    // field values.
                    val key = ClaimOwnerContinuation("collection", profileAgeLimit, catalogId, profileId)
                    val isKidsProfile = session.isKidsProfile
                    val routeType = GuardedRouteType.COLLECTION

                    composer.Z(-886063853)
                    // Captures guard and key, so a new guard or a key reported changed rebuilds
                    // it.
                    val allowedChanged = composer.h(guard) or composer.f(key)
                    var isRouteAllowed = composer.P()
                    val emptyValue = q0.k_2.a
                    if (allowedChanged || isRouteAllowed === emptyValue) {
                        isRouteAllowed = AccessCheckAction(guard, key, 0)
                        composer.k0(isRouteAllowed)
                    }
                    composer.r(false)

                    composer.Z(-886061631)
                    val checkChanged = composer.h(guard) or composer.f(catalogId) or composer.f(key)
                    var checkAccess = composer.P()
                    if (checkChanged || checkAccess === emptyValue) {
                        // Rebuilt when guard, catalogId or key is reported changed; otherwise the
                        // stored job is reused and handed to renderCollection again.
                        val launchRequest = LaunchRequestJob(guard, catalogId, key, null, 3)
                        composer.k0(launchRequest)
                        checkAccess = launchRequest
                    }
                    composer.r(false)

                    val layout = GuardLayout.PAGE

                    composer.Z(-886053530)
                    val closeChanged = composer.h(navController) or composer.f(onBack)
                    var closeCollection = composer.P()
                    if (closeChanged || closeCollection === emptyValue) {
                        // The argument order differs from updateProfile's RouteAction:
                        // navController comes first here, then onBack.
                        closeCollection = RouteAction(navController, onBack, 3)
                        composer.k0(closeCollection)
                    }
                    composer.r(false)

                    // CollectionsScreenLambda receives catalogId and every constructor value
                    // except variant and session, wrapped by y0.i_2.b; isRouteAllowed and
                    // checkAccess are cast to () -> Boolean and suspend () -> Unit.
                    renderCollection(
                        isKidsProfile,
                        key,
                        routeType,
                        isRouteAllowed as () -> Boolean,
                        checkAccess as suspend () -> Unit,
                        layout,
                        closeCollection as () -> Unit,
                        y0.i_2.b(
                            composer,
                            -1112691264,
                            CollectionsScreenLambda(catalogId, collectionArgs, navController, onBack, onRefresh, onCheck, onAction)
                        ),
                        composer,
                        12779904
                    )
                }
            }
        }
    }
}
