/*
 * Renders one profile card for the item at index. It reads the shared UI state and the transition
 * state to work out the card's kids-only, selected, transition and seasonal inputs. Each call
 * first checks whether the item can be skipped. Otherwise it opens a replaceable group, caches
 * four callback objects in remembered slots, and passes them to AppUtils.profileCard.
 */
package app.profile

import app.functions.b_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.home.DeferredActionSupplier
import app.seasonal.SeasonalTheme
import app.ui.AppUtils
import app.ui.auth.KeyEventHandler2
import com.zenvaria.tv.data.model.Profile
import kotlin.jvm.internal.Lambda

internal class ProfileItemContent(
    val profiles: List<Profile>,
    val scale: Float,
    val lastFocused: SeasonalTheme?,
    val focusRequesters: List<FocusRequester>,
    val onSelect: (Profile) -> Unit,
    val viewModel: ProfileSelectionViewModel,
    val uiState: MutableState<ProfilesUiState>,
    val transitionState: MutableState<ProfileTransitionVisual?>,
    val lookup: Map<*, *>,
) : Lambda<Unit>(4), Function4<b_2, Int, Composer, Int, Unit> {
    override fun invoke(scope: b_2, index: Int, composer: Composer, flags: Int) {
        // Track which inputs changed so the item can be skipped when nothing did.
        var dirty = flags
        // Bits 0xe carry the scope's change state. When the caller left them clear, 4 marks scope
        // as changed and 2 as unchanged. Index uses bits 0x70 the same way, with 32 and 16.
        if (flags and 0xe == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or flags
        }
        if (flags and 0x70 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // 146 is 2 + 16 + 128, meaning both arguments are unchanged and bit 128 is set in flags.
        // For example, a new index sets 32 instead of 16, so the masked value no longer matches
        // and the card recomposes. The early return happens before any group opens, which keeps
        // the start and end calls balanced.
        if (dirty and 0x2db == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val profile = profiles[index]
        composer.startReplaceableGroup(1879115325)
        val state = uiState.value
        val isKidsOnly = state.kidsOnly
        val isSelected = state.selectedProfile?.id == profile.id
        val activeTransition = transitionState.value
        val visual = activeTransition?.profile?.id == profile.id
        // Kids profiles never receive the seasonal theme. Other profiles get lastFocused, which
        // may itself be null.
        val themeKey = if (lastFocused != null && !profile.isKidsProfile) lastFocused else null

        val modifier = Modifier.focusRequester(focusRequesters[index])

        composer.startReplaceableGroup(-1324836988)
        val keyHandlerChanged = composer.changed(profile)
        var keyHandlerSlot = composer.rememberedValue()
        // An Empty slot means this is the first composition. The handler is keyed only on profile,
        // so a new lookup alone reuses the cached handler.
        if (keyHandlerChanged || keyHandlerSlot === Composer.Empty) {
            keyHandlerSlot = KeyEventHandler2(lookup, 2, profile)
            composer.updateRememberedValue(keyHandlerSlot)
        }
        val keyHandler = keyHandlerSlot as KeyEventHandler2
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(-1324831554)
        val selectChanged = composer.changed(onSelect) or composer.changed(profile)
        var selectSlot = composer.rememberedValue()
        if (selectChanged || selectSlot === Composer.Empty) {
            selectSlot = DeferredActionSupplier(onSelect, 2, profile)
            composer.updateRememberedValue(selectSlot)
        }
        val select = selectSlot as DeferredActionSupplier
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(-1324829273)
        // viewModel is compared by instance. The two dispatchers differ only in their 0 or 1
        // argument, and they back the kid override and edit callbacks.
        val kidOverrideChanged = composer.changedInstance(viewModel) or composer.changed(profile)
        var kidOverrideSlot = composer.rememberedValue()
        if (kidOverrideChanged || kidOverrideSlot === Composer.Empty) {
            kidOverrideSlot = ActionDispatcher(viewModel, profile, 0)
            composer.updateRememberedValue(kidOverrideSlot)
        }
        val kidOverride = kidOverrideSlot as ActionDispatcher
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(-1324826685)
        val editChanged = composer.changedInstance(viewModel) or composer.changed(profile)
        var editSlot = composer.rememberedValue()
        if (editChanged || editSlot === Composer.Empty) {
            editSlot = ActionDispatcher(viewModel, profile, 1)
            composer.updateRememberedValue(editSlot)
        }
        val edit = editSlot as ActionDispatcher
        composer.endReplaceableGroup()

        // The last argument keeps dirty bits 16 to 64 and shifts them up 15 places, then masks
        // with 0x380000. For example, 16 becomes 0x80000, which forwards the index's change state.
        AppUtils.profileCard(
            profile = profile,
            kidsOnly = isKidsOnly,
            isSelected = isSelected,
            scale = scale,
            glassFrost = visual,
            seasonalTheme = themeKey,
            index = index,
            modifier = modifier,
            onKeyEvent = keyHandler,
            onClick = select,
            onToggleKidOverride = kidOverride,
            onEdit = edit,
            composer,
            (dirty and 0x7e) shl 15 and 0x380000,
        )
        composer.endReplaceableGroup()
    }
}
