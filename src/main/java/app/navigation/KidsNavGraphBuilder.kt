package app.navigation

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.compose.viewModel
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
    val navController: androidx.navigation.NavHostController
) : (androidx.compose.animation.AnimatedContentScope, androidx.navigation.NavBackStackEntry, androidx.compose.runtime.Composer, Int) -> Unit {

    /**
     * Selects variant 0, profile settings. It differs from the variant 1 constructor only in
     * parameter order, which is how the overloads are told apart.
     */
    constructor(
        session: ProfileCapabilities,
        onBack: () -> Unit,
        collectionArgs: Profile?,
        onRefresh: (Any?) -> Any?,
        onCheck: (Any?, Any?) -> Any?,
        onAction: () -> Unit,
        navController: androidx.navigation.NavHostController
    ) : this(0, session, onBack, collectionArgs, onRefresh, onCheck, onAction, navController)

    /**
     * Selects variant 1, the guarded collection.
     */
    constructor(
        onBack: () -> Unit,
        collectionArgs: Profile?,
        session: ProfileCapabilities,
        navController: androidx.navigation.NavHostController,
        onRefresh: (Any?) -> Any?,
        onCheck: (Any?, Any?) -> Any?,
        onAction: () -> Unit
    ) : this(1, session, onBack, collectionArgs, onRefresh, onCheck, onAction, navController)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: androidx.compose.animation.AnimatedContentScope, backStackEntry: androidx.navigation.NavBackStackEntry, composer: androidx.compose.runtime.Composer, changed: Int) {
        when (variant) {
            0 -> {
                composer.startReplaceGroup(-886170443)
                val canOpenSettings = session.canOpenSettings
                val emptyValue = androidx.compose.runtime.Composer.Empty
                // Without settings permission, nothing is rendered. An effect keyed on Unit
                // navigates back instead.
                if (!canOpenSettings) {
                    composer.startReplaceGroup(-886168197)
                    val backChanged = composer.changed(onBack)
                    var closeEffect = composer.rememberedValue()
                    // Each callback is cached in the composition and rebuilt only when a captured
                    // input changes or nothing is stored yet. This keeps the same instance across
                    // recompositions.
                    if (backChanged || closeEffect === emptyValue) {
                        closeEffect = NavigateBackEffect(onBack, null)
                        composer.updateRememberedValue(closeEffect)
                    }
                    composer.endReplaceGroup()
                    androidx.compose.runtime.LaunchedEffect(Unit, closeEffect as suspend (kotlinx.coroutines.CoroutineScope) -> Unit, composer)
                    composer.endReplaceGroup()
                } else {
                    composer.endReplaceGroup()
                    // A missing arguments bundle or key yields false here and null for
                    // initialSection.
                    val autoCloudAuth = backStackEntry.arguments?.getBoolean("autoCloudAuth") ?: false
                    val initialSectionId = backStackEntry.arguments?.getString("initialSection")

                    composer.startReplaceGroup(-886153413)
                    val backChanged = composer.changed(onBack)
                    var closeSettings = composer.rememberedValue()
                    if (backChanged || closeSettings === emptyValue) {
                        closeSettings = ActionWrapper(7, onBack)
                        composer.updateRememberedValue(closeSettings)
                    }
                    composer.endReplaceGroup()

                    composer.startReplaceGroup(-886151566)
                    val refreshChanged = composer.changed(onRefresh)
                    var refreshProfiles = composer.rememberedValue()
                    if (refreshChanged || refreshProfiles === emptyValue) {
                        refreshProfiles = NavigationAction(16, onRefresh)
                        composer.updateRememberedValue(refreshProfiles)
                    }
                    composer.endReplaceGroup()

                    composer.startReplaceGroup(-886149149)
                    val checkChanged = composer.changed(onCheck)
                    var openProfile = composer.rememberedValue()
                    if (checkChanged || openProfile === emptyValue) {
                        openProfile = ProfileActionCallback(onCheck, 0)
                        composer.updateRememberedValue(openProfile)
                    }
                    composer.endReplaceGroup()

                    composer.startReplaceGroup(-886146955)
                    // Activate and delete both capture onRefresh. They differ only by the action
                    // codes 17 and 18.
                    val activateChanged = composer.changed(onRefresh)
                    var activateProfile = composer.rememberedValue()
                    if (activateChanged || activateProfile === emptyValue) {
                        activateProfile = NavigationAction(17, onRefresh)
                        composer.updateRememberedValue(activateProfile)
                    }
                    composer.endReplaceGroup()

                    composer.startReplaceGroup(-886144236)
                    val deleteChanged = composer.changed(onRefresh)
                    var deleteProfile = composer.rememberedValue()
                    if (deleteChanged || deleteProfile === emptyValue) {
                        deleteProfile = NavigationAction(18, onRefresh)
                        composer.updateRememberedValue(deleteProfile)
                    }
                    composer.endReplaceGroup()

                    composer.startReplaceGroup(-886141524)
                    // Depends on both onAction and navController, so a change in either rebuilds
                    // it.
                    val updateChanged = composer.changed(onAction) or composer.changedInstance(navController)
                    var updateProfile = composer.rememberedValue()
                    if (updateChanged || updateProfile === emptyValue) {
                        updateProfile = RouteAction(onAction, navController, 2)
                        composer.updateRememberedValue(updateProfile)
                    }
                    composer.endReplaceGroup()

                    composer.startReplaceGroup(-886133591)
                    val navChanged = composer.changedInstance(navController)
                    var authenticateCloud = composer.rememberedValue()
                    if (navChanged || authenticateCloud === emptyValue) {
                        authenticateCloud = HomeNavigationAction(navController, 1)
                        composer.updateRememberedValue(authenticateCloud)
                    }
                    composer.endReplaceGroup()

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
                // A missing catalogId becomes blank and leads straight back instead of rendering.
                val catalogId = backStackEntry.arguments?.getString("catalogId") ?: ""
                if (catalogId.isBlank()) {
                    onBack()
                } else {
                    composer.startReplaceGroup(1890788296)
                    // A ViewModelStoreOwner must be present in the composition, or this throws.
                    val owner = androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.current
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = createViewModelFactory(owner, composer)
                    composer.startReplaceGroup(1729797275)
                    // Owners with a default factory supply their own creation extras. Otherwise
                    // androidx.lifecycle.viewmodel.CreationExtras.Empty is passed.
                    val extras = if (owner is HasDefaultViewModelProviderFactory) {
                        owner.defaultViewModelCreationExtras
                    } else {
                        androidx.lifecycle.viewmodel.CreationExtras.Empty
                    }
                    // The guard comes from the owner's store, so one instance and its
                    // allowedRoutes outlive recompositions of this destination.
                    val viewModel = viewModel(
                        KidsRouteGuard::class.java,
                        owner,
                        null,
                        factory,
                        extras
                    )
                    composer.endReplaceGroup()
                    composer.endReplaceGroup()
                    val guard = viewModel as KidsRouteGuard
                    val profile = collectionArgs
                    val profileId = profile?.id
                    val profileAgeLimit = profile?.ageLimit
                    // The key combines catalogId with the profile's age limit and id. When it
                    // compares unequal to the last key, the callbacks below are rebuilt.
                    val key = ClaimOwnerContinuation("collection", profileAgeLimit, catalogId, profileId)
                    val isKidsProfile = session.isKidsProfile
                    val routeType = GuardedRouteType.COLLECTION

                    composer.startReplaceGroup(-886063853)
                    val allowedChanged = composer.changedInstance(guard) or composer.changed(key)
                    var isRouteAllowed = composer.rememberedValue()
                    val emptyValue = androidx.compose.runtime.Composer.Empty
                    if (allowedChanged || isRouteAllowed === emptyValue) {
                        isRouteAllowed = AccessCheckAction(guard, key, 0)
                        composer.updateRememberedValue(isRouteAllowed)
                    }
                    composer.endReplaceGroup()

                    composer.startReplaceGroup(-886061631)
                    // Rebuilt when guard, catalogId or key changes, so a new catalog or profile
                    // gets a fresh access check.
                    val checkChanged = composer.changedInstance(guard) or composer.changed(catalogId) or composer.changed(key)
                    var checkAccess = composer.rememberedValue()
                    if (checkChanged || checkAccess === emptyValue) {
                        val launchRequest = LaunchRequestJob(guard, catalogId, key, null, 3)
                        composer.updateRememberedValue(launchRequest)
                        checkAccess = launchRequest
                    }
                    composer.endReplaceGroup()

                    val layout = GuardLayout.PAGE

                    composer.startReplaceGroup(-886053530)
                    val closeChanged = composer.changedInstance(navController) or composer.changed(onBack)
                    var closeCollection = composer.rememberedValue()
                    if (closeChanged || closeCollection === emptyValue) {
                        // Arguments are in the reverse order from updateProfile's RouteAction,
                        // with action code 3.
                        closeCollection = RouteAction(navController, onBack, 3)
                        composer.updateRememberedValue(closeCollection)
                    }
                    composer.endReplaceGroup()

                    renderCollection(
                        isKidsProfile,
                        key,
                        routeType,
                        isRouteAllowed as () -> Boolean,
                        checkAccess as suspend () -> Unit,
                        layout,
                        closeCollection as () -> Unit,
                        androidx.compose.runtime.internal.composableLambda(
                            composer,
                            -1112691264,
                            true, CollectionsScreenLambda(catalogId, collectionArgs, navController, onBack, onRefresh, onCheck, onAction)
                        ),
                        composer,
                        12779904
                    )
                }
            }
        }
    }
}
