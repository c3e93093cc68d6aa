/*
 * Renders one of two composable bodies, chosen by which constructor built the object. The
 * seven-argument list constructor gives a control row: a chip row when chips exist, else library
 * filter tabs when a collection source is set, else sort tabs. The other constructor gives a route
 * body that takes a back-stack entry and leaves at once when the capabilities report unavailable.
 * Otherwise it reads route arguments, picks a LiveTvViewModel from a profile-scoped store or the
 * ambient store owner, remembers stable callbacks and passes them all to LiveTvScreen. Both bodies
 * run only through invoke, which receives two arguments, the composer and a changed bitmask.
 */
package com.zenvaria.tv.ui.screens.collections

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.model.ProfileCapabilities
import com.zenvaria.tv.data.model.SortOrder
import com.zenvaria.tv.data.repository.CollectionSource
import actions.NavigateAction
import kotlinx.coroutines.CoroutineScope
import livetv.LiveTvScreen
import livetv.PerformanceTier
import livetv.ProfileStoreViewModel
import livetv.ProfileViewModelStoreOwner
import livetv.ScreenAction
import livetv.detectPerformanceTier
import livetv.savedPerformanceTier
import nav.LeaveScreenEffect
import nav.NavigationAction
import viewmodels.LiveTvViewModel

class CollectionsScreenContent : Function4<Any?, Any?, Composer, Int, Unit> {
    /**
     * Selects the body: 0 gives the control row and any other value (1 from the first constructor)
     * gives the route body. The five Any? slots below mean different things per kind and are cast
     * back in invoke, so a value stored under the wrong kind fails there with ClassCastException.
     */
    val kind: Int
    val source: Any?
    val selection: Any?
    val detail: Any?
    val onSelect: (Any?) -> Unit
    val onNavigate: (Any?) -> Unit
    val filter: Any?
    val target: Any?

    constructor(
        capabilities: ProfileCapabilities,
        onBack: () -> Unit,
        profile: Profile?,
        onSelect: (Any?) -> Unit,
        onNavigate: (Any?) -> Unit,
        onOpen: () -> Unit,
        navController: k7.b0_2
    ) {
        // Slot use for kind 1: source holds the capabilities, selection the back callback, detail
        // the profile, filter the open callback and target the navigation controller.
        kind = 1
        this.source = capabilities
        this.selection = onBack
        this.detail = profile
        this.onSelect = onSelect
        this.onNavigate = onNavigate
        this.filter = onOpen
        this.target = navController
    }

    constructor(
        chips: List<*>,
        selectedIndex: Int?,
        onSelect: (Any?) -> Unit,
        collectionSource: CollectionSource?,
        onNavigate: (Any?) -> Unit,
        sortOrder: SortOrder,
        onSortSelected: (Any?) -> Unit
    ) {
        // Slot use for kind 0: source holds the chips, selection the selected index, filter the
        // collection source, target the sort order and detail the sort callback.
        kind = 0
        this.source = chips
        this.selection = selectedIndex
        this.onSelect = onSelect
        this.filter = collectionSource
        this.onNavigate = onNavigate
        this.target = sortOrder
        this.detail = onSortSelected
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(subject: Any?, argument: Any?, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                val controlModifier = subject as Modifier
                val focused = argument as Boolean
                var dirty = changed
                // Bits 1–3 of changed describe the modifier and bits 4–6 the focus flag. When the
                // caller leaves a slot at zero, the composer compares the value itself and records
                // 4 for changed or 2 for same (32 or 16 for the second slot).
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(controlModifier)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(focused)) 32 else 16)
                }
                // Skipping needs both values reported same (2 and 16), bit 0x80 set by the caller
                // and bit 0 clear: 2 + 16 + 128 = 146. A changed value such as 4 breaks the match,
                // and the body runs again.
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val chips = source as List<*>
                    // Each branch has its own replace group with a distinct key, so remembered
                    // state from one layout is not reused by another when the chips empty or a
                    // collection source appears.
                    if (chips.isNotEmpty()) {
                        composer.startReplaceGroup(-2127308128)
                        // Shifting by 9 moves the modifier and focus bits from positions 1–6 to
                        // 10–15, the slots of renderChipRow's fourth and fifth parameters. For
                        // example, dirty 0x12 becomes 0x2400.
                        renderChipRow(chips, selection as Int?, onSelect, controlModifier, focused, composer, (dirty shl 9) and 0xfc00)
                        composer.endReplaceGroup()
                    } else if (filter != null) {
                        composer.startReplaceGroup(-2126999306)
                        // Here the modifier and focus flag are the third and fourth parameters, so
                        // a shift of 6 and the mask 0x1f80 place their bits at 7–12.
                        LibraryFilterTabs(filter as CollectionSource, onNavigate, controlModifier, focused, composer, (dirty shl 6) and 0x1f80)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-2126737015)
                        SortTabs(target as SortOrder, detail as (Any?) -> Unit, controlModifier, focused, composer, (dirty shl 6) and 0x1f80)
                        composer.endReplaceGroup()
                    }
                }
            }
            else -> {
                val backStackEntry = argument as NavBackStackEntry
                // This outer group closes once on either path: at the end of the unavailable
                // branch, or immediately in the available branch.
                composer.startReplaceGroup(-886293805)
                val available = (source as ProfileCapabilities).isAvailable
                val onBack = selection as () -> Unit
                if (!available) {
                    composer.startReplaceGroup(-886291621)
                    val backChanged = composer.changed(onBack)
                    var leaveEffect = composer.rememberedValue()
                    if (backChanged || leaveEffect === Composer.Empty) {
                        leaveEffect = LeaveScreenEffect(onBack, null)
                        composer.updateRememberedValue(leaveEffect)
                    }
                    composer.endReplaceGroup()
                    // Because it is keyed on Unit, the effect starts once when this branch enters
                    // composition. Later recompositions do not restart it, even when a changed
                    // onBack makes a new block get remembered.
                    LaunchedEffect(Unit, leaveEffect as suspend CoroutineScope.() -> Unit, composer, 6)
                    composer.endReplaceGroup()
                } else {
                    composer.endReplaceGroup()
                    // A missing arguments bundle gives null for every string and false for
                    // quickZap.
                    val channelId = backStackEntry.arguments?.getString("channelId")
                    val streamUrl = backStackEntry.arguments?.getString("streamUrl")
                    val quickZap = backStackEntry.arguments?.getBoolean("quickZap") ?: false
                    val footballProviderId = backStackEntry.arguments?.getString("footballProviderId")
                    val footballGameId = backStackEntry.arguments?.getString("footballGameId")
                    val context: Context = composer.consume(LocalContext)

                    // Everything but low-tier devices keeps live TV state in a profile-scoped store.
                    composer.startReplaceGroup(-886265142)
                    val contextChanged = composer.changed(context)
                    var scopedToProfile = composer.rememberedValue()
                    if (contextChanged || scopedToProfile === Composer.Empty) {
                        // A saved tier takes precedence, and detection runs only when none is
                        // saved. The flag is remembered per context, so it is not recomputed on
                        // each recomposition.
                        val tier = savedPerformanceTier(context) ?: detectPerformanceTier(ua.c_2.b.a(context))
                        scopedToProfile = tier != PerformanceTier.LOW
                        composer.updateRememberedValue(scopedToProfile)
                    }
                    val useProfileStore = scopedToProfile as Boolean
                    composer.endReplaceGroup()

                    // Unwrap the context until the hosting activity is found.
                    composer.startReplaceGroup(-886262110)
                    val activityChanged = composer.changed(context)
                    var hostActivity = composer.rememberedValue()
                    if (activityChanged || hostActivity === Composer.Empty) {
                        var current: Context = context
                        // If the walk reaches a context that is neither a d.i_2 nor a
                        // ContextWrapper, it ends with null. That null is remembered for this
                        // context like a found value, and it sends the code to the ambient store
                        // owner below.
                        while (true) {
                            if (current is d.i_2) {
                                hostActivity = current
                            } else {
                                if (current is ContextWrapper) {
                                    current = current.baseContext
                                    continue
                                }
                                hostActivity = null
                            }
                            composer.updateRememberedValue(hostActivity)
                            break
                        }
                    }
                    val activity = hostActivity as d.i_2?
                    composer.endReplaceGroup()

                    val viewModel: LiveTvViewModel
                    // The profile-scoped path needs both a non-LOW tier and a d.i_2. If either is
                    // missing, the view model comes from the ambient owner instead.
                    if (useProfileStore && activity != null) {
                        composer.startReplaceGroup(-1704015507)
                        composer.startReplaceGroup(1729797275)
                        val activityExtras = activity.e()
                        composer.startReplaceGroup(1673618944)
                        val storeHolder = androidx.leanback.transition.c_2.o(activity, ProfileStoreViewModel::class, null, null, activityExtras)
                        composer.endReplaceGroup()
                        composer.endReplaceGroup()
                        val holder = storeHolder as ProfileStoreViewModel
                        val profileId = (detail as Profile?)?.id
                        // A null or blank id falls back to "default", so a profile whose id is "
                        // " shares one store with a missing profile.
                        val profileKey = if (profileId != null && !profileId.isBlank()) profileId else "default"

                        composer.startReplaceGroup(-886246537)
                        val ownerChanged = composer.changed(holder) or composer.changed(profileKey)
                        var storeOwner = composer.rememberedValue()
                        // The owner is rebuilt when the holder or key changes. If the holder's
                        // stored key differs from the new one, the holder is reset first. The new
                        // key is then saved, and the holder's store is reused if present or
                        // created and stored. The owner wraps that store together with the d.i_2.
                        if (ownerChanged || storeOwner === Composer.Empty) {
                            if (holder.profileKey != profileKey) {
                                holder.reset()
                            }
                            holder.profileKey = profileKey
                            var store = holder.store
                            if (store == null) {
                                store = ViewModelStore()
                                holder.store = store
                            }
                            storeOwner = ProfileViewModelStoreOwner(store, activity)
                            composer.updateRememberedValue(storeOwner)
                        }
                        val owner = storeOwner as ProfileViewModelStoreOwner
                        composer.endReplaceGroup()

                        composer.startReplaceGroup(1890788296)
                        val factory = ua.e4.S(owner, composer)
                        composer.startReplaceGroup(1729797275)
                        val ownerExtras = owner.activity.e()
                        // The profile-scoped request uses the fixed key "live-tv", while the
                        // ambient path below passes a null key.
                        val created = androidx.leanback.transition.c_2.L(LiveTvViewModel::class.java, owner, "live-tv", factory, ownerExtras, composer)
                        composer.endReplaceGroup()
                        composer.endReplaceGroup()
                        viewModel = created as LiveTvViewModel
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1703627542)
                        composer.startReplaceGroup(1890788296)
                        // With no owner from m4.b_2.a, this path throws IllegalStateException
                        // rather than continue without a LiveTvViewModel.
                        val storeOwner = m4.b_2.a(composer)
                            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                        val factory = ua.e4.S(storeOwner, composer)
                        composer.startReplaceGroup(1729797275)
                        // Creation extras come from the owner's default factory when it has one,
                        // and from l4.a_2.q otherwise.
                        val extras = if (storeOwner is HasDefaultViewModelProviderFactory) {
                            storeOwner.defaultViewModelCreationExtras
                        } else {
                            l4.a_2.q
                        }
                        val created = androidx.leanback.transition.c_2.L(LiveTvViewModel::class.java, storeOwner, null, factory, extras, composer)
                        composer.endReplaceGroup()
                        composer.endReplaceGroup()
                        viewModel = created as LiveTvViewModel
                        composer.endReplaceGroup()
                    }

                    // Each callback from here on is remembered in its own group and rebuilt only
                    // when a value it wraps changes, so LiveTvScreen receives the same instances
                    // across recompositions.
                    composer.startReplaceGroup(-886222117)
                    val backChanged = composer.changed(onBack)
                    var onExit = composer.rememberedValue()
                    if (backChanged || onExit === Composer.Empty) {
                        onExit = ScreenAction(6, onBack)
                        composer.updateRememberedValue(onExit)
                    }
                    composer.endReplaceGroup()

                    composer.startReplaceGroup(-886220270)
                    val onNavigate = this.onNavigate
                    val firstChanged = composer.changed(onNavigate)
                    var firstNavigation = composer.rememberedValue()
                    if (firstChanged || firstNavigation === Composer.Empty) {
                        // The five navigation callbacks differ only in the code paired with
                        // onNavigate, 11 through 15.
                        firstNavigation = NavigateAction(11, onNavigate)
                        composer.updateRememberedValue(firstNavigation)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-886217611)
                    val secondChanged = composer.changed(onNavigate)
                    var secondNavigation = composer.rememberedValue()
                    if (secondChanged || secondNavigation === Composer.Empty) {
                        secondNavigation = NavigateAction(12, onNavigate)
                        composer.updateRememberedValue(secondNavigation)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-886212204)
                    val thirdChanged = composer.changed(onNavigate)
                    var thirdNavigation = composer.rememberedValue()
                    if (thirdChanged || thirdNavigation === Composer.Empty) {
                        thirdNavigation = NavigateAction(13, onNavigate)
                        composer.updateRememberedValue(thirdNavigation)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-886209354)
                    val fourthChanged = composer.changed(onNavigate)
                    var fourthNavigation = composer.rememberedValue()
                    if (fourthChanged || fourthNavigation === Composer.Empty) {
                        fourthNavigation = NavigateAction(14, onNavigate)
                        composer.updateRememberedValue(fourthNavigation)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-886214892)
                    val fifthChanged = composer.changed(onNavigate)
                    var fifthNavigation = composer.rememberedValue()
                    if (fifthChanged || fifthNavigation === Composer.Empty) {
                        fifthNavigation = NavigateAction(15, onNavigate)
                        composer.updateRememberedValue(fifthNavigation)
                    }
                    composer.endReplaceGroup()

                    composer.startReplaceGroup(-886205588)
                    val onOpen = filter as () -> Unit
                    val navController = target as k7.b0_2
                    // The controller is compared by instance with changedInstance, while the
                    // callbacks use changed. A new controller or a new open callback rebuilds the
                    // action.
                    val openChanged = composer.changed(onOpen) or composer.changedInstance(navController)
                    var openAction = composer.rememberedValue()
                    if (openChanged || openAction === Composer.Empty) {
                        openAction = NavigationAction(onOpen, navController, 1)
                        composer.updateRememberedValue(openAction)
                    }
                    composer.endReplaceGroup()

                    composer.startReplaceGroup(-886197382)
                    val backActionChanged = composer.changedInstance(navController) or composer.changed(onBack)
                    var backAction = composer.rememberedValue()
                    if (backActionChanged || backAction === Composer.Empty) {
                        // The back action passes the controller and onBack in the reverse order
                        // from the open action, with 0 instead of 1 as the last argument.
                        backAction = NavigationAction(navController, onBack, 0)
                        composer.updateRememberedValue(backAction)
                    }
                    composer.endReplaceGroup()

                    // The changed mask of 0 leaves LiveTvScreen to compare every argument itself.
                    // onSelect is passed straight through from the constructor.
                    LiveTvScreen(
                        viewModel,
                        detail as Profile?,
                        channelId,
                        streamUrl,
                        quickZap,
                        footballProviderId,
                        footballGameId,
                        onSelect,
                        onExit as () -> Unit,
                        firstNavigation as () -> Unit,
                        secondNavigation as () -> Unit,
                        thirdNavigation as () -> Unit,
                        fourthNavigation as () -> Unit,
                        fifthNavigation as () -> Unit,
                        openAction as () -> Unit,
                        backAction as () -> Unit,
                        composer,
                        0
                    )
                }
            }
        }
    }
}
