package app.calendar

import app.discover.CatalogViewModel
import app.livetv.QuickZapMenuItem
import app.livetv.QuickZapOverlayActions
import app.livetv.QuickZapOverlayInput
import app.livetv.selectFolder
import app.playback.SearchScreen
import com.zenvaria.tv.data.model.Profile

/**
 * kind selects what n runs: 0 the calendar route, 1 the search screen, 2 a folder selection. The
 * fields are untyped, so each branch casts them back to the types its constructor accepted.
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
) : kotlin.Function2 {

    /**
     * viewModel holds the profile and extra holds the calendar view model.
     */
    constructor(
        viewModel: Profile,
        extra: CalendarViewModel,
        onChanged: kotlin.Function4,
        onAction1: kotlin.Function0,
        onAction2: kotlin.Function0,
        onAction3: kotlin.Function0,
        onAction4: kotlin.Function0,
        onAction5: kotlin.Function0,
        onAction6: kotlin.Function0,
        onAction7: kotlin.Function0,
        changed: Int,
    ) : this(0, viewModel, extra, onChanged, onAction1, onAction2, onAction3, onAction4, onAction5, onAction6, onAction7)

    /**
     * Takes the view model first, but stores it in extra and the profile in viewModel, the same as
     * kind 0.
     */
    constructor(
        extra: CatalogViewModel,
        viewModel: Profile,
        onChanged: kotlin.Function2,
        onAction1: kotlin.Function0,
        onAction2: kotlin.Function0,
        onAction3: kotlin.Function0,
        onAction4: kotlin.Function0,
        onAction5: kotlin.Function0,
        onAction6: kotlin.Function0,
        onAction7: kotlin.Function0,
        changed: Int,
    ) : this(1, viewModel, extra, onChanged, onAction1, onAction2, onAction3, onAction4, onAction5, onAction6, onAction7)

    /**
     * Kind 2 keeps the overlay input in viewModel and the kotlinx.coroutines.Job array in extra.
     */
    constructor(
        viewModel: QuickZapOverlayInput,
        extra: Array<kotlinx.coroutines.Job>,
        onChanged: androidx.compose.runtime.MutableState,
        onAction1: androidx.compose.runtime.MutableIntState,
        onAction2: androidx.compose.runtime.MutableState,
        onAction3: androidx.compose.runtime.MutableState,
        onAction4: androidx.compose.runtime.MutableState,
        onAction5: androidx.compose.runtime.MutableState,
        onAction6: QuickZapOverlayActions,
        onAction7: kotlinx.coroutines.CoroutineScope,
    ) : this(2, viewModel, extra, onChanged, onAction1, onAction2, onAction3, onAction4, onAction5, onAction6, onAction7)

    /**
     * For kinds 0 and 1, p1 is the composer and p2 is ignored. For kind 2, p1 is the menu item and
     * p2 a String id.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as androidx.compose.runtime.Composer
                // The flags come from the constant 1, never from p2.
                val flags = androidx.compose.runtime.updateChangedFlags(1)
                val accountId = viewModel as Profile
                val viewModel = extra as CalendarViewModel
                val onReleaseClick = onChanged as kotlin.Function4
                val onPlay = onAction1 as kotlin.Function0
                val onShowDetails = onAction2 as kotlin.Function0
                val onOpenAdd = onAction3 as kotlin.Function0
                val onEncodingAction = onAction4 as kotlin.Function0
                val onAddCustomSection = onAction5 as kotlin.Function0
                val onOpenDetailsKey = onAction6 as kotlin.Function0
                val onPayloadPattern = onAction7 as kotlin.Function0

                // The seven kotlin.Function0 callbacks share one type, so their order alone decides which
                // action each parameter receives. A swap still compiles.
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
                val composer = p1 as androidx.compose.runtime.Composer
                val flags = androidx.compose.runtime.updateChangedFlags(1)
                val account = viewModel as Profile
                val viewModel = extra as CatalogViewModel
                val onSearchQuery = onChanged as kotlin.Function2
                val onOpenRegion = onAction1 as kotlin.Function0
                val onAddEntry = onAction2 as kotlin.Function0
                val onBulkAdd = onAction3 as kotlin.Function0
                val onEditingChange = onAction4 as kotlin.Function0
                val onAddCustomSection = onAction5 as kotlin.Function0
                val onOverrideEntry = onAction6 as kotlin.Function0
                val onOpenDetailsKey = onAction7 as kotlin.Function0

                // Here too, the callbacks share types, so only their order ties each one to its
                // action.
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
                val lastKey = extra as Array<kotlinx.coroutines.Job>
                val showFolderPicker = onChanged as androidx.compose.runtime.MutableState
                val selectedFolderId = onAction1 as androidx.compose.runtime.MutableIntState
                val sourceToDelete = onAction2 as androidx.compose.runtime.MutableState
                val colorLabel = onAction3 as androidx.compose.runtime.MutableState
                val remoteColorKey = onAction4 as androidx.compose.runtime.MutableState
                val remoteColorId = onAction5 as androidx.compose.runtime.MutableState
                val rawAppMapping = onAction6 as QuickZapOverlayActions
                val verificationController = onAction7 as kotlinx.coroutines.CoroutineScope
                // The call's own arguments, item and memberId, go last, after the stored fields.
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
