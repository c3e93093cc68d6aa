package app.details

import adaptive.LayoutInfo
import adaptive.LayoutLocals
import androidx.compose.foundation.layout.HorizontalAlignElement
import com.zenvaria.tv.data.repository.RepositoryHelpers
import com.zenvaria.tv.ui.screens.collections.LongStateStep
import com.primehub.tv.R
import iptv.ChannelGroup
import iptv.ChannelNotice
import iptv.GroupEntry
import iptv.GroupNames
import iptv.GroupSidebar
import iptv.IptvColors
import iptv.IptvTypography
import lambdas.BoundCallback
import lambdas.SimpleAction
import phone.PhoneSheetContent
import phone.SheetOption
import player.IntStateSetter
import player.IntStateStep
import player.PlayerPanels
import settings.ModalKeyHandler
import settings.SettingsFilter
import settings.SettingsItems
import settings.SettingsState
import settings.SettingsUi
import app.theme.AppColors
import theme.AppType
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Composable content lambdas; [kind] selects which content is rendered.
 */
class ComposeLambdaContent(
    val owner: Any?,
    val items: Any?,
    val callback: Any?,
    val selected: Any?,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * The parameters are stored out of order: items holds onOpenSettings and callback holds
     * onClose. Kind 3 reads them that way, so both must change together.
     */
    constructor(
        focusRequester: androidx.compose.ui.focus.FocusRequester?,
        onClose: (() -> Unit)?,
        onOpenSettings: (() -> Unit)?,
        focusedAction: androidx.compose.runtime.MutableIntState?,
    ) : this(focusRequester, onOpenSettings, onClose, focusedAction, 3)

    /**
     * owner holds selectedGroupId and items holds the entry list, which is the reverse of the
     * parameter order. groupSidebarContent casts them on that basis.
     */
    constructor(
        entries: List<*>?,
        selectedGroupId: String?,
        onSelect: Function1<*, *>?,
        group: ChannelGroup?,
    ) : this(selectedGroupId, entries, onSelect, group, 5)

    private fun groupSidebarContent(scope: Any?, composer: Any?, changed: Any?) {
        val constraints = scope as androidx.compose.foundation.layout.BoxWithConstraintsScope
        val composerImpl = composer as androidx.compose.runtime.Composer
        val flags = (changed as Number).toInt()
        // When bits 0x6 of changed are clear, the flags are set from whether constraints changed:
        // 4 if it changed, 2 if not. The skip test below depends on that value.
        val dirty = if ((flags and 6) == 0) flags or (if (composerImpl.changed(constraints)) 4 else 2) else flags
        if ((dirty and 0x13) != 18 || !composerImpl.skipping) {
            val maxHeight = constraints.maxHeight.value
            val entries = items as List<*>
            val entryCount = entries.size
            composerImpl.startReplaceGroup(357783075)
            val invalid = composerImpl.changed(maxHeight) or composerImpl.changed(entryCount)
            var visibleSlots = composerImpl.rememberedValue()
            val emptySlot = androidx.compose.runtime.Composer.Empty
            // The fitting row count is worked out again when maxHeight or the entry count differs
            // from the last pass, or when nothing is stored yet. Otherwise the stored count is
            // reused.
            if (invalid || visibleSlots == emptySlot) {
                // Number of group rows that fit below the header.
                val availableHeight = constraints.maxHeight.value
                var fitting = entries.size
                // An empty list gives zero slots. That leads to IntRange.EMPTY below, so no rows
                // are drawn.
                if (fitting <= 0) {
                    fitting = 0
                } else {
                    val rowHeight = GroupSidebar.rowHeight
                    val rowSpacing = GroupSidebar.rowSpacing
                    val rowPitch = rowHeight + rowSpacing
                    // The fixed 32 and 26 are taken off the height before any rows are counted, so
                    // a very short sidebar can leave listHeight at zero or below. The coerceIn
                    // below still keeps one row in that case.
                    val listHeight = availableHeight - 32.0f - 26.0f
                    // The all-fit test counts a full pitch, including trailing spacing, for every
                    // row and does not reserve the 18. Those 18 are held back only when rows will
                    // be hidden.
                    if (!(fitting * rowPitch <= listHeight)) {
                        // When the rows do not all fit, n rows take n * rowPitch - rowSpacing, so
                        // one spacing is added back before dividing. Another 18 is held back
                        // because some rows will be hidden in that case. The result is clamped to
                        // at least one row and at most entries.size. For example, with
                        // availableHeight 500, rowHeight 40 and rowSpacing 8: listHeight = 442, 12
                        // entries need 576, and (442 - 18 - 8) / 48 = 8.66, so 8 rows are shown.
                        fitting = ((listHeight - 18.0f - rowSpacing) / rowPitch).toInt().coerceIn(1, fitting)
                    }
                }
                visibleSlots = fitting
                composerImpl.updateRememberedValue(visibleSlots)
            }
            val visibleCount = (visibleSlots as Number).toInt()
            composerImpl.endReplaceGroup()
            val total = entries.size
            // isFocused is read from the entries. If several entries are flagged, the first one
            // drives the window.
            val focusedIndex = entries.indexOfFirst { (it as GroupEntry).isFocused }
            // Window of rows kept around the focused entry.
            val range: IntRange
            if (total > 0 && visibleCount > 0) {
                if (total <= visibleCount) {
                    range = 0 until total
                } else {
                    var start: Int
                    // The window starts at the top until the focused entry would fall off the
                    // bottom. From then on the focused entry is the last visible row, and the
                    // start never passes total - visibleCount. For example, with 20 entries and 8
                    // slots: focus 3 shows 0..7, focus 12 shows 5..12, and focus 19 shows 12..19.
                    // A focusedIndex of -1, meaning no entry is focused, also shows 0..7.
                    if (focusedIndex < visibleCount) {
                        start = 0
                    } else {
                        start = focusedIndex - visibleCount + 1
                        val maxStart = total - visibleCount
                        if (start > maxStart) {
                            start = maxStart
                        }
                    }
                    // The range always holds exactly visibleCount indices, all inside 0 until
                    // total, because start is at most total - visibleCount.
                    range = start until visibleCount + start
                }
            } else {
                range = IntRange.EMPTY
            }
            val totalEntries = entries.size
            val last = range.last
            var position = range.first
            val shownCount = last - position + 1
            // IntRange.EMPTY has first 1 and last 0, which gives shownCount 0. An empty list
            // therefore ends with hiddenCount 0 and the "+ N" label is skipped. For example, 20
            // entries with a window of 8 leave 12 hidden.
            val hiddenCount = totalEntries - (if (shownCount < 0) 0 else shownCount)
            val baseModifier = androidx.compose.ui.Modifier
            val center = androidx.compose.ui.Alignment.TopStart
            val boxed = androidx.compose.foundation.layout.b_2.a.a(baseModifier, center).fillMaxWidth(
                1.0f,
            )
            val iconSize = 16f
            val padded = boxed.padding(18.dp, iconSize.dp)
            val columnArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(GroupSidebar.rowSpacing.dp)
            composerImpl.startReplaceGroup(-483455358)
            val columnPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(columnArrangement, androidx.compose.ui.Alignment.Start, composerImpl)
            composerImpl.startReplaceGroup(-1323940314)
            val columnHash = composerImpl.compoundKeyHash
            val columnLocals = composerImpl.currentCompositionLocalMap
            val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
            val columnContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(padded)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            val setPolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
            if (composerImpl.inserting || composerImpl.rememberedValue() != columnPolicy) { composerImpl.updateRememberedValue(columnPolicy); composerImpl.apply(columnPolicy, setPolicy) }
            val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
            if (composerImpl.inserting || composerImpl.rememberedValue() != columnLocals) { composerImpl.updateRememberedValue(columnLocals); composerImpl.apply(columnLocals, setLocals) }
            val setHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            if (composerImpl.inserting || composerImpl.rememberedValue() != columnHash) {
                composerImpl.updateRememberedValue(columnHash); composerImpl.apply(columnHash, setHash)
            }
            columnContent.invoke(androidx.compose.runtime.SkippableUpdater(composerImpl), composerImpl, 0); composerImpl.startReplaceGroup(2058660585)
            val centerVertically = androidx.compose.ui.Alignment.CenterVertically
            val rowArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp)
            val rowModifier = baseModifier.padding(start = 4.dp, bottom = 2.dp)
            composerImpl.startReplaceGroup(693286680)
            val rowPolicy = androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(rowArrangement, centerVertically, composerImpl)
            composerImpl.startReplaceGroup(-1323940314)
            val rowHash = composerImpl.compoundKeyHash
            val rowLocals = composerImpl.currentCompositionLocalMap
            val rowContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(rowModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            if (composerImpl.inserting || composerImpl.rememberedValue() != rowPolicy) { composerImpl.updateRememberedValue(rowPolicy); composerImpl.apply(rowPolicy, setPolicy) }
            if (composerImpl.inserting || composerImpl.rememberedValue() != rowLocals) { composerImpl.updateRememberedValue(rowLocals); composerImpl.apply(rowLocals, setLocals) }
            if (composerImpl.inserting || composerImpl.rememberedValue() != rowHash) {
                composerImpl.updateRememberedValue(rowHash); composerImpl.apply(rowHash, setHash)
            }
            rowContent.invoke(androidx.compose.runtime.SkippableUpdater(composerImpl), composerImpl, 0)
            composerImpl.startReplaceGroup(2058660585)
            val icon = g8.a_2.A()
            val accent = IptvColors.accent
            o0.i_2.b(icon, null, baseModifier.size(iconSize.dp), accent, composerImpl, 3504, 0)
            val group = selected as ChannelGroup
            val groupName = GroupNames.displayName(group)
            // The singular text is used only for exactly one. Zero and larger counts take the
            // plural form, and the channel count follows the same rule.
            val categoryLabel = if (entries.size == 1) "1 categoria" else entries.size.toString() + " categorias"
            val channelCount = group.channelCount
            androidx.compose.material3.Text(
                groupName + " \u00b7 " + categoryLabel + " \u00b7 " + (if (channelCount == 1) "1 canal" else channelCount.toString() + " canais"),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                IptvTypography.body.copy(color = accent, fontSize = 12.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.x),
                composerImpl, 0, 3120, 55294,
            )
            composerImpl.endReplaceGroup(); composerImpl.endNode(); composerImpl.endReplaceGroup(); composerImpl.endReplaceGroup()
            composerImpl.startReplaceGroup(-715255135)
            val lastShown = range.last
            // The loop runs from range.first to range.last inclusive. The guard stops it when the
            // range is empty, because first is greater than last.
            if (position <= lastShown) {
                while (true) {
                    val entry = entries[position] as GroupEntry
                    composerImpl.startMovableGroup(-715252762, entry.group.id)
                    val entryGroup = entry.group
                    val selectedId = owner as String?
                    val isSelected = entryGroup.id == selectedId
                    composerImpl.startReplaceGroup(-715246355)
                    val onSelect = callback as Function1<*, *>?
                    val changedEntry = composerImpl.changed(onSelect) or composerImpl.changedInstance(entry)
                    var onClick = composerImpl.rememberedValue()
                    // A new BoundCallback is built when the change checks on onSelect or entry
                    // report a difference, or when the stored value is emptySlot. Otherwise the
                    // stored callback is reused across passes.
                    if (changedEntry || onClick == emptySlot) {
                        onClick = BoundCallback(onSelect, 18, entry)
                        composerImpl.updateRememberedValue(onClick)
                    }
                    val onEntryClick = onClick as (() -> Unit)?
                    composerImpl.endReplaceGroup()
                    GroupSidebar.GroupRow(entry, isSelected, onEntryClick, composerImpl, 0)
                    composerImpl.endReplaceGroup()
                    if (position == lastShown) {
                        break
                    }
                    position++
                }
            }
            composerImpl.endReplaceGroup()
            composerImpl.startReplaceGroup(-715242773)
            if (hiddenCount > 0) {
                // This label appears only when some entries lie outside the window. It counts
                // entries on both sides of the window together.
                val moreLabel = if (hiddenCount == 1) "+ 1 categoria" else "+ " + hiddenCount + " categorias"
                val moreStyle = IptvTypography.label.copy(color = IptvColors.textMuted, fontSize = 11.sp)
                androidx.compose.material3.Text(
                    moreLabel, baseModifier.padding(start = 6.dp), 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, moreStyle, composerImpl, 48, 0, 65532,
                )
            }
            composerImpl.endReplaceGroup(); composerImpl.endReplaceGroup(); composerImpl.endNode(); composerImpl.endReplaceGroup()
            composerImpl.endReplaceGroup()
        } else {
            composerImpl.skipToGroupEnd()
        }
    }

    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        val emptySlot = androidx.compose.runtime.Composer.Empty
        val baseModifier = androidx.compose.ui.Modifier
        // Each kind casts the shared fields to its own types, so a mismatched kind and arguments
        // fail with ClassCastException. Kinds map as follows: 0 is the phone sheet section, 1 the
        // player adjustment panel, 2 the language and audio settings rows, 3 the unknown-sources
        // modal, 4 the channel notice card, 5 the group sidebar, and any other value the option
        // sheet.
        when (kind) {
            0 -> {
                val composerImpl = composer as androidx.compose.runtime.Composer
                val flags = (changed as Number).toInt()
                // The body is skipped only when the flags equal 16 under mask 0x11 and
                // composerImpl.skipping is true. Otherwise the section is drawn.
                if ((flags and 0x11) == 16 && composerImpl.skipping) {
                    composerImpl.skipToGroupEnd()
                } else {
                    val content = selected as androidx.compose.runtime.internal.ComposableLambda?
                    PhoneSheetContent.Section(
                        owner as String?, items as String?, callback as (() -> Unit)?, content, composerImpl, 0, 0,
                    )
                }
            }

            1 -> {
                // Unlike kinds 0, 2 and 3, there is no skip check here, so the panel body runs on
                // every invocation.
                val composerImpl = composer as androidx.compose.runtime.Composer
                val indexState = owner as androidx.compose.runtime.MutableIntState
                val index = indexState.intValue
                val delayState = items as androidx.compose.runtime.MutableLongState
                val delay = delayState.longValue
                val primaryState = callback as androidx.compose.runtime.MutableIntState
                val primary = primaryState.intValue
                val secondaryState = selected as androidx.compose.runtime.MutableIntState
                val secondary = secondaryState.intValue
                composerImpl.startReplaceGroup(-1578088728)
                var onIndexChange = composerImpl.rememberedValue()
                // Each step callback is built only when its slot holds emptySlot and is never
                // rebuilt. Each one keeps the state object it first received, so the states passed
                // in must stay the same objects.
                if (onIndexChange == emptySlot) {
                    onIndexChange = IntStateSetter(indexState, 1)
                    composerImpl.updateRememberedValue(onIndexChange)
                }
                val onIndexChangeCallback = onIndexChange as Function1<*, *>?
                var onDelayPrevious = RepositoryHelpers.startNextGroup(-1578086597, composerImpl, false)
                if (onDelayPrevious == emptySlot) {
                    onDelayPrevious = LongStateStep(delayState, 2)
                    composerImpl.updateRememberedValue(onDelayPrevious)
                }
                val onDelayPreviousCallback = onDelayPrevious as (() -> Unit)?
                var onDelayNext = RepositoryHelpers.startNextGroup(-1578082887, composerImpl, false)
                if (onDelayNext == emptySlot) {
                    onDelayNext = LongStateStep(delayState, 3)
                    composerImpl.updateRememberedValue(onDelayNext)
                }
                val onDelayNextCallback = onDelayNext as (() -> Unit)?
                var onPrimaryPrevious = RepositoryHelpers.startNextGroup(-1578079318, composerImpl, false)
                if (onPrimaryPrevious == emptySlot) {
                    onPrimaryPrevious = IntStateStep(primaryState, 0)
                    composerImpl.updateRememberedValue(onPrimaryPrevious)
                }
                val onPrimaryPreviousCallback = onPrimaryPrevious as (() -> Unit)?
                var onPrimaryNext = RepositoryHelpers.startNextGroup(-1578076214, composerImpl, false)
                if (onPrimaryNext == emptySlot) {
                    onPrimaryNext = IntStateStep(primaryState, 1)
                    composerImpl.updateRememberedValue(onPrimaryNext)
                }
                val onPrimaryNextCallback = onPrimaryNext as (() -> Unit)?
                var onSecondaryPrevious = RepositoryHelpers.startNextGroup(-1578072976, composerImpl, false)
                if (onSecondaryPrevious == emptySlot) {
                    onSecondaryPrevious = IntStateStep(secondaryState, 2)
                    composerImpl.updateRememberedValue(onSecondaryPrevious)
                }
                val onSecondaryPreviousCallback = onSecondaryPrevious as (() -> Unit)?
                var onSecondaryNext = RepositoryHelpers.startNextGroup(-1578069552, composerImpl, false)
                if (onSecondaryNext == emptySlot) {
                    onSecondaryNext = IntStateStep(secondaryState, 3)
                    composerImpl.updateRememberedValue(onSecondaryNext)
                }
                val onSecondaryNextCallback = onSecondaryNext as (() -> Unit)?
                composerImpl.endReplaceGroup()
                PlayerPanels.AdjustmentPanel(
                    index, delay, primary, secondary, onIndexChangeCallback, onDelayPreviousCallback, onDelayNextCallback,
                    onPrimaryPreviousCallback, onPrimaryNextCallback, onSecondaryPreviousCallback, onSecondaryNextCallback,
                    composerImpl, 920346624,
                )
            }

            2 -> {
                val composerImpl = composer as androidx.compose.runtime.Composer
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composerImpl.skipping) {
                    composerImpl.skipToGroupEnd()
                } else {
                    // Only item ids 0 and 3 draw rows. Any other id in the list emits an empty
                    // group. showDivider is based on the position in itemIds, so it is false only
                    // for the last id.
                    val itemIds = SettingsItems.visibleItems("language", owner as SettingsFilter?)
                    itemIds.forEachIndexed { index, item ->
                        val itemId = (item as Number).toInt()
                        val showDivider = index < itemIds.lastIndex
                        val state = items as SettingsState
                        if (itemId == 0) {
                            composerImpl.startReplaceGroup(1789882561)
                            val icon = sd.k1_2.r()
                            val title = SettingsUi.itemTitle(0, R.string.app_language, composerImpl, 6)
                            val languageCode = state.appLanguage
                            // A language matches when the first element of its pair equals
                            // state.appLanguage. The second element, when not null, is used as the
                            // shown name.
                            val match = (SettingsUi.appLanguages as Iterable<*>)
                                .firstOrNull { (it as Pair<*, *>).first == state.appLanguage } as Pair<*, *>?
                            // Shows the language's display name when it is known.
                            var languageName = state.appLanguage
                            if (match != null) {
                                val name = match.second as String?
                                if (name != null) {
                                    languageName = name
                                }
                            }
                            SettingsUi.SettingsRow(
                                icon, title, null, SettingsUi.itemValue(0, languageCode, languageName, composerImpl),
                                showDivider, null, callback as (() -> Unit)?, null, null, composerImpl, 24576, 836,
                            )
                            composerImpl.endReplaceGroup()
                        } else if (itemId != 3) {
                            composerImpl.startReplaceGroup(-346989994)
                            composerImpl.endReplaceGroup()
                        } else {
                            composerImpl.startReplaceGroup(1789906597)
                            val icon = h8.b0_2.h0()
                            val title = SettingsUi.itemTitle(3, R.string.default_audio, composerImpl, 6)
                            val defaultAudio = state.defaultAudio
                            SettingsUi.SettingsRow(
                                icon, title, null, SettingsUi.itemValue(3, defaultAudio, defaultAudio, composerImpl),
                                showDivider, null, selected as (() -> Unit)?, null, null, composerImpl, 24576, 836,
                            )
                            composerImpl.endReplaceGroup()
                        }
                    }
                }
            }

            3 -> {
                val composerImpl = composer as androidx.compose.runtime.Composer
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composerImpl.skipping) {
                    composerImpl.skipToGroupEnd()
                } else {
                    val layoutLocal = LayoutLocals.localLayoutInfo
                    // Compact layouts use SettingsUi.modalWidth(600f) and 20 padding. Other
                    // layouts use a fixed 620 width and 28 padding. layoutLocal is read twice,
                    // once for the width and once for the padding.
                    val panelModifier = (if ((composerImpl.consume(layoutLocal) as LayoutInfo).isCompact()) {
                                        SettingsUi.modalWidth(600f)
                                    } else {
                                        baseModifier.width(620.dp)
                                    }).background(
                                    AppColors.surface,
                                    androidx.compose.foundation.shape.RoundedCornerShape(18.dp),
                                ).padding(
                                (if ((composerImpl.consume(layoutLocal) as LayoutInfo).isCompact()) 20f else 28f).dp,
                            ).focusRequester(
                            owner as androidx.compose.ui.focus.FocusRequester?,
                        ).focusable(
                    )
                    composerImpl.startReplaceGroup(1936503215)
                    val onClose = callback as (() -> Unit)?
                    val closeChanged = composerImpl.changed(onClose)
                    val onOpenSettings = items as (() -> Unit)?
                    val invalid = closeChanged or composerImpl.changed(onOpenSettings)
                    var keyHandler = composerImpl.rememberedValue()
                    val focusedAction = selected as androidx.compose.runtime.MutableIntState
                    // The key handler is rebuilt when onClose or onOpenSettings changes, or when
                    // nothing is stored yet. focusedAction is passed as the state object itself
                    // and is read when a key arrives, so its value changes do not need a rebuild.
                    if (invalid || keyHandler == emptySlot) {
                        keyHandler = ModalKeyHandler(onClose, onOpenSettings, focusedAction, 2)
                        composerImpl.updateRememberedValue(keyHandler)
                    }
                    val onKey = keyHandler as Function1<*, *>?
                    composerImpl.endReplaceGroup()
                    val keyedModifier = androidx.compose.ui.input.key.a_2.c(panelModifier, onKey)
                    composerImpl.startReplaceGroup(-483455358)
                    val columnPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composerImpl)
                    composerImpl.startReplaceGroup(-1323940314)
                    val columnHash = composerImpl.compoundKeyHash
                    val columnLocals = composerImpl.currentCompositionLocalMap
                    val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
                    val columnContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(keyedModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    val setPolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
                    if (composerImpl.inserting || composerImpl.rememberedValue() != columnPolicy) { composerImpl.updateRememberedValue(columnPolicy); composerImpl.apply(columnPolicy, setPolicy) }
                    val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
                    if (composerImpl.inserting || composerImpl.rememberedValue() != columnLocals) { composerImpl.updateRememberedValue(columnLocals); composerImpl.apply(columnLocals, setLocals) }
                    val setHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != columnHash) {
                        composerImpl.updateRememberedValue(columnHash); composerImpl.apply(columnHash, setHash)
                    }
                    columnContent.invoke(androidx.compose.runtime.SkippableUpdater(composerImpl), composerImpl, 0); composerImpl.startReplaceGroup(2058660585)
                    val titleStyle = AppType.title
                    androidx.compose.material3.Text(
                        "Permitir fontes desconhecidas", null, AppColors.textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, titleStyle, composerImpl, 6, 0, 65530,
                    )
                    val gap = 12f
                    androidx.compose.foundation.layout.SpacerKt.Spacer(baseModifier.height(gap.dp), composerImpl)
                    val bodyStyle = AppType.body
                    androidx.compose.material3.Text(
                        "Permita instala\u00e7\u00f5es de fontes desconhecidas para o Vela Stream instalar o APK baixado.",
                        null, AppColors.textSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, composerImpl,
                        6, 0, 65530,
                    )
                    androidx.compose.foundation.layout.SpacerKt.Spacer(baseModifier.height(24.dp), composerImpl)
                    val buttonsArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(gap.dp)
                    composerImpl.startReplaceGroup(693286680)
                    val rowPolicy = androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(buttonsArrangement, androidx.compose.ui.Alignment.Top, composerImpl)
                    composerImpl.startReplaceGroup(-1323940314)
                    val rowHash = composerImpl.compoundKeyHash
                    val rowLocals = composerImpl.currentCompositionLocalMap
                    val rowContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(baseModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    if (composerImpl.inserting || composerImpl.rememberedValue() != rowPolicy) { composerImpl.updateRememberedValue(rowPolicy); composerImpl.apply(rowPolicy, setPolicy) }
                    if (composerImpl.inserting || composerImpl.rememberedValue() != rowLocals) { composerImpl.updateRememberedValue(rowLocals); composerImpl.apply(rowLocals, setLocals) }
                    if (composerImpl.inserting || composerImpl.rememberedValue() != rowHash) {
                        composerImpl.updateRememberedValue(rowHash); composerImpl.apply(rowHash, setHash)
                    }
                    rowContent.invoke(androidx.compose.runtime.SkippableUpdater(composerImpl), composerImpl, 0); composerImpl.startReplaceGroup(2058660585)
                    // focusedAction decides which button looks focused: 0 for close and 1 for
                    // settings. Any other value marks neither.
                    val closeFocused = focusedAction.intValue == 0
                    SettingsUi.ModalButton(6, 24, "Fechar", callback as (() -> Unit)?, composerImpl, closeFocused, false, false)
                    val settingsFocused = focusedAction.intValue == 1
                    SettingsUi.ModalButton(
                        3078, 16, "Abrir ajustes", items as (() -> Unit)?, composerImpl, settingsFocused, true, false,
                    )
                    // The two closing calls end the button row and then the column, in the reverse
                    // of the order they were opened.
                    composerImpl.endReplaceGroup(); composerImpl.endNode(); composerImpl.endReplaceGroup(); composerImpl.endReplaceGroup()
                    composerImpl.endReplaceGroup(); composerImpl.endNode(); composerImpl.endReplaceGroup(); composerImpl.endReplaceGroup()
                }
            }

            4 -> {
                val composerImpl = composer as androidx.compose.runtime.Composer
                // A null notice emits nothing at all, not even the card.
                val notice = owner as ChannelNotice?
                if (notice != null) {
                    // Each notice level maps to an accent by ordinal, and any other ordinal
                    // throws. A new level needs a branch here.
                    val accent = when (notice.level.ordinal) {
                        0 -> IptvColors.accent
                        1 -> androidx.compose.ui.graphics.Color(4294950986L)
                        2 -> androidx.compose.ui.graphics.Color(4294929281L)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val corner = 12f
                    val cardModifier = baseModifier.clip(androidx.compose.foundation.shape.RoundedCornerShape(corner.dp)).background(
                            androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.78f),
                            androidx.compose.ui.graphics.RectangleShape,
                        ).border(
                        1.dp,
                        accent.copy(alpha = 0.65f),
                        androidx.compose.foundation.shape.RoundedCornerShape(corner.dp),
                    )
                    val gap = 10f
                    val paddedCard = cardModifier.padding(14.dp, gap.dp)
                    val centerVertically = androidx.compose.ui.Alignment.CenterVertically
                    val rowArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(gap.dp)
                    composerImpl.startReplaceGroup(693286680)
                    val rowPolicy = androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(rowArrangement, centerVertically, composerImpl)
                    composerImpl.startReplaceGroup(-1323940314)
                    val rowHash = composerImpl.compoundKeyHash
                    val rowLocals = composerImpl.currentCompositionLocalMap
                    val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
                    val rowContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(paddedCard)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    val setPolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
                    if (composerImpl.inserting || composerImpl.rememberedValue() != rowPolicy) { composerImpl.updateRememberedValue(rowPolicy); composerImpl.apply(rowPolicy, setPolicy) }
                    val setLocals = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
                    if (composerImpl.inserting || composerImpl.rememberedValue() != rowLocals) { composerImpl.updateRememberedValue(rowLocals); composerImpl.apply(rowLocals, setLocals) }
                    val setHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != rowHash) {
                        composerImpl.updateRememberedValue(rowHash); composerImpl.apply(rowHash, setHash)
                    }
                    rowContent.invoke(androidx.compose.runtime.SkippableUpdater(composerImpl), composerImpl, 0)
                    composerImpl.startReplaceGroup(2058660585)
                    o0.i_2.b(ug.a_2.G(), null, baseModifier.size(20.dp), accent, composerImpl, 432, 0)
                    val columnArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(2.dp)
                    composerImpl.startReplaceGroup(-483455358)
                    val columnPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(columnArrangement, androidx.compose.ui.Alignment.Start, composerImpl)
                    composerImpl.startReplaceGroup(-1323940314)
                    val columnHash = composerImpl.compoundKeyHash
                    val columnLocals = composerImpl.currentCompositionLocalMap
                    val columnContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(baseModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    if (composerImpl.inserting || composerImpl.rememberedValue() != columnPolicy) { composerImpl.updateRememberedValue(columnPolicy); composerImpl.apply(columnPolicy, setPolicy) }
                    if (composerImpl.inserting || composerImpl.rememberedValue() != columnLocals) { composerImpl.updateRememberedValue(columnLocals); composerImpl.apply(columnLocals, setLocals) }
                    if (composerImpl.inserting || composerImpl.rememberedValue() != columnHash) {
                        composerImpl.updateRememberedValue(columnHash); composerImpl.apply(columnHash, setHash)
                    }
                    columnContent.invoke(androidx.compose.runtime.SkippableUpdater(composerImpl), composerImpl, 0); composerImpl.startReplaceGroup(2058660585)
                    val labelStyle = IptvTypography.label
                    val textPrimary = IptvColors.textPrimary
                    val titleStyle = labelStyle.copy(color = textPrimary, fontSize = 13.sp)
                    androidx.compose.material3.Text(
                        notice.title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composerImpl, 0, 0,
                        65534,
                    )
                    val bodyStyle = IptvTypography.body
                    val textSecondary = IptvColors.textSecondary
                    val messageStyle = bodyStyle.copy(color = textSecondary)
                    androidx.compose.material3.Text(
                        notice.message, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null, messageStyle, composerImpl,
                        0, 3120, 55294,
                    )
                    val countdown = (items as androidx.compose.runtime.MutableState).value as Long?
                    composerImpl.startReplaceGroup(-1832305184)
                    // A null countdown draws no retry line at all. A zero value draws the waiting
                    // text instead.
                    if (countdown != null) {
                        val secondsLeft = countdown.toLong()
                        androidx.compose.material3.Text(
                            if (secondsLeft > 0L) {
                                // The seconds are shown as minutes:seconds, both zero-padded to
                                // two digits. For example, 125 shows 02:05, and 6000 shows 100:00
                                // because the minutes are not capped. Zero or a negative value
                                // switches to the waiting text.
                                String.format(
                                    "Nova tentativa autom\u00e1tica em %02d:%02d",
                                    secondsLeft / 60L,
                                    secondsLeft % 60L,
                                )
                            } else {
                                "Nova tentativa assim que o canal estiver dispon\u00edvel"
                            },
                            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            bodyStyle.copy(color = textSecondary),
                            composerImpl, 0, 0, 65534,
                        )
                    }
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(-1832291523)
                    // The retry and channel-choice actions appear only for actionable notices.
                    // callback drives retry and selected drives the channel choice.
                    if (notice.actionable) {
                        val actionsArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(corner.dp)
                        composerImpl.startReplaceGroup(693286680)
                        val actionsPolicy = androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(actionsArrangement, androidx.compose.ui.Alignment.Top, composerImpl)
                        composerImpl.startReplaceGroup(-1323940314)
                        val actionsHash = composerImpl.compoundKeyHash
                        val actionsLocals = composerImpl.currentCompositionLocalMap
                        val actionsContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(baseModifier)
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        if (composerImpl.inserting || composerImpl.rememberedValue() != actionsPolicy) { composerImpl.updateRememberedValue(actionsPolicy); composerImpl.apply(actionsPolicy, setPolicy) }
                        if (composerImpl.inserting || composerImpl.rememberedValue() != actionsLocals) { composerImpl.updateRememberedValue(actionsLocals); composerImpl.apply(actionsLocals, setLocals) }
                        if (composerImpl.inserting || composerImpl.rememberedValue() != actionsHash) {
                            composerImpl.updateRememberedValue(actionsHash); composerImpl.apply(actionsHash, setHash)
                        }
                        actionsContent.invoke(androidx.compose.runtime.SkippableUpdater(composerImpl), composerImpl, 0); composerImpl.startReplaceGroup(2058660585)
                        val retryModifier = baseModifier.clickable(onClick = callback as (() -> Unit)?)
                        val vertical = 4f
                        androidx.compose.material3.Text(
                            "Tentar novamente", retryModifier.padding(vertical = vertical.dp),
                            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            bodyStyle.copy(color = textPrimary),
                            composerImpl, 6, 0, 65532,
                        )
                        androidx.compose.material3.Text(
                            "OK/MENU \u00b7 Escolher canal/fonte",
                            baseModifier.clickable(onClick = selected as (() -> Unit)?).padding(
                                vertical = vertical.dp,
                            ),
                            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            bodyStyle.copy(color = textPrimary),
                            composerImpl, 6, 0, 65532,
                        )
                        composerImpl.endReplaceGroup(); composerImpl.endNode(); composerImpl.endReplaceGroup(); composerImpl.endReplaceGroup()
                    }
                    composerImpl.endReplaceGroup(); composerImpl.endReplaceGroup(); composerImpl.endNode(); composerImpl.endReplaceGroup()
                    composerImpl.endReplaceGroup(); composerImpl.endReplaceGroup(); composerImpl.endNode(); composerImpl.endReplaceGroup()
                    composerImpl.endReplaceGroup()
                }
            }

            5 -> groupSidebarContent(scope, composer, changed)

            else -> {
                val composerImpl = composer as androidx.compose.runtime.Composer
                val fullWidth = baseModifier.fillMaxWidth(1.0f)
                val surface = AppColors.surface
                val spacing = 16f
                val sheetBackground = fullWidth.background(surface, g0.f_2.c(spacing, spacing))
                composerImpl.startReplaceGroup(-1006877973)
                val remembered = composerImpl.rememberedValue()
                // The interaction source is created only when the slot holds emptySlot. The same
                // source then serves the sheet's click handling on every pass.
                val interactionSource = (if (remembered == emptySlot) androidx.compose.foundation.interaction.MutableInteractionSource().also { composerImpl.updateRememberedValue(it) } else remembered) as androidx.compose.foundation.interaction.MutableInteractionSource
                var sheetClick = RepositoryHelpers.startNextGroup(-1006874476, composerImpl, false)
                if (sheetClick == emptySlot) {
                    sheetClick = SimpleAction(10)
                    composerImpl.updateRememberedValue(sheetClick)
                }
                val onSheetClick = sheetClick as (() -> Unit)?
                composerImpl.endReplaceGroup()
                // Clicks on the sheet itself are consumed so they do not reach the scrim.
                val clickableSheet = sheetBackground.clickable(interactionSource = interactionSource, indication = null, onClick = onSheetClick,
                )
                val large = 24f
                // The bottom padding of 24 is larger than the top padding of 16, so the last
                // option row sits further from the sheet edge.
                val sheetModifier = clickableSheet.padding(top = spacing.dp, bottom = large.dp)
                composerImpl.startReplaceGroup(-483455358)
                val columnPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, androidx.compose.ui.Alignment.Start, composerImpl)
                composerImpl.startReplaceGroup(-1323940314)
                val columnHash = composerImpl.compoundKeyHash
                val columnLocals = composerImpl.currentCompositionLocalMap
                val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
                val columnContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(sheetModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                if (composerImpl.inserting || composerImpl.rememberedValue() != columnPolicy) { composerImpl.updateRememberedValue(columnPolicy); composerImpl.apply(columnPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }
                if (composerImpl.inserting || composerImpl.rememberedValue() != columnLocals) { composerImpl.updateRememberedValue(columnLocals); composerImpl.apply(columnLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }
                val setHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != columnHash) {
                    composerImpl.updateRememberedValue(columnHash); composerImpl.apply(columnHash, setHash)
                }
                columnContent.invoke(androidx.compose.runtime.SkippableUpdater(composerImpl), composerImpl, 0); composerImpl.startReplaceGroup(2058660585)
                val centerHorizontally = androidx.compose.ui.Alignment.CenterHorizontally
                val handleWidth = HorizontalAlignElement(centerHorizontally).width(36.dp)
                val small = 4f
                val handle = handleWidth.height(small.dp)
                val white = androidx.compose.ui.graphics.Color.White
                androidx.compose.foundation.layout.Box(handle.background(white.copy(alpha = 0.2f), androidx.compose.foundation.shape.RoundedCornerShape(2.dp)), composerImpl, 0)
                val gap = 12f
                androidx.compose.foundation.layout.SpacerKt.Spacer(baseModifier.height(gap.dp), composerImpl)
                val titleStyle = AppType.title
                val textPrimary = AppColors.textPrimary
                val titleModifier = baseModifier.padding(horizontal = spacing.dp)
                androidx.compose.material3.Text(
                    owner as String?, titleModifier, textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
                    composerImpl, 432, 1572864, 65528,
                )
                composerImpl.startReplaceGroup(180717064)
                // The subtitle and the small gap above it are drawn only when items is not null.
                val subtitle = items as String?
                if (subtitle != null) {
                    androidx.compose.foundation.layout.SpacerKt.Spacer(baseModifier.height(small.dp), composerImpl)
                    val bodyStyle = AppType.body
                    val textSecondary = AppColors.textSecondary
                    androidx.compose.material3.Text(
                        subtitle, baseModifier.padding(horizontal = spacing.dp), textSecondary, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, composerImpl, 432, 1572864, 65528,
                    )
                }
                composerImpl.endReplaceGroup()
                androidx.compose.foundation.layout.SpacerKt.Spacer(baseModifier.height(gap.dp), composerImpl)
                val dividerWidth = baseModifier.fillMaxWidth(1.0f)
                val hairline = 1f
                val divider = dividerWidth.height(hairline.dp)
                val dividerColor = white.copy(alpha = 0.08f)
                val rectangle = androidx.compose.ui.graphics.RectangleShape
                androidx.compose.foundation.layout.Box(divider.background(dividerColor, rectangle), composerImpl, 6)
                composerImpl.startReplaceGroup(180746561)
                // An empty options list leaves only the handle, title, optional subtitle and top
                // divider.
                val options = callback as List<*>
                options.forEachIndexed { index, item ->
                    val option = item as SheetOption
                    val rowBase = baseModifier.fillMaxWidth(1.0f).heightIn(
                        min = 48.dp,
                    )
                    composerImpl.startReplaceGroup(1934603918)
                    val onOptionSelected = selected as Function1<*, *>?
                    val invalid = composerImpl.changed(onOptionSelected) or composerImpl.changed(option)
                    var optionClick = composerImpl.rememberedValue()
                    // The option click callback is rebuilt when onOptionSelected or the option
                    // differs from the last pass, or when nothing is stored yet.
                    if (invalid || optionClick == emptySlot) {
                        optionClick = BoundCallback(onOptionSelected, 27, option)
                        composerImpl.updateRememberedValue(optionClick)
                    }
                    val onOptionClick = optionClick as (() -> Unit)?
                    composerImpl.endReplaceGroup()
                    val rowModifier = rowBase.clickable(onClick = onOptionClick).padding(
                        spacing.dp,
                        gap.dp,
                    )
                    val rowPolicy = z.k_2.i(gap, composerImpl, 693286680, androidx.compose.ui.Alignment.CenterVertically, composerImpl)
                    composerImpl.startReplaceGroup(-1323940314)
                    val rowHash = composerImpl.compoundKeyHash
                    val rowLocals = composerImpl.currentCompositionLocalMap
                    val rowFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
                    val rowContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(rowModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(rowFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    if (composerImpl.inserting || composerImpl.rememberedValue() != rowPolicy) { composerImpl.updateRememberedValue(rowPolicy); composerImpl.apply(rowPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }
                    if (composerImpl.inserting || composerImpl.rememberedValue() != rowLocals) { composerImpl.updateRememberedValue(rowLocals); composerImpl.apply(rowLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }
                    val rowSetHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != rowHash) {
                        composerImpl.updateRememberedValue(rowHash); composerImpl.apply(rowHash, rowSetHash)
                    }
                    rowContent.invoke(androidx.compose.runtime.SkippableUpdater(composerImpl), composerImpl, 0); composerImpl.startReplaceGroup(2058660585)
                    o0.i_2.b(option.icon, null, baseModifier.size(large.dp), option.tint, composerImpl, 432, 0)
                    val optionStyle = AppType.body
                    val optionColor = AppColors.textPrimary
                    androidx.compose.material3.Text(
                        option.label, null, optionColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, optionStyle,
                        composerImpl, 384, 1572864, 65530,
                    )
                    composerImpl.endReplaceGroup(); composerImpl.endNode(); composerImpl.endReplaceGroup(); composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(180786463)
                    // A hairline goes between options but not after the last one. A list of one
                    // option has no separator.
                    if (index < options.size - 1) {
                        androidx.compose.foundation.layout.Box(
                            baseModifier.fillMaxWidth(1.0f).padding(
                                        horizontal = spacing.dp,
                                    ).height(
                                    hairline.dp,
                                ).background(
                                androidx.compose.ui.graphics.Color.White.copy(alpha = 0.05f),
                                rectangle,
                            ),
                            composerImpl,
                            6,
                        )
                    }
                    composerImpl.endReplaceGroup()
                }
                composerImpl.endReplaceGroup(); composerImpl.endReplaceGroup(); composerImpl.endNode(); composerImpl.endReplaceGroup()
                composerImpl.endReplaceGroup()
            }
        }
    }
}
