/*
 * Bundles one of three fixed argument sets behind a single callable and, when invoked, forwards
 * them to a target chosen by kind: kind 0 renders CalendarRoute, kind 1 renders SearchScreen, and
 * kind 2 calls selectFolder. Each secondary constructor fixes the kind and stores its arguments in
 * untyped fields, and n casts those fields back to the types that kind's constructor accepted. For
 * kinds 0 and 1 the first argument of n is the composer and the second is ignored. For kind 2 the
 * two arguments are the picked menu item and a string.
 */
package app.calendar

import app.discover.CatalogViewModel
import app.livetv.QuickZapMenuItem
import app.livetv.QuickZapOverlayActions
import app.livetv.QuickZapOverlayInput
import app.livetv.selectFolder
import app.playback.SearchScreen
import com.zenvaria.tv.data.model.Profile

/**
 * The primary constructor is private, so kind is set only by the three secondary constructors and
 * always agrees with the field types that n casts to; fields that did not match their kind would
 * fail with a ClassCastException in n.
 */
class CalendarActions private constructor(
    val kind: Int,
    val viewModel: Any?,
    val extra: Any?,
    val onChanged: Any?,
    val onAction1: Any?,
    val onAction2: Any?,
    val onAction3: Any?,
    val onAction4: Any?,
    val onAction5: Any?,
    val onAction6: Any?,
    val onAction7: Any?,
) : lg.f_2 {

    /**
     * Kind 0 stores the Profile in viewModel and the CalendarViewModel in extra; changed is not
     * stored.
     */
    constructor(
        viewModel: Profile,
        extra: CalendarViewModel,
        onChanged: lg.h,
        onAction1: lg.a_2,
        onAction2: lg.a_2,
        onAction3: lg.a_2,
        onAction4: lg.a_2,
        onAction5: lg.a_2,
        onAction6: lg.a_2,
        onAction7: lg.a_2,
        changed: Int,
    ) : this(0, viewModel, extra, onChanged, onAction1, onAction2, onAction3, onAction4, onAction5, onAction6, onAction7)

    /**
     * Kind 1 takes the CatalogViewModel first but stores it in extra and the Profile in viewModel,
     * so the field layout matches kind 0 despite the swapped parameter order; changed is not
     * stored.
     */
    constructor(
        extra: CatalogViewModel,
        viewModel: Profile,
        onChanged: lg.f_2,
        onAction1: lg.a_2,
        onAction2: lg.a_2,
        onAction3: lg.a_2,
        onAction4: lg.a_2,
        onAction5: lg.a_2,
        onAction6: lg.a_2,
        onAction7: lg.a_2,
        changed: Int,
    ) : this(1, viewModel, extra, onChanged, onAction1, onAction2, onAction3, onAction4, onAction5, onAction6, onAction7)

    /**
     * Kind 2 stores the overlay input, the array and the eight handlers in declaration order, and
     * takes no changed argument.
     */
    constructor(
        viewModel: QuickZapOverlayInput,
        extra: Array<wg.d1_2>,
        onChanged: q0.u0_2,
        onAction1: q0.y0_2,
        onAction2: q0.u0_2,
        onAction3: q0.u0_2,
        onAction4: q0.u0_2,
        onAction5: q0.u0_2,
        onAction6: QuickZapOverlayActions,
        onAction7: wg.a0_2,
    ) : this(2, viewModel, extra, onChanged, onAction1, onAction2, onAction3, onAction4, onAction5, onAction6, onAction7)

    /**
     * Every branch casts the stored fields according to kind and returns Unit once the forwarded
     * call finishes.
     */
    override fun n(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as q0.n_2
                // The flags passed as the last argument come from q0.o_2.f0(1) on each call, not
                // from a stored value.
                val flags = q0.o_2.f0(1)
                val accountId = viewModel as Profile
                val viewModel = extra as CalendarViewModel
                val onReleaseClick = onChanged as lg.h
                val onPlay = onAction1 as lg.a_2
                val onShowDetails = onAction2 as lg.a_2
                val onOpenAdd = onAction3 as lg.a_2
                val onEncodingAction = onAction4 as lg.a_2
                val onAddCustomSection = onAction5 as lg.a_2
                val onOpenDetailsKey = onAction6 as lg.a_2
                val onPayloadPattern = onAction7 as lg.a_2

                // Arguments go in the order the fields were stored: the Profile, the view model
                // and the eight handlers, followed by the composer and flags.
                CalendarRoute(
                    accountId,
                    viewModel,
                    onReleaseClick,
                    onPlay,
                    onShowDetails,
                    onOpenAdd,
                    onEncodingAction,
                    onAddCustomSection,
                    onOpenDetailsKey,
                    onPayloadPattern,
                    composer,
                    flags,
                )
                return Unit
            }
            1 -> {
                val composer = p1 as q0.n_2
                val flags = q0.o_2.f0(1)
                val account = viewModel as Profile
                val viewModel = extra as CatalogViewModel
                val onSearchQuery = onChanged as lg.f_2
                val onOpenRegion = onAction1 as lg.a_2
                val onAddEntry = onAction2 as lg.a_2
                val onBulkAdd = onAction3 as lg.a_2
                val onEditingChange = onAction4 as lg.a_2
                val onAddCustomSection = onAction5 as lg.a_2
                val onOverrideEntry = onAction6 as lg.a_2
                val onOpenDetailsKey = onAction7 as lg.a_2

                // SearchScreen takes the view model before the Profile, the reverse of
                // CalendarRoute's order.
                SearchScreen(
                    viewModel,
                    account,
                    onSearchQuery,
                    onOpenRegion,
                    onAddEntry,
                    onBulkAdd,
                    onEditingChange,
                    onAddCustomSection,
                    onOverrideEntry,
                    onOpenDetailsKey,
                    composer,
                    flags,
                )
                return Unit
            }
            else -> {
                val item = p1 as QuickZapMenuItem
                val memberId = p2 as String
                val epochSeconds = viewModel as QuickZapOverlayInput
                val lastKey = extra as Array<wg.d1_2>
                val showFolderPicker = onChanged as q0.u0_2
                val selectedFolderId = onAction1 as q0.y0_2
                val sourceToDelete = onAction2 as q0.u0_2
                val colorLabel = onAction3 as q0.u0_2
                val remoteColorKey = onAction4 as q0.u0_2
                val remoteColorId = onAction5 as q0.u0_2
                val rawAppMapping = onAction6 as QuickZapOverlayActions
                val verificationController = onAction7 as wg.a0_2
                // The stored values are passed first, and the invocation's menu item and string
                // are appended last.
                selectFolder(
                    epochSeconds,
                    lastKey,
                    showFolderPicker,
                    selectedFolderId,
                    sourceToDelete,
                    colorLabel,
                    remoteColorKey,
                    remoteColorId,
                    rawAppMapping,
                    verificationController,
                    item,
                    memberId,
                )
                return Unit
            }
        }
    }
}
