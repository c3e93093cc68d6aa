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
import app.theme.AppColors
import theme.Backgrounds
import theme.TextStyles
import widgets.Toasts
import widgets.UpdateDialogs
import java.util.Locale
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.compose.foundation.verticalScroll
/**
 * This class holds every value, callback and state holder the settings screen reads; invoke forwards to
 * render. The state holders are read on every pass, so they are expected to be the same objects
 * from pass to pass.
 */
class SettingsScreen(
    val compact: Boolean,
    val focusRequester: androidx.compose.ui.focus.FocusRequester,
    val showHeader: Boolean,
    val selectedKey: String,
    val sectionKeys: List<*>,
    val onSectionSelect: kotlin.Function0,
    val tabIndex: Int,
    val selectedIndex: Int,
    val sections: List<*>,
    val onClose: kotlin.Function1,
    val isBusy: Boolean,
    val onAction: kotlin.Function0,
    val isFocused: Boolean,
    val onSecondary: kotlin.Function0,
    val onAdd: kotlin.Function0,
    val onEdit: kotlin.Function0,
    val onDelete: kotlin.Function0,
    val onToggle: kotlin.Function0,
    val isAdult: Boolean,
    val viewModel: SettingsViewModel,
    val settingsState: androidx.compose.runtime.MutableState,
    val optionsProvider: kotlin.Function1,
    val onOpenAccounts: kotlin.Function0,
    val onOpenSources: kotlin.Function0,
    val onOpenAddons: kotlin.Function0,
    val onOpenLanguage: kotlin.Function0,
    val onOpenProfiles: kotlin.Function0,
    val onOpenCatalogs: kotlin.Function0,
    val onOpenSubtitles: kotlin.Function0,
    val coroutineScope: kotlinx.coroutines.CoroutineScope,
    val context: Context,
    val onOpenMore: kotlin.Function0,
    val sectionFocusState: androidx.compose.runtime.MutableIntState,
    val focusZoneState: androidx.compose.runtime.MutableState,
    val contentFocusState: androidx.compose.runtime.MutableState,
    val rowIndexState: androidx.compose.runtime.MutableIntState,
    val columnIndexState: androidx.compose.runtime.MutableIntState,
    val navIndexState: androidx.compose.runtime.MutableIntState,
    val selectedSectionState: androidx.compose.runtime.MutableState,
    val qualityFiltersVisible: androidx.compose.runtime.MutableState,
    val textDialogVisible: androidx.compose.runtime.MutableState,
    val linkDialogVisible: androidx.compose.runtime.MutableState,
    val linkCodeDialogVisible: androidx.compose.runtime.MutableState,
    val sourceDialogVisible: androidx.compose.runtime.MutableState,
    val renameTargetState: androidx.compose.runtime.MutableState,
    val renameTitleState: androidx.compose.runtime.MutableState,
    val renameDialogVisible: androidx.compose.runtime.MutableState,
    val scrollTargetState: androidx.compose.runtime.MutableState,
    val addAddonVisible: androidx.compose.runtime.MutableState,
    val logoutConfirmVisible: androidx.compose.runtime.MutableState,
    val settingsTheme: SettingsStyle,
    val settingsItems: List<*>,
    val settingsIcon: ProfileIcon,
    val settingsRepository: ChannelRepository,
    val compactSelectionState: androidx.compose.runtime.MutableState,
    val scrollState: androidx.compose.foundation.ScrollState,
    val listState: androidx.compose.foundation.ScrollState,
    val sectionController: SectionController,
    val addonUrlState: androidx.compose.runtime.MutableState,
    val sourceTextState: androidx.compose.runtime.MutableState,
    val editingFilterState: androidx.compose.runtime.MutableState,
    val filterNameState: androidx.compose.runtime.MutableState,
    val filterPatternState: androidx.compose.runtime.MutableState,
    val filterEditorVisible: androidx.compose.runtime.MutableState,
    val defaultSubtitleVisible: androidx.compose.runtime.MutableState,
    val defaultSubtitleIndexState: androidx.compose.runtime.MutableIntState,
    val secondarySubtitleVisible: androidx.compose.runtime.MutableState,
    val secondarySubtitleIndexState: androidx.compose.runtime.MutableIntState,
    val audioPickerVisible: androidx.compose.runtime.MutableState,
    val audioIndexState: androidx.compose.runtime.MutableIntState,
    val dnsPickerVisible: androidx.compose.runtime.MutableState,
    val dnsIndexState: androidx.compose.runtime.MutableIntState,
    val appLanguagePickerVisible: androidx.compose.runtime.MutableState,
    val appLanguageIndexState: androidx.compose.runtime.MutableIntState,
    val usernameState: androidx.compose.runtime.MutableState,
    val passwordState: androidx.compose.runtime.MutableState,
    val pinModeState: androidx.compose.runtime.MutableState,
    val pinInputState: androidx.compose.runtime.MutableState,
    val channelPickerVisible: androidx.compose.runtime.MutableState
) : kotlin.Function2 {

    fun render(changed: Int, composer: androidx.compose.runtime.Composer) {
        // When the low two bits of changed are 2 and composer.skipping returns true, the whole body is
        // skipped and nothing below runs on this pass. For example, changed = 6 gives 6 and 3 = 2,
        // so it can skip; changed = 7 gives 3, so the body always runs.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val modifier = androidx.compose.ui.Modifier
        val background = modifier.fillMaxSize().background(
            Backgrounds.screenColor(composer)
        )
        // Only the wide layout ties focusRequester to the root and makes it focusable. In compact
        // mode the root is the bare modifier, so focusRequester is never attached here.
        val focusable: androidx.compose.ui.Modifier = if (compact) modifier
        else modifier.focusRequester(focusRequester).focusable()
        val rootModifier = background.j(focusable)
        composer.startReplaceGroup(147530501)
        // The key handler is rebuilt only when one of these compared inputs changes or the slot is
        // still empty. onOpenMore and the runtime state holders are passed to the handler but not
        // compared, so replacing only those keeps the handler stored earlier.
        val invalid = composer.changed(compact) or composer.changed(showHeader) or composer.changed(selectedKey) or
            composer.changed(sectionKeys) or composer.changed(onSectionSelect) or composer.changed(tabIndex) or
            composer.changed(selectedIndex) or composer.changed(sections) or composer.changed(onClose) or composer.changed(isBusy) or
            composer.changed(onAction) or composer.changed(isFocused) or composer.changed(onSecondary) or composer.changed(onAdd) or
            composer.changed(onEdit) or composer.changed(onDelete) or composer.changed(onToggle) or composer.changed(isAdult) or
            composer.changedInstance(viewModel) or composer.changed(settingsState) or composer.changed(optionsProvider) or
            composer.changed(onOpenAccounts) or composer.changed(onOpenSources) or composer.changed(onOpenAddons) or
            composer.changed(onOpenLanguage) or composer.changed(onOpenProfiles) or composer.changed(onOpenCatalogs) or
            composer.changed(onOpenSubtitles) or composer.changedInstance(coroutineScope) or composer.changedInstance(context)
        var keyHandler: Any? = composer.rememberedValue()
        val emptyValue = androidx.compose.runtime.Composer.Empty
        // A slot equal to emptyValue is treated like changed input: a new handler is built and
        // stored with updateRememberedValue, so the first pass always creates one.
        if (invalid || keyHandler == emptyValue) {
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
            composer.updateRememberedValue(keyHandler)
        }
        // The stored value is cast back without a check; anything else in this slot throws
        // ClassCastException.
        val keyHandlerFn = keyHandler as kotlin.Function1
        composer.endReplaceGroup()
        val keyModifier = androidx.compose.ui.input.key.a_2.c(rootModifier, keyHandlerFn)

        // Root box
        composer.startReplaceGroup(733328855)
        val boxPolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(androidx.compose.ui.Alignment.Center, false, composer)
        composer.startReplaceGroup(-1323940314)
        val boxHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer)
        val boxLocals = composer.currentCompositionLocalMap
        val boxFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
        val boxContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(keyModifier)
        // If composer.applier is not an Applier, androidx.compose.runtime.invalidApplier() is called and a NullPointerException ends
        // the render before any node is emitted. Each layout block below repeats this check.
        if (!(composer.applier is androidx.compose.runtime.Applier<*>)) {
            androidx.compose.runtime.invalidApplier()
            throw NullPointerException()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(boxFactory)
        } else {
            composer.useNode()
        }
        if (composer.inserting || composer.rememberedValue() != boxPolicy) { composer.updateRememberedValue(boxPolicy); composer.apply(boxPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }; if (composer.inserting || composer.rememberedValue() != boxLocals) { composer.updateRememberedValue(boxLocals); composer.apply(boxLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }; val boxSetter = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        // updateRememberedValue and apply run only when inserting is true or the slot no longer equals boxHash, so an
        // unchanged hash is not written again.
        if (composer.inserting || composer.rememberedValue() != boxHash) {
            composer.updateRememberedValue(boxHash); composer.apply(boxHash, boxSetter)
        }
        boxContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)

        if (!compact) {
            composer.startReplaceGroup(206710649)
            AppSidebar.render(
                SidebarItem.SETTINGS,
                SettingsComponents.getFocusZone(focusZoneState) == FocusZone.SIDEBAR,
                SettingsComponents.getNavIndex(navIndexState),
                settingsIcon, 0, null, null, false, 0.0f, null, null, composer, 6, 2032
            )
            val sidebarArea = modifier.fillMaxSize().padding(top = AppSidebar.topPadding.dp
            )
            // contentPadding is used twice: as the row's bottom padding and as the content
            // column's start padding. With it, the row is padded 34 at the start, 42 at the end
            // and 28 at the bottom.
            val contentPadding = 28f
            val rowModifier = sidebarArea.padding(start = 34.dp, end = 42.dp, bottom = contentPadding.dp)

            // Row holding the section list and the section content
            composer.startReplaceGroup(693286680)
            val rowPolicy = androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, androidx.compose.ui.Alignment.Top, composer)
            composer.startReplaceGroup(-1323940314)
            val rowHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer)
            val rowLocals = composer.currentCompositionLocalMap
            val rowFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
            val rowContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(rowModifier)
            if (!(composer.applier is androidx.compose.runtime.Applier<*>)) {
                androidx.compose.runtime.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(rowFactory)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != rowPolicy) { composer.updateRememberedValue(rowPolicy); composer.apply(rowPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }; if (composer.inserting || composer.rememberedValue() != rowLocals) { composer.updateRememberedValue(rowLocals); composer.apply(rowLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }; val rowSetter = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != rowHash) {
                composer.updateRememberedValue(rowHash); composer.apply(rowHash, rowSetter)
            }
            rowContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)

            // The section panel has a fixed width of 204; the content column takes the remaining
            // row width.
            val navModifier = modifier.width(204.dp).fillMaxSize(
            )
            val cornerRadius = 16f
            val navBackground = navModifier.clip(androidx.compose.foundation.shape.RoundedCornerShape(cornerRadius.dp)).background(androidx.compose.ui.graphics.Color(4278519045L)
            )
            val navPanel = navBackground.border(1.dp, androidx.compose.ui.graphics.Color.White.copy(alpha = 0.07f), androidx.compose.foundation.shape.RoundedCornerShape(cornerRadius.dp)).padding(10.dp, 18.dp
            )

            // Section list panel
            composer.startReplaceGroup(-483455358)
            val vertical = androidx.compose.foundation.layout.Arrangement.Top
            val startAlign = androidx.compose.ui.Alignment.Start
            val navPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(vertical, startAlign, composer)
            composer.startReplaceGroup(-1323940314)
            val navHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer)
            val navLocals = composer.currentCompositionLocalMap
            val navFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
            val navContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(navPanel)
            if (!(composer.applier is androidx.compose.runtime.Applier<*>)) {
                androidx.compose.runtime.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(navFactory)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != navPolicy) { composer.updateRememberedValue(navPolicy); composer.apply(navPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }; if (composer.inserting || composer.rememberedValue() != navLocals) { composer.updateRememberedValue(navLocals); composer.apply(navLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }; val navSetter = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != navHash) {
                composer.updateRememberedValue(navHash); composer.apply(navHash, navSetter)
            }
            navContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
            val settingsTitle = Strings.get(R.string.settings, composer)
            val titleStyle = TextStyles.base.copy(fontSize = 19.sp)
            val titleColor = AppColors.textPrimary()
            val smallPadding = 8f
            androidx.compose.material3.Text(
                settingsTitle,
                modifier.padding(start = smallPadding.dp).padding(bottom = 14.dp
                ),
                titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 48, 0, 65528
            )
            val listModifier = androidx.compose.foundation.layout.d_2.g(z.k_2.p(modifier)).verticalScroll(listState)

            // Scrollable list of sections
            composer.startReplaceGroup(-483455358)
            val listPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(vertical, startAlign, composer)
            composer.startReplaceGroup(-1323940314)
            val listHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer)
            val listLocals = composer.currentCompositionLocalMap
            val listFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
            val listContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(listModifier)
            if (!(composer.applier is androidx.compose.runtime.Applier<*>)) {
                androidx.compose.runtime.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(listFactory)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != listPolicy) { composer.updateRememberedValue(listPolicy); composer.apply(listPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }; if (composer.inserting || composer.rememberedValue() != listLocals) { composer.updateRememberedValue(listLocals); composer.apply(listLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }; val listSetter = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != listHash) {
                composer.updateRememberedValue(listHash); composer.apply(listHash, listSetter)
            }
            listContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
            composer.startReplaceGroup(-1167893337)
            sections.forEachIndexed { index, item ->
                val key = item as String
                val group = SettingsComponents.sectionGroup(key)
                // At index 0 this lookup asks for position -1; the header is still forced by the
                // index == 0 test, so the first section always gets one. Groups are compared only
                // with the previous entry, not merged: if sectionGroup yields G1, G1, G2, G1,
                // headers appear at 0, 2 and 3.
                val previousKey = sections.getOrNull(index - 1) as String?
                val previousGroup = if (previousKey != null) SettingsComponents.sectionGroup(previousKey) else null
                composer.startReplaceGroup(-1167888424)
                // A header is shown whenever the group changes
                if (index == 0 || group != previousGroup) {
                    SettingsComponents.SectionGroupHeader(group, composer)
                    androidx.compose.foundation.layout.SpacerKt.Spacer(modifier.height(6.dp), composer)
                }
                composer.endReplaceGroup()
                // An unknown key gets the same icon as "network", and the else branch of the title
                // below shows the key itself.
                val icon: androidx.compose.ui.graphics.vector.ImageVector = when (key) {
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
                val title: String = when (key) {
                    "accounts" -> ComposeStrings.stringInGroup(composer, -2014862811, R.string.accounts, composer)
                    "sources" -> ComposeStrings.stringInGroup(composer, -2014873620, R.string.content_sources, composer)
                    "stremio" -> ComposeStrings.stringInGroup(composer, -2014865437, R.string.addons, composer)
                    "language" -> ComposeStrings.stringInGroup(composer, -2014891825, R.string.language_and_audio, composer)
                    "ai_subtitles" -> {
                        // The "ai_subtitles" and "tv" titles are literals, not resource lookups,
                        // so they stay the same whatever strings the resources provide. The startReplaceGroup/endReplaceGroup
                        // pair keeps each branch opening and closing a group just like the
                        // stringInGroup branches.
                        composer.startReplaceGroup(-541816047)
                        composer.endReplaceGroup()
                        "Legendas por IA"
                    }
                    "profiles" -> ComposeStrings.stringInGroup(composer, -2014876283, R.string.profiles, composer)
                    "tv" -> {
                        composer.startReplaceGroup(853571024)
                        composer.endReplaceGroup()
                        "TV ao vivo"
                    }
                    "catalogs" -> ComposeStrings.stringInGroup(composer, -2014868091, R.string.catalogs, composer)
                    "subtitles" -> ComposeStrings.stringInGroup(composer, -2014888794, R.string.subtitles, composer)
                    "appearance" -> ComposeStrings.stringInGroup(composer, -2014879188, R.string.interface_label, composer)
                    "network" -> ComposeStrings.stringInGroup(composer, -2014870748, R.string.network, composer)
                    "playback" -> ComposeStrings.stringInGroup(composer, -2014883771, R.string.playback, composer)
                    else -> {
                        composer.startReplaceGroup(-2014860057)
                        composer.endReplaceGroup()
                        // Unknown keys are shown with their first letter capitalized
                        if (key.length > 0) {
                            // Locale.ROOT keeps the case rules independent of the device locale,
                            // for example in Turkish, where "i" would otherwise become a dotted
                            // capital. Example: "foo_bar" becomes "Foo_bar". An empty key is shown
                            // as an empty title.
                            key[0].toString().uppercase(Locale.ROOT) + key.substring(1)
                        } else {
                            key
                        }
                    }
                }
                val isSelected = selectedIndex == index
                // isSelected depends only on the index. The focused look also requires the focus
                // zone to be SECTION, so a selected row shows no focus while the sidebar or
                // content has it.
                val isFocusedItem = SettingsComponents.getFocusZone(focusZoneState) == FocusZone.SECTION && selectedIndex == index
                composer.startReplaceGroup(-2014850977)
                // Each row's click action is cached under its own key. It is rebuilt only when the
                // key changes, so the captured state holders must stay the same objects.
                val keyChanged = composer.changed(key)
                var onClick: Any? = composer.rememberedValue()
                if (keyChanged || onClick == emptyValue) {
                    onClick = MultiAction(key, selectedSectionState, sectionFocusState, focusZoneState, 10)
                    composer.updateRememberedValue(onClick)
                }
                val clickAction = onClick as kotlin.Function0
                composer.endReplaceGroup()
                SettingsComponents.SettingsNavItem(icon, title, isSelected, isFocusedItem, clickAction, composer)
                androidx.compose.foundation.layout.SpacerKt.Spacer(modifier.height(6.dp), composer)
            }
            // z.k_2.l ends the scrolling list, so the spacer and version text that follow sit
            // below it in the panel, outside the scroll.
            z.k_2.l(composer)
            val sectionGap = 12f
            androidx.compose.foundation.layout.SpacerKt.Spacer(modifier.height(sectionGap.dp), composer)
            val versionStyle = TextStyles.caption()
            val versionColor = AppColors.textSecondary().copy(alpha = 0.5f)
            androidx.compose.material3.Text(
                "Prime HUB V1.0.709",
                modifier.padding(start = smallPadding.dp),
                versionColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, versionStyle, composer, 48, 0, 65528
            )
            // This endReplaceGroup, endNode, endReplaceGroup, endReplaceGroup run ends the section panel after the version text. The content
            // column below is a sibling of this panel inside the row.
            composer.endReplaceGroup()
            composer.endNode()
            composer.endReplaceGroup()
            composer.endReplaceGroup()
            val contentModifier = z.k_2.q(modifier, 1.0f).fillMaxSize().verticalScroll(scrollState).padding(
                start = contentPadding.dp
            )

            // Content column of the selected section
            composer.startReplaceGroup(-483455358)
            val contentPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Top, startAlign, composer)
            composer.startReplaceGroup(-1323940314)
            val contentHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer)
            val contentLocals = composer.currentCompositionLocalMap
            val contentFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
            val contentBody = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(contentModifier)
            if (!(composer.applier is androidx.compose.runtime.Applier<*>)) {
                androidx.compose.runtime.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(contentFactory)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != contentPolicy) { composer.updateRememberedValue(contentPolicy); composer.apply(contentPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }; if (composer.inserting || composer.rememberedValue() != contentLocals) { composer.updateRememberedValue(contentLocals); composer.apply(contentLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }; val contentSetter = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != contentHash) {
                composer.updateRememberedValue(contentHash); composer.apply(contentHash, contentSetter)
            }
            contentBody.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
            val uiState = SettingsComponents.getUiState(settingsState)
            // The header receives the count of sectionKeys, not of sections, so the two lists may
            // differ in length.
            val sectionCount = sectionKeys.size
            SettingsComponents.SettingsSectionHeader(
                selectedKey, uiState, sectionCount, optionsProvider.invoke(selectedKey) as List<*>, composer
            )
            androidx.compose.foundation.layout.SpacerKt.Spacer(modifier.height(sectionGap.dp), composer)
            // sectionController reaches SettingsSectionContent through this provided local, not as
            // a parameter, so only code inside this call sees it.
            val providedController = SettingsComponents.getSectionLocal().a(sectionController)
            androidx.compose.runtime.CompositionLocalProvider(
                providedController,
                androidx.compose.runtime.internal.composableLambda(
                    composer, -505600205,
                    true, SettingsSectionContent(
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
            // The first four calls end the content column, the next four end the row, and the last
            // endReplaceGroup() ends the branch group opened at 184.
            composer.endReplaceGroup()
            composer.endNode()
            composer.endReplaceGroup()
            composer.endReplaceGroup()
            composer.endReplaceGroup()
            composer.endNode()
            composer.endReplaceGroup()
            composer.endReplaceGroup()
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(204604912)
            val compactKey = SettingsComponents.getCompactSelection(compactSelectionState)
            composer.startReplaceGroup(-409039941)
            var selectionSetter: Any? = composer.rememberedValue()
            // Callbacks keyed only on emptyValue, like this StateSetter, are built once and never
            // rebuilt. They keep the first state holder they captured, so replacing
            // compactSelectionState with a new object would not reach this setter.
            if (selectionSetter == emptyValue) {
                selectionSetter = StateSetter(12, compactSelectionState)
                composer.updateRememberedValue(selectionSetter)
            }
            val onCompactSelect = selectionSetter as kotlin.Function1
            composer.endReplaceGroup()
            val uiState = SettingsComponents.getUiState(settingsState)
            composer.startReplaceGroup(-409017974)
            var openFilters: Any? = composer.rememberedValue()
            if (openFilters == emptyValue) {
                openFilters = StateAction(12, qualityFiltersVisible)
                composer.updateRememberedValue(openFilters)
            }
            val onOpenFilters = openFilters as kotlin.Function0
            // From -409017974 on, the endReplaceGroup(); startReplaceGroup(key) lines continue the chain with
            // their own keys and no separate end call between them. A single endReplaceGroup() after onOpenLogout ends it, so
            // a new entry in this chain should follow the same form.
            composer.endReplaceGroup(); composer.startReplaceGroup(-409015516); var openLink: Any? = composer.rememberedValue()
            if (openLink == emptyValue) {
                openLink = StateAction(15, linkDialogVisible)
                composer.updateRememberedValue(openLink)
            }
            val onOpenLink = openLink as kotlin.Function0
            composer.endReplaceGroup(); composer.startReplaceGroup(-409013211); var openLinkCode: Any? = composer.rememberedValue()
            if (openLinkCode == emptyValue) {
                openLinkCode = StateAction(19, linkCodeDialogVisible)
                composer.updateRememberedValue(openLinkCode)
            }
            val onOpenLinkCode = openLinkCode as kotlin.Function0
            // This action captures viewModel, so it is rebuilt when viewModel changes. The
            // StateAction entries around it depend only on their state holder and are built once.
            composer.endReplaceGroup(); composer.startReplaceGroup(-409011000); val viewModelChanged = composer.changedInstance(viewModel)
            var viewModelAction: Any? = composer.rememberedValue()
            if (viewModelChanged || viewModelAction == emptyValue) {
                viewModelAction = ViewModelAction(viewModel, 2)
                composer.updateRememberedValue(viewModelAction)
            }
            val onViewModelAction = viewModelAction as kotlin.Function0
            composer.endReplaceGroup(); composer.startReplaceGroup(-409008500); var openText: Any? = composer.rememberedValue()
            if (openText == emptyValue) {
                openText = StateAction(24, textDialogVisible)
                composer.updateRememberedValue(openText)
            }
            val onOpenText = openText as kotlin.Function0
            composer.endReplaceGroup(); composer.startReplaceGroup(-409002647); var openLogout: Any? = composer.rememberedValue()
            if (openLogout == emptyValue) {
                openLogout = StateAction(26, logoutConfirmVisible)
                composer.updateRememberedValue(openLogout)
            }
            val onOpenLogout = openLogout as kotlin.Function0
            composer.endReplaceGroup()
            SettingsComponents.CompactSettingsContent(
                compactKey, onCompactSelect, uiState, viewModel, settingsTheme, settingsItems, onAction,
                onOpenAccounts, onOpenSources, onOpenAddons, onOpenLanguage, onOpenSubtitles, onOpenMore,
                onOpenFilters, onOpenLink, onOpenLinkCode, onViewModelAction, onOpenText, onOpenProfiles,
                onOpenCatalogs, onOpenLogout, composer
            )
            composer.endReplaceGroup()
        }

        // Add addon dialog
        composer.startReplaceGroup(-408142366)
        // Every dialog block below opens and closes its group whether or not the dialog shows;
        // only the body inside the if changes. The blocks run in this fixed order after the main
        // layout, and several may be visible on the same pass.
        if (SettingsComponents.isAddAddonVisible(addAddonVisible)) {
            val dialogTitle = Strings.get(R.string.add_addon, composer)
            val url = SettingsComponents.getAddonUrl(addonUrlState)
            composer.startReplaceGroup(-408135681)
            var urlSetter: Any? = composer.rememberedValue()
            if (urlSetter == emptyValue) {
                urlSetter = StateSetter(19, addonUrlState)
                composer.updateRememberedValue(urlSetter)
            }
            val onUrlChange = urlSetter as kotlin.Function1
            composer.endReplaceGroup()
            // The add-addon dialog has a single field labelled "URL". Confirm and dismiss both
            // work on addonUrlState and addAddonVisible.
            val fields = listOf(InputField("URL", url, onUrlChange))
            composer.startReplaceGroup(-408133135)
            val confirmChanged = composer.changedInstance(viewModel)
            var confirm: Any? = composer.rememberedValue()
            if (confirmChanged || confirm == emptyValue) {
                confirm = ViewModelStateAction(viewModel, addonUrlState, addAddonVisible, 4)
                composer.updateRememberedValue(confirm)
            }
            val onConfirm = confirm as kotlin.Function0
            composer.endReplaceGroup(); composer.startReplaceGroup(-408123852); var dismiss: Any? = composer.rememberedValue()
            if (dismiss == emptyValue) {
                dismiss = PairStateAction(addonUrlState, addAddonVisible, 10)
                composer.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as kotlin.Function0
            composer.endReplaceGroup()
            SettingsComponents.InputDialog(dialogTitle, fields, onConfirm, onDismiss, composer, 24576)
        }
        composer.endReplaceGroup()

        // Content source dialog
        composer.startReplaceGroup(-408118255)
        if (SettingsComponents.isSourceDialogVisible(sourceDialogVisible)) {
            // Each getter reads getUiState again, so every value reflects settingsState at the
            // time of this pass.
            val sourceTitle = SettingsComponents.getUiState(settingsState).getSourceTitle()
            val sourceOptions = SettingsComponents.getUiState(settingsState).getSourceOptions()
            val sourceEditing = SettingsComponents.getUiState(settingsState).isSourceEditing()
            val sourceUrl = SettingsComponents.getUiState(settingsState).getSourceUrl()
            val sourceText = SettingsComponents.getSourceText(sourceTextState)
            val sourceList = SettingsComponents.getUiState(settingsState).sources as Iterable<SourceEntry>
            // Only sources with a non-null key are collected. Sources without a key never appear
            // in existingKeys, and an empty source list gives no keys.
            val keys = ArrayList<String>()
            for (entry in sourceList) {
                val entryKey = entry.getKey()
                if (entryKey != null) {
                    keys.add(entryKey)
                }
            }
            val existingKeys = keys.toSet()
            composer.startReplaceGroup(-408105208)
            val selectChanged = composer.changedInstance(viewModel)
            var select: Any? = composer.rememberedValue()
            if (selectChanged || select == emptyValue) {
                select = ViewModelCallback(23, viewModel)
                composer.updateRememberedValue(select)
            }
            val onSelect = select as kotlin.Function1
            composer.endReplaceGroup()
            composer.startReplaceGroup(-408103254)
            val removeChanged = composer.changedInstance(viewModel)
            var remove: Any? = composer.rememberedValue()
            if (removeChanged || remove == emptyValue) {
                remove = ViewModelAction(viewModel, 0)
                composer.updateRememberedValue(remove)
            }
            val onRemove = remove as kotlin.Function0
            composer.endReplaceGroup(); composer.startReplaceGroup(-408101145); val optionChanged = composer.changedInstance(viewModel)
            var option: Any? = composer.rememberedValue()
            if (optionChanged || option == emptyValue) {
                option = ViewModelCallback(24, viewModel)
                composer.updateRememberedValue(option)
            }
            val onOption = option as kotlin.Function1
            composer.endReplaceGroup()
            composer.startReplaceGroup(-408098944)
            var textSetter: Any? = composer.rememberedValue()
            if (textSetter == emptyValue) {
                textSetter = StateSetter(15, sourceTextState)
                composer.updateRememberedValue(textSetter)
            }
            val onTextChange = textSetter as kotlin.Function1
            composer.endReplaceGroup(); composer.startReplaceGroup(-408096923); val saveChanged = composer.changedInstance(viewModel)
            var save: Any? = composer.rememberedValue()
            if (saveChanged || save == emptyValue) {
                // Save and close are both ViewModelStateAction over the same two holders and
                // differ only in their tag, 2 or 3. Swapping the tags swaps their behaviour.
                save = ViewModelStateAction(viewModel, sourceTextState, sourceDialogVisible, 2)
                composer.updateRememberedValue(save)
            }
            val onSave = save as kotlin.Function0
            composer.endReplaceGroup(); composer.startReplaceGroup(-408087961); val closeChanged = composer.changedInstance(viewModel)
            var close: Any? = composer.rememberedValue()
            if (closeChanged || close == emptyValue) {
                close = ViewModelStateAction(viewModel, sourceTextState, sourceDialogVisible, 3)
                composer.updateRememberedValue(close)
            }
            val onClose = close as kotlin.Function0
            composer.endReplaceGroup()
            SettingsComponents.SourceDialog(
                sourceTitle, sourceOptions, sourceEditing, sourceUrl, sourceText, existingKeys, onSelect, onRemove,
                onOption, onTextChange, onSave, onClose, composer
            )
        }
        composer.endReplaceGroup()

        // Rename catalog dialog
        composer.startReplaceGroup(-408081274)
        if (SettingsComponents.isRenameDialogVisible(renameDialogVisible)) {
            val dialogTitle = Strings.get(R.string.rename_catalog, composer)
            val currentTitle = SettingsComponents.getRenameTitle(renameTitleState)
            composer.startReplaceGroup(-408074237)
            var titleSetter: Any? = composer.rememberedValue()
            if (titleSetter == emptyValue) {
                titleSetter = StateSetter(18, renameTitleState)
                composer.updateRememberedValue(titleSetter)
            }
            val onTitleChange = titleSetter as kotlin.Function1
            composer.endReplaceGroup()
            // The rename dialog has a single title field. Confirm also takes renameTargetState, so
            // the target must be set before the dialog is opened.
            val fields = listOf(InputField("T\u00edtulo", currentTitle, onTitleChange))
            composer.startReplaceGroup(-408071597)
            val confirmChanged = composer.changedInstance(viewModel)
            var confirm: Any? = composer.rememberedValue()
            if (confirmChanged || confirm == emptyValue) {
                // The confirm action is rebuilt only when viewModel changes; the three rename
                // holders are captured once.
                confirm = MultiAction(viewModel, renameTitleState, renameTargetState, renameDialogVisible, 11, false)
                composer.updateRememberedValue(confirm)
            }
            val onConfirm = confirm as kotlin.Function0
            composer.endReplaceGroup(); composer.startReplaceGroup(-408063287); var dismiss: Any? = composer.rememberedValue()
            if (dismiss == emptyValue) {
                dismiss = StateAction(28, renameDialogVisible)
                composer.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as kotlin.Function0
            composer.endReplaceGroup()
            SettingsComponents.InputDialog(dialogTitle, fields, onConfirm, onDismiss, composer, 24576)
        }
        composer.endReplaceGroup()

        // Quality filters list dialog
        composer.startReplaceGroup(-408059311)
        val filtersShown = SettingsComponents.isQualityFiltersVisible(qualityFiltersVisible)
        if (filtersShown) {
            val filters = SettingsComponents.getUiState(settingsState).getQualityFilters()
            composer.startReplaceGroup(-408055605)
            var dismiss: Any? = composer.rememberedValue()
            if (dismiss == emptyValue) {
                dismiss = StateAction(29, qualityFiltersVisible)
                composer.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as kotlin.Function0
            composer.endReplaceGroup(); composer.startReplaceGroup(-408053468); var add: Any? = composer.rememberedValue()
            if (add == emptyValue) {
                add = MultiAction(editingFilterState, filterNameState, filterPatternState, filterEditorVisible, 9)
                composer.updateRememberedValue(add)
            }
            val onAddFilter = add as kotlin.Function0
            composer.endReplaceGroup(); composer.startReplaceGroup(-408045517); var edit: Any? = composer.rememberedValue()
            if (edit == emptyValue) {
                edit = RepositoryCallbacks(editingFilterState, filterNameState, filterPatternState, filterEditorVisible, 11)
                composer.updateRememberedValue(edit)
            }
            val onEditFilter = edit as kotlin.Function1
            composer.endReplaceGroup(); composer.startReplaceGroup(-408036275); val firstChanged = composer.changedInstance(viewModel)
            var first: Any? = composer.rememberedValue()
            if (firstChanged || first == emptyValue) {
                first = ViewModelItemAction(viewModel, 22)
                composer.updateRememberedValue(first)
            }
            val onFirstItemAction = first as kotlin.Function1
            composer.endReplaceGroup(); composer.startReplaceGroup(-408034163); val secondChanged = composer.changedInstance(viewModel)
            var second: Any? = composer.rememberedValue()
            if (secondChanged || second == emptyValue) {
                second = ViewModelItemAction(viewModel, 23)
                composer.updateRememberedValue(second)
            }
            val onSecondItemAction = second as kotlin.Function1
            composer.endReplaceGroup()
            SettingsComponents.QualityFiltersDialog(
                filters, onDismiss, onAddFilter, onEditFilter, onFirstItemAction, onSecondItemAction, composer
            )
        }
        composer.endReplaceGroup()

        // Quality filter editor
        composer.startReplaceGroup(-408030935)
        if (SettingsComponents.isFilterEditorVisible(filterEditorVisible)) {
            // A null editing filter means the editor is adding a filter; any other value means it
            // is editing one. The title follows that rule, not filterEditorVisible.
            val editorTitle = if (SettingsComponents.getEditingFilter(editingFilterState) == null) "Adicionar filtro de qualidade" else "Editar filtro de qualidade"
            val filterName = SettingsComponents.getFilterName(filterNameState)
            val filterPattern = SettingsComponents.getFilterPattern(filterPatternState)
            composer.startReplaceGroup(-408020856)
            var nameSetter: Any? = composer.rememberedValue()
            if (nameSetter == emptyValue) {
                nameSetter = StateSetter(13, filterNameState)
                composer.updateRememberedValue(nameSetter)
            }
            val onNameChange = nameSetter as kotlin.Function1
            composer.endReplaceGroup(); composer.startReplaceGroup(-408018518); var patternSetter: Any? = composer.rememberedValue()
            if (patternSetter == emptyValue) {
                patternSetter = StateSetter(14, filterPatternState)
                composer.updateRememberedValue(patternSetter)
            }
            val onPatternChange = patternSetter as kotlin.Function1
            composer.endReplaceGroup(); composer.startReplaceGroup(-408016469); var dismiss: Any? = composer.rememberedValue()
            if (dismiss == emptyValue) {
                dismiss = StateAction(13, filterEditorVisible)
                composer.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as kotlin.Function0
            composer.endReplaceGroup(); composer.startReplaceGroup(-408014095); val saveChanged = composer.changedInstance(viewModel)
            var save: Any? = composer.rememberedValue()
            if (saveChanged || save == emptyValue) {
                save = FilterSaveAction(viewModel, editingFilterState, filterNameState, filterPatternState, filterEditorVisible, 5)
                composer.updateRememberedValue(save)
            }
            val onSave = save as kotlin.Function0
            composer.endReplaceGroup()
            SettingsComponents.QualityFilterEditorDialog(
                editorTitle, filterName, filterPattern, onNameChange, onPatternChange, onDismiss, onSave, composer
            )
        }
        composer.endReplaceGroup()

        // Default subtitle picker
        composer.startReplaceGroup(-407999259)
        // Each picker has its own visibility flag, index holder and tag number passed to
        // IndexSetter and ViewModelValueAction. A new picker needs new values for both.
        if (SettingsComponents.isDefaultSubtitlePickerVisible(defaultSubtitleVisible)) {
            val pickerTitle = Strings.get(R.string.default_subtitle, composer)
            val options = SettingsComponents.getUiState(settingsState).subtitleLanguages
            val current = SettingsComponents.getUiState(settingsState).defaultSubtitle
            val focusIndex = SettingsComponents.getDefaultSubtitleIndex(defaultSubtitleIndexState)
            composer.startReplaceGroup(-407989788)
            var indexSetter: Any? = composer.rememberedValue()
            if (indexSetter == emptyValue) {
                indexSetter = IndexSetter(defaultSubtitleIndexState, 12)
                composer.updateRememberedValue(indexSetter)
            }
            val onIndexChange = indexSetter as kotlin.Function1
            composer.endReplaceGroup(); composer.startReplaceGroup(-407987873); val selectChanged = composer.changedInstance(viewModel)
            var select: Any? = composer.rememberedValue()
            if (selectChanged || select == emptyValue) {
                select = ViewModelValueAction(viewModel, defaultSubtitleVisible, 0)
                composer.updateRememberedValue(select)
            }
            val onSelect = select as kotlin.Function1
            composer.endReplaceGroup(); composer.startReplaceGroup(-407983194); var dismiss: Any? = composer.rememberedValue()
            if (dismiss == emptyValue) {
                dismiss = StateAction(14, defaultSubtitleVisible)
                composer.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as kotlin.Function0
            composer.endReplaceGroup()
            // The same final flag, 1597440, is passed to every OptionPickerDialog call in this
            // file.
            SettingsComponents.OptionPickerDialog(pickerTitle, options, current, focusIndex, onIndexChange, onSelect, onDismiss, composer, 1597440)
        }
        composer.endReplaceGroup()

        // Secondary subtitle picker
        composer.startReplaceGroup(-407980552)
        if (SettingsComponents.isSecondarySubtitlePickerVisible(secondarySubtitleVisible)) {
            val pickerTitle = Strings.get(R.string.secondary_subtitle, composer)
            val options = SettingsComponents.getUiState(settingsState).subtitleLanguages
            val current = SettingsComponents.getUiState(settingsState).secondarySubtitle
            val focusIndex = SettingsComponents.getSecondarySubtitleIndex(secondarySubtitleIndexState)
            composer.startReplaceGroup(-407970419)
            var indexSetter: Any? = composer.rememberedValue()
            if (indexSetter == emptyValue) {
                indexSetter = IndexSetter(secondarySubtitleIndexState, 13)
                composer.updateRememberedValue(indexSetter)
            }
            val onIndexChange = indexSetter as kotlin.Function1
            composer.endReplaceGroup(); composer.startReplaceGroup(-407968214); val selectChanged = composer.changedInstance(viewModel)
            var select: Any? = composer.rememberedValue()
            if (selectChanged || select == emptyValue) {
                select = ViewModelValueAction(viewModel, secondarySubtitleVisible, 1)
                composer.updateRememberedValue(select)
            }
            val onSelect = select as kotlin.Function1
            composer.endReplaceGroup(); composer.startReplaceGroup(-407963185); var dismiss: Any? = composer.rememberedValue()
            if (dismiss == emptyValue) {
                dismiss = StateAction(16, secondarySubtitleVisible)
                composer.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as kotlin.Function0
            composer.endReplaceGroup()
            SettingsComponents.OptionPickerDialog(pickerTitle, options, current, focusIndex, onIndexChange, onSelect, onDismiss, composer, 1597440)
        }
        composer.endReplaceGroup()

        // Default audio picker
        composer.startReplaceGroup(-407960278)
        if (SettingsComponents.isAudioPickerVisible(audioPickerVisible)) {
            val pickerTitle = Strings.get(R.string.default_audio, composer)
            val options = SettingsComponents.getUiState(settingsState).audioLanguages
            val current = SettingsComponents.getUiState(settingsState).defaultAudio
            val focusIndex = SettingsComponents.getAudioIndex(audioIndexState)
            composer.startReplaceGroup(-407950295)
            var indexSetter: Any? = composer.rememberedValue()
            if (indexSetter == emptyValue) {
                indexSetter = IndexSetter(audioIndexState, 14)
                composer.updateRememberedValue(indexSetter)
            }
            val onIndexChange = indexSetter as kotlin.Function1
            composer.endReplaceGroup(); composer.startReplaceGroup(-407948215); val selectChanged = composer.changedInstance(viewModel)
            var select: Any? = composer.rememberedValue()
            if (selectChanged || select == emptyValue) {
                select = ViewModelValueAction(viewModel, audioPickerVisible, 2)
                composer.updateRememberedValue(select)
            }
            val onSelect = select as kotlin.Function1
            composer.endReplaceGroup(); composer.startReplaceGroup(-407943221); var dismiss: Any? = composer.rememberedValue()
            if (dismiss == emptyValue) {
                dismiss = StateAction(17, audioPickerVisible)
                composer.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as kotlin.Function0
            composer.endReplaceGroup()
            SettingsComponents.OptionPickerDialog(pickerTitle, options, current, focusIndex, onIndexChange, onSelect, onDismiss, composer, 1597440)
        }
        composer.endReplaceGroup()

        // DNS provider picker
        composer.startReplaceGroup(-407940469)
        if (SettingsComponents.isDnsPickerVisible(dnsPickerVisible)) {
            val pickerTitle = Strings.get(R.string.dns_provider, composer)
            val options = SettingsComponents.getUiState(settingsState).dnsProviders
            val current = SettingsComponents.getUiState(settingsState).dnsProvider
            val focusIndex = SettingsComponents.getDnsIndex(dnsIndexState)
            composer.startReplaceGroup(-407930969)
            var indexSetter: Any? = composer.rememberedValue()
            if (indexSetter == emptyValue) {
                indexSetter = IndexSetter(dnsIndexState, 15)
                composer.updateRememberedValue(indexSetter)
            }
            val onIndexChange = indexSetter as kotlin.Function1
            composer.endReplaceGroup(); composer.startReplaceGroup(-407928962); val selectChanged = composer.changedInstance(viewModel)
            var select: Any? = composer.rememberedValue()
            if (selectChanged || select == emptyValue) {
                select = ViewModelValueAction(viewModel, dnsPickerVisible, 3)
                composer.updateRememberedValue(select)
            }
            val onSelect = select as kotlin.Function1
            composer.endReplaceGroup(); composer.startReplaceGroup(-407924311); var dismiss: Any? = composer.rememberedValue()
            if (dismiss == emptyValue) {
                dismiss = StateAction(18, dnsPickerVisible)
                composer.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as kotlin.Function0
            composer.endReplaceGroup()
            SettingsComponents.OptionPickerDialog(pickerTitle, options, current, focusIndex, onIndexChange, onSelect, onDismiss, composer, 1597440)
        }
        composer.endReplaceGroup()

        // App language picker
        composer.startReplaceGroup(-407921399)
        if (SettingsComponents.isAppLanguagePickerVisible(appLanguagePickerVisible)) {
            val pickerTitle = Strings.get(R.string.app_language, composer)
            // labels keeps the order of appLanguages, so the index in appLanguageIndexState refers
            // to this same order.
            val languages = SettingsComponents.appLanguages as Iterable<kotlin.Pair>
            val labels = languages.map { it.second as String }
            // The current label comes from the first entry whose first equals uiState.appLanguage.
            // If no entry matches, the label falls back to the fixed literal "Português", even
            // when the list does not hold that label.
            val match = (SettingsComponents.appLanguages as Iterable<kotlin.Pair>).firstOrNull {
                it.first == SettingsComponents.getUiState(settingsState).appLanguage
            }
            val currentLabel = (match?.second as String?) ?: "Portugu\u00eas"
            val focusIndex = SettingsComponents.getAppLanguageIndex(appLanguageIndexState)
            composer.startReplaceGroup(-407909429)
            var indexSetter: Any? = composer.rememberedValue()
            if (indexSetter == emptyValue) {
                indexSetter = IndexSetter(appLanguageIndexState, 16)
                composer.updateRememberedValue(indexSetter)
            }
            val onIndexChange = indexSetter as kotlin.Function1
            composer.endReplaceGroup(); composer.startReplaceGroup(-407907168); val selectChanged = composer.changedInstance(viewModel)
            var select: Any? = composer.rememberedValue()
            if (selectChanged || select == emptyValue) {
                select = ViewModelValueAction(viewModel, appLanguagePickerVisible, 4)
                composer.updateRememberedValue(select)
            }
            val onSelect = select as kotlin.Function1
            composer.endReplaceGroup(); composer.startReplaceGroup(-407898483); var dismiss: Any? = composer.rememberedValue()
            if (dismiss == emptyValue) {
                dismiss = StateAction(20, appLanguagePickerVisible)
                composer.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as kotlin.Function0
            composer.endReplaceGroup()
            SettingsComponents.OptionPickerDialog(pickerTitle, labels, currentLabel, focusIndex, onIndexChange, onSelect, onDismiss, composer, 1597440)
        }
        composer.endReplaceGroup()

        composer.startReplaceGroup(-407895876)
        // The link, link-code, text and QR dialogs are drawn here only in compact mode; with
        // compact false, a true flag draws nothing from this method. The flag's value is cast to
        // Boolean, so a non-Boolean value throws.
        if (compact && (linkDialogVisible.value as Boolean)) {
            val status: LinkStatus = SettingsComponents.getUiState(settingsState).linkStatus
            composer.startReplaceGroup(-407891030)
            val submitChanged = composer.changedInstance(viewModel)
            var submit: Any? = composer.rememberedValue()
            if (submitChanged || submit == emptyValue) {
                submit = ViewModelValueAction(viewModel, linkDialogVisible, 5)
                composer.updateRememberedValue(submit)
            }
            val onSubmit = submit as kotlin.Function1
            composer.endReplaceGroup(); composer.startReplaceGroup(-407886011); var dismiss: Any? = composer.rememberedValue()
            if (dismiss == emptyValue) {
                dismiss = StateAction(21, linkDialogVisible)
                composer.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as kotlin.Function0
            composer.endReplaceGroup()
            SettingsComponents.LinkDialog(status, onSubmit, onDismiss, composer, 384)
        }
        composer.endReplaceGroup()

        composer.startReplaceGroup(-407883611)
        if (compact && (linkCodeDialogVisible.value as Boolean)) {
            val code = SettingsComponents.getUiState(settingsState).linkCode
            val status: LinkStatus = SettingsComponents.getUiState(settingsState).linkStatus
            composer.startReplaceGroup(-407877495)
            val submitChanged = composer.changedInstance(viewModel)
            var submit: Any? = composer.rememberedValue()
            if (submitChanged || submit == emptyValue) {
                submit = ViewModelValueAction(viewModel, linkCodeDialogVisible, 6)
                composer.updateRememberedValue(submit)
            }
            val onSubmit = submit as kotlin.Function1
            composer.endReplaceGroup(); composer.startReplaceGroup(-407872506); var dismiss: Any? = composer.rememberedValue()
            if (dismiss == emptyValue) {
                dismiss = StateAction(22, linkCodeDialogVisible)
                composer.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as kotlin.Function0
            composer.endReplaceGroup()
            SettingsComponents.LinkCodeDialog(code, onSubmit, onDismiss, status, composer, 384)
        }
        composer.endReplaceGroup()

        composer.startReplaceGroup(-407870093)
        if (compact && (textDialogVisible.value as Boolean)) {
            val textValue = SettingsComponents.getUiState(settingsState).textValue
            composer.startReplaceGroup(-407865038)
            val submitChanged = composer.changedInstance(viewModel)
            var submit: Any? = composer.rememberedValue()
            if (submitChanged || submit == emptyValue) {
                submit = ViewModelValueAction(viewModel, textDialogVisible, 7)
                composer.updateRememberedValue(submit)
            }
            val onSubmit = submit as kotlin.Function1
            composer.endReplaceGroup(); composer.startReplaceGroup(-407859763); var dismiss: Any? = composer.rememberedValue()
            if (dismiss == emptyValue) {
                dismiss = StateAction(23, textDialogVisible)
                composer.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as kotlin.Function0
            composer.endReplaceGroup()
            SettingsComponents.TextEntryDialog(textValue, onSubmit, onDismiss, composer, 384)
        }
        composer.endReplaceGroup()

        // QR code dialog
        composer.startReplaceGroup(-407857167)
        if (compact && SettingsComponents.getUiState(settingsState).getQrState().visible) {
            val qrBitmap: Bitmap? = SettingsComponents.getUiState(settingsState).getQrState().bitmap
            val qrText = SettingsComponents.getUiState(settingsState).getQrState().text
            val qrLoading = SettingsComponents.getUiState(settingsState).getQrState().loading
            composer.startReplaceGroup(-407847705)
            val dismissChanged = composer.changedInstance(viewModel)
            var dismiss: Any? = composer.rememberedValue()
            if (dismissChanged || dismiss == emptyValue) {
                dismiss = ViewModelAction(viewModel, 1)
                composer.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as kotlin.Function0
            composer.endReplaceGroup()
            SettingsComponents.QrCodeDialog(qrBitmap, qrText, qrLoading, onDismiss, composer, 0)
        }
        composer.endReplaceGroup()

        // Login dialog
        composer.startReplaceGroup(-407844980)
        if (SettingsComponents.getUiState(settingsState).loginDialogVisible) {
            val username = SettingsComponents.getUsernameInput(usernameState)
            val password = SettingsComponents.getPasswordInput(passwordState)
            composer.startReplaceGroup(-407839135)
            var usernameSetter: Any? = composer.rememberedValue()
            if (usernameSetter == emptyValue) {
                usernameSetter = StateSetter(16, usernameState)
                composer.updateRememberedValue(usernameSetter)
            }
            val onUsernameChange = usernameSetter as kotlin.Function1
            composer.endReplaceGroup(); composer.startReplaceGroup(-407837148); var passwordSetter: Any? = composer.rememberedValue()
            if (passwordSetter == emptyValue) {
                passwordSetter = StateSetter(17, passwordState)
                composer.updateRememberedValue(passwordSetter)
            }
            val onPasswordChange = passwordSetter as kotlin.Function1
            composer.endReplaceGroup(); composer.startReplaceGroup(-407835275); val dismissChanged = composer.changedInstance(viewModel)
            var dismiss: Any? = composer.rememberedValue()
            if (dismissChanged || dismiss == emptyValue) {
                dismiss = ViewModelAction(viewModel, 3)
                composer.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as kotlin.Function0
            composer.endReplaceGroup(); composer.startReplaceGroup(-407832842); val firstChanged = composer.changedInstance(viewModel)
            var first: Any? = composer.rememberedValue()
            if (firstChanged || first == emptyValue) {
                first = ViewModelStateAction(viewModel, usernameState, passwordState, 0)
                composer.updateRememberedValue(first)
            }
            val onFirstAction = first as kotlin.Function0
            composer.endReplaceGroup(); composer.startReplaceGroup(-407828171); val secondChanged = composer.changedInstance(viewModel)
            var second: Any? = composer.rememberedValue()
            if (secondChanged || second == emptyValue) {
                second = ViewModelStateAction(viewModel, usernameState, passwordState, 1)
                composer.updateRememberedValue(second)
            }
            val onSecondAction = second as kotlin.Function0
            composer.endReplaceGroup()
            SettingsComponents.LoginDialog(
                username, password, onUsernameChange, onPasswordChange, onDismiss, onFirstAction, onSecondAction, composer
            )
        }
        composer.endReplaceGroup()

        // Account dialog
        composer.startReplaceGroup(-407823285)
        if (SettingsComponents.getUiState(settingsState).accountDialogVisible) {
            // A null account name or detail is shown as an empty string instead of being passed on
            // as null.
            val accountName = SettingsComponents.getUiState(settingsState).getAccountName() ?: ""
            val accountDetail = SettingsComponents.getUiState(settingsState).getAccountDetail() ?: ""
            val linked = SettingsComponents.getUiState(settingsState).isAccountLinked()
            composer.startReplaceGroup(-407814681)
            val firstChanged = composer.changedInstance(viewModel)
            var first: Any? = composer.rememberedValue()
            if (firstChanged || first == emptyValue) {
                first = ViewModelAction(viewModel, 4)
                composer.updateRememberedValue(first)
            }
            val onFirstAction = first as kotlin.Function0
            composer.endReplaceGroup(); composer.startReplaceGroup(-407812428); val secondChanged = composer.changedInstance(viewModel)
            var second: Any? = composer.rememberedValue()
            if (secondChanged || second == emptyValue) {
                second = ViewModelAction(viewModel, 5)
                composer.updateRememberedValue(second)
            }
            val onSecondAction = second as kotlin.Function0
            composer.endReplaceGroup()
            SettingsComponents.AccountDialog(accountName, accountDetail, linked, onFirstAction, onSecondAction, composer)
        }
        composer.endReplaceGroup()

        // Notice dialog
        val notice = SettingsComponents.getUiState(settingsState).notice
        composer.startReplaceGroup(-407809124)
        // notice is read once before the group, so its title and message come from the same
        // object.
        if (notice != null) {
            val noticeTitle = notice.getTitle()
            val noticeMessage = notice.getMessage()
            composer.startReplaceGroup(794251366)
            val dismissChanged = composer.changedInstance(viewModel)
            var dismiss: Any? = composer.rememberedValue()
            if (dismissChanged || dismiss == emptyValue) {
                dismiss = ViewModelAction(viewModel, 6)
                composer.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as kotlin.Function0
            composer.endReplaceGroup()
            SettingsComponents.MessageDialog(noticeTitle, noticeMessage, onDismiss, composer)
        }
        composer.endReplaceGroup()

        // Update dialog
        composer.startReplaceGroup(-407800731)
        if (SettingsComponents.getUiState(settingsState).updateDialogVisible) {
            val updateState = SettingsComponents.getUiState(settingsState).updateState
            composer.startReplaceGroup(-407795863)
            val firstChanged = composer.changedInstance(viewModel)
            var first: Any? = composer.rememberedValue()
            if (firstChanged || first == emptyValue) {
                first = ViewModelAction(viewModel, 7)
                composer.updateRememberedValue(first)
            }
            val onFirstAction = first as kotlin.Function0
            composer.endReplaceGroup(); composer.startReplaceGroup(-407793617); val secondChanged = composer.changedInstance(viewModel)
            var second: Any? = composer.rememberedValue()
            if (secondChanged || second == emptyValue) {
                second = ViewModelAction(viewModel, 8)
                composer.updateRememberedValue(second)
            }
            val onSecondAction = second as kotlin.Function0
            composer.endReplaceGroup(); composer.startReplaceGroup(-407791397); val thirdChanged = composer.changedInstance(viewModel)
            var third: Any? = composer.rememberedValue()
            if (thirdChanged || third == emptyValue) {
                third = ViewModelAction(viewModel, 9)
                composer.updateRememberedValue(third)
            }
            val onThirdAction = third as kotlin.Function0
            composer.endReplaceGroup(); composer.startReplaceGroup(-407788818); val fourthChanged = composer.changedInstance(viewModel)
            var fourth: Any? = composer.rememberedValue()
            if (fourthChanged || fourth == emptyValue) {
                fourth = ViewModelAction(viewModel, 10)
                composer.updateRememberedValue(fourth)
            }
            val onFourthAction = fourth as kotlin.Function0
            composer.endReplaceGroup(); composer.startReplaceGroup(-407786681); val fifthChanged = composer.changedInstance(viewModel)
            var fifth: Any? = composer.rememberedValue()
            if (fifthChanged || fifth == emptyValue) {
                fifth = ViewModelAction(viewModel, 11)
                composer.updateRememberedValue(fifth)
            }
            val onFifthAction = fifth as kotlin.Function0
            composer.endReplaceGroup()
            UpdateDialogs.UpdateDialog(
                updateState, onFirstAction, onSecondAction, onThirdAction, onFourthAction, onFifthAction,
                false, null, composer, 0, 192
            )
        }
        composer.endReplaceGroup()

        // Confirmation dialog
        composer.startReplaceGroup(-407784392)
        if (SettingsComponents.getUiState(settingsState).confirmDialogVisible) {
            composer.startReplaceGroup(-407781362)
            val confirmChanged = composer.changedInstance(viewModel)
            var confirm: Any? = composer.rememberedValue()
            if (confirmChanged || confirm == emptyValue) {
                confirm = ViewModelAction(viewModel, 12)
                composer.updateRememberedValue(confirm)
            }
            val onConfirm = confirm as kotlin.Function0
            composer.endReplaceGroup(); composer.startReplaceGroup(-407779022); val dismissChanged = composer.changedInstance(viewModel)
            var dismiss: Any? = composer.rememberedValue()
            if (dismissChanged || dismiss == emptyValue) {
                dismiss = ViewModelAction(viewModel, 13)
                composer.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as kotlin.Function0
            composer.endReplaceGroup()
            SettingsComponents.ConfirmDialog(onConfirm, onDismiss, composer)
        }
        composer.endReplaceGroup()

        // Adult PIN dialog
        val pinMode = SettingsComponents.getPinMode(pinModeState)
        composer.startReplaceGroup(-407773101)
        if (pinMode != null) {
            // This block opens with startMovableGroup keyed on pinMode and ends with endReplaceGroup(), so
            // the two calls must stay paired.
            composer.startMovableGroup(794282350, pinMode)
            // Only ordinals 0 to 2 have a title; any other ordinal throws before the dialog is
            // drawn.
            val pinTitle: String = when (pinMode.ordinal) {
                0 -> "Confirmar PIN atual"
                1 -> "Definir PIN adulto"
                2 -> "Autorizar remo\u00e7\u00e3o do PIN"
                else -> throw NoWhenBranchMatchedException()
            }
            // settingNew is true only for PinMode.SET_NEW; the other two modes ask for a single
            // PIN.
            val settingNew = pinMode == PinMode.SET_NEW
            val pinInput = SettingsComponents.getPinInput(pinInputState)
            // The label for the new PIN depends on hasAdultPin: "Novo PIN adulto" when a PIN
            // already exists, otherwise "Definir PIN adulto".
            val newPinLabel = if (SettingsComponents.getUiState(settingsState).hasAdultPin) "Novo PIN adulto" else "Definir PIN adulto"
            composer.startReplaceGroup(794314477)
            // The submit callback captures pinMode, so it is rebuilt when the mode or viewModel
            // changes. The dismiss callback below is built once and keeps the first pinModeState
            // and pinInputState it saw.
            val submitChanged = composer.changed(pinMode) or composer.changedInstance(viewModel)
            var submit: Any? = composer.rememberedValue()
            if (submitChanged || submit == emptyValue) {
                submit = PinSubmitAction(pinMode, viewModel, pinModeState, pinInputState, 0)
                composer.updateRememberedValue(submit)
            }
            val onSubmit = submit as kotlin.Function1
            composer.endReplaceGroup(); composer.startReplaceGroup(794364345); var dismiss: Any? = composer.rememberedValue()
            if (dismiss == emptyValue) {
                dismiss = PairStateAction(pinModeState, pinInputState, 11)
                composer.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as kotlin.Function0
            composer.endReplaceGroup()
            // The length argument 5 and the texts that say "exatamente 5 dígitos" must change
            // together, or the dialog will ask for one length and say another.
            PinDialogs.PinDialog(
                pinTitle, onSubmit, onDismiss, settingNew, pinInput, newPinLabel,
                "Use exatamente 5 d\u00edgitos para proteger canais adultos neste perfil.", "Confirmar novo PIN",
                "Digite novamente os mesmos 5 d\u00edgitos.", "Informe o PIN adulto atual ou a senha master.",
                "O PIN adulto deve ter exatamente 5 d\u00edgitos.", 5, 0, composer, 920125824, 54, 4096
            )
            composer.endReplaceGroup()
        }
        composer.endReplaceGroup()

        // Channel picker
        composer.startReplaceGroup(-407684130)
        if (SettingsComponents.isChannelPickerVisible(channelPickerVisible)) {
            // The preferences come from the ChannelLocals composition local and must be a
            // ChannelPreferences, or the cast throws.
            val preferences = composer.consume(ChannelLocals.localPreferences()) as ChannelPreferences
            val channelSource = SettingsComponents.getUiState(settingsState).channelSource
            val channels = androidx.leanback.transition.c_2.x(channelSource, settingsRepository)
            val pickerState = wf.c_2.p(settingsRepository, preferences, composer)
            composer.startReplaceGroup(-407667256)
            // The select callback captures settingsRepository, viewModel and preferences, and is
            // rebuilt when any of them changes.
            val selectChanged = composer.changed(settingsRepository) or composer.changedInstance(viewModel) or composer.changed(preferences)
            var select: Any? = composer.rememberedValue()
            if (selectChanged || select == emptyValue) {
                select = RepositoryCallbacks(settingsRepository, viewModel, preferences, channelPickerVisible, 12)
                composer.updateRememberedValue(select)
            }
            val onSelect = select as kotlin.Function1
            composer.endReplaceGroup(); composer.startReplaceGroup(-407654364); var dismiss: Any? = composer.rememberedValue()
            if (dismiss == emptyValue) {
                dismiss = StateAction(25, channelPickerVisible)
                composer.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as kotlin.Function0
            composer.endReplaceGroup()
            wf.c_2.d(channels, pickerState, onSelect, onDismiss, composer, 3072)
        }
        composer.endReplaceGroup()

        // Reset dialog
        composer.startReplaceGroup(-407652170)
        if (SettingsComponents.getUiState(settingsState).resetDialogVisible) {
            composer.startReplaceGroup(-407649346)
            val confirmChanged = composer.changedInstance(viewModel)
            var confirm: Any? = composer.rememberedValue()
            if (confirmChanged || confirm == emptyValue) {
                confirm = ViewModelAction(viewModel, 14)
                composer.updateRememberedValue(confirm)
            }
            val onConfirm = confirm as kotlin.Function0
            composer.endReplaceGroup(); composer.startReplaceGroup(-407647668); val dismissChanged = composer.changedInstance(viewModel)
            var dismiss: Any? = composer.rememberedValue()
            if (dismissChanged || dismiss == emptyValue) {
                dismiss = ViewModelAction(viewModel, 15)
                composer.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as kotlin.Function0
            composer.endReplaceGroup()
            SettingsComponents.ResetDialog(onConfirm, onDismiss, composer)
        }
        composer.endReplaceGroup()

        // Logout confirmation
        composer.startReplaceGroup(-407645113)
        if (SettingsComponents.isLogoutConfirmVisible(logoutConfirmVisible)) {
            composer.startReplaceGroup(-407642447)
            val confirmChanged = composer.changedInstance(viewModel)
            var confirm: Any? = composer.rememberedValue()
            if (confirmChanged || confirm == emptyValue) {
                confirm = ViewModelStateCallback(viewModel, 8, logoutConfirmVisible)
                composer.updateRememberedValue(confirm)
            }
            val onConfirm = confirm as kotlin.Function0
            composer.endReplaceGroup(); composer.startReplaceGroup(-407637170); var dismiss: Any? = composer.rememberedValue()
            if (dismiss == emptyValue) {
                dismiss = StateAction(27, logoutConfirmVisible)
                composer.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as kotlin.Function0
            composer.endReplaceGroup()
            SettingsComponents.LogoutDialog(onConfirm, onDismiss, composer)
        }
        composer.endReplaceGroup()

        // Toast message
        val toastMessage = SettingsComponents.getUiState(settingsState).getToastMessage()
        composer.startReplaceGroup(-407631800)
        if (toastMessage != null) {
            // Only ordinals 0 to 2 map to a toast type; any other ordinal throws, and no toast is
            // drawn on that pass.
            val toastType: ToastType = when (SettingsComponents.getUiState(settingsState).getToastType().ordinal) {
                0 -> ToastType.SUCCESS
                1 -> ToastType.ERROR
                2 -> ToastType.INFO
                else -> throw NoWhenBranchMatchedException()
            }
            composer.startReplaceGroup(794435107)
            val dismissChanged = composer.changedInstance(viewModel)
            var dismiss: Any? = composer.rememberedValue()
            if (dismissChanged || dismiss == emptyValue) {
                dismiss = ViewModelAction(viewModel, 16)
                composer.updateRememberedValue(dismiss)
            }
            val onDismiss = dismiss as kotlin.Function0
            composer.endReplaceGroup()
            // The toast is shown while getToastMessage() is non-null. The dismiss action is the
            // only callback given to it.
            Toasts.Toast(toastMessage, toastType, true, 0L, onDismiss, composer, 384, 8)
        }
        // z.k_2.l ends the root box opened at the top. Every dialog above is emitted inside that
        // box.
        z.k_2.l(composer)
    }

    // o must be the composer and o1 a Number carrying the changed bits. Any other type throws
    // ClassCastException.
    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as androidx.compose.runtime.Composer
        // The Number is narrowed to Int, so only its low 32 bits reach render.
        render((o1 as Number).toInt(), composer)
        return kotlin.Unit
    }
}
