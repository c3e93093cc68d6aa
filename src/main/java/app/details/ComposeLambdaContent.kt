/*
 * Renders one of seven blocks of Compose UI, chosen by kind when this Function3 is invoked with a
 * scope, a composer and an Int of change flags. The blocks are a phone sheet section (0), a player
 * adjustment panel (1), language and audio settings rows (2), a modal asking to allow unknown
 * install sources (3), a channel notice card (4), a channel group sidebar (5) and, for any other
 * kind, a bottom sheet of options. The untyped fields owner, items, callback and selected are cast
 * differently in each branch, so the constructor's kind decides what they must hold. Every layout
 * opened with c0 is later matched by one p7.e_2.E call, in nesting order.
 */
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
import app.livetv.AppColors
import theme.AppType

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
     * Secondary constructor for the kind 3 modal. The arguments are stored out of order:
     * onOpenSettings goes into items and onClose into callback, which is where branch 3 reads them
     * as the settings and close actions. focusRequester becomes owner and focusedAction becomes
     * selected. Swapping the middle two here would swap what the two buttons and the key handler
     * run.
     */
    constructor(
        focusRequester: g1.m_2?,
        onClose: (() -> Unit)?,
        onOpenSettings: (() -> Unit)?,
        focusedAction: q0.y0_2?,
    ) : this(focusRequester, onOpenSettings, onClose, focusedAction, 3)

    /**
     * Secondary constructor for the kind 5 sidebar: selectedGroupId goes into owner, entries into
     * items, onSelect into callback and group into selected. Although entries is nullable here,
     * groupSidebarContent casts items with a non-null cast, so a null list fails with a cast
     * exception when the sidebar is drawn. A null group fails the same way when the header is
     * built.
     */
    constructor(
        entries: List<*>?,
        selectedGroupId: String?,
        onSelect: Function1<*, *>?,
        group: ChannelGroup?,
    ) : this(selectedGroupId, entries, onSelect, group, 5)

    /**
     * Draws the kind 5 sidebar as a column: a header row with an icon and a line joining the group
     * name, category count and channel count, then one GroupRow per entry inside a window that
     * follows the focused entry, then a muted "+ N" line for entries outside the window. The
     * window size comes from the available height and is passed to k0, and it is recomputed only
     * when the height or list size test reports a change. Each row's selected state comes from
     * comparing its group id with owner.
     */
    private fun groupSidebarContent(scope: Any?, composer: Any?, changed: Any?) {
        val constraints = scope as androidx.compose.foundation.layout.c_2
        val composerImpl = composer as q0.n_2
        val flags = (changed as Number).toInt()
        // When the bits masked by 6 are zero, the flags are completed from
        // composerImpl.f(constraints), adding 4 when it returns true and 2 otherwise. When those
        // bits are already set, the incoming flags are kept unchanged.
        val dirty = if ((flags and 6) == 0) flags or (if (composerImpl.f(constraints)) 4 else 2) else flags
        // The whole body is skipped through T() only when the masked dirty bits equal 18 and G()
        // returns true; any other combination runs the full layout below.
        if ((dirty and 0x13) != 18 || !composerImpl.G()) {
            val maxHeight = constraints.b()
            val entries = items as List<*>
            val entryCount = entries.size
            composerImpl.Z(357783075)
            // Both the height and the entry count feed the change test, so a list that grows or
            // shrinks recomputes the window size even when the height is unchanged.
            val invalid = composerImpl.c(maxHeight) or composerImpl.d(entryCount)
            var visibleSlots = composerImpl.P()
            val emptySlot = q0.k_2.a
            if (invalid || visibleSlots == emptySlot) {
                // Number of group rows that fit below the header.
                val availableHeight = constraints.b()
                var fitting = entries.size
                if (fitting <= 0) {
                    fitting = 0
                } else {
                    val rowHeight = GroupSidebar.rowHeight
                    val rowSpacing = GroupSidebar.rowSpacing
                    val rowPitch = rowHeight + rowSpacing
                    val listHeight = availableHeight - 32.0f - 26.0f
                    // When every row fits, fitting stays at entries.size. With availableHeight
                    // 500, rowHeight 40 and rowSpacing 8, five entries need 5 * 48 = 240, which is
                    // at most 442, so all five are shown and no "+ N" line appears.
                    if (!(fitting * rowPitch <= listHeight)) {
                        // When the rows do not all fit, n rows take n * rowPitch - rowSpacing, so
                        // one spacing is added back before dividing. Another 18 is held back
                        // because some rows will be hidden in that case. The result is clamped to
                        // at least one row and at most entries.size. For example, with
                        // availableHeight 500, rowHeight 40 and rowSpacing 8: listHeight = 442, 12
                        // entries need 576, and (442 - 18 + 8) / 48 = 9, so 9 rows are shown.
                        fitting = ((listHeight - 18.0f + rowSpacing) / rowPitch).toInt().coerceIn(1, fitting)
                    }
                }
                visibleSlots = fitting
                // The computed count is passed to k0. On a pass where the change test is false and
                // P() returned something other than the empty marker, that returned value is used
                // as the count instead, and it is read as a Number either way.
                composerImpl.k0(visibleSlots)
            }
            val visibleCount = (visibleSlots as Number).toInt()
            composerImpl.r(false)
            val total = entries.size
            // indexOfFirst yields -1 when no entry is focused, and -1 is below any positive
            // visibleCount, so the window then starts at the first entry. Every element must be a
            // GroupEntry or the cast fails.
            val focusedIndex = entries.indexOfFirst { (it as GroupEntry).isFocused }
            // Window of rows kept around the focused entry.
            val range: IntRange
            if (total > 0 && visibleCount > 0) {
                if (total <= visibleCount) {
                    range = 0 until total
                } else {
                    var start: Int
                    // A focused entry inside the first visibleCount rows keeps the window at the
                    // top. Otherwise the window shifts so that the focused entry is its last row:
                    // with 12 entries, 9 visible and focusedIndex 10, start = 10 - 9 + 1 = 2,
                    // giving rows 2 through 10.
                    if (focusedIndex < visibleCount) {
                        start = 0
                    } else {
                        start = focusedIndex - visibleCount + 1
                        val maxStart = total - visibleCount
                        if (start > maxStart) {
                            start = maxStart
                        }
                    }
                    // On this path the total exceeds visibleCount, so the window spans exactly
                    // visibleCount indices.
                    range = start until visibleCount + start
                }
            } else {
                // No entries or a zero count yields IntRange.EMPTY, whose first is 1 and last is
                // 0. shownCount is then 0, and the row loop is skipped because position exceeds
                // lastShown.
                range = IntRange.EMPTY
            }
            val totalEntries = entries.size
            val last = range.last
            var position = range.first
            val shownCount = last - position + 1
            // A negative shownCount is treated as zero before subtracting. With 12 entries and
            // rows 2 through 10 shown, shownCount is 9 and hiddenCount is 3, which later prints "+
            // 3 categorias". When all entries fit, hiddenCount is 0 and that line is left out.
            val hiddenCount = totalEntries - (if (shownCount < 0) 0 else shownCount)
            val baseModifier = c1.i_2.a
            val center = c1.a_2.t
            val boxed = androidx.compose.foundation.layout.d_2.f(
                androidx.compose.foundation.layout.b_2.a.a(baseModifier, center),
                1.0f,
            )
            val iconSize = 16f
            val padded = androidx.compose.foundation.layout.a_2.l(boxed, 18f, iconSize)
            val columnArrangement = z.h.i(GroupSidebar.rowSpacing)
            // The column opened here stays open through the header row, the entry rows and the "+
            // N" line, and it is closed by the last p7.e_2.E call of this method. The same
            // sequence repeats for every layout in this class: a measure policy, a hash read, c0,
            // then m(nodeFactory) when O is true or n0 otherwise. Then d0 runs with the policy and
            // the locals, and p7.e_2.A runs with the hash when O is true or P() differs from it.
            composerImpl.Z(-483455358)
            val columnPolicy = z.s_2.a(columnArrangement, c1.a_2.B, composerImpl)
            composerImpl.Z(-1323940314)
            val columnHash = composerImpl.P
            val columnLocals = composerImpl.n()
            val nodeFactory = x1.j.b
            val columnContent = v1.w0_2.h(padded)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.n0()
            }
            val setPolicy = x1.j.f
            q0.o_2.d0(columnPolicy, setPolicy, composerImpl)
            val setLocals = x1.j.e
            q0.o_2.d0(columnLocals, setLocals, composerImpl)
            val setHash = x1.j.g
            if (composerImpl.O || composerImpl.P() != columnHash) {
                p7.e_2.A(columnHash, composerImpl, columnHash, setHash)
            }
            p7.e_2.B(0, columnContent, q0.w1_2(composerImpl), composerImpl, 2058660585)
            val centerVertically = c1.a_2.z
            val rowArrangement = z.h.i(8f)
            val rowModifier = androidx.compose.foundation.layout.a_2.o(baseModifier, 4f, 0.0f, 0.0f, 2f, 6)
            // The header row nests inside the column and holds the icon and the summary text. It
            // is closed by the first p7.e_2.E call after that text.
            composerImpl.Z(693286680)
            val rowPolicy = z.t0_2.a(rowArrangement, centerVertically, composerImpl)
            composerImpl.Z(-1323940314)
            val rowHash = composerImpl.P
            val rowLocals = composerImpl.n()
            val rowContent = v1.w0_2.h(rowModifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.n0()
            }
            q0.o_2.d0(rowPolicy, setPolicy, composerImpl)
            q0.o_2.d0(rowLocals, setLocals, composerImpl)
            if (composerImpl.O || composerImpl.P() != rowHash) {
                p7.e_2.A(rowHash, composerImpl, rowHash, setHash)
            }
            rowContent.invoke(q0.w1_2(composerImpl), composerImpl, 0)
            composerImpl.Z(2058660585)
            val icon = g8.a_2.A()
            val accent = IptvColors.accent
            o0.i_2.b(icon, null, androidx.compose.foundation.layout.d_2.k(baseModifier, iconSize), accent, composerImpl, 3504, 0)
            val group = selected as ChannelGroup
            val groupName = GroupNames.displayName(group)
            // Singular and plural are chosen by exact count: one entry gives "1 categoria", and
            // any other count, zero included, goes through p7.e_2.n with the " categorias" suffix.
            // The channel count follows the same rule with "1 canal" and " canais", and the three
            // parts are joined with a middle dot.
            val categoryLabel = if (entries.size == 1) "1 categoria" else p7.e_2.n(entries.size, " categorias")
            val channelCount = group.channelCount
            c8.v0_2.b(
                p7.e_2.r(groupName, " \u00b7 ", categoryLabel, " \u00b7 ", if (channelCount == 1) "1 canal" else p7.e_2.n(channelCount, " canais")),
                null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, null,
                f2.b0_2.a(IptvTypography.body, accent, sd.k1_2.v(12), k2.t_2.x, null, null, 0L, null, 0L, null, null, 16777208),
                composerImpl, 0, 3120, 55294,
            )
            p7.e_2.E(composerImpl, false, true, false, false)
            composerImpl.Z(-715255135)
            val lastShown = range.last
            // The loop runs from range.first to range.last inclusive and stops with an explicit
            // break on lastShown, so position is never incremented past the window. An empty
            // window skips the loop entirely.
            if (position <= lastShown) {
                while (true) {
                    val entry = entries[position] as GroupEntry
                    // Each row's group is opened with X and the entry's group id and closed by the
                    // r(false) after GroupRow, so all calls for one row stay between those two.
                    composerImpl.X(-715252762, entry.group.id)
                    val entryGroup = entry.group
                    val selectedId = owner as String?
                    val isSelected = entryGroup.id == selectedId
                    composerImpl.Z(-715246355)
                    val onSelect = callback as Function1<*, *>?
                    val changedEntry = composerImpl.f(onSelect) or composerImpl.h(entry)
                    var onClick = composerImpl.P()
                    // A new BoundCallback is built when f reports a different onSelect, when h
                    // reports a different entry, or when P() returned the empty marker. It binds
                    // onSelect, the tag 18 and this entry, is passed to k0, and GroupRow receives
                    // it as an optional no-argument click action.
                    if (changedEntry || onClick == emptySlot) {
                        onClick = BoundCallback(onSelect, 18, entry)
                        composerImpl.k0(onClick)
                    }
                    val onEntryClick = onClick as (() -> Unit)?
                    composerImpl.r(false)
                    GroupSidebar.GroupRow(entry, isSelected, onEntryClick, composerImpl, 0)
                    composerImpl.r(false)
                    if (position == lastShown) {
                        break
                    }
                    position++
                }
            }
            composerImpl.r(false)
            composerImpl.Z(-715242773)
            // The muted line appears only when some entries lie outside the window. One hidden
            // entry reads "+ 1 categoria", and any larger count goes through a0.z_2.n with the "+
            // " prefix and the " categorias" suffix.
            if (hiddenCount > 0) {
                val moreLabel = if (hiddenCount == 1) "+ 1 categoria" else a0.z_2.n("+ ", hiddenCount, " categorias")
                val moreStyle = f2.b0_2.a(
                    IptvTypography.label, IptvColors.textMuted, sd.k1_2.v(11), null, null, null, 0L, null, 0L, null, null,
                    16777212,
                )
                c8.v0_2.b(
                    moreLabel, androidx.compose.foundation.layout.a_2.o(baseModifier, 6f, 0.0f, 0.0f, 0.0f, 14), 0L, 0L, null, 0L,
                    null, 0L, 0, false, 0, 0, null, moreStyle, composerImpl, 48, 0, 65532,
                )
            }
            p7.e_2.E(composerImpl, false, false, true, false)
            composerImpl.r(false)
        } else {
            composerImpl.T()
        }
    }

    /**
     * Dispatches on kind. Each branch casts composer to q0.n_2 and the untyped fields to the types
     * its content needs, so a field holding the wrong type for the given kind fails with a
     * ClassCastException at the cast. emptySlot and baseModifier are read once and shared by all
     * branches.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        val emptySlot = q0.k_2.a
        val baseModifier = c1.i_2.a
        when (kind) {
            0 -> {
                val composerImpl = composer as q0.n_2
                val flags = (changed as Number).toInt()
                // Kinds 0, 2 and 3 share this test: when the flags masked by 0x11 equal 16 and G()
                // returns true, the branch calls T() and runs none of its content. Kinds 1 and 4
                // and the default sheet have no such test and always run their bodies, while kind
                // 5 uses its own test.
                if ((flags and 0x11) == 16 && composerImpl.G()) {
                    composerImpl.T()
                } else {
                    val content = selected as y0.d_2?
                    PhoneSheetContent.Section(
                        owner as String?, items as String?, callback as (() -> Unit)?, content, composerImpl, 0, 0,
                    )
                }
            }

            1 -> {
                val composerImpl = composer as q0.n_2
                // owner, callback and selected are cast to q0.y0_2 and items to q0.z0_2. h() is
                // called on each, and the four results go to AdjustmentPanel in that order.
                val indexState = owner as q0.y0_2
                val index = indexState.h()
                val delayState = items as q0.z0_2
                val delay = delayState.h()
                val primaryState = callback as q0.y0_2
                val primary = primaryState.h()
                val secondaryState = selected as q0.y0_2
                val secondary = secondaryState.h()
                composerImpl.Z(-1578088728)
                // Every callback in this branch is created only when the value from P() or from
                // RepositoryHelpers.startNextGroup equals the empty marker. Unlike the other
                // branches, there is no change test, so a different state holder passed in later
                // does not by itself cause new callbacks to be built.
                var onIndexChange = composerImpl.P()
                if (onIndexChange == emptySlot) {
                    onIndexChange = IntStateSetter(indexState, 1)
                    composerImpl.k0(onIndexChange)
                }
                val onIndexChangeCallback = onIndexChange as Function1<*, *>?
                var onDelayPrevious = RepositoryHelpers.startNextGroup(-1578086597, composerImpl, false)
                if (onDelayPrevious == emptySlot) {
                    // The delay holder gets two LongStateStep callbacks with tags 2 and 3, passed
                    // as the previous and next delay actions; both wrap the same holder.
                    onDelayPrevious = LongStateStep(delayState, 2)
                    composerImpl.k0(onDelayPrevious)
                }
                val onDelayPreviousCallback = onDelayPrevious as (() -> Unit)?
                var onDelayNext = RepositoryHelpers.startNextGroup(-1578082887, composerImpl, false)
                if (onDelayNext == emptySlot) {
                    onDelayNext = LongStateStep(delayState, 3)
                    composerImpl.k0(onDelayNext)
                }
                val onDelayNextCallback = onDelayNext as (() -> Unit)?
                var onPrimaryPrevious = RepositoryHelpers.startNextGroup(-1578079318, composerImpl, false)
                if (onPrimaryPrevious == emptySlot) {
                    // The IntStateStep tags pair with holders: 0 and 1 wrap the primary holder,
                    // and 2 and 3 wrap the secondary one.
                    onPrimaryPrevious = IntStateStep(primaryState, 0)
                    composerImpl.k0(onPrimaryPrevious)
                }
                val onPrimaryPreviousCallback = onPrimaryPrevious as (() -> Unit)?
                var onPrimaryNext = RepositoryHelpers.startNextGroup(-1578076214, composerImpl, false)
                if (onPrimaryNext == emptySlot) {
                    onPrimaryNext = IntStateStep(primaryState, 1)
                    composerImpl.k0(onPrimaryNext)
                }
                val onPrimaryNextCallback = onPrimaryNext as (() -> Unit)?
                var onSecondaryPrevious = RepositoryHelpers.startNextGroup(-1578072976, composerImpl, false)
                if (onSecondaryPrevious == emptySlot) {
                    onSecondaryPrevious = IntStateStep(secondaryState, 2)
                    composerImpl.k0(onSecondaryPrevious)
                }
                val onSecondaryPreviousCallback = onSecondaryPrevious as (() -> Unit)?
                var onSecondaryNext = RepositoryHelpers.startNextGroup(-1578069552, composerImpl, false)
                if (onSecondaryNext == emptySlot) {
                    onSecondaryNext = IntStateStep(secondaryState, 3)
                    composerImpl.k0(onSecondaryNext)
                }
                val onSecondaryNextCallback = onSecondaryNext as (() -> Unit)?
                composerImpl.r(false)
                // The four values come first and the callbacks after, in the same order in which
                // they were built above.
                PlayerPanels.AdjustmentPanel(
                    index, delay, primary, secondary, onIndexChangeCallback, onDelayPreviousCallback, onDelayNextCallback,
                    onPrimaryPreviousCallback, onPrimaryNextCallback, onSecondaryPreviousCallback, onSecondaryNextCallback,
                    composerImpl, 920346624,
                )
            }

            2 -> {
                val composerImpl = composer as q0.n_2
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composerImpl.G()) {
                    composerImpl.T()
                } else {
                    // Kind 2 reads owner as the SettingsFilter and items as the SettingsState, and
                    // it walks the ids returned for the "language" section in order; only ids 0
                    // and 3 draw rows. showDivider depends on position in the full id list, not on
                    // which ids draw: for ids [0, 3] the language row gets a divider and the audio
                    // row does not.
                    val itemIds = SettingsItems.visibleItems("language", owner as SettingsFilter?)
                    itemIds.forEachIndexed { index, item ->
                        val itemId = (item as Number).toInt()
                        val showDivider = index < itemIds.lastIndex
                        val state = items as SettingsState
                        if (itemId == 0) {
                            composerImpl.Z(1789882561)
                            val icon = sd.k1_2.r()
                            val title = SettingsUi.itemTitle(0, R.string.app_language, composerImpl, 6)
                            val languageCode = state.appLanguage
                            // The language list is searched for the pair whose first element
                            // equals appLanguage, and each element must be a Pair or the cast
                            // fails. Without a match, or with a null second element, itemValue
                            // receives appLanguage both as the code and as the displayed name.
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
                            // The language row runs callback when clicked, while the audio row
                            // below runs selected. For kind 2, those two fields therefore hold the
                            // click actions of the two rows.
                            SettingsUi.SettingsRow(
                                icon, title, null, SettingsUi.itemValue(0, languageCode, languageName, composerImpl),
                                showDivider, null, callback as (() -> Unit)?, null, null, composerImpl, 24576, 836,
                            )
                            composerImpl.r(false)
                        } else if (itemId != 3) {
                            composerImpl.Z(-346989994)
                            composerImpl.r(false)
                        } else {
                            composerImpl.Z(1789906597)
                            val icon = h8.b0_2.h0()
                            val title = SettingsUi.itemTitle(3, R.string.default_audio, composerImpl, 6)
                            val defaultAudio = state.defaultAudio
                            // defaultAudio is passed both as the value and as its shown text, with
                            // no name lookup as the language row has.
                            SettingsUi.SettingsRow(
                                icon, title, null, SettingsUi.itemValue(3, defaultAudio, defaultAudio, composerImpl),
                                showDivider, null, selected as (() -> Unit)?, null, null, composerImpl, 24576, 836,
                            )
                            composerImpl.r(false)
                        }
                    }
                }
            }

            3 -> {
                val composerImpl = composer as q0.n_2
                val flags = (changed as Number).toInt()
                if ((flags and 0x11) == 16 && composerImpl.G()) {
                    composerImpl.T()
                } else {
                    // The panel width and the inner padding both depend on isCompact, which is
                    // read separately for each. Compact layouts use SettingsUi.modalWidth(600f)
                    // and 20 of padding, while others use a 620 width built from baseModifier and
                    // 28 of padding. owner, the constructor's focusRequester, is passed into the
                    // same modifier chain.
                    val layoutLocal = LayoutLocals.localLayoutInfo
                    val panelModifier = androidx.compose.foundation.b_2.c(
                        androidx.compose.ui.focus.a_2.b(
                            androidx.compose.foundation.layout.a_2.k(
                                androidx.compose.foundation.a_2.b(
                                    if ((composerImpl.k(layoutLocal) as LayoutInfo).isCompact()) {
                                        SettingsUi.modalWidth(600f)
                                    } else {
                                        androidx.compose.foundation.layout.d_2.n(baseModifier, 620f)
                                    },
                                    AppColors.surface,
                                    g0.f_2.b(18f),
                                ),
                                if ((composerImpl.k(layoutLocal) as LayoutInfo).isCompact()) 20f else 28f,
                            ),
                            owner as g1.m_2?,
                        ),
                        false,
                        null,
                        3,
                    )
                    composerImpl.Z(1936503215)
                    val onClose = callback as (() -> Unit)?
                    val closeChanged = composerImpl.f(onClose)
                    val onOpenSettings = items as (() -> Unit)?
                    val invalid = closeChanged or composerImpl.f(onOpenSettings)
                    var keyHandler = composerImpl.P()
                    val focusedAction = selected as q0.y0_2
                    // The key handler is rebuilt when f reports a different onClose or
                    // onOpenSettings, or when P() returned the empty marker. focusedAction is not
                    // part of that test; the handler receives the holder object itself, together
                    // with tag 2.
                    if (invalid || keyHandler == emptySlot) {
                        keyHandler = ModalKeyHandler(onClose, onOpenSettings, focusedAction, 2)
                        composerImpl.k0(keyHandler)
                    }
                    val onKey = keyHandler as Function1<*, *>?
                    composerImpl.r(false)
                    val keyedModifier = androidx.compose.ui.input.key.a_2.c(panelModifier, onKey)
                    composerImpl.Z(-483455358)
                    val columnPolicy = z.s_2.a(z.h.c, c1.a_2.B, composerImpl)
                    composerImpl.Z(-1323940314)
                    val columnHash = composerImpl.P
                    val columnLocals = composerImpl.n()
                    val nodeFactory = x1.j.b
                    val columnContent = v1.w0_2.h(keyedModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.n0()
                    }
                    val setPolicy = x1.j.f
                    q0.o_2.d0(columnPolicy, setPolicy, composerImpl)
                    val setLocals = x1.j.e
                    q0.o_2.d0(columnLocals, setLocals, composerImpl)
                    val setHash = x1.j.g
                    if (composerImpl.O || composerImpl.P() != columnHash) {
                        p7.e_2.A(columnHash, composerImpl, columnHash, setHash)
                    }
                    p7.e_2.B(0, columnContent, q0.w1_2(composerImpl), composerImpl, 2058660585)
                    val titleStyle = AppType.title
                    // The title and body are fixed Portuguese texts. The column stacks the title,
                    // a 12 gap, the body, a 24 gap and the button row.
                    c8.v0_2.b(
                        "Permitir fontes desconhecidas", null, AppColors.textPrimary, 0L, null, 0L, null, 0L, 0, false, 0,
                        0, null, titleStyle, composerImpl, 6, 0, 65530,
                    )
                    val gap = 12f
                    wb.a_2.a(androidx.compose.foundation.layout.d_2.h(baseModifier, gap), composerImpl)
                    val bodyStyle = AppType.body
                    c8.v0_2.b(
                        "Permita instala\u00e7\u00f5es de fontes desconhecidas para o Vela Stream instalar o APK baixado.",
                        null, AppColors.textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composerImpl,
                        6, 0, 65530,
                    )
                    wb.a_2.a(androidx.compose.foundation.layout.d_2.h(baseModifier, 24f), composerImpl)
                    val buttonsArrangement = z.h.i(gap)
                    composerImpl.Z(693286680)
                    val rowPolicy = z.t0_2.a(buttonsArrangement, c1.a_2.y, composerImpl)
                    composerImpl.Z(-1323940314)
                    val rowHash = composerImpl.P
                    val rowLocals = composerImpl.n()
                    val rowContent = v1.w0_2.h(baseModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.n0()
                    }
                    q0.o_2.d0(rowPolicy, setPolicy, composerImpl)
                    q0.o_2.d0(rowLocals, setLocals, composerImpl)
                    if (composerImpl.O || composerImpl.P() != rowHash) {
                        p7.e_2.A(rowHash, composerImpl, rowHash, setHash)
                    }
                    p7.e_2.B(0, rowContent, q0.w1_2(composerImpl), composerImpl, 2058660585)
                    // Button focus is derived from focusedAction: 0 marks "Fechar", 1 marks "Abrir
                    // ajustes", and any other value leaves both unmarked. "Fechar" runs callback
                    // and "Abrir ajustes" runs items, matching where the constructor stored them.
                    val closeFocused = focusedAction.h() == 0
                    SettingsUi.ModalButton(6, 24, "Fechar", callback as (() -> Unit)?, composerImpl, closeFocused, false, false)
                    val settingsFocused = focusedAction.h() == 1
                    SettingsUi.ModalButton(
                        3078, 16, "Abrir ajustes", items as (() -> Unit)?, composerImpl, settingsFocused, true, false,
                    )
                    // These two calls close the button row and then the column, in reverse order
                    // of opening.
                    p7.e_2.E(composerImpl, false, true, false, false)
                    p7.e_2.E(composerImpl, false, true, false, false)
                }
            }

            4 -> {
                val composerImpl = composer as q0.n_2
                // owner holds the notice for kind 4; when it is null, the branch emits nothing at
                // all.
                val notice = owner as ChannelNotice?
                if (notice != null) {
                    // The accent is picked by the ordinal of notice.level: 0 uses
                    // IptvColors.accent, 1 and 2 use fixed colours, and any other ordinal reaches
                    // the throw. A level with a higher ordinal therefore needs its own case here
                    // before this card can draw it.
                    val accent = when (notice.level.ordinal) {
                        0 -> IptvColors.accent
                        1 -> i1.j0_2.d(4294950986L)
                        2 -> i1.j0_2.d(4294929281L)
                        else -> throw androidx.datastore.preferences.protobuf.j1_2()
                    }
                    val corner = 12f
                    val cardModifier = i8.r_2.h(
                        androidx.compose.foundation.a_2.b(
                            i8.r_2.j(baseModifier, g0.f_2.b(corner)),
                            i1.t_2.c(0.78f, i1.t_2.b),
                            i1.j0_2.a,
                        ),
                        1f,
                        i1.t_2.c(0.65f, accent),
                        g0.f_2.b(corner),
                    )
                    val gap = 10f
                    val paddedCard = androidx.compose.foundation.layout.a_2.l(cardModifier, 14f, gap)
                    val centerVertically = c1.a_2.z
                    val rowArrangement = z.h.i(gap)
                    composerImpl.Z(693286680)
                    val rowPolicy = z.t0_2.a(rowArrangement, centerVertically, composerImpl)
                    composerImpl.Z(-1323940314)
                    val rowHash = composerImpl.P
                    val rowLocals = composerImpl.n()
                    val nodeFactory = x1.j.b
                    val rowContent = v1.w0_2.h(paddedCard)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.n0()
                    }
                    val setPolicy = x1.j.f
                    q0.o_2.d0(rowPolicy, setPolicy, composerImpl)
                    val setLocals = x1.j.e
                    q0.o_2.d0(rowLocals, setLocals, composerImpl)
                    val setHash = x1.j.g
                    if (composerImpl.O || composerImpl.P() != rowHash) {
                        p7.e_2.A(rowHash, composerImpl, rowHash, setHash)
                    }
                    rowContent.invoke(q0.w1_2(composerImpl), composerImpl, 0)
                    composerImpl.Z(2058660585)
                    o0.i_2.b(ug.a_2.G(), null, androidx.compose.foundation.layout.d_2.k(baseModifier, 20f), accent, composerImpl, 432, 0)
                    val columnArrangement = z.h.i(2f)
                    composerImpl.Z(-483455358)
                    val columnPolicy = z.s_2.a(columnArrangement, c1.a_2.B, composerImpl)
                    composerImpl.Z(-1323940314)
                    val columnHash = composerImpl.P
                    val columnLocals = composerImpl.n()
                    val columnContent = v1.w0_2.h(baseModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.n0()
                    }
                    q0.o_2.d0(columnPolicy, setPolicy, composerImpl)
                    q0.o_2.d0(columnLocals, setLocals, composerImpl)
                    if (composerImpl.O || composerImpl.P() != columnHash) {
                        p7.e_2.A(columnHash, composerImpl, columnHash, setHash)
                    }
                    p7.e_2.B(0, columnContent, q0.w1_2(composerImpl), composerImpl, 2058660585)
                    val labelStyle = IptvTypography.label
                    val textPrimary = IptvColors.textPrimary
                    val titleStyle = f2.b0_2.a(
                        labelStyle, textPrimary, sd.k1_2.v(13), null, null, null, 0L, null, 0L, null, null, 16777212,
                    )
                    c8.v0_2.b(
                        notice.title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composerImpl, 0, 0,
                        65534,
                    )
                    val bodyStyle = IptvTypography.body
                    val textSecondary = IptvColors.textSecondary
                    val messageStyle = f2.b0_2.a(
                        bodyStyle, textSecondary, 0L, null, null, null, 0L, null, 0L, null, null, 16777214,
                    )
                    c8.v0_2.b(
                        notice.message, null, 0L, 0L, null, 0L, null, 0L, 2, false, 2, 0, null, messageStyle, composerImpl,
                        0, 3120, 55294,
                    )
                    // items holds a state object whose value is read as a nullable Long of
                    // seconds, and a null value hides the countdown line. A positive value is
                    // shown as minutes and seconds, each padded to two digits: 125 gives 02:05,
                    // and 6000 gives 100:00 because %02d only sets a minimum width. Zero or a
                    // negative value shows the text for retrying once the channel is available.
                    val countdown = (items as q0.u0_2).value as Long?
                    composerImpl.Z(-1832305184)
                    if (countdown != null) {
                        val secondsLeft = countdown.toLong()
                        c8.v0_2.b(
                            if (secondsLeft > 0L) {
                                String.format(
                                    "Nova tentativa autom\u00e1tica em %02d:%02d",
                                    secondsLeft / 60L,
                                    secondsLeft % 60L,
                                )
                            } else {
                                "Nova tentativa assim que o canal estiver dispon\u00edvel"
                            },
                            null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                            f2.b0_2.a(bodyStyle, textSecondary, 0L, null, null, null, 0L, null, 0L, null, null, 16777214),
                            composerImpl, 0, 0, 65534,
                        )
                    }
                    composerImpl.r(false)
                    composerImpl.Z(-1832291523)
                    // Only actionable notices get the action row. The retry text runs callback and
                    // the channel or source text runs selected, and both are plain texts made
                    // clickable through their modifiers. The row is closed inside this if, so its
                    // open and close stay balanced whether or not it is drawn.
                    if (notice.actionable) {
                        val actionsArrangement = z.h.i(corner)
                        composerImpl.Z(693286680)
                        val actionsPolicy = z.t0_2.a(actionsArrangement, c1.a_2.y, composerImpl)
                        composerImpl.Z(-1323940314)
                        val actionsHash = composerImpl.P
                        val actionsLocals = composerImpl.n()
                        val actionsContent = v1.w0_2.h(baseModifier)
                        composerImpl.c0()
                        if (composerImpl.O) {
                            composerImpl.m(nodeFactory)
                        } else {
                            composerImpl.n0()
                        }
                        q0.o_2.d0(actionsPolicy, setPolicy, composerImpl)
                        q0.o_2.d0(actionsLocals, setLocals, composerImpl)
                        if (composerImpl.O || composerImpl.P() != actionsHash) {
                            p7.e_2.A(actionsHash, composerImpl, actionsHash, setHash)
                        }
                        p7.e_2.B(0, actionsContent, q0.w1_2(composerImpl), composerImpl, 2058660585)
                        val retryModifier = androidx.compose.foundation.a_2.f(baseModifier, false, null, callback as (() -> Unit)?, 7)
                        val vertical = 4f
                        c8.v0_2.b(
                            "Tentar novamente", androidx.compose.foundation.layout.a_2.m(retryModifier, 0.0f, vertical, 1),
                            0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                            f2.b0_2.a(bodyStyle, textPrimary, 0L, null, null, null, 0L, null, 0L, null, null, 16777214),
                            composerImpl, 6, 0, 65532,
                        )
                        c8.v0_2.b(
                            "OK/MENU \u00b7 Escolher canal/fonte",
                            androidx.compose.foundation.layout.a_2.m(
                                androidx.compose.foundation.a_2.f(baseModifier, false, null, selected as (() -> Unit)?, 7),
                                0.0f,
                                vertical,
                                1,
                            ),
                            0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                            f2.b0_2.a(bodyStyle, textPrimary, 0L, null, null, null, 0L, null, 0L, null, null, 16777214),
                            composerImpl, 6, 0, 65532,
                        )
                        p7.e_2.E(composerImpl, false, true, false, false)
                    }
                    // These two calls close the text column and then the card row, in reverse
                    // order of opening.
                    p7.e_2.E(composerImpl, false, false, true, false)
                    p7.e_2.E(composerImpl, false, false, true, false)
                    composerImpl.r(false)
                }
            }

            // Kind 5 is drawn in its own method, which applies its own flag test instead of the
            // 0x11 test.
            5 -> groupSidebarContent(scope, composer, changed)

            else -> {
                // Any kind other than 0 to 5 draws a bottom sheet. owner is the title, items an
                // optional subtitle, callback the list of SheetOption values, and selected the
                // function that receives the chosen option.
                val composerImpl = composer as q0.n_2
                val fullWidth = androidx.compose.foundation.layout.d_2.f(baseModifier, 1.0f)
                val surface = AppColors.surface
                val spacing = 16f
                val sheetBackground = androidx.compose.foundation.a_2.b(fullWidth, surface, g0.f_2.c(spacing, spacing))
                composerImpl.Z(-1006877973)
                val remembered = composerImpl.P()
                // The interaction source is the value from P() unless that equals the empty
                // marker, in which case u4.c_2.y builds one; either way it is passed to the
                // sheet's click modifier.
                val interactionSource = (if (remembered == emptySlot) u4.c_2.y(composerImpl) else remembered) as y.l_2
                var sheetClick = RepositoryHelpers.startNextGroup(-1006874476, composerImpl, false)
                if (sheetClick == emptySlot) {
                    // The sheet's own click action is a SimpleAction with tag 10, built only when
                    // startNextGroup returns the empty marker.
                    sheetClick = SimpleAction(10)
                    composerImpl.k0(sheetClick)
                }
                val onSheetClick = sheetClick as (() -> Unit)?
                composerImpl.r(false)
                // Clicks on the sheet itself are consumed so they do not reach the scrim.
                val clickableSheet = androidx.compose.foundation.a_2.e(
                    sheetBackground, interactionSource, null, false, null, onSheetClick, 28,
                )
                val large = 24f
                val sheetModifier = androidx.compose.foundation.layout.a_2.o(clickableSheet, 0.0f, spacing, 0.0f, large, 5)
                composerImpl.Z(-483455358)
                val columnPolicy = z.s_2.a(z.h.c, c1.a_2.B, composerImpl)
                composerImpl.Z(-1323940314)
                val columnHash = composerImpl.P
                val columnLocals = composerImpl.n()
                val nodeFactory = x1.j.b
                val columnContent = v1.w0_2.h(sheetModifier)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.n0()
                }
                q0.o_2.d0(columnPolicy, x1.j.f, composerImpl)
                q0.o_2.d0(columnLocals, x1.j.e, composerImpl)
                val setHash = x1.j.g
                if (composerImpl.O || composerImpl.P() != columnHash) {
                    p7.e_2.A(columnHash, composerImpl, columnHash, setHash)
                }
                p7.e_2.B(0, columnContent, q0.w1_2(composerImpl), composerImpl, 2058660585)
                val centerHorizontally = c1.a_2.C
                val handleWidth = androidx.compose.foundation.layout.d_2.n(HorizontalAlignElement(centerHorizontally), 36f)
                val small = 4f
                val handle = androidx.compose.foundation.layout.d_2.h(handleWidth, small)
                val white = i1.t_2.d
                z.n_2.a(androidx.compose.foundation.a_2.b(handle, i1.t_2.c(0.2f, white), g0.f_2.b(2f)), composerImpl, 0)
                val gap = 12f
                wb.a_2.a(androidx.compose.foundation.layout.d_2.h(baseModifier, gap), composerImpl)
                val titleStyle = AppType.title
                val textPrimary = AppColors.textPrimary
                val titleModifier = androidx.compose.foundation.layout.a_2.m(baseModifier, spacing, 0.0f, 2)
                c8.v0_2.b(
                    owner as String?, titleModifier, textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                    composerImpl, 432, 1572864, 65528,
                )
                composerImpl.Z(180717064)
                // The subtitle and the 4 spacer before it appear only when items is a non-null
                // string. The 12 spacer and the divider after them are drawn either way.
                val subtitle = items as String?
                if (subtitle != null) {
                    wb.a_2.a(androidx.compose.foundation.layout.d_2.h(baseModifier, small), composerImpl)
                    val bodyStyle = AppType.body
                    val textSecondary = AppColors.textSecondary
                    c8.v0_2.b(
                        subtitle, androidx.compose.foundation.layout.a_2.m(baseModifier, spacing, 0.0f, 2), textSecondary, 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composerImpl, 432, 1572864, 65528,
                    )
                }
                composerImpl.r(false)
                wb.a_2.a(androidx.compose.foundation.layout.d_2.h(baseModifier, gap), composerImpl)
                val dividerWidth = androidx.compose.foundation.layout.d_2.f(baseModifier, 1.0f)
                val hairline = 1f
                val divider = androidx.compose.foundation.layout.d_2.h(dividerWidth, hairline)
                val dividerColor = i1.t_2.c(0.08f, white)
                val rectangle = i1.j0_2.a
                z.n_2.a(androidx.compose.foundation.a_2.b(divider, dividerColor, rectangle), composerImpl, 6)
                composerImpl.Z(180746561)
                val options = callback as List<*>
                // Each option draws a clickable row with the option's own icon, tint and label. An
                // empty list draws no rows, which leaves only the header and its divider.
                options.forEachIndexed { index, item ->
                    val option = item as SheetOption
                    val rowBase = androidx.compose.foundation.layout.d_2.j(
                        androidx.compose.foundation.layout.d_2.f(baseModifier, 1.0f),
                        48f,
                        0.0f,
                        2,
                    )
                    composerImpl.Z(1934603918)
                    val onOptionSelected = selected as Function1<*, *>?
                    val invalid = composerImpl.f(onOptionSelected) or composerImpl.f(option)
                    var optionClick = composerImpl.P()
                    // The row's click action is rebuilt when f reports a different selection
                    // function or option, or when P() returned the empty marker. It binds
                    // selected, the tag 27 and this option, and it is passed to k0.
                    if (invalid || optionClick == emptySlot) {
                        optionClick = BoundCallback(onOptionSelected, 27, option)
                        composerImpl.k0(optionClick)
                    }
                    val onOptionClick = optionClick as (() -> Unit)?
                    composerImpl.r(false)
                    val rowModifier = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.a_2.f(rowBase, false, null, onOptionClick, 7),
                        spacing,
                        gap,
                    )
                    val rowPolicy = z.k_2.i(gap, composerImpl, 693286680, c1.a_2.z, composerImpl)
                    composerImpl.Z(-1323940314)
                    val rowHash = composerImpl.P
                    val rowLocals = composerImpl.n()
                    val rowFactory = x1.j.b
                    val rowContent = v1.w0_2.h(rowModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(rowFactory)
                    } else {
                        composerImpl.n0()
                    }
                    q0.o_2.d0(rowPolicy, x1.j.f, composerImpl)
                    q0.o_2.d0(rowLocals, x1.j.e, composerImpl)
                    val rowSetHash = x1.j.g
                    if (composerImpl.O || composerImpl.P() != rowHash) {
                        p7.e_2.A(rowHash, composerImpl, rowHash, rowSetHash)
                    }
                    p7.e_2.B(0, rowContent, q0.w1_2(composerImpl), composerImpl, 2058660585)
                    o0.i_2.b(option.icon, null, androidx.compose.foundation.layout.d_2.k(baseModifier, large), option.tint, composerImpl, 432, 0)
                    val optionStyle = AppType.body
                    val optionColor = AppColors.textPrimary
                    c8.v0_2.b(
                        option.label, null, optionColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, optionStyle,
                        composerImpl, 384, 1572864, 65530,
                    )
                    p7.e_2.E(composerImpl, false, true, false, false)
                    composerImpl.Z(180786463)
                    // A divider follows every row but the last: three options give two dividers,
                    // and a single option gives none.
                    if (index < options.size - 1) {
                        z.n_2.a(
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.d_2.h(
                                    androidx.compose.foundation.layout.a_2.m(
                                        androidx.compose.foundation.layout.d_2.f(baseModifier, 1.0f),
                                        spacing,
                                        0.0f,
                                        2,
                                    ),
                                    hairline,
                                ),
                                i1.t_2.c(0.05f, i1.t_2.d),
                                rectangle,
                            ),
                            composerImpl,
                            6,
                        )
                    }
                    composerImpl.r(false)
                }
                // Closes the sheet column opened before the handle; each option row was already
                // closed after its label.
                p7.e_2.E(composerImpl, false, false, true, false)
                composerImpl.r(false)
            }
        }
    }
}
