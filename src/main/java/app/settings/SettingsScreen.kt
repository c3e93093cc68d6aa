/*
 * Renders a settings screen with Jetpack Compose in one of two layouts, chosen by compact. The
 * wide layout shows the app sidebar, a scrollable list of sections and the selected section's
 * content. The compact layout is handed to CompactSettingsContent. After the layout, render checks
 * each dialog, picker and toast in a fixed order and draws every one whose visibility holder or
 * ui-state field is set, so several can appear in the same pass. The class keeps no mutable
 * fields: all screen state lives in holders passed to the constructor and shared by the key
 * handler, the section content and the dialog callbacks. Each callback object is built only when
 * its slot reads as emptyValue or a checked input changed. The host calls n, which forwards to
 * render.
 */
package app.settings

import actions.ViewModelStateCallback
import android.content.Context
import android.graphics.Bitmap
import callbacks.FilterSaveAction
import app.details.MultiAction
import callbacks.PairStateAction
import callbacks.ViewModelCallback
import com.zenvaria.tv.data.model.ProfileIcon
import com.zenvaria.tv.data.model.SourceEntry
import com.zenvaria.tv.data.repository.ComposeStrings
import com.zenvaria.tv.data.repository.RepositoryCallbacks
import com.zenvaria.tv.data.repository.Strings
import com.primehub.tv.R
import components.IndexSetter
import components.LinkStatus
import components.StateAction
import app.playback2.StateSetter
import iptv.ChannelLocals
import iptv.ChannelPreferences
import iptv.ChannelRepository
import pin.PinDialogs
import shared.AppSidebar
import shared.SidebarItem
import shared.ToastType
import theme.AppColors
import theme.Backgrounds
import theme.TextStyles
import widgets.Toasts
import widgets.UpdateDialogs
import java.util.Locale

/**
 * Holds every input the screen needs: plain flags and indexes, callbacks typed lg.a_2 (no
 * argument) or lg.d_2 (one argument), the view model, and many state holders. The dialogs, the key
 * handler and the section content read and write those holders. Every property is a val, so
 * nothing here changes after construction. What the screen shows is derived again from these
 * values on each render call.
 */
class SettingsScreen(
    val compact: Boolean,
    val focusRequester: g1.m_2,
    val showHeader: Boolean,
    val selectedKey: String,
    val sectionKeys: List<*>,
    val onSectionSelect: lg.a_2,
    val tabIndex: Int,
    val selectedIndex: Int,
    val sections: List<*>,
    val onClose: lg.d_2,
    val isBusy: Boolean,
    val onAction: lg.a_2,
    val isFocused: Boolean,
    val onSecondary: lg.a_2,
    val onAdd: lg.a_2,
    val onEdit: lg.a_2,
    val onDelete: lg.a_2,
    val onToggle: lg.a_2,
    val isAdult: Boolean,
    val viewModel: SettingsViewModel,
    val settingsState: q0.u0_2,
    val optionsProvider: lg.d_2,
    val onOpenAccounts: lg.a_2,
    val onOpenSources: lg.a_2,
    val onOpenAddons: lg.a_2,
    val onOpenLanguage: lg.a_2,
    val onOpenProfiles: lg.a_2,
    val onOpenCatalogs: lg.a_2,
    val onOpenSubtitles: lg.a_2,
    val coroutineScope: wg.a0_2,
    val context: Context,
    val onOpenMore: lg.a_2,
    val sectionFocusState: q0.y0_2,
    val focusZoneState: q0.u0_2,
    val contentFocusState: q0.u0_2,
    val rowIndexState: q0.y0_2,
    val columnIndexState: q0.y0_2,
    val navIndexState: q0.y0_2,
    val selectedSectionState: q0.u0_2,
    val qualityFiltersVisible: q0.u0_2,
    val textDialogVisible: q0.u0_2,
    val linkDialogVisible: q0.u0_2,
    val linkCodeDialogVisible: q0.u0_2,
    val sourceDialogVisible: q0.u0_2,
    val renameTargetState: q0.u0_2,
    val renameTitleState: q0.u0_2,
    val renameDialogVisible: q0.u0_2,
    val scrollTargetState: q0.u0_2,
    val addAddonVisible: q0.u0_2,
    val logoutConfirmVisible: q0.u0_2,
    val settingsTheme: SettingsStyle,
    val settingsItems: List<*>,
    val settingsIcon: ProfileIcon,
    val settingsRepository: ChannelRepository,
    val compactSelectionState: q0.u0_2,
    val scrollState: v.z1,
    val listState: v.z1,
    val sectionController: SectionController,
    val addonUrlState: q0.u0_2,
    val sourceTextState: q0.u0_2,
    val editingFilterState: q0.u0_2,
    val filterNameState: q0.u0_2,
    val filterPatternState: q0.u0_2,
    val filterEditorVisible: q0.u0_2,
    val defaultSubtitleVisible: q0.u0_2,
    val defaultSubtitleIndexState: q0.y0_2,
    val secondarySubtitleVisible: q0.u0_2,
    val secondarySubtitleIndexState: q0.y0_2,
    val audioPickerVisible: q0.u0_2,
    val audioIndexState: q0.y0_2,
    val dnsPickerVisible: q0.u0_2,
    val dnsIndexState: q0.y0_2,
    val appLanguagePickerVisible: q0.u0_2,
    val appLanguageIndexState: q0.y0_2,
    val usernameState: q0.u0_2,
    val passwordState: q0.u0_2,
    val pinModeState: q0.u0_2,
    val pinInputState: q0.u0_2,
    val channelPickerVisible: q0.u0_2
) : lg.f_2 {

    // Builds the root box with key handling, then the wide or compact layout, then each overlay in
    // a fixed order. Around every block the code calls Z and later a matching closing call (u, t
    // or z.k_2.l). When a block is added, moved or removed, its opening and closing calls must
    // move together so the pairing stays balanced inside each branch.
    fun render(changed: Int, composer: q0.n_2) {
        // Example: changed = 6 gives 6 and 3 = 2, so if composer.G() also returns true, only
        // composer.T() runs and nothing below is built. changed = 3 gives 3 and falls through to
        // full rendering, as does any value when G() returns false.
        if ((changed and 3) == 2 && composer.G()) {
            composer.T()
            return
        }
        // modifier is the shared base that every size, padding and focus chain below starts from.
        // Reusing the same value keeps sibling layouts independent of each other's chains.
        val modifier = c1.i_2.a
        // The background colour comes from Backgrounds.screenColor and is applied to the stretched
        // base first. The focus part is appended afterwards by j, so the background sits earlier
        // in the chain than the focus handling.
        val background = androidx.compose.foundation.a_2.c(
            androidx.compose.foundation.layout.d_2.e(modifier),
            Backgrounds.screenColor(composer)
        )
        // In compact mode the root gets no focus wiring at all. In the wide layout focusRequester
        // is attached first, and the result then passes through b_2.c with false, null and 3. So
        // focusRequester can only target the root when compact is false.
        val focusable: c1.l_2 = if (compact) modifier
        else androidx.compose.foundation.b_2.c(androidx.compose.ui.focus.a_2.b(modifier, focusRequester), false, null, 3)
        val rootModifier = background.j(focusable)
        composer.Z(147530501)
        // invalid ORs the results of f, g, d and h over the inputs that SettingsKeyHandler
        // receives. Together with the emptyValue check below, it decides whether the handler is
        // rebuilt or the earlier one is kept.
        val invalid = composer.g(compact) or composer.g(showHeader) or composer.f(selectedKey) or
            composer.f(sectionKeys) or composer.f(onSectionSelect) or composer.d(tabIndex) or
            composer.d(selectedIndex) or composer.f(sections) or composer.f(onClose) or composer.g(isBusy) or
            composer.f(onAction) or composer.g(isFocused) or composer.f(onSecondary) or composer.f(onAdd) or
            composer.f(onEdit) or composer.f(onDelete) or composer.f(onToggle) or composer.g(isAdult) or
            composer.h(viewModel) or composer.f(settingsState) or composer.f(optionsProvider) or
            composer.f(onOpenAccounts) or composer.f(onOpenSources) or composer.f(onOpenAddons) or
            composer.f(onOpenLanguage) or composer.f(onOpenProfiles) or composer.f(onOpenCatalogs) or
            composer.f(onOpenSubtitles) or composer.h(coroutineScope) or composer.h(context)
        // keyHandler starts as whatever composer.P() returns. It is replaced, and the new object
        // passed to k0, only when invalid is true or that value equals emptyValue (q0.k_2.a). This
        // read-compare-build-store pattern repeats for every callback below.
        var keyHandler: Any? = composer.P()
        val emptyValue = q0.k_2.a
        if (invalid || keyHandler == emptyValue) {
            // The handler captures every argument when it is built. Until it is rebuilt, it acts
            // on the values from the render that created it. It gets the same focus, index and
            // dialog holders that SettingsSectionContent gets further down, so both work on one
            // shared set of state.
            keyHandler = SettingsKeyHandler(
                compact, showHeader, selectedKey, sectionKeys, onSectionSelect, tabIndex, selectedIndex, sections,
                onClose, isBusy, onAction, isFocused, onSecondary, onAdd, onEdit, onDelete, onToggle, isAdult,
                viewModel, optionsProvider, onOpenAccounts, onOpenSources, onOpenAddons, onOpenLanguage, onOpenMore,
                onOpenProfiles, onOpenCatalogs, onOpenSubtitles, coroutineScope, sectionFocusState, focusZoneState,
                contentFocusState, rowIndexState, columnIndexState, navIndexState, selectedSectionState,
                settingsState, qualityFiltersVisible, textDialogVisible, linkDialogVisible, linkCodeDialogVisible,
                sourceDialogVisible, renameTargetState, renameTitleState, renameDialogVisible, context,
                scrollTargetState, addAddonVisible, logoutConfirmVisible
            )
            composer.k0(keyHandler)
        }
        // The handler is used as a one-argument callback and joined to rootModifier through
        // key.a_2.c. Because this modifier is on the root box, it wraps both layouts and every
        // overlay drawn inside that box.
        val keyHandlerFn = keyHandler as lg.d_2
        composer.u()
        val keyModifier = androidx.compose.ui.input.key.a_2.c(rootModifier, keyHandlerFn)

        // Root box
        composer.Z(733328855)
        // The root box is laid out with alignment c1.a_2.p and false. The layout branch and all
        // the overlays after it are children of this one box.
        val boxPolicy = z.n_2.c(c1.a_2.p, false, composer)
        composer.Z(-1323940314)
        val boxHash = q0.o_2.H(composer)
        val boxLocals = composer.B()
        val boxFactory = x1.j.a()
        val boxContent = v1.w0_2.h(keyModifier)
        // If z.k_2.n rejects composer.A(), q0.o_2.K() runs and a NullPointerException is thrown,
        // which stops rendering. The same guard runs again before the row, the section panel, the
        // scrollable list and the content column.
        if (!z.k_2.n(composer.A())) {
            q0.o_2.K()
            throw NullPointerException()
        }
        composer.c0()
        // When composer.F() is true the node factory goes to m, otherwise n0 runs. The same branch
        // appears for each nested layout below, each with its own factory.
        if (composer.F()) {
            composer.m(boxFactory)
        } else {
            composer.n0()
        }
        val boxSetter = z.k_2.j(composer, boxPolicy, composer, boxLocals)
        // p7.e_2.A is called with the hash and the setter when F() is true or P() no longer
        // returns boxHash. When neither holds, the call is skipped.
        if (composer.F() || composer.P() != boxHash) {
            p7.e_2.A(boxHash, composer, boxHash, boxSetter)
        }
        p7.e_2.B(0, boxContent, q0.w1_2.a(composer), composer, 2058660585)

        // Wide layout: sidebar, then a row holding the section panel and the content column.
        if (!compact) {
            composer.Z(206710649)
            // Marks SidebarItem.SETTINGS as the current entry. The sidebar gets a highlight flag
            // that is true only when the focus zone read from focusZoneState is SIDEBAR, and its
            // index from navIndexState. All other arguments are fixed values.
            AppSidebar.render(
                SidebarItem.SETTINGS,
                SettingsComponents.getFocusZone(focusZoneState) == FocusZone.SIDEBAR,
                SettingsComponents.getNavIndex(navIndexState),
                settingsIcon, 0, null, null, false, 0.0f, null, null, composer, 6, 2032
            )
            // The row area fills the box and is padded only at the top, by AppSidebar.topPadding,
            // with 0 on the other sides. This keeps the row clear of the sidebar's top offset.
            val sidebarArea = androidx.compose.foundation.layout.a_2.o(
                androidx.compose.foundation.layout.d_2.e(modifier), 0.0f, AppSidebar.topPadding, 0.0f, 0.0f, 13
            )
            // contentPadding (28) is used twice: as the row's bottom padding and as the content
            // column's start padding. Changing it moves both.
            val contentPadding = 28f
            // Row padding: 34 at the start, 0 at the top, 42 at the end and contentPadding at the
            // bottom, built on top of sidebarArea.
            val rowModifier = androidx.compose.foundation.layout.a_2.o(sidebarArea, 34f, 0.0f, 42f, contentPadding, 2)

            // Row holding the section list and the section content
            composer.Z(693286680)
            val rowPolicy = z.t0_2.a(z.h.a, c1.a_2.y, composer)
            composer.Z(-1323940314)
            val rowHash = q0.o_2.H(composer)
            val rowLocals = composer.B()
            val rowFactory = x1.j.a()
            val rowContent = v1.w0_2.h(rowModifier)
            if (!z.k_2.n(composer.A())) {
                q0.o_2.K()
                throw NullPointerException()
            }
            composer.c0()
            if (composer.F()) {
                composer.m(rowFactory)
            } else {
                composer.n0()
            }
            val rowSetter = z.k_2.j(composer, rowPolicy, composer, rowLocals)
            if (composer.F() || composer.P() != rowHash) {
                p7.e_2.A(rowHash, composer, rowHash, rowSetter)
            }
            p7.e_2.B(0, rowContent, q0.w1_2.a(composer), composer, 2058660585)

            // The section panel is fixed at 204 wide and stretched by d_2.e. The content column
            // beside it takes the remaining width.
            val navModifier = androidx.compose.foundation.layout.d_2.e(
                androidx.compose.foundation.layout.d_2.n(modifier, 204f)
            )
            // cornerRadius 16 is used for both g0.f_2.b shapes, on the background and on the
            // 1-wide border. Changing it in one place changes both.
            val cornerRadius = 16f
            val navBackground = androidx.compose.foundation.a_2.c(
                i8.r_2.j(navModifier, g0.f_2.b(cornerRadius)), i1.j0_2.d(4278519045L)
            )
            // The border colour is i1.j0_2.q() scaled by 0.07 through i1.t_2.c. The panel then
            // gets padding arguments 10 and 18 before its column is laid out.
            val navPanel = androidx.compose.foundation.layout.a_2.l(
                i8.r_2.h(navBackground, 1f, i1.t_2.c(0.07f, i1.j0_2.q()), g0.f_2.b(cornerRadius)), 10f, 18f
            )

            // Section list panel
            composer.Z(-483455358)
            val vertical = z.h.c
            val startAlign = c1.a_2.B
            // The panel column and the scrollable list inside it both use vertical arrangement
            // z.h.c and start alignment c1.a_2.B.
            val navPolicy = z.s_2.a(vertical, startAlign, composer)
            composer.Z(-1323940314)
            val navHash = q0.o_2.H(composer)
            val navLocals = composer.B()
            val navFactory = x1.j.a()
            val navContent = v1.w0_2.h(navPanel)
            if (!z.k_2.n(composer.A())) {
                q0.o_2.K()
                throw NullPointerException()
            }
            composer.c0()
            if (composer.F()) {
                composer.m(navFactory)
            } else {
                composer.n0()
            }
            val navSetter = z.k_2.j(composer, navPolicy, composer, navLocals)
            if (composer.F() || composer.P() != navHash) {
                p7.e_2.A(navHash, composer, navHash, navSetter)
            }
            p7.e_2.B(0, navContent, q0.w1_2.a(composer), composer, 2058660585)
            // The title comes from the settings string resource. It gets 8 start padding and then
            // 14 bottom padding, and the version label at the bottom uses the same 8 start
            // padding, so both line up at the panel's start.
            val settingsTitle = Strings.get(R.string.settings, composer)
            val titleStyle = f2.b0_2.a(TextStyles.base, 0L, sd.k1_2.v(19), null, null, null, 0L, null, 0L, null, null, 16777213)
            val titleColor = AppColors.textPrimary()
            val smallPadding = 8f
            c8.v0_2.b(
                settingsTitle,
                androidx.compose.foundation.layout.a_2.o(
                    androidx.compose.foundation.layout.a_2.o(modifier, smallPadding, 0.0f, 0.0f, 0.0f, 14),
                    0.0f, 0.0f, 0.0f, 14f, 7
                ),
                titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 48, 0, 65528
            )
            // The list column fills the panel through z.k_2.p and attaches listState. The title
            // above and the version label below sit outside this column, so only the section items
            // are tied to listState.
            val listModifier = q8.f_2.X(androidx.compose.foundation.layout.d_2.g(z.k_2.p(modifier)), listState)

            // Scrollable list of sections
            composer.Z(-483455358)
            val listPolicy = z.s_2.a(vertical, startAlign, composer)
            composer.Z(-1323940314)
            val listHash = q0.o_2.H(composer)
            val listLocals = composer.B()
            val listFactory = x1.j.a()
            val listContent = v1.w0_2.h(listModifier)
            if (!z.k_2.n(composer.A())) {
                q0.o_2.K()
                throw NullPointerException()
            }
            composer.c0()
            if (composer.F()) {
                composer.m(listFactory)
            } else {
                composer.n0()
            }
            val listSetter = z.k_2.j(composer, listPolicy, composer, listLocals)
            if (composer.F() || composer.P() != listHash) {
                p7.e_2.A(listHash, composer, listHash, listSetter)
            }
            p7.e_2.B(0, listContent, q0.w1_2.a(composer), composer, 2058660585)
            composer.Z(-1167893337)
            // Every entry of sections must be a String, or the cast throws ClassCastException.
            // Items are drawn in list order and their position is compared with selectedIndex, so
            // sections and selectedIndex must use the same indexing.
            sections.forEachIndexed { index, item ->
                val key = item as String
                val group = SettingsComponents.sectionGroup(key)
                // At index 0 this asks for position -1. The result is read as nullable, and a null
                // key gives a null group. The header check below tests index == 0 first, so the
                // first item always gets a header.
                val previousKey = wf.o_2.S(index - 1, sections) as String?
                val previousGroup = if (previousKey != null) SettingsComponents.sectionGroup(previousKey) else null
                composer.Z(-1167888424)
                // A header is shown whenever the group changes
                if (index == 0 || group != previousGroup) {
                    // Only the item just before is compared. Example: groups A, A, B, A put
                    // headers before items 0, 2 and 3. The 6-high spacer separates a header from
                    // its first item.
                    SettingsComponents.SectionGroupHeader(group, composer)
                    wb.a_2.a(androidx.compose.foundation.layout.d_2.h(modifier, 6f), composer)
                }
                composer.u()
                // Unknown keys reuse h8.b0_2.f0(), the same icon as "network", so a new section
                // key without its own branch gets that icon.
                val icon: m1.e_2 = when (key) {
                    "accounts" -> androidx.leanback.transition.c_2.t()
                    "sources" -> ug.a_2.H()
                    "stremio" -> a.a_2.A()
                    "language" -> sd.k1_2.r()
                    "ai_subtitles" -> sb.e_2.B()
                    "profiles" -> q8.f_2.w()
                    "tv" -> bi.m_2.p()
                    "catalogs" -> io.sentry.config.a_2.D()
                    "subtitles" -> q1.d_2.y()
                    "appearance" -> i8.r_2.t()
                    "network" -> h8.b0_2.f0()
                    "playback" -> q1.d_2.x()
                    else -> h8.b0_2.f0()
                }
                // Most keys take their text from ComposeStrings.stringInGroup with a resource id.
                // "ai_subtitles" and "tv" return fixed literals instead, so they do not come from
                // resources. Those literal branches, and the fallback, still call Z and u around
                // the value.
                val title: String = when (key) {
                    "accounts" -> ComposeStrings.stringInGroup(composer, -2014862811, R.string.accounts, composer)
                    "sources" -> ComposeStrings.stringInGroup(composer, -2014873620, R.string.content_sources, composer)
                    "stremio" -> ComposeStrings.stringInGroup(composer, -2014865437, R.string.addons, composer)
                    "language" -> ComposeStrings.stringInGroup(composer, -2014891825, R.string.language_and_audio, composer)
                    "ai_subtitles" -> {
                        composer.Z(-541816047)
                        composer.u()
                        "Legendas por IA"
                    }
                    "profiles" -> ComposeStrings.stringInGroup(composer, -2014876283, R.string.profiles, composer)
                    "tv" -> {
                        composer.Z(853571024)
                        composer.u()
                        "TV ao vivo"
                    }
                    "catalogs" -> ComposeStrings.stringInGroup(composer, -2014868091, R.string.catalogs, composer)
                    "subtitles" -> ComposeStrings.stringInGroup(composer, -2014888794, R.string.subtitles, composer)
                    "appearance" -> ComposeStrings.stringInGroup(composer, -2014879188, R.string.interface_label, composer)
                    "network" -> ComposeStrings.stringInGroup(composer, -2014870748, R.string.network, composer)
                    "playback" -> ComposeStrings.stringInGroup(composer, -2014883771, R.string.playback, composer)
                    else -> {
                        composer.Z(-2014860057)
                        composer.u()
                        // Unknown keys are shown with their first letter capitalized
                        if (key.length > 0) {
                            // Example: "downloads" becomes "Downloads", with Locale.ROOT keeping
                            // the case mapping independent of the device locale. An empty key is
                            // returned unchanged, which avoids reading key[0].
                            key[0].toString().uppercase(Locale.ROOT) + key.substring(1)
                        } else {
                            key
                        }
                    }
                }
                // isSelected depends only on selectedIndex. isFocusedItem also needs the focus
                // zone to be SECTION. So an item can look selected without looking focused, for
                // example while the focus zone is SIDEBAR.
                val isSelected = selectedIndex == index
                val isFocusedItem = SettingsComponents.getFocusZone(focusZoneState) == FocusZone.SECTION && selectedIndex == index
                composer.Z(-2014850977)
                // The click action is rebuilt only when f(key) reports a change or the slot reads
                // as emptyValue. MultiAction gets the key, the selected-section, section-focus and
                // focus-zone holders, and a fixed 10. Clicking therefore works through the same
                // holders the key handler uses.
                val keyChanged = composer.f(key)
                var onClick: Any? = composer.P()
                if (keyChanged || onClick == emptyValue) {
                    onClick = MultiAction(key, selectedSectionState, sectionFocusState, focusZoneState, 10)
                    composer.k0(onClick)
                }
                val clickAction = onClick as lg.a_2
                composer.u()
                SettingsComponents.SettingsNavItem(icon, title, isSelected, isFocusedItem, clickAction, composer)
                wb.a_2.a(androidx.compose.foundation.layout.d_2.h(modifier, 6f), composer)
            }
            // After the loop the scrollable list is closed. The 12-high gap and the version label
            // below belong to the panel column, outside the list.
            z.k_2.l(composer)
            val sectionGap = 12f
            wb.a_2.a(androidx.compose.foundation.layout.d_2.h(modifier, sectionGap), composer)
            val versionStyle = TextStyles.caption()
            val versionColor = i1.t_2.c(0.5f, AppColors.textSecondary())
            // The version label is a fixed literal drawn at half the alpha of textSecondary. It is
            // not read from resources or any other value here, so it only changes when edited
            // here.
            c8.v0_2.b(
                "Prime HUB V1.0.709",
                androidx.compose.foundation.layout.a_2.o(modifier, smallPadding, 0.0f, 0.0f, 0.0f, 14),
                versionColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, versionStyle, composer, 48, 0, 65528
            )
            composer.u()
            composer.t()
            composer.u()
            composer.u()
            // The content column is built from z.k_2.q(modifier, 1.0f), stretched by d_2.e, and
            // attaches scrollState. It then gets contentPadding on the start side to keep it apart
            // from the panel.
            val contentModifier = androidx.compose.foundation.layout.a_2.o(
                q8.f_2.X(androidx.compose.foundation.layout.d_2.e(z.k_2.q(modifier, 1.0f)), scrollState),
                contentPadding, 0.0f, 0.0f, 0.0f, 14
            )

            // Content column of the selected section
            composer.Z(-483455358)
            val contentPolicy = z.s_2.a(z.h.c, startAlign, composer)
            composer.Z(-1323940314)
            val contentHash = q0.o_2.H(composer)
            val contentLocals = composer.B()
            val contentFactory = x1.j.a()
            val contentBody = v1.w0_2.h(contentModifier)
            if (!z.k_2.n(composer.A())) {
                q0.o_2.K()
                throw NullPointerException()
            }
            composer.c0()
            if (composer.F()) {
                composer.m(contentFactory)
            } else {
                composer.n0()
            }
            val contentSetter = z.k_2.j(composer, contentPolicy, composer, contentLocals)
            if (composer.F() || composer.P() != contentHash) {
                p7.e_2.A(contentHash, composer, contentHash, contentSetter)
            }
            p7.e_2.B(0, contentBody, q0.w1_2.a(composer), composer, 2058660585)
            // uiState is read here once for the header. The overlays below call
            // getUiState(settingsState) again each time they need a field.
            val uiState = SettingsComponents.getUiState(settingsState)
            val sectionCount = sectionKeys.size
            // The header gets the selected key, the ui state, the size of sectionKeys (not of
            // sections) and the value optionsProvider.b returns for selectedKey. That value is
            // cast to List, and anything else throws ClassCastException.
            SettingsComponents.SettingsSectionHeader(
                selectedKey, uiState, sectionCount, optionsProvider.b(selectedKey) as List<*>, composer
            )
            wb.a_2.a(androidx.compose.foundation.layout.d_2.h(modifier, sectionGap), composer)
            // The value from getSectionLocal().a(sectionController) is passed to q0.o_2.a together
            // with the SettingsSectionContent lambda. That lambda receives the focus-zone,
            // section-focus, row, column and dialog holders, the same ones the key handler writes.
            val providedController = SettingsComponents.getSectionLocal().a(sectionController)
            q0.o_2.a(
                providedController,
                y0.i_2.b(
                    composer, -505600205,
                    SettingsSectionContent(
                        selectedKey, isAdult, viewModel, onAction, optionsProvider, onOpenSources, onOpenAddons,
                        onOpenLanguage, onOpenSubtitles, onOpenMore, onOpenAccounts, onOpenProfiles, onOpenCatalogs,
                        isFocused, sectionKeys, settingsState, focusZoneState, sectionFocusState,
                        qualityFiltersVisible, linkDialogVisible, linkCodeDialogVisible, textDialogVisible,
                        columnIndexState, sourceDialogVisible, renameTargetState, renameTitleState,
                        renameDialogVisible, rowIndexState, scrollTargetState, addAddonVisible, logoutConfirmVisible
                    )
                ),
                composer, 48
            )
            composer.u()
            composer.t()
            composer.u()
            composer.u()
            composer.u()
            composer.t()
            composer.u()
            composer.u()
            composer.u()
        } else {
            // Compact layout: everything above is replaced by CompactSettingsContent, which gets
            // its own selection holder and callbacks built here.
            composer.Z(204604912)
            val compactKey = SettingsComponents.getCompactSelection(compactSelectionState)
            composer.Z(-409039941)
            // selectionSetter wraps compactSelectionState in a StateSetter. No input is checked,
            // so it is built only the first time the slot reads as emptyValue.
            var selectionSetter: Any? = composer.P()
            if (selectionSetter == emptyValue) {
                selectionSetter = StateSetter(12, compactSelectionState)
                composer.k0(selectionSetter)
            }
            val onCompactSelect = selectionSetter as lg.d_2
            composer.u()
            val uiState = SettingsComponents.getUiState(settingsState)
            composer.Z(-409017974)
            // The StateAction objects for the filters, link, link-code, text and logout holders
            // are built only when their slots read as emptyValue. From the second one on, each
            // slot is read through z.k_2.c with its own id instead of P().
            var openFilters: Any? = composer.P()
            if (openFilters == emptyValue) {
                openFilters = StateAction(12, qualityFiltersVisible)
                composer.k0(openFilters)
            }
            val onOpenFilters = openFilters as lg.a_2
            var openLink: Any? = z.k_2.c(-409015516, composer)
            if (openLink == emptyValue) {
                openLink = StateAction(15, linkDialogVisible)
                composer.k0(openLink)
            }
            val onOpenLink = openLink as lg.a_2
            var openLinkCode: Any? = z.k_2.c(-409013211, composer)
            if (openLinkCode == emptyValue) {
                openLinkCode = StateAction(19, linkCodeDialogVisible)
                composer.k0(openLinkCode)
            }
            val onOpenLinkCode = openLinkCode as lg.a_2
            // io.sentry.f4.H returns a boolean for viewModel that plays the same role as h
            // elsewhere. So the ViewModelAction is the one compact callback rebuilt when viewModel
            // changes.
            val viewModelChanged = io.sentry.f4.H(composer, -409011000, viewModel)
            var viewModelAction: Any? = composer.P()
            if (viewModelChanged || viewModelAction == emptyValue) {
                viewModelAction = ViewModelAction(viewModel, 2)
                composer.k0(viewModelAction)
            }
            val onViewModelAction = viewModelAction as lg.a_2
            var openText: Any? = z.k_2.c(-409008500, composer)
            if (openText == emptyValue) {
                openText = StateAction(24, textDialogVisible)
                composer.k0(openText)
            }
            val onOpenText = openText as lg.a_2
            var openLogout: Any? = z.k_2.c(-409002647, composer)
            if (openLogout == emptyValue) {
                openLogout = StateAction(26, logoutConfirmVisible)
                composer.k0(openLogout)
            }
            val onOpenLogout = openLogout as lg.a_2
            composer.u()
            // The compact content gets the layout callbacks from the constructor, such as onAction
            // and onOpenAccounts, plus the locally built ones. It also receives settingsTheme and
            // settingsItems, which the wide layout does not use.
            SettingsComponents.CompactSettingsContent(
                compactKey, onCompactSelect, uiState, viewModel, settingsTheme, settingsItems, onAction,
                onOpenAccounts, onOpenSources, onOpenAddons, onOpenLanguage, onOpenSubtitles, onOpenMore,
                onOpenFilters, onOpenLink, onOpenLinkCode, onViewModelAction, onOpenText, onOpenProfiles,
                onOpenCatalogs, onOpenLogout, composer
            )
            composer.u()
        }

        // Add addon dialog
        composer.Z(-408142366)
        // The add-addon dialog is shown whenever addAddonVisible says so, in either layout. Its
        // single URL field is bound to addonUrlState through a StateSetter built once.
        if (SettingsComponents.isAddAddonVisible(addAddonVisible)) {
            val dialogTitle = Strings.get(R.string.add_addon, composer)
            val url = SettingsComponents.getAddonUrl(addonUrlState)
            composer.Z(-408135681)
            var urlSetter: Any? = composer.P()
            if (urlSetter == emptyValue) {
                urlSetter = StateSetter(19, addonUrlState)
                composer.k0(urlSetter)
            }
            val onUrlChange = urlSetter as lg.d_2
            composer.u()
            // wf.p_2.j turns the one InputField into the fields argument. A second field would be
            // added here as another InputField.
            val fields = wf.p_2.j(InputField("URL", url, onUrlChange))
            composer.Z(-408133135)
            val confirmChanged = composer.h(viewModel)
            var confirm: Any? = composer.P()
            // Confirm is a ViewModelStateAction holding viewModel, addonUrlState and
            // addAddonVisible, and it is rebuilt when h(viewModel) reports a change. Dismiss is a
            // PairStateAction on the same two holders, built once.
            if (confirmChanged || confirm == emptyValue) {
                confirm = ViewModelStateAction(viewModel, addonUrlState, addAddonVisible, 4)
                composer.k0(confirm)
            }
            val onConfirm = confirm as lg.a_2
            var dismiss: Any? = z.k_2.c(-408123852, composer)
            if (dismiss == emptyValue) {
                dismiss = PairStateAction(addonUrlState, addAddonVisible, 10)
                composer.k0(dismiss)
            }
            val onDismiss = dismiss as lg.a_2
            composer.u()
            SettingsComponents.InputDialog(dialogTitle, fields, onConfirm, onDismiss, composer, 24576)
        }
        composer.u()

        // Content source dialog
        composer.Z(-408118255)
        // The source dialog takes its title, options, editing flag and URL from four separate
        // getUiState calls. It takes the typed text from sourceTextState.
        if (SettingsComponents.isSourceDialogVisible(sourceDialogVisible)) {
            val sourceTitle = SettingsComponents.getUiState(settingsState).getSourceTitle()
            val sourceOptions = SettingsComponents.getUiState(settingsState).getSourceOptions()
            val sourceEditing = SettingsComponents.getUiState(settingsState).isSourceEditing()
            val sourceUrl = SettingsComponents.getUiState(settingsState).getSourceUrl()
            val sourceText = SettingsComponents.getSourceText(sourceTextState)
            // The cast to Iterable<SourceEntry> is unchecked, and entries of another type would
            // only fail when getKey() is called on them.
            val sourceList = SettingsComponents.getUiState(settingsState).sources as Iterable<SourceEntry>
            val keys = ArrayList<String>()
            // Entries whose getKey() is null are skipped. Example: keys "a", null, "b" collect as
            // ["a", "b"] before wf.o_2.C0 produces existingKeys.
            for (entry in sourceList) {
                val entryKey = entry.getKey()
                if (entryKey != null) {
                    keys.add(entryKey)
                }
            }
            val existingKeys = wf.o_2.C0(keys)
            composer.Z(-408105208)
            val selectChanged = composer.h(viewModel)
            var select: Any? = composer.P()
            if (selectChanged || select == emptyValue) {
                // Select and option take one argument and remove takes none. All three are rebuilt
                // when viewModel changes.
                select = ViewModelCallback(23, viewModel)
                composer.k0(select)
            }
            val onSelect = select as lg.d_2
            composer.u()
            composer.Z(-408103254)
            val removeChanged = composer.h(viewModel)
            var remove: Any? = composer.P()
            if (removeChanged || remove == emptyValue) {
                remove = ViewModelAction(viewModel, 0)
                composer.k0(remove)
            }
            val onRemove = remove as lg.a_2
            val optionChanged = io.sentry.f4.H(composer, -408101145, viewModel)
            var option: Any? = composer.P()
            if (optionChanged || option == emptyValue) {
                option = ViewModelCallback(24, viewModel)
                composer.k0(option)
            }
            val onOption = option as lg.d_2
            composer.u()
            composer.Z(-408098944)
            // The text setter is built once. Save and close both hold viewModel, sourceTextState
            // and sourceDialogVisible, and differ only in their last argument (2 and 3). Both are
            // rebuilt with viewModel.
            var textSetter: Any? = composer.P()
            if (textSetter == emptyValue) {
                textSetter = StateSetter(15, sourceTextState)
                composer.k0(textSetter)
            }
            val onTextChange = textSetter as lg.d_2
            val saveChanged = io.sentry.f4.H(composer, -408096923, viewModel)
            var save: Any? = composer.P()
            if (saveChanged || save == emptyValue) {
                save = ViewModelStateAction(viewModel, sourceTextState, sourceDialogVisible, 2)
                composer.k0(save)
            }
            val onSave = save as lg.a_2
            val closeChanged = io.sentry.f4.H(composer, -408087961, viewModel)
            var close: Any? = composer.P()
            if (closeChanged || close == emptyValue) {
                close = ViewModelStateAction(viewModel, sourceTextState, sourceDialogVisible, 3)
                composer.k0(close)
            }
            val onClose = close as lg.a_2
            composer.u()
            SettingsComponents.SourceDialog(
                sourceTitle, sourceOptions, sourceEditing, sourceUrl, sourceText, existingKeys, onSelect, onRemove,
                onOption, onTextChange, onSave, onClose, composer
            )
        }
        composer.u()

        // Rename catalog dialog
        composer.Z(-408081274)
        // The rename dialog has one field labelled with a fixed literal and bound to
        // renameTitleState. The current title is read from that holder on every render.
        if (SettingsComponents.isRenameDialogVisible(renameDialogVisible)) {
            val dialogTitle = Strings.get(R.string.rename_catalog, composer)
            val currentTitle = SettingsComponents.getRenameTitle(renameTitleState)
            composer.Z(-408074237)
            var titleSetter: Any? = composer.P()
            if (titleSetter == emptyValue) {
                titleSetter = StateSetter(18, renameTitleState)
                composer.k0(titleSetter)
            }
            val onTitleChange = titleSetter as lg.d_2
            composer.u()
            val fields = wf.p_2.j(InputField("T\u00edtulo", currentTitle, onTitleChange))
            composer.Z(-408071597)
            // Confirm is a MultiAction holding viewModel, renameTitleState, renameTargetState and
            // renameDialogVisible, and it is rebuilt with viewModel. Dismiss gets only
            // renameDialogVisible and is built once.
            val confirmChanged = composer.h(viewModel)
            var confirm: Any? = composer.P()
            if (confirmChanged || confirm == emptyValue) {
                confirm = MultiAction(viewModel, renameTitleState, renameTargetState, renameDialogVisible, 11, false)
                composer.k0(confirm)
            }
            val onConfirm = confirm as lg.a_2
            var dismiss: Any? = z.k_2.c(-408063287, composer)
            if (dismiss == emptyValue) {
                dismiss = StateAction(28, renameDialogVisible)
                composer.k0(dismiss)
            }
            val onDismiss = dismiss as lg.a_2
            composer.u()
            SettingsComponents.InputDialog(dialogTitle, fields, onConfirm, onDismiss, composer, 24576)
        }
        composer.u()

        // Quality filters list dialog
        composer.Z(-408059311)
        // The filter list and the filter editor have separate holders and are checked one after
        // the other. If both holders are set, both dialogs are drawn in the same pass, the editor
        // after the list.
        val filtersShown = SettingsComponents.isQualityFiltersVisible(qualityFiltersVisible)
        if (filtersShown) {
            val filters = SettingsComponents.getUiState(settingsState).getQualityFilters()
            composer.Z(-408055605)
            var dismiss: Any? = composer.P()
            if (dismiss == emptyValue) {
                dismiss = StateAction(29, qualityFiltersVisible)
                composer.k0(dismiss)
            }
            val onDismiss = dismiss as lg.a_2
            // Add takes no argument and edit takes one. Both receive the editing-filter, name,
            // pattern and editor-visibility holders, and neither depends on viewModel, so both are
            // built once.
            var add: Any? = z.k_2.c(-408053468, composer)
            if (add == emptyValue) {
                add = MultiAction(editingFilterState, filterNameState, filterPatternState, filterEditorVisible, 9)
                composer.k0(add)
            }
            val onAddFilter = add as lg.a_2
            var edit: Any? = z.k_2.c(-408045517, composer)
            if (edit == emptyValue) {
                edit = RepositoryCallbacks(editingFilterState, filterNameState, filterPatternState, filterEditorVisible, 11)
                composer.k0(edit)
            }
            val onEditFilter = edit as lg.d_2
            // The two item callbacks are ViewModelItemAction objects on viewModel with 22 and 23.
            // Each is rebuilt when the H check for viewModel reports a change.
            val firstChanged = io.sentry.f4.H(composer, -408036275, viewModel)
            var first: Any? = composer.P()
            if (firstChanged || first == emptyValue) {
                first = ViewModelItemAction(viewModel, 22)
                composer.k0(first)
            }
            val onFirstItemAction = first as lg.d_2
            val secondChanged = io.sentry.f4.H(composer, -408034163, viewModel)
            var second: Any? = composer.P()
            if (secondChanged || second == emptyValue) {
                second = ViewModelItemAction(viewModel, 23)
                composer.k0(second)
            }
            val onSecondItemAction = second as lg.d_2
            composer.u()
            SettingsComponents.QualityFiltersDialog(
                filters, onDismiss, onAddFilter, onEditFilter, onFirstItemAction, onSecondItemAction, composer
            )
        }
        composer.u()

        // Quality filter editor
        composer.Z(-408030935)
        if (SettingsComponents.isFilterEditorVisible(filterEditorVisible)) {
            // The editor title depends only on whether editingFilterState holds null. Null gives
            // the add title, and any other value gives the edit title.
            val editorTitle = if (SettingsComponents.getEditingFilter(editingFilterState) == null) "Adicionar filtro de qualidade" else "Editar filtro de qualidade"
            val filterName = SettingsComponents.getFilterName(filterNameState)
            val filterPattern = SettingsComponents.getFilterPattern(filterPatternState)
            composer.Z(-408020856)
            var nameSetter: Any? = composer.P()
            if (nameSetter == emptyValue) {
                nameSetter = StateSetter(13, filterNameState)
                composer.k0(nameSetter)
            }
            val onNameChange = nameSetter as lg.d_2
            // The name and pattern setters and the dismiss action are built once. FilterSaveAction
            // is rebuilt with viewModel and gets all four editor holders.
            var patternSetter: Any? = z.k_2.c(-408018518, composer)
            if (patternSetter == emptyValue) {
                patternSetter = StateSetter(14, filterPatternState)
                composer.k0(patternSetter)
            }
            val onPatternChange = patternSetter as lg.d_2
            var dismiss: Any? = z.k_2.c(-408016469, composer)
            if (dismiss == emptyValue) {
                dismiss = StateAction(13, filterEditorVisible)
                composer.k0(dismiss)
            }
            val onDismiss = dismiss as lg.a_2
            val saveChanged = io.sentry.f4.H(composer, -408014095, viewModel)
            var save: Any? = composer.P()
            if (saveChanged || save == emptyValue) {
                save = FilterSaveAction(viewModel, editingFilterState, filterNameState, filterPatternState, filterEditorVisible, 5)
                composer.k0(save)
            }
            val onSave = save as lg.a_2
            composer.u()
            SettingsComponents.QualityFilterEditorDialog(
                editorTitle, filterName, filterPattern, onNameChange, onPatternChange, onDismiss, onSave, composer
            )
        }
        composer.u()

        // Default subtitle picker
        composer.Z(-407999259)
        // The four option pickers follow one pattern. Options and the current value come from
        // uiState, and the focus index comes from the picker's own holder. The IndexSetter is
        // built once. Select is a ViewModelValueAction with the picker's visibility holder,
        // rebuilt with viewModel. Dismiss is a StateAction on that same holder.
        if (SettingsComponents.isDefaultSubtitlePickerVisible(defaultSubtitleVisible)) {
            val pickerTitle = Strings.get(R.string.default_subtitle, composer)
            val options = SettingsComponents.getUiState(settingsState).subtitleLanguages
            val current = SettingsComponents.getUiState(settingsState).defaultSubtitle
            val focusIndex = SettingsComponents.getDefaultSubtitleIndex(defaultSubtitleIndexState)
            composer.Z(-407989788)
            var indexSetter: Any? = composer.P()
            if (indexSetter == emptyValue) {
                indexSetter = IndexSetter(defaultSubtitleIndexState, 12)
                composer.k0(indexSetter)
            }
            val onIndexChange = indexSetter as lg.d_2
            val selectChanged = io.sentry.f4.H(composer, -407987873, viewModel)
            var select: Any? = composer.P()
            if (selectChanged || select == emptyValue) {
                select = ViewModelValueAction(viewModel, defaultSubtitleVisible, 0)
                composer.k0(select)
            }
            val onSelect = select as lg.d_2
            var dismiss: Any? = z.k_2.c(-407983194, composer)
            if (dismiss == emptyValue) {
                dismiss = StateAction(14, defaultSubtitleVisible)
                composer.k0(dismiss)
            }
            val onDismiss = dismiss as lg.a_2
            composer.u()
            SettingsComponents.OptionPickerDialog(pickerTitle, options, current, focusIndex, onIndexChange, onSelect, onDismiss, composer, 1597440)
        }
        composer.u()

        // Secondary subtitle picker
        composer.Z(-407980552)
        // Uses the same subtitleLanguages list as the default-subtitle picker, but the current
        // value is secondarySubtitle and the index and visibility holders are the secondary ones.
        if (SettingsComponents.isSecondarySubtitlePickerVisible(secondarySubtitleVisible)) {
            val pickerTitle = Strings.get(R.string.secondary_subtitle, composer)
            val options = SettingsComponents.getUiState(settingsState).subtitleLanguages
            val current = SettingsComponents.getUiState(settingsState).secondarySubtitle
            val focusIndex = SettingsComponents.getSecondarySubtitleIndex(secondarySubtitleIndexState)
            composer.Z(-407970419)
            var indexSetter: Any? = composer.P()
            if (indexSetter == emptyValue) {
                indexSetter = IndexSetter(secondarySubtitleIndexState, 13)
                composer.k0(indexSetter)
            }
            val onIndexChange = indexSetter as lg.d_2
            val selectChanged = io.sentry.f4.H(composer, -407968214, viewModel)
            var select: Any? = composer.P()
            if (selectChanged || select == emptyValue) {
                select = ViewModelValueAction(viewModel, secondarySubtitleVisible, 1)
                composer.k0(select)
            }
            val onSelect = select as lg.d_2
            var dismiss: Any? = z.k_2.c(-407963185, composer)
            if (dismiss == emptyValue) {
                dismiss = StateAction(16, secondarySubtitleVisible)
                composer.k0(dismiss)
            }
            val onDismiss = dismiss as lg.a_2
            composer.u()
            SettingsComponents.OptionPickerDialog(pickerTitle, options, current, focusIndex, onIndexChange, onSelect, onDismiss, composer, 1597440)
        }
        composer.u()

        // Default audio picker
        composer.Z(-407960278)
        // Audio picker: options come from audioLanguages and the current value from defaultAudio,
        // with its own index and visibility holders.
        if (SettingsComponents.isAudioPickerVisible(audioPickerVisible)) {
            val pickerTitle = Strings.get(R.string.default_audio, composer)
            val options = SettingsComponents.getUiState(settingsState).audioLanguages
            val current = SettingsComponents.getUiState(settingsState).defaultAudio
            val focusIndex = SettingsComponents.getAudioIndex(audioIndexState)
            composer.Z(-407950295)
            var indexSetter: Any? = composer.P()
            if (indexSetter == emptyValue) {
                indexSetter = IndexSetter(audioIndexState, 14)
                composer.k0(indexSetter)
            }
            val onIndexChange = indexSetter as lg.d_2
            val selectChanged = io.sentry.f4.H(composer, -407948215, viewModel)
            var select: Any? = composer.P()
            if (selectChanged || select == emptyValue) {
                select = ViewModelValueAction(viewModel, audioPickerVisible, 2)
                composer.k0(select)
            }
            val onSelect = select as lg.d_2
            var dismiss: Any? = z.k_2.c(-407943221, composer)
            if (dismiss == emptyValue) {
                dismiss = StateAction(17, audioPickerVisible)
                composer.k0(dismiss)
            }
            val onDismiss = dismiss as lg.a_2
            composer.u()
            SettingsComponents.OptionPickerDialog(pickerTitle, options, current, focusIndex, onIndexChange, onSelect, onDismiss, composer, 1597440)
        }
        composer.u()

        // DNS provider picker
        composer.Z(-407940469)
        // DNS picker: options come from dnsProviders and the current value from dnsProvider, with
        // its own index and visibility holders.
        if (SettingsComponents.isDnsPickerVisible(dnsPickerVisible)) {
            val pickerTitle = Strings.get(R.string.dns_provider, composer)
            val options = SettingsComponents.getUiState(settingsState).dnsProviders
            val current = SettingsComponents.getUiState(settingsState).dnsProvider
            val focusIndex = SettingsComponents.getDnsIndex(dnsIndexState)
            composer.Z(-407930969)
            var indexSetter: Any? = composer.P()
            if (indexSetter == emptyValue) {
                indexSetter = IndexSetter(dnsIndexState, 15)
                composer.k0(indexSetter)
            }
            val onIndexChange = indexSetter as lg.d_2
            val selectChanged = io.sentry.f4.H(composer, -407928962, viewModel)
            var select: Any? = composer.P()
            if (selectChanged || select == emptyValue) {
                select = ViewModelValueAction(viewModel, dnsPickerVisible, 3)
                composer.k0(select)
            }
            val onSelect = select as lg.d_2
            var dismiss: Any? = z.k_2.c(-407924311, composer)
            if (dismiss == emptyValue) {
                dismiss = StateAction(18, dnsPickerVisible)
                composer.k0(dismiss)
            }
            val onDismiss = dismiss as lg.a_2
            composer.u()
            SettingsComponents.OptionPickerDialog(pickerTitle, options, current, focusIndex, onIndexChange, onSelect, onDismiss, composer, 1597440)
        }
        composer.u()

        // App language picker
        composer.Z(-407921399)
        // The language list is SettingsComponents.appLanguages, cast to Iterable<vf.l_2> without a
        // check.
        if (SettingsComponents.isAppLanguagePickerVisible(appLanguagePickerVisible)) {
            val pickerTitle = Strings.get(R.string.app_language, composer)
            val languages = SettingsComponents.appLanguages as Iterable<vf.l_2>
            // Labels come from d() of each entry. The current label is d() of the first entry
            // whose c() equals uiState.appLanguage, and getUiState is called again for every entry
            // tested.
            val labels = languages.map { it.d() as String }
            val match = (SettingsComponents.appLanguages as Iterable<vf.l_2>).firstOrNull {
                it.c() == SettingsComponents.getUiState(settingsState).appLanguage
            }
            // When no entry matches, the picker is given the fixed "Português" label as its
            // current value.
            val currentLabel = (match?.d() as String?) ?: "Portugu\u00eas"
            val focusIndex = SettingsComponents.getAppLanguageIndex(appLanguageIndexState)
            composer.Z(-407909429)
            var indexSetter: Any? = composer.P()
            if (indexSetter == emptyValue) {
                indexSetter = IndexSetter(appLanguageIndexState, 16)
                composer.k0(indexSetter)
            }
            val onIndexChange = indexSetter as lg.d_2
            val selectChanged = io.sentry.f4.H(composer, -407907168, viewModel)
            var select: Any? = composer.P()
            if (selectChanged || select == emptyValue) {
                select = ViewModelValueAction(viewModel, appLanguagePickerVisible, 4)
                composer.k0(select)
            }
            val onSelect = select as lg.d_2
            var dismiss: Any? = z.k_2.c(-407898483, composer)
            if (dismiss == emptyValue) {
                dismiss = StateAction(20, appLanguagePickerVisible)
                composer.k0(dismiss)
            }
            val onDismiss = dismiss as lg.a_2
            composer.u()
            SettingsComponents.OptionPickerDialog(pickerTitle, labels, currentLabel, focusIndex, onIndexChange, onSelect, onDismiss, composer, 1597440)
        }
        composer.u()

        composer.Z(-407895876)
        // The link, link-code, text and QR dialogs are drawn only when compact is true. Because of
        // the && short-circuit, in the wide layout linkDialogVisible.value is never read here. The
        // value is cast to Boolean, and a null or non-Boolean value makes the cast throw.
        if (compact && (linkDialogVisible.value as Boolean)) {
            val status: LinkStatus = SettingsComponents.getUiState(settingsState).linkStatus
            composer.Z(-407891030)
            val submitChanged = composer.h(viewModel)
            var submit: Any? = composer.P()
            if (submitChanged || submit == emptyValue) {
                // Submit takes one argument, holds linkDialogVisible and is rebuilt with
                // viewModel. Dismiss is a StateAction on the same holder, built once.
                submit = ViewModelValueAction(viewModel, linkDialogVisible, 5)
                composer.k0(submit)
            }
            val onSubmit = submit as lg.d_2
            var dismiss: Any? = z.k_2.c(-407886011, composer)
            if (dismiss == emptyValue) {
                dismiss = StateAction(21, linkDialogVisible)
                composer.k0(dismiss)
            }
            val onDismiss = dismiss as lg.a_2
            composer.u()
            SettingsComponents.LinkDialog(status, onSubmit, onDismiss, composer, 384)
        }
        composer.u()

        composer.Z(-407883611)
        // The link-code dialog gets both linkCode and linkStatus from the ui state. Its submit and
        // dismiss follow the same pattern as the link dialog, using linkCodeDialogVisible.
        if (compact && (linkCodeDialogVisible.value as Boolean)) {
            val code = SettingsComponents.getUiState(settingsState).linkCode
            val status: LinkStatus = SettingsComponents.getUiState(settingsState).linkStatus
            composer.Z(-407877495)
            val submitChanged = composer.h(viewModel)
            var submit: Any? = composer.P()
            if (submitChanged || submit == emptyValue) {
                submit = ViewModelValueAction(viewModel, linkCodeDialogVisible, 6)
                composer.k0(submit)
            }
            val onSubmit = submit as lg.d_2
            var dismiss: Any? = z.k_2.c(-407872506, composer)
            if (dismiss == emptyValue) {
                dismiss = StateAction(22, linkCodeDialogVisible)
                composer.k0(dismiss)
            }
            val onDismiss = dismiss as lg.a_2
            composer.u()
            SettingsComponents.LinkCodeDialog(code, onSubmit, onDismiss, status, composer, 384)
        }
        composer.u()

        composer.Z(-407870093)
        // The text dialog shows uiState.textValue. Submit (ViewModelValueAction with
        // textDialogVisible) is rebuilt with viewModel, and dismiss is built once.
        if (compact && (textDialogVisible.value as Boolean)) {
            val textValue = SettingsComponents.getUiState(settingsState).textValue
            composer.Z(-407865038)
            val submitChanged = composer.h(viewModel)
            var submit: Any? = composer.P()
            if (submitChanged || submit == emptyValue) {
                submit = ViewModelValueAction(viewModel, textDialogVisible, 7)
                composer.k0(submit)
            }
            val onSubmit = submit as lg.d_2
            var dismiss: Any? = z.k_2.c(-407859763, composer)
            if (dismiss == emptyValue) {
                dismiss = StateAction(23, textDialogVisible)
                composer.k0(dismiss)
            }
            val onDismiss = dismiss as lg.a_2
            composer.u()
            SettingsComponents.TextEntryDialog(textValue, onSubmit, onDismiss, composer, 384)
        }
        composer.u()

        // QR code dialog
        composer.Z(-407857167)
        // Unlike the three dialogs above, the QR dialog's visibility comes from the ui state's
        // getQrState().visible rather than from a holder. The bitmap may be null and is passed
        // through as Bitmap?.
        if (compact && SettingsComponents.getUiState(settingsState).getQrState().visible) {
            val qrBitmap: Bitmap? = SettingsComponents.getUiState(settingsState).getQrState().bitmap
            val qrText = SettingsComponents.getUiState(settingsState).getQrState().text
            val qrLoading = SettingsComponents.getUiState(settingsState).getQrState().loading
            composer.Z(-407847705)
            val dismissChanged = composer.h(viewModel)
            var dismiss: Any? = composer.P()
            if (dismissChanged || dismiss == emptyValue) {
                // The QR dismiss holds only viewModel, with no local holder, so any change to the
                // QR visibility goes through the view model object.
                dismiss = ViewModelAction(viewModel, 1)
                composer.k0(dismiss)
            }
            val onDismiss = dismiss as lg.a_2
            composer.u()
            SettingsComponents.QrCodeDialog(qrBitmap, qrText, qrLoading, onDismiss, composer, 0)
        }
        composer.u()

        // Login dialog
        composer.Z(-407844980)
        // From here on, the login, account, notice, update, confirm, reset and toast overlays are
        // driven by fields of the ui state rather than constructor holders. Their view-model
        // callbacks receive viewModel and no visibility holder.
        if (SettingsComponents.getUiState(settingsState).loginDialogVisible) {
            val username = SettingsComponents.getUsernameInput(usernameState)
            val password = SettingsComponents.getPasswordInput(passwordState)
            composer.Z(-407839135)
            var usernameSetter: Any? = composer.P()
            // The username and password setters are built once. The two ViewModelStateAction
            // callbacks below both hold usernameState and passwordState, with 0 and 1 as their
            // last argument.
            if (usernameSetter == emptyValue) {
                usernameSetter = StateSetter(16, usernameState)
                composer.k0(usernameSetter)
            }
            val onUsernameChange = usernameSetter as lg.d_2
            var passwordSetter: Any? = z.k_2.c(-407837148, composer)
            if (passwordSetter == emptyValue) {
                passwordSetter = StateSetter(17, passwordState)
                composer.k0(passwordSetter)
            }
            val onPasswordChange = passwordSetter as lg.d_2
            val dismissChanged = io.sentry.f4.H(composer, -407835275, viewModel)
            var dismiss: Any? = composer.P()
            if (dismissChanged || dismiss == emptyValue) {
                dismiss = ViewModelAction(viewModel, 3)
                composer.k0(dismiss)
            }
            val onDismiss = dismiss as lg.a_2
            val firstChanged = io.sentry.f4.H(composer, -407832842, viewModel)
            var first: Any? = composer.P()
            if (firstChanged || first == emptyValue) {
                first = ViewModelStateAction(viewModel, usernameState, passwordState, 0)
                composer.k0(first)
            }
            val onFirstAction = first as lg.a_2
            val secondChanged = io.sentry.f4.H(composer, -407828171, viewModel)
            var second: Any? = composer.P()
            if (secondChanged || second == emptyValue) {
                second = ViewModelStateAction(viewModel, usernameState, passwordState, 1)
                composer.k0(second)
            }
            val onSecondAction = second as lg.a_2
            composer.u()
            SettingsComponents.LoginDialog(
                username, password, onUsernameChange, onPasswordChange, onDismiss, onFirstAction, onSecondAction, composer
            )
        }
        composer.u()

        // Account dialog
        composer.Z(-407823285)
        if (SettingsComponents.getUiState(settingsState).accountDialogVisible) {
            // A null account name or detail becomes an empty string before reaching AccountDialog.
            // The linked flag is passed unchanged.
            val accountName = SettingsComponents.getUiState(settingsState).getAccountName() ?: ""
            val accountDetail = SettingsComponents.getUiState(settingsState).getAccountDetail() ?: ""
            val linked = SettingsComponents.getUiState(settingsState).isAccountLinked()
            composer.Z(-407814681)
            val firstChanged = composer.h(viewModel)
            var first: Any? = composer.P()
            if (firstChanged || first == emptyValue) {
                // Both account actions are ViewModelAction objects on viewModel with 4 and 5, and
                // each is rebuilt when viewModel changes.
                first = ViewModelAction(viewModel, 4)
                composer.k0(first)
            }
            val onFirstAction = first as lg.a_2
            val secondChanged = io.sentry.f4.H(composer, -407812428, viewModel)
            var second: Any? = composer.P()
            if (secondChanged || second == emptyValue) {
                second = ViewModelAction(viewModel, 5)
                composer.k0(second)
            }
            val onSecondAction = second as lg.a_2
            composer.u()
            SettingsComponents.AccountDialog(accountName, accountDetail, linked, onFirstAction, onSecondAction, composer)
        }
        composer.u()

        // Notice dialog
        val notice = SettingsComponents.getUiState(settingsState).notice
        composer.Z(-407809124)
        // A null notice draws nothing. Otherwise its title and message are passed to
        // MessageDialog, whose dismiss is ViewModelAction 6.
        if (notice != null) {
            val noticeTitle = notice.getTitle()
            val noticeMessage = notice.getMessage()
            composer.Z(794251366)
            val dismissChanged = composer.h(viewModel)
            var dismiss: Any? = composer.P()
            if (dismissChanged || dismiss == emptyValue) {
                dismiss = ViewModelAction(viewModel, 6)
                composer.k0(dismiss)
            }
            val onDismiss = dismiss as lg.a_2
            composer.u()
            SettingsComponents.MessageDialog(noticeTitle, noticeMessage, onDismiss, composer)
        }
        composer.u()

        // Update dialog
        composer.Z(-407800731)
        if (SettingsComponents.getUiState(settingsState).updateDialogVisible) {
            // The five update callbacks are ViewModelAction 7 to 11, passed to UpdateDialog in
            // that order, so changing the order here changes which button triggers which action.
            // The dialog also gets fixed false and null arguments.
            val updateState = SettingsComponents.getUiState(settingsState).updateState
            composer.Z(-407795863)
            val firstChanged = composer.h(viewModel)
            var first: Any? = composer.P()
            if (firstChanged || first == emptyValue) {
                first = ViewModelAction(viewModel, 7)
                composer.k0(first)
            }
            val onFirstAction = first as lg.a_2
            val secondChanged = io.sentry.f4.H(composer, -407793617, viewModel)
            var second: Any? = composer.P()
            if (secondChanged || second == emptyValue) {
                second = ViewModelAction(viewModel, 8)
                composer.k0(second)
            }
            val onSecondAction = second as lg.a_2
            val thirdChanged = io.sentry.f4.H(composer, -407791397, viewModel)
            var third: Any? = composer.P()
            if (thirdChanged || third == emptyValue) {
                third = ViewModelAction(viewModel, 9)
                composer.k0(third)
            }
            val onThirdAction = third as lg.a_2
            val fourthChanged = io.sentry.f4.H(composer, -407788818, viewModel)
            var fourth: Any? = composer.P()
            if (fourthChanged || fourth == emptyValue) {
                fourth = ViewModelAction(viewModel, 10)
                composer.k0(fourth)
            }
            val onFourthAction = fourth as lg.a_2
            val fifthChanged = io.sentry.f4.H(composer, -407786681, viewModel)
            var fifth: Any? = composer.P()
            if (fifthChanged || fifth == emptyValue) {
                fifth = ViewModelAction(viewModel, 11)
                composer.k0(fifth)
            }
            val onFifthAction = fifth as lg.a_2
            composer.u()
            UpdateDialogs.UpdateDialog(
                updateState, onFirstAction, onSecondAction, onThirdAction, onFourthAction, onFifthAction,
                false, null, composer, 0, 192
            )
        }
        composer.u()

        // Confirmation dialog
        composer.Z(-407784392)
        // The confirmation dialog gets no text from here, only ViewModelAction 12 for confirm and
        // 13 for dismiss.
        if (SettingsComponents.getUiState(settingsState).confirmDialogVisible) {
            composer.Z(-407781362)
            val confirmChanged = composer.h(viewModel)
            var confirm: Any? = composer.P()
            if (confirmChanged || confirm == emptyValue) {
                confirm = ViewModelAction(viewModel, 12)
                composer.k0(confirm)
            }
            val onConfirm = confirm as lg.a_2
            val dismissChanged = io.sentry.f4.H(composer, -407779022, viewModel)
            var dismiss: Any? = composer.P()
            if (dismissChanged || dismiss == emptyValue) {
                dismiss = ViewModelAction(viewModel, 13)
                composer.k0(dismiss)
            }
            val onDismiss = dismiss as lg.a_2
            composer.u()
            SettingsComponents.ConfirmDialog(onConfirm, onDismiss, composer)
        }
        composer.u()

        // Adult PIN dialog
        val pinMode = SettingsComponents.getPinMode(pinModeState)
        composer.Z(-407773101)
        // A null pin mode hides the PIN dialog. Any other mode selects the title and behaviour
        // below.
        if (pinMode != null) {
            composer.X(794282350, pinMode)
            // Only ordinals 0, 1 and 2 are handled, and any other ordinal throws. A new PinMode
            // constant therefore needs its own branch here.
            val pinTitle: String = when (pinMode.ordinal) {
                0 -> "Confirmar PIN atual"
                1 -> "Definir PIN adulto"
                2 -> "Autorizar remo\u00e7\u00e3o do PIN"
                else -> throw androidx.datastore.preferences.protobuf.j1_2(11)
            }
            // settingNew is true only for SET_NEW. The new-PIN label depends on whether the ui
            // state already has an adult PIN.
            val settingNew = pinMode == PinMode.SET_NEW
            val pinInput = SettingsComponents.getPinInput(pinInputState)
            val newPinLabel = if (SettingsComponents.getUiState(settingsState).hasAdultPin) "Novo PIN adulto" else "Definir PIN adulto"
            composer.Z(794314477)
            // Submit is rebuilt when pinMode or viewModel changes. PinSubmitAction gets both, plus
            // pinModeState and pinInputState. Dismiss is a PairStateAction on those two holders
            // and is built once.
            val submitChanged = composer.f(pinMode) or composer.h(viewModel)
            var submit: Any? = composer.P()
            if (submitChanged || submit == emptyValue) {
                submit = PinSubmitAction(pinMode, viewModel, pinModeState, pinInputState, 0)
                composer.k0(submit)
            }
            val onSubmit = submit as lg.d_2
            var dismiss: Any? = z.k_2.c(794364345, composer)
            if (dismiss == emptyValue) {
                dismiss = PairStateAction(pinModeState, pinInputState, 11)
                composer.k0(dismiss)
            }
            val onDismiss = dismiss as lg.a_2
            composer.u()
            // The message strings are fixed literals that describe a five-digit PIN, and the 5
            // passed after them matches that rule, so a change to one must be made to the other
            // too.
            PinDialogs.PinDialog(
                pinTitle, onSubmit, onDismiss, settingNew, pinInput, newPinLabel,
                "Use exatamente 5 d\u00edgitos para proteger canais adultos neste perfil.", "Confirmar novo PIN",
                "Digite novamente os mesmos 5 d\u00edgitos.", "Informe o PIN adulto atual ou a senha master.",
                "O PIN adulto deve ter exatamente 5 d\u00edgitos.", 5, 0, composer, 920125824, 54, 4096
            )
            composer.r(false)
        }
        composer.u()

        // Channel picker
        composer.Z(-407684130)
        if (SettingsComponents.isChannelPickerVisible(channelPickerVisible)) {
            // preferences is read from ChannelLocals.localPreferences() through composer.k and
            // cast to ChannelPreferences. The channel list is built from uiState.channelSource and
            // settingsRepository, and the picker state from wf.c_2.p.
            val preferences = composer.k(ChannelLocals.localPreferences()) as ChannelPreferences
            val channelSource = SettingsComponents.getUiState(settingsState).channelSource
            val channels = androidx.leanback.transition.c_2.x(channelSource, settingsRepository)
            val pickerState = wf.c_2.p(settingsRepository, preferences, composer)
            composer.Z(-407667256)
            // Select is rebuilt when the repository, the view model or the preferences change. It
            // also holds channelPickerVisible, the holder the dismiss action uses.
            val selectChanged = composer.f(settingsRepository) or composer.h(viewModel) or composer.f(preferences)
            var select: Any? = composer.P()
            if (selectChanged || select == emptyValue) {
                select = RepositoryCallbacks(settingsRepository, viewModel, preferences, channelPickerVisible, 12)
                composer.k0(select)
            }
            val onSelect = select as lg.d_2
            var dismiss: Any? = z.k_2.c(-407654364, composer)
            if (dismiss == emptyValue) {
                dismiss = StateAction(25, channelPickerVisible)
                composer.k0(dismiss)
            }
            val onDismiss = dismiss as lg.a_2
            composer.u()
            wf.c_2.d(channels, pickerState, onSelect, onDismiss, composer, 3072)
        }
        composer.u()

        // Reset dialog
        composer.Z(-407652170)
        // The reset dialog, like the confirmation dialog, gets only two view-model actions: 14 for
        // confirm and 15 for dismiss.
        if (SettingsComponents.getUiState(settingsState).resetDialogVisible) {
            composer.Z(-407649346)
            val confirmChanged = composer.h(viewModel)
            var confirm: Any? = composer.P()
            if (confirmChanged || confirm == emptyValue) {
                confirm = ViewModelAction(viewModel, 14)
                composer.k0(confirm)
            }
            val onConfirm = confirm as lg.a_2
            val dismissChanged = io.sentry.f4.H(composer, -407647668, viewModel)
            var dismiss: Any? = composer.P()
            if (dismissChanged || dismiss == emptyValue) {
                dismiss = ViewModelAction(viewModel, 15)
                composer.k0(dismiss)
            }
            val onDismiss = dismiss as lg.a_2
            composer.u()
            SettingsComponents.ResetDialog(onConfirm, onDismiss, composer)
        }
        composer.u()

        // Logout confirmation
        composer.Z(-407645113)
        // logoutConfirmVisible is shared by the key handler, the section content, the compact
        // layout's logout action and this dialog, so any of them can affect whether it shows.
        // Confirm holds viewModel and that holder, and dismiss is a StateAction on it.
        if (SettingsComponents.isLogoutConfirmVisible(logoutConfirmVisible)) {
            composer.Z(-407642447)
            val confirmChanged = composer.h(viewModel)
            var confirm: Any? = composer.P()
            if (confirmChanged || confirm == emptyValue) {
                confirm = ViewModelStateCallback(viewModel, 8, logoutConfirmVisible)
                composer.k0(confirm)
            }
            val onConfirm = confirm as lg.a_2
            var dismiss: Any? = z.k_2.c(-407637170, composer)
            if (dismiss == emptyValue) {
                dismiss = StateAction(27, logoutConfirmVisible)
                composer.k0(dismiss)
            }
            val onDismiss = dismiss as lg.a_2
            composer.u()
            SettingsComponents.LogoutDialog(onConfirm, onDismiss, composer)
        }
        composer.u()

        // Toast message
        val toastMessage = SettingsComponents.getUiState(settingsState).getToastMessage()
        composer.Z(-407631800)
        // A null message shows no toast. The toast type maps ordinals 0, 1 and 2 to SUCCESS, ERROR
        // and INFO, and any other ordinal throws.
        if (toastMessage != null) {
            val toastType: ToastType = when (SettingsComponents.getUiState(settingsState).getToastType().ordinal) {
                0 -> ToastType.SUCCESS
                1 -> ToastType.ERROR
                2 -> ToastType.INFO
                else -> throw androidx.datastore.preferences.protobuf.j1_2(11)
            }
            composer.Z(794435107)
            val dismissChanged = composer.h(viewModel)
            var dismiss: Any? = composer.P()
            if (dismissChanged || dismiss == emptyValue) {
                dismiss = ViewModelAction(viewModel, 16)
                composer.k0(dismiss)
            }
            val onDismiss = dismiss as lg.a_2
            composer.u()
            // The toast gets fixed true and 0L arguments. Its dismiss is ViewModelAction 16,
            // rebuilt with viewModel.
            Toasts.Toast(toastMessage, toastType, true, 0L, onDismiss, composer, 384, 8)
        }
        // This call after the last overlay balances the root box's opening calls made before the
        // layout branch. New overlays belong before it.
        z.k_2.l(composer)
    }

    // Entry point required by lg.f_2. It casts o to the composer and o1 to Number, passes the Int
    // value as changed to render, and returns vf.b0_2.a. Arguments of any other type make the
    // casts throw.
    override fun n(o: Any?, o1: Any?): Any? {
        val composer = o as q0.n_2
        render((o1 as Number).toInt(), composer)
        return vf.b0_2.a
    }
}
