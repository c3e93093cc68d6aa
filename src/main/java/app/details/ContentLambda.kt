package app.details

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.FocusableKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.focus.FocusRequesterModifierKt
import androidx.compose.ui.graphics.GraphicsLayerModifierKt
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputModifierKt
import androidx.compose.ui.semantics.ClearAndSetSemanticsElement
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.bridge.ColorConstants
import app.bridge.FontWeight
import app.bridge.Text
import app.layout.ComposeNodeFactory
import app.compose.Composer
import app.compose.ComposerCompanion
import app.compose.ComposerUtils
import app.core.LegacyArtRuntimePolicy
import app.database.DatabaseUtils
import app.foundation.Arrangements
import app.foundation.BoxLayout
import app.foundation.RowLayout
import app.functions.StringHelpers
import app.items.CardItem
import app.labels.LabelText
import app.layout.ComposeUiNode
import app.livetv.AppColors
import app.livetv.CatalogMenuKt
import app.livetv.CategoryNode
import app.livetv.CategoryPreview
import app.livetv.ChannelClickHandler
import app.livetv.ChannelListUiState
import app.livetv.ChannelMenuTarget
import app.livetv.KeyEventHandler4
import app.livetv.KeywordSets
import app.livetv.LegacyArtGuardJob
import app.livetv.ModifierBlocks
import app.livetv.PlayerCommand
import app.livetv.PlayerCommand2
import app.livetv.PlayerStateAction
import app.livetv.QuickZapMenuItem
import app.livetv.TextStyles
import app.measure.LayoutModifiers
import app.network.constraints.NetworkIcons
import app.platform.TestTags
import app.playback2.CallbackLambda
import app.playback3.SeasonEntity
import app.playback3.SourcePickerKt
import app.splash.SplashScreens
import app.startup.MainActivityAction
import app.startup.ModalContainer
import app.textalign.TextAligns
import app.ui.Alignments
import app.ui.Modifier
import app.ui.ModifierCompanion
import app.ui.cards.ItemCard
import app.ui.details.ProfileAvatar
import app.ui2.TextStyle2
import app.widgets.Spacers
import com.zenvaria.tv.MainActivity
import com.zenvaria.tv.data.model.CatalogRow
import com.zenvaria.tv.data.model.Media3Group
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.model.VariantNavigation
import com.zenvaria.tv.data.repository.MessageBuilder
import io.sentry.hints.Gradients
import java.util.Locale

/**
 * Compose lambda body for content rendering, selected by [index].
 */
class ContentLambda(@JvmField val index: Int, @JvmField val target: Any?) : Function2<Any?, Any?, Any?> {
    /**
     * Dispatches on index to one of eight bodies. Index 2 returns a key String; every other index
     * renders composable content and returns Unit. In the rendering branches, first is the
     * Composer and second is an Int of changed flags. When the flags' low two bits equal 2 and the
     * composer reports skipping, the body is skipped and the earlier output is kept. target is
     * cast differently in each branch, so passing the wrong type for an index throws
     * ClassCastException.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // Sentinel compared by identity with rememberedValue to detect a slot that has not been
        // filled yet, as on the first composition.
        val empty = ComposerCompanion.Empty
        val modifierCompanion = ModifierCompanion.Instance
        // Returned at the end by every branch except index 2, which returns early with its key.
        val unit = Unit
        when (index) {
            0 -> {
                val c = first as Composer
                // Renders the Profile held in target as an avatar with size 44.
                if (((second as Number).toInt() and 3) == 2 && c.isSkipping()) c.skipToGroupEnd() else ProfileAvatar(target as Profile, 44f, c, 48)
            }
            1 -> {
                val c = first as Composer
                if (((second as Number).toInt() and 3) == 2 && c.isSkipping()) c.skipToGroupEnd() else {
                    // Caps the card width at 250 and lets it shrink to 0, so a narrow parent can
                    // squeeze the card instead of overflowing.
                    val cardModifier = SizeKt.widthIn(modifierCompanion, 0.0f, 250f, 1)
                    ItemCard(target as CardItem, cardModifier, null, 32f, c, 3120, 4)
                }
            }
            2 -> {
                // Key branch: first is the item index and second is the Media3Group. No Composer
                // is involved, and the result is a String rather than Unit.
                val idx = (first as Number).toInt()
                val item = second as Media3Group
                // Placeholder keys combine the row id, the item position and idx, so placeholders
                // in different rows or at different positions get distinct keys.
                val key = if (item.isPlaceholder) StringHelpers.buildIndexedString("placeholder_", (target as CatalogRow).id, "_", item.position, "_").append(idx).toString() else {
                    val ep = item.episodeInfo
                    // With no episode info the suffix is empty, so the key is just type, position
                    // and index.
                    val s: String = (if (ep != null) MessageBuilder.joinWithInts(ep.season, "_S", "E", ep.episode) else "")
                    // Example: type name MOVIE, position 3, no episode info and idx 7 give
                    // "MOVIE-3_7". idx comes last, so two items with the same type and position
                    // still get different keys.
                    item.type.name + "-" + item.position + s + "_" + idx
                }
                return key
            }
            3 -> {
                val c = first as Composer
                // Shows the VariantNavigation from target through showProfileAvatar at 48 sp.
                if (((second as Number).toInt() and 3) == 2 && c.isSkipping()) c.skipToGroupEnd() else SplashScreens.showProfileAvatar(target as VariantNavigation, null, NetworkIcons.sp(48), 12, c, 3456, 2)
            }
            4 -> {
                val c = first as Composer
                if (((second as Number).toInt() and 3) == 2 && c.isSkipping()) c.skipToGroupEnd() else run {
                    // Each remembered value in this class follows the same pattern. It opens a
                    // replaceable group and reads the slot. It builds a new value only when an
                    // input changed or the slot is still empty, writes the value back, and closes
                    // the group. The groups must open and close in the same order on every pass,
                    // or remembered values would be read from the wrong slots.
                    c.startReplaceableGroup(-2141493580)
                    val activity: MainActivity = target as MainActivity
                    val activityChanged: Boolean = c.changedInstance(activity)
                    var action = c.rememberedValue()
                    if (activityChanged || action === empty) {
                        // Rebuilt when a different activity instance arrives, so the action never
                        // keeps a reference to an old activity.
                        action = MainActivityAction(activity, 14)
                        c.updateRememberedValue(action)
                    }
                    val onAction = action as Function0<*>
                    c.endGroup(false)
                    c.startReplaceableGroup(-2141484685)
                    val exitChanged: Boolean = c.changedInstance(activity)
                    var exitAction = c.rememberedValue()
                    if (exitChanged || exitAction === empty) {
                        // Bound reference to exitApp on the current activity. It is stored so the
                        // same function object is passed for as long as the activity stays the
                        // same.
                        val exitReference = activity::exitApp
                        c.updateRememberedValue(exitReference)
                        exitAction = exitReference
                    }
                    val onExit = exitAction as Function0<*>
                    c.endGroup(false)
                    // Both remembered actions go to the modal container. The first is the activity
                    // action and the second is the exit action.
                    ModalContainer(onAction, onExit, c, 0)
                }
            }
            5 -> {
                val c = first as Composer
                if (((second as Number).toInt() and 3) == 2 && c.isSkipping()) c.skipToGroupEnd() else run {
                    val policy: LegacyArtRuntimePolicy = target as LegacyArtRuntimePolicy
                    // May be null. It is passed to launchedEffect together with the remembered
                    // guard job.
                    val enabled: Boolean? = policy.enabled
                    c.startReplaceableGroup(825816051)
                    val policyChanged: Boolean = c.changedInstance(policy)
                    var guardJob = c.rememberedValue()
                    if (policyChanged || guardJob === empty) {
                        // The guard job captures the policy, so a new policy instance produces a
                        // new job instead of reusing one bound to the old policy.
                        guardJob = LegacyArtGuardJob(policy, null)
                        c.updateRememberedValue(guardJob)
                    }
                    val effect = guardJob as Function2<*, *, *>
                    c.endGroup(false)
                    ComposerUtils.launchedEffect(enabled, effect, c)
                }
            }
            6 -> {
                val c = first as Composer
                if (((second as Number).toInt() and 3) == 2 && c.isSkipping()) c.skipToGroupEnd() else run {
                    // Quick-zap overlay branch. It builds a full-screen shaded surface that can
                    // take focus, then a header row, then a content row with the category list and
                    // the channel panel. Options menus driven by ChannelListUiState are added at
                    // the end.
                    val fullSize = SizeKt.fillMaxSize(modifierCompanion, 1.0f)
                    val black: Long = ColorConstants.black
                    val topShade = ColorConstants(ColorConstants.withAlpha(0.9f, black))
                    val middleShade = ColorConstants(ColorConstants.withAlpha(0.78f, black))
                    val bottomShade: Long = ColorConstants.withAlpha(0.9f, black)
                    // Black at alphas 0.9, 0.78 and 0.9, so the middle stop is slightly more
                    // transparent than the two ends.
                    val shaded = BackgroundKt.background(fullSize, Gradients.gradient(listOf(topShade, middleShade, ColorConstants(bottomShade)), 0.0f, 14), null, 6)
                    val state: ChannelListUiState = target as ChannelListUiState
                    // Attaching the state's focus requester lets code holding that state move
                    // focus to this surface. The test tag names it for UI tests.
                    val surface = TestTags.testTag(FocusableKt.focusable(FocusRequesterModifierKt.focusRequester(shaded, state.focusRequester), false, null, 3), "quick_zap_surface")
                    c.startReplaceableGroup(-855249810)
                    val previewChanged: Boolean = c.changedInstance(state)
                    var previewHandler = c.rememberedValue()
                    if (previewChanged || previewHandler === empty) {
                        // Mode 0 is attached through onPreviewKeyEvent, so it sees key events
                        // before focused children. Mode 1 is attached through onKeyEvent, so it
                        // only sees events that the children did not consume.
                        previewHandler = KeyEventHandler4(state, 0)
                        c.updateRememberedValue(previewHandler)
                    }
                    val onPreviewKey = previewHandler as (KeyEvent) -> Boolean
                    c.endGroup(false)
                    // The preview handler is chained first and the regular key handler is chained
                    // onto the result. The final surface modifier carries both.
                    val withPreviewKeys = KeyInputModifierKt.onPreviewKeyEvent(surface, onPreviewKey)
                    c.startReplaceableGroup(-855183470)
                    val keyChanged: Boolean = c.changedInstance(state)
                    var keyHandler = c.rememberedValue()
                    if (keyChanged || keyHandler === empty) {
                        keyHandler = KeyEventHandler4(state, 1)
                        c.updateRememberedValue(keyHandler)
                    }
                    val onKey = keyHandler as (KeyEvent) -> Boolean
                    c.endGroup(false)
                    val withKeys = KeyInputModifierKt.onKeyEvent(withPreviewKeys, onKey)
                    // Full-screen box holding the header row and the content row
                    c.startReplaceableGroup(733328855)
                    val topStart = Alignments.topStart
                    // Children without their own alignment are placed at the top-start corner of
                    // the full-screen box.
                    val boxPolicy = BoxLayout.rememberBoxMeasurePolicy(topStart, false, c)
                    c.startReplaceableGroup(-1323940314)
                    val boxKeyHash: Int = c.compoundKeyHash
                    val boxLocals = c.currentCompositionLocals()
                    val nodeConstructor = ComposeUiNode.Constructor
                    // Every layout node in this branch is emitted the same way. The code starts a
                    // reusable node, creates it or reuses it, and writes the measure policy, the
                    // composition locals and the key hash. Then it runs the materialized modifier
                    // content. The header row, the content row and the panel box repeat this
                    // sequence.
                    val boxContent = LayoutModifiers.materializerOf(withKeys)
                    c.startReusableNode()
                    // On the first composition, when inserting is true, a new node is created. On
                    // later passes the existing node is reused.
                    if (c.inserting) c.createNode(nodeConstructor) else c.useNode()
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    ComposerUtils.update(boxPolicy, setMeasurePolicy, c)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    ComposerUtils.update(boxLocals, setLocals, c)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only when inserting or when the stored value
                    // differs, so an unchanged node is not updated again.
                    if (c.inserting || c.rememberedValue() != boxKeyHash) DatabaseUtils.setCompositeKeyHash(boxKeyHash, c, boxKeyHash, setKeyHash)
                    DatabaseUtils.materialize(0, boxContent, ComposeNodeFactory(c), c, 2058660585)
                    // Header row: navigation hint, list title and guide hint
                    val headerModifier = PaddingKt.padding(BoxScopeInstance.INSTANCE.align(SizeKt.fillMaxWidth(modifierCompanion, 1.0f), Alignments.topCenter), 56f, 28f)
                    val spaceBetween = Arrangements.spaceBetween
                    val centerVertically = Alignments.centerVertically
                    c.startReplaceableGroup(693286680)
                    // spaceBetween pushes the hint and the guide text to the two edges and places
                    // the title between them.
                    val headerPolicy = RowLayout.rowMeasurePolicy(spaceBetween, centerVertically, c)
                    c.startReplaceableGroup(-1323940314)
                    val headerKeyHash: Int = c.compoundKeyHash
                    val headerLocals = c.currentCompositionLocals()
                    val headerContent = LayoutModifiers.materializerOf(headerModifier)
                    c.startReusableNode()
                    if (c.inserting) c.createNode(nodeConstructor) else c.useNode()
                    ComposerUtils.update(headerPolicy, setMeasurePolicy, c)
                    ComposerUtils.update(headerLocals, setLocals, c)
                    if (c.inserting || c.rememberedValue() != headerKeyHash) DatabaseUtils.setCompositeKeyHash(headerKeyHash, c, headerKeyHash, setKeyHash)
                    DatabaseUtils.materialize(0, headerContent, ComposeNodeFactory(c), c, 2058660585)
                    val hintFocused: Boolean = state.isCategoryFocused()
                    val categories = state.categories
                    // The focused item is looked up only while the category list has focus.
                    // getOrNull yields null for an out-of-range index, for example an empty
                    // category list.
                    val focusedItem: QuickZapMenuItem? = if (hintFocused) categories.getOrNull(state.selectedCategoryIndex()) as QuickZapMenuItem? else null
                    val categoryFocused: Boolean = state.isCategoryFocused()
                    val insideGroup: Boolean = state.insideGroup
                    // Hint priority: category focus inside a group gives the leave-group text. A
                    // focused group item gives the open-group text. Any other category focus gives
                    // the select text. Channel focus gives the back-to-categories text. Example:
                    // categories focused, not inside a group, selected item is a group, so the
                    // second text is shown.
                    val hint: String = if (categoryFocused && insideGroup) "\u2190 OU VOLTAR SAI DO GRUPO"
                    else if (focusedItem != null && focusedItem.isGroup) "OK OU \u2192 ABRE O GRUPO \u00b7 MENU OP\u00c7\u00d5ES"
                    else if (state.isCategoryFocused()) "SELECIONAR LISTA/CATEGORIA" else "< CATEGORIAS"
                    val captionStyle = TextStyles.caption
                    // Accent colour and bold while the categories have focus, muted colour and
                    // medium weight otherwise, both at 11 sp.
                    Text.show(hint, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, TextStyle2.copy(captionStyle, if (state.isCategoryFocused()) AppColors.accent else AppColors.muted, NetworkIcons.sp(11), if (state.isCategoryFocused()) FontWeight.bold else FontWeight.medium, null, null, 0L, null, 0L, null, null, 16777208), c, 0, 0, 65534)
                    // Locale.ROOT keeps the uppercasing the same whatever the device locale is.
                    val title: String = state.title.uppercase(Locale.ROOT)
                    val titleStyle = TextStyle2.copy(TextStyles.title, AppColors.textPrimary, NetworkIcons.sp(16), FontWeight.bold, null, null, 0L, null, 0L, null, null, 16777208)
                    Text.show(title, null, 0L, 0L, null, 0L, TextAligns.center(), 0L, 0, false, 0, 0, null, titleStyle, c, 0, 0, 65022)
                    // The right-hand guide hint is always muted and uses the caption weight.
                    Text.show("GUIA DO CANAL >", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, TextStyle2.copy(captionStyle, AppColors.muted, NetworkIcons.sp(11), null, null, null, 0L, null, 0L, null, null, 16777212), c, 6, 0, 65534)
                    DatabaseUtils.endGroups(c, false, true, false, false)
                    // Content row: category list, spacer and channel panel
                    val contentModifier = PaddingKt.padding(SizeKt.fillMaxHeight(SizeKt.fillMaxWidth(modifierCompanion, 1.0f), 1.0f), 48f, 96f, 48f, 48f)
                    val centered = Arrangements.center
                    c.startReplaceableGroup(693286680)
                    // Centres the children horizontally: 260 of list, 24 of spacer and 640 of
                    // panel, 924 in total.
                    val contentPolicy = RowLayout.rowMeasurePolicy(centered, centerVertically, c)
                    c.startReplaceableGroup(-1323940314)
                    val contentKeyHash: Int = c.compoundKeyHash
                    val contentLocals = c.currentCompositionLocals()
                    val rowContent = LayoutModifiers.materializerOf(contentModifier)
                    c.startReusableNode()
                    if (c.inserting) c.createNode(nodeConstructor) else c.useNode()
                    ComposerUtils.update(contentPolicy, setMeasurePolicy, c)
                    ComposerUtils.update(contentLocals, setLocals, c)
                    if (c.inserting || c.rememberedValue() != contentKeyHash) DatabaseUtils.setCompositeKeyHash(contentKeyHash, c, contentKeyHash, setKeyHash)
                    DatabaseUtils.materialize(0, rowContent, ComposeNodeFactory(c), c, 2058660585)
                    val selectedCategoryIndex: Int = state.selectedCategoryIndex()
                    val listFocused: Boolean = state.isCategoryFocused()
                    c.startReplaceableGroup(-616976593)
                    val selectChanged: Boolean = c.changedInstance(state)
                    var selectHandler = c.rememberedValue()
                    if (selectChanged || selectHandler === empty) {
                        // Mode 0 handles category selection. It is rebuilt only when the state
                        // instance changes.
                        selectHandler = ChannelClickHandler(state, 0)
                        c.updateRememberedValue(selectHandler)
                    }
                    val onSelectCategory = selectHandler as Function1<*, *>
                    c.endGroup(false)
                    val categoryListModifier = SizeKt.width(modifierCompanion, 260f)
                    // The category list is fixed at 260 wide and receives the list scroll state,
                    // the selected index and the focus flag.
                    CatalogMenuKt.CategoryList(state.categories, selectedCategoryIndex, state.categoryListState, listFocused, onSelectCategory, categoryListModifier, c, 196608)
                    Spacers.spacer(SizeKt.width(modifierCompanion, 24f), c)
                    val selectedItem: QuickZapMenuItem? = categories.getOrNull(state.selectedCategoryIndex()) as QuickZapMenuItem?
                    // A focused group outside of group mode shows its folder preview over the channel panel
                    val folder: CategoryNode? = if (selectedItem != null) {
                        val groupItem: QuickZapMenuItem? = if (state.isCategoryFocused() && !insideGroup && selectedItem.isGroup) selectedItem else null
                        if (groupItem != null) state.categoryLookup?.find(groupItem.categoryId) else null
                    } else null
                    // folder can only be non-null when selectedItem is non-null, so this is true
                    // exactly when a folder was found.
                    val showFolder: Boolean = selectedItem != null && folder != null
                    // One width is shared by the panel box, the channel list and the folder
                    // preview, so the preview covers the list exactly.
                    val panelWidth = 640f
                    val panelModifier = SizeKt.fillMaxHeight(SizeKt.width(modifierCompanion, panelWidth), 1.0f)
                    c.startReplaceableGroup(733328855)
                    val panelPolicy = BoxLayout.rememberBoxMeasurePolicy(topStart, false, c)
                    c.startReplaceableGroup(-1323940314)
                    val panelKeyHash: Int = c.compoundKeyHash
                    val panelLocals = c.currentCompositionLocals()
                    val panelContent = LayoutModifiers.materializerOf(panelModifier)
                    c.startReusableNode()
                    if (c.inserting) c.createNode(nodeConstructor) else c.useNode()
                    ComposerUtils.update(panelPolicy, setMeasurePolicy, c)
                    ComposerUtils.update(panelLocals, setLocals, c)
                    if (c.inserting || c.rememberedValue() != panelKeyHash) DatabaseUtils.setCompositeKeyHash(panelKeyHash, c, panelKeyHash, setKeyHash)
                    DatabaseUtils.materialize(0, panelContent, ComposeNodeFactory(c), c, 2058660585)
                    val selectedChannelIndex: Int = state.selectedChannelIndex()
                    val channelsFocused: Boolean = !state.isCategoryFocused()
                    val loading: Boolean = state.isLoading()
                    // The list is dimmed when the state asks for it, or whenever a folder preview
                    // is showing.
                    val dimmed: Boolean = state.channelsDimmed || showFolder
                    val channelListModifier = SizeKt.width(modifierCompanion, panelWidth)
                    c.startReplaceableGroup(1340712567)
                    val overlayModifier: Modifier
                    // With a folder preview, the channel list gets a remembered graphics-layer
                    // block. Its semantics are also cleared, so accessibility services see the
                    // preview instead of the hidden channels.
                    if (showFolder) {
                        c.startReplaceableGroup(1340713800)
                        var layerBlock = c.rememberedValue()
                        // These blocks depend on no input, so they are remembered without keys and
                        // built only once.
                        if (layerBlock === empty) {
                            layerBlock = ModifierBlocks(19)
                            c.updateRememberedValue(layerBlock)
                        }
                        val layer = layerBlock as GraphicsLayerScope.() -> Unit
                        c.endGroup(false)
                        val layered = GraphicsLayerModifierKt.graphicsLayer(modifierCompanion, layer)
                        c.startReplaceableGroup(1340714940)
                        var semanticsBlock = c.rememberedValue()
                        if (semanticsBlock === empty) {
                            semanticsBlock = ModifierBlocks(20)
                            c.updateRememberedValue(semanticsBlock)
                        }
                        val semantics = semanticsBlock as SemanticsPropertyReceiver.() -> Unit
                        c.endGroup(false)
                        // Each branch is wrapped in its own group, which keeps the remembered
                        // blocks of the preview branch apart from the plain branch when showFolder
                        // flips.
                        overlayModifier = layered.then(ClearAndSetSemanticsElement(semantics))
                    } else {
                        overlayModifier = modifierCompanion
                    }
                    c.endGroup(false)
                    val channelPanelModifier = channelListModifier.then(overlayModifier)
                    // Every channel-list input comes from the state. Only the dimmed flag and
                    // overlayModifier depend on the folder check above.
                    CatalogMenuKt.ChannelListPanel(state.channels, selectedChannelIndex, channelsFocused, state.currentPrograms, state.nextPrograms, state.channelLogos, state.guideLoaded, state.favoriteChannelIds, state.recentChannelIds, state.variantCountFor, state.mergeVariants, loading, state.currentTimeMillis, dimmed, channelPanelModifier, c, 0)
                    c.startReplaceableGroup(1340718472)
                    // The preview is emitted after the channel list in the same top-start box, at
                    // the same width, so it sits over the list.
                    if (selectedItem != null && folder != null) {
                        val loadingNow: Boolean = state.isLoading()
                        val selectedCategoryId: String = state.selectedCategoryId
                        // The folder counts as holding the selection when it or a non-empty child is the selected category
                        val holdsSelection: Boolean = state.pendingCount == 0 && !loadingNow &&
                            (selectedCategoryId == folder.id || folder.children.any { it.id == selectedCategoryId && it.channelCount > 0 })
                        // variantFinder returns an untyped value, which is cast to CategoryPreview
                        // for the preview.
                        val preview = state.variantFinder.invoke(folder) as CategoryPreview
                        c.startReplaceableGroup(1340740904)
                        // Keyed on both the state and the selected item, so the open action always
                        // targets the folder that is currently shown.
                        val openChanged: Boolean = c.changedInstance(state) or c.changed(selectedItem)
                        var openAction = c.rememberedValue()
                        if (openChanged || openAction === empty) {
                            openAction = CallbackLambda(state, 28, selectedItem)
                            c.updateRememberedValue(openAction)
                        }
                        val onOpenFolder = openAction as Function1<*, *>
                        c.endGroup(false)
                        val previewModifier = SizeKt.width(modifierCompanion, panelWidth)
                        CatalogMenuKt.QuickZapFolderPreview(folder, state.channels, holdsSelection, preview, state.variantCountFor, state.mergeVariants, onOpenFolder, previewModifier, c, 12582912)
                    }
                    DatabaseUtils.endGroups(c, false, false, true, false)
                    DatabaseUtils.endGroups(c, false, false, true, false)
                    c.endGroup(false)
                    // The channel options menu is shown only while categoryState holds a
                    // ChannelMenuTarget. A null value hides it.
                    val menuTarget: ChannelMenuTarget? = state.categoryState.value as ChannelMenuTarget?
                    c.startReplaceableGroup(2059837154)
                    if (menuTarget != null) {
                        val variantCountFor = state.variantCountFor
                        // The variant count is shown in the menu. The same lambda is called again
                        // below for singleVariant.
                        val variantCount: Int = (variantCountFor.invoke(menuTarget) as Number).toInt()
                        val channel = menuTarget.channel
                        val isFavorite: Boolean = state.favoriteChannelIds.contains(channel.id)
                        val isRecent: Boolean = state.recentChannelIds.contains(channel.id)
                        val isBlocked: Boolean = state.blockedChannelIds.contains(channel.id)
                        // Example: with mergeVariants false this is true whatever the count. With
                        // mergeVariants true, a count of 1 gives true and a count of 3 gives
                        // false.
                        val singleVariant: Boolean = !state.mergeVariants || (variantCountFor.invoke(menuTarget) as Number).toInt() <= 1
                        c.startReplaceableGroup(-616806759)
                        val commandChanged: Boolean = c.changedInstance(state)
                        var command = c.rememberedValue()
                        if (commandChanged || command === empty) {
                            command = PlayerCommand(state, 2)
                            c.updateRememberedValue(command)
                        }
                        val menuCommand = command as Function0<*>
                        c.endGroup(false)
                        c.startReplaceableGroup(-616804383)
                        // The two PlayerStateAction lambdas capture menuTarget, so they are
                        // rebuilt when the target changes. The command and the click only capture
                        // the state.
                        val toggleChanged: Boolean = c.changedInstance(state) or c.changed(menuTarget)
                        var toggle = c.rememberedValue()
                        if (toggleChanged || toggle === empty) {
                            toggle = PlayerStateAction(state, menuTarget, 1)
                            c.updateRememberedValue(toggle)
                        }
                        val menuToggle = toggle as Function0<*>
                        c.endGroup(false)
                        c.startReplaceableGroup(-616798844)
                        val clickChanged: Boolean = c.changedInstance(state)
                        var click = c.rememberedValue()
                        if (clickChanged || click === empty) {
                            click = ChannelClickHandler(state, 1)
                            c.updateRememberedValue(click)
                        }
                        // Mode 1 of ChannelClickHandler is the menu click. It is separate from the
                        // mode 0 category selection above.
                        val menuClick = click as Function1<*, *>
                        c.endGroup(false)
                        c.startReplaceableGroup(-616793286)
                        val stateChanged: Boolean = c.changedInstance(state) or c.changed(menuTarget)
                        var stateAction = c.rememberedValue()
                        if (stateChanged || stateAction === empty) {
                            stateAction = PlayerStateAction(state, menuTarget, 0)
                            c.updateRememberedValue(stateAction)
                        }
                        val menuStateAction = stateAction as Function0<*>
                        c.endGroup(false)
                        // The favorite, recent and blocked flags are read from the state's id sets
                        // for the target channel.
                        CatalogMenuKt.ChannelOptionsMenu(menuTarget, variantCount, state.mergeVariants, isFavorite, isRecent, state.canEdit, singleVariant, isBlocked, state.dialogFocusRequester, menuCommand, menuToggle, menuClick, menuStateAction, c, 0)
                    }
                    c.endGroup(false)
                    // dialogState holds the category whose options dialog is open, or null when no
                    // dialog is open.
                    val dialogItem: QuickZapMenuItem? = state.dialogState.value as QuickZapMenuItem?
                    c.startReplaceableGroup(2059879512)
                    if (dialogItem != null) {
                        c.startReplaceableGroup(2059882381)
                        val sourceId: String? = dialogItem.sourceId
                        // The category options menu needs a source id. Without one nothing is
                        // rendered, but the surrounding group still opens and closes.
                        if (sourceId != null) {
                            // Groups and folders are both treated as group-like by the menu.
                            val groupLike: Boolean = dialogItem.isGroup || dialogItem.isFolder
                            // False only for the category whose id is exactly "radio".
                            val notRadio: Boolean = dialogItem.categoryId != "radio"
                            // Rebuilt on every recomposition, because it is not remembered.
                            val targets = state.categoryList.map { KeywordSets.fromCategory(it) }
                            c.startReplaceableGroup(-616747878)
                            val firstChanged: Boolean = c.changedInstance(state)
                            var firstCommand = c.rememberedValue()
                            if (firstChanged || firstCommand === empty) {
                                firstCommand = PlayerCommand(state, 0)
                                c.updateRememberedValue(firstCommand)
                            }
                            val dialogCommand = firstCommand as Function0<*>
                            c.endGroup(false)
                            c.startReplaceableGroup(-616745383)
                            val dialogClickChanged: Boolean = c.changedInstance(state)
                            var dialogClick = c.rememberedValue()
                            if (dialogClickChanged || dialogClick === empty) {
                                dialogClick = ChannelClickHandler(state, 2)
                                c.updateRememberedValue(dialogClick)
                            }
                            val onDialogClick = dialogClick as Function1<*, *>
                            c.endGroup(false)
                            c.startReplaceableGroup(-616738868)
                            // Keyed on the state, the source id and the item, so the source action
                            // never runs against an old dialog item.
                            val sourceChanged: Boolean = c.changedInstance(state) or c.changed(sourceId) or c.changed(dialogItem)
                            var sourceAction = c.rememberedValue()
                            if (sourceChanged || sourceAction === empty) {
                                sourceAction = PlayerCommand2(state, sourceId, dialogItem)
                                c.updateRememberedValue(sourceAction)
                            }
                            val onSource = sourceAction as Function0<*>
                            c.endGroup(false)
                            c.startReplaceableGroup(-616732074)
                            // Mode 1 of PlayerCommand2 uses the same three keys as the source
                            // action, with the item and source passed in the other order.
                            val itemChanged: Boolean = c.changedInstance(state) or c.changed(dialogItem) or c.changed(sourceId)
                            var itemAction = c.rememberedValue()
                            if (itemChanged || itemAction === empty) {
                                itemAction = PlayerCommand2(state, dialogItem, sourceId, 1)
                                c.updateRememberedValue(itemAction)
                            }
                            val onItem = itemAction as Function0<*>
                            c.endGroup(false)
                            c.startReplaceableGroup(-616724813)
                            val secondChanged: Boolean = c.changedInstance(state)
                            var secondCommand = c.rememberedValue()
                            if (secondChanged || secondCommand === empty) {
                                secondCommand = PlayerCommand(state, 1)
                                c.updateRememberedValue(secondCommand)
                            }
                            val dialogSecondCommand = secondCommand as Function0<*>
                            c.endGroup(false)
                            c.startReplaceableGroup(-616718617)
                            val lastChanged: Boolean = c.changedInstance(state) or c.changed(dialogItem) or c.changed(sourceId)
                            var lastAction = c.rememberedValue()
                            if (lastChanged || lastAction === empty) {
                                // Mode 2 is the last of the PlayerCommand2 variants. It has the
                                // same keys, so it is rebuilt under the same conditions.
                                lastAction = PlayerCommand2(state, dialogItem, sourceId, 2)
                                c.updateRememberedValue(lastAction)
                            }
                            val onLast = lastAction as Function0<*>
                            c.endGroup(false)
                            // The menu receives the item's text fields, the move targets, the
                            // folder assignments, the shared dialog focus requester and six
                            // remembered actions.
                            CatalogMenuKt.CategoryOptionsMenu(dialogItem.title, dialogItem.subtitle, sourceId, dialogItem.primaryInfo, dialogItem.secondaryInfo, notRadio, targets, state.folderAssignments, state.dialogFocusRequester, dialogCommand, onDialogClick, onSource, onItem, dialogSecondCommand, onLast, groupLike, c, 0)
                        }
                        c.endGroup(false)
                    }
                    // Closes the remaining groups and the full-screen box opened at the start of
                    // this branch. Like the earlier closes, it must mirror the opening order.
                    DatabaseUtils.endGroups(c, false, false, true, false)
                    c.endGroup(false)
                }
            }
            else -> {
                val c = first as Composer
                // Any index other than 0 to 6 takes this branch, so an unexpected index renders
                // the season label instead of failing.
                if (((second as Number).toInt() and 3) == 2 && c.isSkipping()) c.skipToGroupEnd() else {
                    val season: SeasonEntity? = target as SeasonEntity?
                    val replaces: Boolean = season != null && season.replacesRecommended
                    // Example: if the season is null, or replacesRecommended is false, the default
                    // text is used. If replacesRecommended is true and recommendedLabel is null,
                    // the default text is used with the accent colour. If the flag is true and a
                    // label is set, that label is shown.
                    val s: String = if (season != null) (if (replaces) season.recommendedLabel else null) ?: "RECOMENDADA PARA VOCÊ" else "RECOMENDADA PARA VOCÊ"
                    // The colour depends only on replaces, even when the default text is kept.
                    val col: Long = if (replaces) SourcePickerKt.accentColor else SourcePickerKt.mutedColor
                    val fontSize: Long = NetworkIcons.sp(10.5)
                    val bold: FontWeight = FontWeight.bold
                    val letterSpacing: Long = NetworkIcons.sp(1.4)
                    // Bold 10.5 sp text with 1.4 sp letter spacing, tagged "vod-recommended" for
                    // UI tests.
                    LabelText.show(s, TestTags.testTag(modifierCompanion, "vod-recommended"), col, fontSize, bold, null, letterSpacing, null, 0L, 0, false, 0, 0, null, c, 12782640, 0, 130896)
                }
            }
        }
        // Key branch 2 has already returned its String, so only rendering branches reach this
        // point.
        return unit
    }
}
